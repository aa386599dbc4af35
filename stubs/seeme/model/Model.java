// Stand-in for the host editor's API, which can't be had here: a model, a list of element trees.
package seeme.model;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import seeme.commons.message.MessageController;
import seeme.model.structure.Element;
import seeme.model.structure.ElementSet;
import seeme.system.SeeMeContextFactory;

public class Model {
	private static long lastId;
	private final Long id = ++lastId;
	private final List<Element> roots = new ArrayList<>();
	private final List<Element> selection = new ArrayList<>();
	private final MessageController messageController = new MessageController();

	public <E extends Element> E add(E root) {
		roots.add(root);
		return root;
	}

	public Long getID() {
		return id;
	}

	/** Every element, in the order of painting. */
	public List<Element> getAllElements() {
		List<Element> all = new ArrayList<>();
		for (Element root : roots) {
			all.add(root);
			all.addAll(root.getAllChilds());
		}
		return all;
	}

	/** The visible elements under the point, the topmost first. */
	public List<Element> getAllElementOnTarget(double x, double y) {
		List<Element> hits = new ArrayList<>();
		for (Element el : getAllElements()) {
			if (el.isVisible() && el.contains(x, y)) {
				hits.add(0, el);
			}
		}
		return hits;
	}

	public Element getElementOnTarget(double x, double y, ElementSet set) {
		for (Element el : getAllElementOnTarget(x, y)) {
			if (set.contains(el)) {
				return el;
			}
		}
		return null;
	}

	/** The union of the visible elements. */
	public Rectangle2D.Double getBounds() {
		Rectangle2D.Double bounds = null;
		for (Element el : getAllElements()) {
			if (el.isVisible()) {
				Rectangle2D.Double r = new Rectangle2D.Double(el.getX(), el.getY(), el.getWidth(), el.getHeight());
				if (bounds == null) {
					bounds = r;
				} else {
					bounds.add(r);
				}
			}
		}
		return bounds == null ? new Rectangle2D.Double() : bounds;
	}

	/** The editor's own selection. */
	public List<Element> getSelection() {
		return selection;
	}

	public void deselectElements() {
		selection.clear();
		repaint();
	}

	public void repaint() {
		SeeMeContextFactory.getContext().getMainView().repaint();
	}

	public MessageController getMessageController() {
		return messageController;
	}
}
