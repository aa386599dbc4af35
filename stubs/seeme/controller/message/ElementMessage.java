// Stand-in for the host editor's API, which can't be had here: a hide or show of an element, which
// keeps the visibility it changed so that it can be undone.
package seeme.controller.message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import seeme.commons.message.IMessage;
import seeme.model.structure.Element;

public abstract class ElementMessage implements IMessage {
	protected final Element element;
	private final Map<Element, Boolean> visibleBefore = new HashMap<>();

	protected ElementMessage(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	@Override
	public void apply() {
		List<Element> parents = element.getAllParents();
		Element root = parents.isEmpty() ? element : parents.get(parents.size() - 1);
		visibleBefore.put(root, root.isVisible());
		for (Element el : root.getAllChilds()) {
			visibleBefore.put(el, el.isVisible());
		}
		change();
	}

	protected abstract void change();

	protected static void setVisible(List<Element> elements, boolean visible) {
		for (Element el : elements) {
			el.setVisible(visible);
		}
	}

	public void undo() {
		visibleBefore.forEach(Element::setVisible);
	}
}
