// Stand-in for the host editor's API, which can't be had here: hides the element and all it holds.
package seeme.controller.message;

import seeme.model.structure.Element;

public class HideElementMessage extends ElementMessage {
	public HideElementMessage(Element element) {
		super(element);
	}

	@Override
	protected void change() {
		element.setVisible(false);
		setVisible(element.getAllChilds(), false);
	}
}
