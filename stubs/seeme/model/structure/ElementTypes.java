// Stand-in for the host editor's API, which can't be had here: answers an element's kind from its type.
package seeme.model.structure;

import static seeme.model.structure.Element.Type.*;

import seeme.commons.model.IElement;

public class ElementTypes {
	private static boolean is(IElement el, Element.Type... types) {
		if (el != null) {
			for (Element.Type type : types) {
				if (((Element) el).type == type) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isTextContainer(IElement el) {
		return is(el, TEXT_CONTAINER, COMMENT);
	}

	public static boolean isComment(IElement el) {
		return is(el, COMMENT);
	}

	public static boolean isModifier(IElement el) {
		return is(el, MODIFIER, BASIC_MODIFIER);
	}

	public static boolean isBasicModifier(IElement el) {
		return is(el, BASIC_MODIFIER);
	}

	public static boolean isBasicElement(IElement el) {
		return is(el, BASIC_ELEMENT);
	}

	public static boolean isEntity(IElement el) {
		return is(el, ENTITY);
	}

	public static boolean isEntityOnRelation(IElement el) {
		return is(el, ENTITY_ON_RELATION);
	}

	public static boolean isConnector(IElement el) {
		return is(el, CONNECTOR);
	}

	public static boolean isCanvasConnector(IElement el) {
		return is(el, CANVAS_CONNECTOR);
	}

	public static boolean isRelation(IElement el) {
		return is(el, RELATION);
	}

	public static boolean isAnchorPoint(IElement el) {
		return is(el, ANCHOR_POINT);
	}

	public static boolean isOuterMousehole(IElement el) {
		return is(el, OUTER_MOUSEHOLE);
	}

	public static boolean isInnerMousehole(IElement el) {
		return is(el, INNER_MOUSEHOLE);
	}

	public static boolean isSegmentLine(IElement el) {
		return is(el, SEGMENT_LINE);
	}
}
