// Stand-in for the host editor's API, which can't be had here: an element of the model tree.
package seeme.model.structure;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import seeme.canvas.tools.Transformation;
import seeme.commons.model.IElement;
import seeme.model.structure.hideable.Hidestep;

public class Element implements IElement {
	public enum Type {
		BASIC_ELEMENT, ENTITY, ENTITY_ON_RELATION, MODIFIER, BASIC_MODIFIER, TEXT_CONTAINER, COMMENT, CONNECTOR,
		CANVAS_CONNECTOR, RELATION, ANCHOR_POINT, OUTER_MOUSEHOLE, INNER_MOUSEHOLE, SEGMENT_LINE
	}

	private static long lastId;
	private final Long id = ++lastId;
	final Type type;
	protected double x, y, width, height;
	private final String text;
	private boolean visible = true, transparent;
	Element parent;
	private final List<Element> childs = new ArrayList<>();
	private final LinkedList<Hidestep> hidesteps = new LinkedList<>();

	public Element(Type type, double x, double y, double width, double height, String text) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.text = text;
	}

	/** Adds the child and returns it. */
	public <E extends Element> E add(E child) {
		child.parent = this;
		childs.add(child);
		return child;
	}

	public List<Element> getChilds() {
		return childs;
	}

	/** All descendants, each before its own children. */
	public List<Element> getAllChilds() {
		List<Element> all = new ArrayList<>();
		for (Element child : childs) {
			all.add(child);
			all.addAll(child.getAllChilds());
		}
		return all;
	}

	public Element getParent() {
		return parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	/** The parent, its parent and so on up to the root. */
	public List<Element> getAllParents() {
		List<Element> all = new ArrayList<>();
		for (Element p = parent; p != null; p = p.parent) {
			all.add(p);
		}
		return all;
	}

	public boolean contains(double px, double py) {
		return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()).contains(px, py);
	}

	public Shape getShape(Transformation trans) {
		return trans.toView(new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()));
	}

	public Element getInnerMousehole() {
		for (Element child : childs) {
			if (ElementTypes.isInnerMousehole(child)) {
				return child;
			}
		}
		return null;
	}

	public LinkedList<Hidestep> getHidestepList() {
		return hidesteps;
	}

	public Long getID() {
		return id;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public String getText() {
		return text;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isTransparent() {
		return transparent;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}
}
