// Stand-in for the host editor's API, which can't be had here: the mark over an element's hidden children.
package seeme.model.structure;

public class Mousehole extends Element {
	public Mousehole(Type type, double x, double y, double width, double height, String text) {
		super(type, x, y, width, height, text);
	}
}
