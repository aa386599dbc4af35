// Stand-in for the host editor's API, which can't be had here: shows all that the element holds.
package seeme.controller.message;

import seeme.model.structure.ElementTypes;
import seeme.model.structure.Element;

public class UnhideSubelementsMessage extends ElementMessage {
	public UnhideSubelementsMessage(Element element) {
		super(element);
	}

	@Override
	protected void change() {
		for (Element child : element.getAllChilds()) {
			child.setVisible(!ElementTypes.isInnerMousehole(child));
		}
	}
}
