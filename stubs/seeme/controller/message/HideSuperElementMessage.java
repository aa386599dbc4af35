// Stand-in for the host editor's API, which can't be had here: hides the element's parent and the parent's comments.
package seeme.controller.message;

import seeme.model.structure.ElementTypes;
import seeme.model.structure.Element;

public class HideSuperElementMessage extends ElementMessage {
	public HideSuperElementMessage(Element element) {
		super(element);
	}

	@Override
	protected void change() {
		element.getParent().setVisible(false);
		for (Element child : element.getParent().getChilds()) {
			if (ElementTypes.isComment(child)) {
				child.setVisible(false);
			}
		}
	}
}
