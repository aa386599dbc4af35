// Stand-in for the host editor's API, which can't be had here: a show step on a mousehole shows the
// hidden children of the mousehole's parent and appends a hide step that presents that parent.
package seeme.controller.message;

import java.util.List;

import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;
import seeme.model.structure.hideable.Hidestep;
import seeme.model.structure.presentable.Presentation;

public class MakeShowStepMessage extends ElementMessage {
	public MakeShowStepMessage(Element mousehole) {
		super(mousehole);
	}

	@Override
	protected void change() {
		Element parent = element.getParent();
		for (Element child : parent.getChilds()) {
			if (!child.isVisible() && !ElementTypes.isInnerMousehole(child)) {
				child.setVisible(true);
			}
		}
		parent.getHidestepList().add(new Hidestep(List.of(new Presentation(parent))));
	}

	@Override
	public void undo() {
		super.undo();
		element.getParent().getHidestepList().removeLast();
	}
}
