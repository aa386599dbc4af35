// Stand-in for the host editor's API, which can't be had here: the kinds of element a look-up takes.
package seeme.model.structure;

import java.util.EnumSet;

public class ElementSet {
	private final EnumSet<Element.Type> types;

	private ElementSet(EnumSet<Element.Type> types) {
		this.types = types;
	}

	/** What the hide tracker acts on: all but the lines of segments and the inner mouseholes. */
	public static ElementSet getElementSet_hideTrackerElements() {
		return new ElementSet(EnumSet.complementOf(EnumSet.of(Element.Type.SEGMENT_LINE, Element.Type.INNER_MOUSEHOLE)));
	}

	public boolean contains(Element el) {
		return types.contains(el.type);
	}
}
