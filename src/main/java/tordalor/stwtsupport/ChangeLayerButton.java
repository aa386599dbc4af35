package tordalor.stwtsupport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import seeme.canvas.event.Controller;
import seeme.canvas.event.IDocMouseEvent;
import seeme.canvas.layer.LayerComponent;
import seeme.canvas.tools.Transformation;
import seeme.system.SeeMeContextFactory;

/**
 * The plug-in's control on the canvas, drawn at the bottom of the view under the last click. Its left
 * part undoes (while there is an undo step), its right part changes between present and hide mode.
 */
public class ChangeLayerButton extends LayerComponent {

	private static final long serialVersionUID = 1L;
	static final int WIDTH = 100, HEIGHT = 26, BOTTOM_MARGIN = 12;
	static double lastClickPosition;

	public boolean paint = true;		// Clicks act only while true; false during a zoom animation
	public boolean shown = false;

	public static void setLastClickPosition(double x) {
		lastClickPosition = x;
	}

	/**
	 * The part in view coordinates: 0 is undo, 1 the change of layer
	 */
	Rectangle2D.Double part(int index) {
		int height = SeeMeContextFactory.getContext().getMainView().getHeight();
		return new Rectangle2D.Double(lastClickPosition - WIDTH + index * WIDTH, height - HEIGHT - BOTTOM_MARGIN, WIDTH, HEIGHT);
	}

	boolean offersUndo() {
		return SelectionManagement.getInstance().hasUndoStep();
	}

	boolean isHideMode() {
		return SeeMeContextFactory.getContext().getController().getCurrentTracker() instanceof STWTHideTracker;
	}

	public void paint(Graphics2D g, Transformation trans) {
		if (!shown || !paint) {
			return;
		}
		String[] labels = { "Undo", isHideMode() ? "Present mode" : "Hide mode" };
		for (int i = offersUndo() ? 0 : 1; i < labels.length; i++) {
			Rectangle2D.Double r = part(i);
			g.setColor(Color.WHITE);
			g.fill(r);
			g.setColor(Color.DARK_GRAY);
			g.draw(r);
			g.drawString(labels[i], (float) r.x + 8, (float) r.y + 18);
		}
	}

	@Override
	public boolean contains(Point2D point) {
		return shown && paint && (part(1).contains(point) || offersUndo() && part(0).contains(point));
	}

	/**
	 * Takes every event on the button; a release runs the part under it.
	 */
	@Override
	public void handleMouseEvent(IDocMouseEvent e) {
		e.consume();
		if (e.getMouseEvent().getID() != MouseEvent.MOUSE_RELEASED || !e.isButton1_Left()) {
			return;
		}
		SelectionManagement selectionManagement = SelectionManagement.getInstance();
		if (part(0).contains(e.getMouseEvent().getPoint())) {
			selectionManagement.undo();
		} else {
			Controller controller = SeeMeContextFactory.getContext().getController();
			if (isHideMode()) {
				controller.setCurrentTracker(new STWTPresentTracker(controller, PresentLayer.getIntance(), selectionManagement));
			} else {
				new STWTHideTracker(controller).init(selectionManagement.getHighlightedElement(), selectionManagement);
			}
		}
		SeeMeContextFactory.getContext().getMainView().repaint();
	}
}
