// Stand-in for the host editor's API, which can't be had here: a line between two anchor points.
package seeme.model.structure;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import seeme.canvas.tools.Transformation;

public class Relation extends Element {
	private final AnchorPoint anchorPoint1, anchorPoint2;

	public Relation(AnchorPoint anchorPoint1, AnchorPoint anchorPoint2) {
		super(Type.RELATION, Math.min(anchorPoint1.getX(), anchorPoint2.getX()),
				Math.min(anchorPoint1.getY(), anchorPoint2.getY()),
				Math.abs(anchorPoint1.getX() - anchorPoint2.getX()) + anchorPoint1.getWidth(),
				Math.abs(anchorPoint1.getY() - anchorPoint2.getY()) + anchorPoint1.getHeight(), null);
		this.anchorPoint1 = anchorPoint1;
		this.anchorPoint2 = anchorPoint2;
		for (AnchorPoint ap : new AnchorPoint[] { anchorPoint1, anchorPoint2 }) {
			ap.relation = this;
			if (ap.getElementOnThisSide() instanceof Connector) {
				((Connector) ap.getElementOnThisSide()).getAllRelations().add(this);
			}
		}
	}

	public AnchorPoint getAnchorPoint1() {
		return anchorPoint1;
	}

	public AnchorPoint getAnchorPoint2() {
		return anchorPoint2;
	}

	/** Near the line, but not on an anchor point. */
	@Override
	public boolean contains(double px, double py) {
		Rectangle2D a = anchorPoint1.getShape(Transformation.IDENTITY).getBounds2D();
		Rectangle2D b = anchorPoint2.getShape(Transformation.IDENTITY).getBounds2D();
		return Line2D.ptSegDist(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY(), px, py) <= 4
				&& !a.contains(px, py) && !b.contains(px, py);
	}

	@Override
	public Shape getShape(Transformation trans) {
		Rectangle2D a = anchorPoint1.getShape(trans).getBounds2D(), b = anchorPoint2.getShape(trans).getBounds2D();
		return new Line2D.Double(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY());
	}
}
