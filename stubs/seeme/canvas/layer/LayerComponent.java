// Stand-in for the host editor's API, which can't be had here: a thing that a canvas layer paints. One
// that is not permeable takes the mouse events on the points that it contains.
package seeme.canvas.layer;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.Serializable;

import seeme.canvas.event.IDocMouseEvent;
import seeme.canvas.tools.Transformation;

public abstract class LayerComponent implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void paint(Graphics2D g, Transformation trans);

	public boolean isPermeable() {
		return false;
	}

	/** Whether the point, in view coordinates, lies on this component. */
	public boolean contains(Point2D point) {
		return false;
	}

	public void handleMouseEvent(IDocMouseEvent e) {
	}
}
