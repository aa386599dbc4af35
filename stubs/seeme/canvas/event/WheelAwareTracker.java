// Stand-in for the host editor's API, which can't be had here: the base of the trackers, which take the
// canvas's mouse events. It keeps the point of the last press and whether the mouse has since been
// dragged past a few pixels.
package seeme.canvas.event;

import java.awt.Point;
import java.awt.geom.Point2D;

import seeme.controller.message.MessageFactory;
import seeme.model.Model;

public class WheelAwareTracker {
	static final int DRAG_TOLERANCE = 4;
	private final Controller controller;
	private Point pressedOnView;
	protected boolean dragToleranceExceeded;
	protected Point2D.Double mousePressedPoint;

	public WheelAwareTracker(Controller controller) {
		this.controller = controller;
	}

	public void mousePressed(IDocMouseEvent e) {
		pressedOnView = e.getMouseEvent().getPoint();
		mousePressedPoint = e.getPoint();
		dragToleranceExceeded = false;
	}

	public void mouseDragged(IDocMouseEvent e) {
		if (pressedOnView != null && pressedOnView.distance(e.getMouseEvent().getPoint()) > DRAG_TOLERANCE) {
			dragToleranceExceeded = true;
		}
	}

	public void mouseReleased(IDocMouseEvent e) {
	}

	public void mouseMoved(IDocMouseEvent e) {
	}

	public void mouseWheelMoved(IDocMouseEvent e) {
	}

	public Controller getController() {
		return controller;
	}

	public MessageFactory getMessageFactory(Model model) {
		return new MessageFactory();
	}
}
