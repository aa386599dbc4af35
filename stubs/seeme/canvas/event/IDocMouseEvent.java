// Stand-in for the host editor's API, which can't be had here: a mouse event on the canvas, at a point
// of the model.
package seeme.canvas.event;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import seeme.canvas.SeeMeCanvas;
import seeme.model.Model;

public interface IDocMouseEvent {
	boolean isConsumed();

	void consume();

	MouseEvent getMouseEvent();

	Model getModel();

	SeeMeCanvas getCanvas();

	double getX();

	double getY();

	Point2D.Double getPoint();

	boolean isButton1_Left();

	boolean isButton3_Right();
}
