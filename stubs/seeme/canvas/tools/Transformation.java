// Stand-in for the host editor's API, which can't be had here: model to view, view = model * zoom + offset.
package seeme.canvas.tools;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Transformation {
	public static final Transformation IDENTITY = new Transformation(1, 0, 0);
	private final double zoom, offsetX, offsetY;

	public Transformation(double zoom, double offsetX, double offsetY) {
		this.zoom = zoom;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public Rectangle2D.Double toView(Rectangle2D r) {
		return new Rectangle2D.Double(r.getX() * zoom + offsetX, r.getY() * zoom + offsetY, r.getWidth() * zoom,
				r.getHeight() * zoom);
	}

	public Point2D.Double toModel(Point2D p) {
		return new Point2D.Double((p.getX() - offsetX) / zoom, (p.getY() - offsetY) / zoom);
	}
}
