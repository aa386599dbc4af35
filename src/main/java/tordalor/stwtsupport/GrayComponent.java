/*
 * Paints a translucent dark overlay over the main view's visible bounds, leaving see-through holes
 * over the active selection area or, when no area is active, over the selected elements. The holes
 * come from an even-odd path: the visible rectangle comes first, and each shape appended inside it
 * flips that region back to unpainted. For each selected element, getRemovedElementsArea removes
 * the unselected children, so those children stay gray. The finished path becomes the clip for a
 * single fill of the visible rectangle.
 */
package tordalor.stwtsupport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import seeme.canvas.layer.LayerComponent;
import seeme.canvas.tools.Transformation;
import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;
import seeme.system.SeeMeContextFactory;

public class GrayComponent extends LayerComponent {
	
	private static final long serialVersionUID = 1L;
	SelectionManagement selectionManagement;

	public GrayComponent(SelectionManagement selectionManagement) {
		this.selectionManagement = selectionManagement;
	}

	public void paint(Graphics2D g, Transformation trans) {
		List<STWTSelectedElement> selectedElements = selectionManagement.getSelectedElements();

		boolean selectionAreaActive = selectionManagement.isSelectionActive();
		if (selectedElements.isEmpty() && !selectionAreaActive) {
			return;
		}

		Rectangle2D visibleRect = SeeMeContextFactory.getContext().getMainView().getBounds();

		// Even-odd winding makes every shape appended inside the outer rectangle a hole, but a
		// region covered twice would turn gray again.
		Path2D p = new Path2D.Double(Path2D.WIND_EVEN_ODD);
		p.append(visibleRect, false);

		if (selectionAreaActive) {
			// Cut the selection area out of the gray overlay
			p.append(SeeMeContextFactory.getContext().getMainView().getTransformation()
					.toView(selectionManagement.getSelectionArea()), false);
		} else {
			for (STWTSelectedElement sElem : selectedElements) {
				// Text containers that are not comments are never cut out, so they stay under the
				// overlay.
				if (ElementTypes.isTextContainer(sElem.getElement())
						&& !ElementTypes.isComment(sElem.getElement()))
					continue;
				if (!sElem.isVisible())
					continue;
				
				// && binds tighter than ||, so this skips comments while comment drawing is off,
				// and modifiers whose own element or parent is hidden.
				if(!SeeMeContextFactory.getContext().getSeeMeSettings()
						.isDrawingComments() && ElementTypes.isComment(sElem.getElement())
						|| (ElementTypes.isModifier(sElem.getElement()) 
								&& (!sElem.getElement().isVisible() 
								|| !sElem.getElement().getParent().isVisible())))
					continue;

				Area area = new Area(sElem.getElement().getShape(trans));
				area.subtract(getRemovedElementsArea(sElem.getElement(), trans));
				// Intersecting with the current path keeps only the part that is still gray, so
				// two overlapping selected elements do not cancel each other's holes under the
				// even-odd rule.
				area.intersect(new Area(p));
				p.append(area, false);
			}
		}
		
		// During a zoom animation the fill has alpha 0, so nothing is darkened.
		if (!SelectionManagement.isZoomAnimationRunning())
			g.setColor(new Color(0, 0, 0, 150));
		else
			g.setColor(new Color(255, 255, 255, 0));

		// clip intersects with any clip already on g, so the fill touches only the non-hole part
		// of the visible rectangle.
		g.clip(p);
		g.fillRect((int) visibleRect.getX(), (int) visibleRect.getY(), (int) visibleRect.getWidth(),
				(int) visibleRect.getHeight());
	}

	private Area getRemovedElementsArea(Element el, Transformation trans) {
		Area area = new Area();

		for (Element childElement : el.getAllChilds()) {

			// A visible basic child that is not selected has its whole shape removed; otherwise a
			// selectable child is searched recursively for such descendants.
			if (childElement.isVisible() && !selectionManagement.containsSelectedElement(childElement, false)
					&& ElementTypes.isBasicElement(childElement)) {
				area.add(new Area(childElement.getShape(trans)));
			} else if (selectionManagement.isSelectableElement(childElement)) {
				area.add(getRemovedElementsArea(childElement, trans));
			}
		}

		return area;
	}

	public boolean isPermeable() {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Two GrayComponents of the same class are equal whenever super.equals agrees.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		return true;
	}
}
