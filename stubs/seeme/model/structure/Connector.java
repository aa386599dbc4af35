// Stand-in for the host editor's API, which can't be had here: a point where relations meet, on an
// element's border (CONNECTOR) or on the canvas (CANVAS_CONNECTOR).
package seeme.model.structure;

import java.util.Vector;

public class Connector extends Element {
	private final Vector<Relation> relations = new Vector<>();

	public Connector(Type type, double x, double y, double width, double height, String text) {
		super(type, x, y, width, height, text);
	}

	public Vector<Relation> getAllRelations() {
		return relations;
	}
}
