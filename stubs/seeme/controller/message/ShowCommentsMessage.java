// Stand-in for the host editor's API, which can't be had here: shows the comments that the element holds.
package seeme.controller.message;

import seeme.model.structure.ElementTypes;
import seeme.model.structure.Element;

public class ShowCommentsMessage extends ElementMessage {
	public ShowCommentsMessage(Element element) {
		super(element);
	}

	@Override
	protected void change() {
		for (Element child : element.getAllChilds()) {
			if (ElementTypes.isComment(child)) {
				child.setVisible(true);
			}
		}
	}
}
