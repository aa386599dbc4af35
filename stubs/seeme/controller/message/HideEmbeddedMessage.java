// Stand-in for the host editor's API, which can't be had here: hides all that the element holds.
package seeme.controller.message;

import seeme.model.structure.Element;

public class HideEmbeddedMessage extends ElementMessage {
	public HideEmbeddedMessage(Element element) {
		super(element);
	}

	@Override
	protected void change() {
		setVisible(element.getAllChilds(), false);
	}
}
