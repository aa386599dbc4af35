/*
 * Pairs a model Element with a visibility flag of its own, which GrayComponent reads to skip
 * hidden selections. Equality compares the wrapped element with another wrapper's element or
 * directly with an Element, with a fallback on matching IDs.
 */
package tordalor.stwtsupport;

import seeme.model.structure.Element;

public class STWTSelectedElement {
	Element element;
	boolean visible = true;

	public STWTSelectedElement(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;

		if (object instanceof STWTSelectedElement) {
			return element.equals(((STWTSelectedElement) object).element) || super.equals(object);
		} else {
			// Any other argument must be an Element, because the ID comparison casts it.
			return element.equals(object) || super.equals(object)
					|| element.getID().longValue() == ((Element) object).getID().longValue();
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
