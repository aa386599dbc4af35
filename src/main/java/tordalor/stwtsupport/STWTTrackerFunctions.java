package tordalor.stwtsupport;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import plugins.Animation;
import plugins.STWTSupport;

import seeme.canvas.event.IDocMouseEvent;
import seeme.model.structure.AnchorPoint;
import seeme.model.structure.Connector;
import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;
import seeme.model.structure.Modifier;
import seeme.model.structure.Relation;
import seeme.system.SeeMeContextFactory;

import tordalor.animation.IAnimationFinishedListener;

public class STWTTrackerFunctions {


	/**
	 * zooms to the total bounds of all selected elements or, in case
	 * the selection contains no elements, to the whole model
	 * 
	 * @param selectionManagement: the selection whose elements shall be zoomed to
	 */
	public static void zoomOnSelectedElements(SelectionManagement selectionManagement) {

		// zoom to the whole model, when nothing is selected
		if (selectionManagement.selectedElementsIsEmpty()) {
			// An empty selection falls back to the whole model, which also clears the selection
			// and removes all buttons.
			zoomToModel();
		} else {
			// otherwise, zoom to this elements
			animateZoom(selectionManagement.getSelectedElementBounds());
		}
	}

	private static Rectangle2D.Double lastZoomRectangle = null;
	// Ends the last zoom animation after its delay; a new zoom cancels it.
	private static Timer zoomEndTimer = null;


	// ----------------------------
	// ----- Add Listener ---------
	// ----------------------------
	static ArrayList<StwtAnimationFinishedListener> animationFinishedListener = new ArrayList<>();

	public static void addAnimationFinishedListener(StwtAnimationFinishedListener listener) {
		animationFinishedListener.add(listener);
	}

	public static void removeAnimationFinihedListener(StwtAnimationFinishedListener listener) {
		animationFinishedListener.remove(listener);
	}

	// ----------------------------
	// ----- Animate Zoom ---------
	// ----------------------------
	protected static void animateZoom(Rectangle2D.Double rectBounds) {

		// Only animate when the target differs from the last zoom; an identical rectangle just
		// repaints, so repeated clicks on the same selection do not restart the animation.
		if (lastZoomRectangle == null || !lastZoomRectangle.equals(rectBounds)) {

			// Painting through clb is switched off for the whole animation and is switched back on
			// only in the finished callback below.
			STWTSupport.getInstance().clb.paint = false;

			if (zoomEndTimer != null) {
				zoomEndTimer.cancel();
			}
			SelectionManagement.setZoomAnimationRunning(true);

			// create an animation which lets the given bounds fit into the boundaries of the canvas
			Animation.getAnimationInstance().getAnimationController().startZA(rectBounds, new IAnimationFinishedListener() {

				@Override
				public void sendAnimationFinished() {
					STWTSupport.getInstance().clb.paint = true;


					// Listeners run before the zoom-running flag is cleared, so they still see the
					// animation as running. Adding or removing a listener from inside
					// onAnimationFinished changes this list while it is being iterated.
					for (StwtAnimationFinishedListener listener : animationFinishedListener) {
						listener.onAnimationFinished();
					}
					// delay for 100 milliseconds to give SeeMe time to paint
					// TODO: solve this more elegant
					Timer delay = new Timer();
					zoomEndTimer = delay;
					delay.schedule(new TimerTask() {
						@Override
						public void run() {
							delay.cancel();
							// Runs on the Timer's thread about 100 ms after the animation ends,
							// not on the thread that finished the animation.
							SelectionManagement.setZoomAnimationRunning(false);

							SeeMeContextFactory.getContext().getController().getModel().repaint();
						}
					}, 100);

				}
			});

			// Stored when the animation starts, not when it finishes, so a second request for the
			// same bounds while this one runs only repaints.
			lastZoomRectangle = rectBounds;

		} else {
			// same bounds as before, just repaint all elements
			SeeMeContextFactory.getContext().getController().getModel().repaint();
		}
	}

	protected static void zoomToModel() {
		Rectangle2D.Double docBounds = SeeMeContextFactory.getContext().getMainView().getModel().getBounds();

		// enlarge the documentBounds of the model by 50 pixel to get a small border
		docBounds.x -= 50;
		docBounds.y -= 50;
		docBounds.width += 100;
		docBounds.height += 100;

		// remove all buttons, as they may have a wrong position
		STWTSupport.getInstance().removeAllCLButtons();

		// clear current selection
		SeeMeContextFactory.getContext().getController().getModel().deselectElements();

		// call animateZoom with the bounds of the model as parameter
		STWTTrackerFunctions.animateZoom(docBounds);

	}
	
	protected static void removeElementIfPossible(Element el, SelectionManagement selectionManagement, boolean zoom) {

		// if the element is a text container, remove its parent instead
		if (ElementTypes.isTextContainer(el)) {
			// A text container without a parent removes nothing and does not zoom.
			if (el.hasParent()) {
				STWTTrackerFunctions.removeElementIfPossible(el.getParent(), selectionManagement, zoom);
			}
			return;
		}

		// otherwise remove the element itself from the selection
		selectionManagement.removeElementFromSelected(el, true);
		if (zoom) {
			STWTTrackerFunctions.zoomOnSelectedElements(selectionManagement);
		}
	}
	

