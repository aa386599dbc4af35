// Stand-in for the host editor's API, which can't be had here: the main view. It paints the visible
// elements (transparent ones faded) and then its layers, and hands each mouse event, in model
// coordinates, first to the topmost layer component under it that is not permeable, then to the tracker.
package seeme.canvas;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import seeme.canvas.event.IDocMouseEvent;
import seeme.canvas.event.WheelAwareTracker;
import seeme.canvas.layer.CanvasLayer;
import seeme.canvas.layer.LayerComponent;
import seeme.canvas.tools.Transformation;
import seeme.model.Model;
import seeme.model.structure.Element;
import seeme.system.SeeMeContextFactory;

public class SeeMeCanvas extends JComponent {
	private static final long serialVersionUID = 1L;
	static final double MIN_ZOOM = 0.1, MAX_ZOOM = 10;
	private Model model;
	private double zoom = 1;
	private final Point2D.Double viewCenter = new Point2D.Double();
	private final List<CanvasLayer<?>> layers = new ArrayList<>();

	public SeeMeCanvas(Model model) {
		this.model = model;
		viewCenter.setLocation(model.getBounds().getCenterX(), model.getBounds().getCenterY());
		MouseAdapter adapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dispatch(e, WheelAwareTracker::mousePressed);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				dispatch(e, WheelAwareTracker::mouseReleased);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				dispatch(e, WheelAwareTracker::mouseDragged);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				dispatch(e, WheelAwareTracker::mouseMoved);
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				dispatch(e, WheelAwareTracker::mouseWheelMoved);
			}
		};
		addMouseListener(adapter);
		addMouseMotionListener(adapter);
		addMouseWheelListener(adapter);
	}

	private void dispatch(MouseEvent me, BiConsumer<WheelAwareTracker, IDocMouseEvent> tracker) {
		Event e = new Event(me);
		LayerComponent target = null;
		for (CanvasLayer<?> layer : layers) {
			for (LayerComponent component : layer.getAllComponents()) {
				if (!component.isPermeable() && component.contains(me.getPoint())) {
					target = component;
				}
			}
		}
		if (target != null) {
			target.handleMouseEvent(e);
		}
		tracker.accept(SeeMeContextFactory.getContext().getController().getCurrentTracker(), e);
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
		Transformation trans = getTransformation();
		for (Element el : model.getAllElements()) {
			if (el.isVisible()) {
				Shape shape = el.getShape(trans);
				g.setColor(model.getSelection().contains(el) ? Color.BLUE : new Color(0, 0, 0, el.isTransparent() ? 50 : 255));
				g.draw(shape);
				if (el.getText() != null) {
					g.drawString(el.getText(), (float) shape.getBounds2D().getX() + 4, (float) shape.getBounds2D().getY() + 14);
				}
			}
		}
		for (CanvasLayer<?> layer : layers) {
			for (LayerComponent component : layer.getAllComponents()) {
				Graphics2D cg = (Graphics2D) g.create();
				if (layer.isViewCoordinateSystem()) {
					component.paint(cg, trans);
				} else {
					cg.translate(getWidth() / 2.0 - viewCenter.x * zoom, getHeight() / 2.0 - viewCenter.y * zoom);
					cg.scale(zoom, zoom);
					component.paint(cg, Transformation.IDENTITY);
				}
				cg.dispose();
			}
		}
	}

	public Transformation getTransformation() {
		return new Transformation(zoom, getWidth() / 2.0 - viewCenter.x * zoom, getHeight() / 2.0 - viewCenter.y * zoom);
	}

	public Model getModel() {
		return model;
	}

	/** Shows another model; listeners of the property "model" are told. */
	public void setModel(Model model) {
		Model old = this.model;
		this.model = model;
		firePropertyChange("model", old, model);
		repaint();
	}

	public void addLayer(CanvasLayer<?> layer) {
		layers.add(layer);
		repaint();
	}

	public void removeLayer(CanvasLayer<?> layer) {
		layers.remove(layer);
		repaint();
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		repaint();
	}

	public Point2D.Double getViewCenter() {
		return new Point2D.Double(viewCenter.x, viewCenter.y);
	}

	public void setViewCenter(Point2D.Double center) {
		viewCenter.setLocation(center);
		repaint();
	}

	public void moveViewCenter(Point2D.Double vector) {
		viewCenter.setLocation(viewCenter.x + vector.x, viewCenter.y + vector.y);
		repaint();
	}

	/** The profile that the view is drawn with; the stand-in draws with its one plain profile only. */
	public void setProfile(Object profile) {
	}

	private class Event implements IDocMouseEvent {
		private final MouseEvent mouseEvent;
		private final Point2D.Double point;
		private boolean consumed;

		Event(MouseEvent mouseEvent) {
			this.mouseEvent = mouseEvent;
			point = getTransformation().toModel(mouseEvent.getPoint());
		}

		public boolean isConsumed() {
			return consumed;
		}

		public void consume() {
			consumed = true;
		}

		public MouseEvent getMouseEvent() {
			return mouseEvent;
		}

		public Model getModel() {
			return model;
		}

		public SeeMeCanvas getCanvas() {
			return SeeMeCanvas.this;
		}

		public double getX() {
			return point.x;
		}

		public double getY() {
			return point.y;
		}

		public Point2D.Double getPoint() {
			return new Point2D.Double(point.x, point.y);
		}

		public boolean isButton1_Left() {
			return SwingUtilities.isLeftMouseButton(mouseEvent);
		}

		public boolean isButton3_Right() {
			return SwingUtilities.isRightMouseButton(mouseEvent);
		}
	}
}
