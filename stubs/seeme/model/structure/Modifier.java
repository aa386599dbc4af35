// Stand-in for the host editor's API, which can't be had here: a modifier, basic or not.
package seeme.model.structure;

public class Modifier extends Element {
	public Modifier(Type type, double x, double y, double width, double height, String text) {
		super(type, x, y, width, height, text);
	}
}