	protected static void moveView(Point2D.Double lastPoint, IDocMouseEvent e) {
		if (lastPoint != null) {

			// get new Point
			Point2D.Double newPoint = e.getPoint();

			// Points from the new mouse position back to the last one, so the view center moves
			// against the drag. For example, last (10,10) and new (14,7) give (-4,3).
			Point2D.Double moveVector = new Point2D.Double(lastPoint.x - newPoint.x, lastPoint.y - newPoint.y);

			lastPoint.setLocation(new Point2D.Double(newPoint.getX() + moveVector.getX(), newPoint.getY() + moveVector.getY()));

			e.getCanvas().moveViewCenter(moveVector);
		}
	}
	
	
	protected static void handleOnElementClicked(Element el, SelectionManagement selectionManagement) {

		// only relations and selectable elements are handled
		if (ElementTypes.isRelation(el) || selectionManagement.isSelectableElement(el)) {

			// if the element is an anchor point, then treat the relation instead
			if (ElementTypes.isAnchorPoint(el)) {
				AnchorPoint ap = (AnchorPoint) el;
				// Returns at once because the call for the relation already zooms.
				handleOnElementClicked(ap.getRelation(), selectionManagement);
				return;
			} else if (ElementTypes.isComment(el)) {
				// add both parent and comment to the selection
				if (el.hasParent()) {
					selectionManagement.addElementToSelected(el.getParent(), false);
				}
				selectionManagement.addElementToSelected(el, true);

			} else if (ElementTypes.isTextContainer(el)) {
				// if the element is a text container (e.g. a label), then treat its parent instead
				if (el.hasParent()) {
					handleOnElementClicked(el.getParent(), selectionManagement);
				}
				return;
			} else if (ElementTypes.isConnector(el)) {

				Connector connector = (Connector) el;
				// A click toggles the connector. The ends of all its relations are added or
				// removed without highlighting, and the connector itself is handled last so that
				// it ends up highlighted.
				boolean alreadySelected = selectionManagement.containsSelectedElement(connector, false);

				Vector<Relation> relations = connector.getAllRelations();
				for (Relation rel : relations) {

					Element el1 = rel.getAnchorPoint1().getElementOnThisSide();
					Element el2 = rel.getAnchorPoint2().getElementOnThisSide();

					if (!alreadySelected) {
						selectionManagement.addElementToSelected(el1, false);
						selectionManagement.addElementToSelected(el2, false);
					} else {
						selectionManagement.removeElementFromSelected(el1, false);
						selectionManagement.removeElementFromSelected(el2, false);
					}

				}

				if (!alreadySelected) {
					selectionManagement.addElementToSelected(connector, true);
				} else {
					selectionManagement.removeElementFromSelected(connector, true);
				}

			} else if (ElementTypes.isRelation(el)) {

				// TODO: Connector abfangen und speziell behandeln, dann auch nicht mehr in doeppelte if-Abfrage

				boolean isOrphan = false;
				boolean isOrphanRemoved = false;

				Relation rel = (Relation) el;
				Element el1, el2;
				// make sure that the first element is always the source (if there is one)
				if (rel.getAnchorPoint2().isHead()) {
					el1 = rel.getAnchorPoint1().getElementOnThisSide();
					el2 = rel.getAnchorPoint2().getElementOnThisSide();
				} else {
					el1 = rel.getAnchorPoint2().getElementOnThisSide();
					el2 = rel.getAnchorPoint1().getElementOnThisSide();
				}

				if (ElementTypes.isCanvasConnector(el1) || ElementTypes.isCanvasConnector(el2)) {

					// A relation ending at a canvas connector first handles its child elements.
					// Each of these calls also zooms.
					isOrphan = true;
					// recursively handle the elements of the lower level
					for (Element child : rel.getChilds()) {
						handleOnElementClicked(child, selectionManagement);
					}

					// check which are the real source and destinations then
					if (rel.getAnchorPoint2().isHead()) {

						// On a canvas-connector side the anchor point stands in for the element,
						// so the selection checks below test the anchor point itself.
						el1 = ElementTypes.isCanvasConnector(rel.getAnchorPoint1().getElementOnThisSide()) ? rel.getAnchorPoint1() : rel.getAnchorPoint1().getElementOnThisSide();
						el2 = ElementTypes.isCanvasConnector(rel.getAnchorPoint2().getElementOnThisSide()) ? rel.getAnchorPoint2() : rel.getAnchorPoint2().getElementOnThisSide();

					} else {

						el1 = ElementTypes.isCanvasConnector(el1) ? rel.getAnchorPoint2() : rel.getAnchorPoint2().getElementOnThisSide();
						el2 = ElementTypes.isCanvasConnector(el2) ? rel.getAnchorPoint1() : rel.getAnchorPoint1().getElementOnThisSide();

					}

				}

				// If both ends of such a relation are already selected, the children are handled a
				// second time to toggle them back, and the anchor point is then deselected.
				if (isOrphan && selectionManagement.containsSelectedElement(el1, false)
				        && selectionManagement.containsSelectedElement(el2, false)) {

					// determine which of those elements is the anchor point
					Element elementToRemove = ElementTypes.isAnchorPoint(el1) ? el1 : el2;

					// then remove all children and eventually the anchor point
					for (Element child : rel.getChilds()) {
						handleOnElementClicked(child, selectionManagement);
					}
					selectionManagement.removeElementFromSelected(elementToRemove, true);
				} else if (selectionManagement.containsSelectedElement(el1, false)
				        && selectionManagement.containsSelectedElement(el2, false)) {

					// With both ends selected, a click deselects only the source.
					selectionManagement.removeElementFromSelected(el1, true);

				} else if (selectionManagement.containsSelectedElement(el1, false)) {
					// add second Element to selection
					selectionManagement.addElementToSelected(el2, true);
				} else if (selectionManagement.containsSelectedElement(el2, false)) {

					selectionManagement.addElementToSelected(el1, true);
				} else {
					// otherwise select both elements and highlight the second one
					selectionManagement.addElementToSelected(el1, false);
					// With neither end selected, both are added and the destination is
					// highlighted.
					selectionManagement.addElementToSelected(el2, true);

				}
			} else {

				// when the highlighted element is the same selected element, deselect that element
				if (selectionManagement.containsSelectedElement(el, false) && selectionManagement.getHighlightedElement()!= null && selectionManagement.getHighlightedElement().equals(el)) {
					// Deselect only when the element is both selected and highlighted. Any other
					// click selects and highlights it.
					selectionManagement.removeElementFromSelected(el, true);
				} else {
					selectionManagement.addElementToSelected(el, true);
				}

			}
		}else {
			// Unhandled element types leave the selection unchanged and do not zoom.
			return;
		}

		zoomOnSelectedElements(selectionManagement);
	}

