// Stand-in for the host editor's API, which can't be had here: the presentation of an element.
package seeme.model.structure.presentable;

import seeme.model.structure.Element;

public class Presentation {
	private final Element kompositum;

	public Presentation(Element kompositum) {
		this.kompositum = kompositum;
	}

	public Element getKompositum() {
		return kompositum;
	}
}
