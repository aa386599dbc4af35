/*
 * Frames the element that SelectionManagement highlights, drawing its shape in view coordinates
 * with a 3-pixel orange stroke each time the layer paints.
 */
package tordalor.stwtsupport;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import seeme.canvas.layer.LayerComponent;
import seeme.canvas.tools.Transformation;
import seeme.model.structure.Element;

/**
 * Marks the highlighted element with a frame.
 */
public class HighlightComponent extends LayerComponent {

	private static final long serialVersionUID = 1L;
	SelectionManagement selectionManagement;

	public HighlightComponent(SelectionManagement selectionManagement) {
		this.selectionManagement = selectionManagement;
	}

	public void paint(Graphics2D g, Transformation trans) {
		Element el = selectionManagement.getHighlightedElement();
		// Nothing is drawn when there is no highlight, when the element is hidden, or while a zoom
		// animation runs.
		if (el == null || !el.isVisible() || SelectionManagement.isZoomAnimationRunning()) {
			return;
		}
		g.setColor(Color.ORANGE);
		g.setStroke(new BasicStroke(3));
		g.draw(el.getShape(trans));
	}
}
