package tordalor.stwtsupport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import seeme.canvas.layer.LayerComponent;
import seeme.canvas.tools.Transformation;
import seeme.system.SeeMeContextFactory;

/**
 * Draws the active selection area with a handle in the middle of each side.
 */
public class STWTSelectionComponent extends LayerComponent {

	private static final long serialVersionUID = 1L;
	static final double HANDLE_SIZE = 8;		// In view pixels; also the distance within which a handle is hit
	SelectionManagement selectionManagement;

	public enum SelectionHandle {
		HANDLE_NONE, HANDLE_BOTTOM, HANDLE_LEFT, HANDLE_RIGHT, HANDLE_TOP
	}

	public STWTSelectionComponent(SelectionManagement selectionManagement) {
		this.selectionManagement = selectionManagement;
	}

	/**
	 * The middle of the handle's side of the rectangle, or null for HANDLE_NONE
	 */
	static Point2D.Double handleCenter(SelectionHandle handle, Rectangle2D r) {
		switch (handle) {
		case HANDLE_BOTTOM:
			return new Point2D.Double(r.getCenterX(), r.getMaxY());
		case HANDLE_LEFT:
			return new Point2D.Double(r.getMinX(), r.getCenterY());
		case HANDLE_RIGHT:
			return new Point2D.Double(r.getMaxX(), r.getCenterY());
		case HANDLE_TOP:
			return new Point2D.Double(r.getCenterX(), r.getMinY());
		default:
			return null;
		}
	}

	public void paint(Graphics2D g, Transformation trans) {
		if (!selectionManagement.isSelectionActive()) {
			return;
		}
		Rectangle2D area = trans.toView(selectionManagement.getSelectionArea());
		g.setColor(Color.BLUE);
		g.draw(area);
		for (SelectionHandle handle : SelectionHandle.values()) {
			if (handle != SelectionHandle.HANDLE_NONE) {
				Point2D.Double p = handleCenter(handle, area);
				g.fill(new Rectangle2D.Double(p.x - HANDLE_SIZE / 2, p.y - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE));
			}
		}
	}

	/**
	 * Which handle of the selection area lies at the point; an empty area has none
	 * @param point A point in model coordinates
	 */
	public SelectionHandle checkCollisionWithSelectionHandle(Point2D.Double point) {
		Rectangle2D.Double area = selectionManagement.getSelectionArea();
		double tolerance = HANDLE_SIZE / SeeMeContextFactory.getContext().getMainView().getZoom();
		for (SelectionHandle handle : SelectionHandle.values()) {
			if (handle != SelectionHandle.HANDLE_NONE && !area.isEmpty()
					&& handleCenter(handle, area).distance(point) <= tolerance) {
				return handle;
			}
		}
		return SelectionHandle.HANDLE_NONE;
	}
}