	protected static void addElementIfPossible(Element el, SelectionManagement selectionManagement) {

		// add the element to selection and highlight that element
		selectionManagement.addElementToSelected(el, true);

		STWTTrackerFunctions.zoomOnSelectedElements(selectionManagement);
	}

	protected static void zoomToElement(Element el, SelectionManagement selectionManagement) {

		// only relations and selectable elements are handled
		if (ElementTypes.isRelation(el) || selectionManagement.isSelectableElement(el)) {
			// if the element is an anchor point, then treat the relation instead
			if (ElementTypes.isAnchorPoint(el)) {
				AnchorPoint ap = (AnchorPoint) el;
				zoomToElement(ap.getRelation(), selectionManagement);
			} else if (ElementTypes.isTextContainer(el)) {
				// if the element is a text container (e.g. a label), then treat its parent instead
				if (el.hasParent()) {
					zoomToElement(el.getParent(), selectionManagement);
				}
				return;
			} else if (ElementTypes.isRelation(el)) {
				// TODO: Connector abfangen und speziell behandeln, dann auch nicht mehr in doeppelte if-Abfrage

				Relation rel = (Relation) el;

				Element el1;
				Element el2;
				// make sure that the first element is always the source (if there is one)
				if (rel.getAnchorPoint2().isHead()) {
					el1 = rel.getAnchorPoint1().getElementOnThisSide();
					el2 = rel.getAnchorPoint2().getElementOnThisSide();
				} else {
					el1 = rel.getAnchorPoint2().getElementOnThisSide();
					el2 = rel.getAnchorPoint1().getElementOnThisSide();
				}

				// Zooms to whichever end is not yet selected. If both or neither are selected, it
				// zooms to the destination.
				if (selectionManagement.containsSelectedElement(el1, false) && selectionManagement.containsSelectedElement(el2, false)) {
					// TODO: Lieber unten raus
					zoomToElement(el2, selectionManagement);
				} else if (selectionManagement.containsSelectedElement(el1, false)) {
					// zoom to the second element
					zoomToElement(el2, selectionManagement);
				} else if (selectionManagement.containsSelectedElement(el2, false)) {
					zoomToElement(el1, selectionManagement);
				} else {
					// if none of them is selected, zoom to the second element
					zoomToElement(el2, selectionManagement);
				}
			} else if (ElementTypes.isModifier(el) && !ElementTypes.isBasicModifier(el)) {
				Modifier mod = (Modifier) el;

				// A modifier that is not basic zooms to the element it belongs to.
				Element parent = mod.getParent();
				zoomToElement(parent, selectionManagement);
			} else {
				// Unlike a click, this replaces the whole selection with the single element before
				// zooming.
				selectionManagement.clearSelectedElements(false);
				selectionManagement.addElementToSelected(el, true);

				zoomOnSelectedElements(selectionManagement);
			}
		}
	}

	public interface StwtAnimationFinishedListener {
		void onAnimationFinished();
	}
}
