// Stand-in for the host editor's API, which can't be had here: one end of a relation, a child of the
// element on its side, with an inner mousehole of its own.
package seeme.model.structure;

public class AnchorPoint extends Mousehole {
	private final Element elementOnThisSide;
	private final boolean head;
	Relation relation;

	public AnchorPoint(double x, double y, Element elementOnThisSide, boolean head) {
		super(Type.ANCHOR_POINT, x - 5, y - 5, 10, 10, null);
		this.elementOnThisSide = elementOnThisSide;
		this.head = head;
		elementOnThisSide.add(this);
		add(new Mousehole(Type.INNER_MOUSEHOLE, getX(), getY(), 10, 10, null)).setVisible(false);
	}

	public Relation getRelation() {
		return relation;
	}

	public Element getElementOnThisSide() {
		return elementOnThisSide;
	}

	public boolean isHead() {
		return head;
	}
}
