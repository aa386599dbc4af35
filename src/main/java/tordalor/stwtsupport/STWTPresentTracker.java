/*
 * Presentation-mode tracker that turns mouse input into zooming, panning, show steps and
 * selection-area editing. A press starts a 500 ms long-click timer; if it fires with no drag, it
 * zooms to the pressed element and locks the mouse for one second. A left drag pans the view. A
 * right drag draws, moves or resizes the selection area, and the next left click zooms into that
 * area. On release, a click on an element runs a show step, a link or the element-click handler,
 * and a click on empty space clears the highlight or the selection. The wheel zooms around the
 * cursor. The fields longClick, lockMouse, movingSelectionArea and selectionActive carry state
 * from press to drag to release, and the timer tasks change them on their own threads.
 */
package tordalor.stwtsupport;

import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import plugins.STWTSupport;

import seeme.canvas.event.Controller;
import seeme.canvas.event.IDocMouseEvent;
import seeme.canvas.event.WheelAwareTracker;
import seeme.canvas.tools.Transformation;
import seeme.controller.message.MakeShowStepMessage;
import seeme.gui.SeeMeActions;
import seeme.model.structure.AnchorPoint;
import seeme.model.structure.Element;
import seeme.model.structure.ElementSet;
import seeme.model.structure.ElementTypes;
import seeme.model.structure.Mousehole;
import seeme.model.structure.Relation;
import seeme.model.structure.TextContainer;
import seeme.system.SeeMeContextFactory;

public class STWTPresentTracker extends WheelAwareTracker {
	PresentLayer presentLayer;
	SelectionManagement selectionManagement;
	private Point2D.Double newPoint;

	/**
	 * Delay in milliseconds before a held press counts as a long click.
	 */
	static final int LONGCLICKDELAY = 500;

	public STWTPresentTracker(Controller aController, PresentLayer presentLayer,
			SelectionManagement selectionManagement) {
		super(aController);
		this.presentLayer = presentLayer;
		// Set here and again on every press.
		presentLayer.setViewCoordinateSystem(true);
		this.selectionManagement = selectionManagement;
	}

	public void setXPosition(double posInScreenCoord) {
		ChangeLayerButton.setLastClickPosition(posInScreenCoord);
	}

	boolean hit = false;
	boolean grayed = false;
	Rectangle2D.Double ungrayed;
	HashMap<Element, Integer> maxSizes = new HashMap<>();
	HashMap<Element, String> maxString = new HashMap<>();

	Timer t = null;

	boolean newSelection = false;
	boolean selectionActive = false;

	/**
	 * Replaced on each press, because a cancelled java.util.Timer cannot schedule new tasks.
	 */
	Timer longClickTimer = new Timer();
	boolean longClick;
	boolean lockMouse = false;

	@Override
	public void mousePressed(IDocMouseEvent e) {
		super.mousePressed(e);

		if (e.isConsumed()) {
			return;
		}

		final List<Element> list = e.getModel().getAllElementOnTarget(e.getX(), e.getY());

		// Reset per press so that only a long click fired by this press blocks its release.
		longClick = false;

		longClickTimer.cancel();

		// While locked after a long click, a press starts no timer and does not mark a new
		// selection.
		if (lockMouse) {
			return;
		}

		/*
		 * On a long click, zoom to the element under the mouse cursor and lock
		 * the mouse for a second
		 */
		longClickTimer = new Timer();
		// Runs on the timer thread with the hit list captured at press time, and fires only if the
		// pointer has not been dragged and something was under it.
		longClickTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!dragToleranceExceeded && list.size() != 0) {
					if (!longClick) {
						STWTTrackerFunctions.zoomToElement(list.get(0), selectionManagement);
						lockMouse = true;
						longClick = true;

						Timer lockMouseTimer = new Timer();
						// Unlocks the mouse one second after the long-click zoom, then stops its
						// own timer thread.
						lockMouseTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								lockMouse = false;
								lockMouseTimer.cancel();
							}
						}, 1000);
					}
				}
			}
		}, LONGCLICKDELAY);
		if (e.isButton1_Left()) {
			newSelection = true;
		}

		presentLayer.setViewCoordinateSystem(true);

		hit = false;
	}

	Point2D.Double selectionStartPoint = new Point2D.Double();
	Transformation transformation;

	@Override
	public void mouseDragged(IDocMouseEvent e) {
		super.mouseDragged(e);

		// Drags are ignored after a long click or while locked; the first real drag cancels the
		// pending long click.
		if (dragToleranceExceeded && !longClick && !lockMouse) {
			longClickTimer.cancel();
			if (e.isButton3_Right()) {
				dragSelectionArea(e);
			} else {
				STWTTrackerFunctions.moveView(mousePressedPoint, e);
			}
		}
	}

	Boolean movingSelectionArea;		// Null while no right drag is under way

	/**
	 * A right drag moves the active selection area when it starts inside it, resizes the area when it
	 * starts on a handle, and draws a new one from the press point otherwise.
	 */
	private void dragSelectionArea(IDocMouseEvent e) {
		Point2D.Double point = e.getPoint();
		if (movingSelectionArea == null) {
			// Decided once per drag: the area moves only if one is active, the press was not on a
			// handle and the press lies inside the area.
			movingSelectionArea = selectionManagement.isSelectionActive()
					&& selectionManagement.selectionComponent.checkCollisionWithSelectionHandle(mousePressedPoint) == STWTSelectionComponent.SelectionHandle.HANDLE_NONE
					&& selectionManagement.getSelectionArea().contains(mousePressedPoint);
			if (!movingSelectionArea) {
				selectionManagement.startSelection(mousePressedPoint);
			}
			selectionStartPoint = mousePressedPoint;
		}
		if (movingSelectionArea) {
			// Moves by the offset since the previous drag event, then makes the current point the
			// new reference; for example, from (10,10) to (15,12) the area moves by (5,2).
			selectionManagement.moveSelectionArea(new Point2D.Double(point.x - selectionStartPoint.x, point.y - selectionStartPoint.y));
			selectionStartPoint = point;
		} else {
			// The area spans from the press point to the pointer, so width and height are negative
			// when dragging up or left; a press at (100,100) and pointer at (80,130) give -20 and
			// 30.
			selectionManagement.updateSelectionArea(mousePressedPoint.x, mousePressedPoint.y, point.x - mousePressedPoint.x, point.y - mousePressedPoint.y);
		}
		e.getCanvas().repaint();
	}

	double zoomV = 0;
	int g_x = 0, g_y = 0;

	@Override
	public void mouseReleased(IDocMouseEvent e) {
		super.mouseReleased(e);

		// A right drag leaves a selection area, which the next left click zooms into while the area
		// is still active (a change of selection or of model ends it)
		selectionActive = (movingSelectionArea != null || selectionActive) && selectionManagement.isSelectionActive();
		// Cleared so the next right drag decides afresh whether it moves or draws.
		movingSelectionArea = null;

		if (e.isConsumed() || dragToleranceExceeded) {
			return;
		}

		longClickTimer.cancel();

		setXPosition(SeeMeActions.getRelativeX(e.getMouseEvent().getXOnScreen()));

		// A release that ends a long click or falls within the lock triggers no click action.
		if (dragToleranceExceeded || longClick || lockMouse) {
			return;
		}

		// Clicks act only while STWTSupport's clb.paint flag is set; with an active selection
		// area, a click clears that flag and animates the zoom to a copy of the area instead.
		if (STWTSupport.getInstance().clb.paint) {
			if (selectionActive) {
				selectionActive = false;
				STWTSupport.getInstance().clb.paint = false;
				STWTTrackerFunctions.animateZoom((Rectangle2D.Double) selectionManagement.getSelectionArea().clone());
				return;
			}
		} else {
			return;
		}

		if (e.isConsumed()) {
			return;
		}

		List<Element> list = e.getModel().getAllElementOnTarget(e.getX(), e.getY());

		if (list.size() != 0 && e.isButton1_Left()) {

			hit = true;
			Element el = list.get(0);
			// When an anchor point or relation is on top, the first connector in the hit list is
			// used instead, if there is one.
			if (el instanceof AnchorPoint || el instanceof Relation) {
				for (Element lElement : list) {
					if (ElementTypes.isConnector(lElement)) {
						el = lElement;
						break;
					}
				}
			}
			// A mousehole runs its own show step, while an anchor point runs the show step of its
			// inner mousehole.
			if (el instanceof Mousehole && !(el instanceof AnchorPoint)) {
				e.getModel().getMessageController().process(new MakeShowStepMessage(el));
			} else if (el instanceof AnchorPoint) {
				e.getModel().getMessageController().process(new MakeShowStepMessage(el.getInnerMousehole()));
			} else if (ElementTypes.isTextContainer(el)
					&& ((TextContainer) el).getSpecification().getKey().equals("LINK")) {
				e.getModel().getMessageController().process(getMessageFactory(e.getModel()).createShowLinkMessage(el));
			} else {
				STWTTrackerFunctions.handleOnElementClicked(el, selectionManagement);
			}
		} else if (list.size() != 0 && e.isButton3_Right()) {
			STWTTrackerFunctions.zoomToElement(list.get(0), selectionManagement);
		} else if (e.isButton1_Left()) {
			if (selectionManagement.getHighlightedElement() != null) {
				// Move to main view
				selectionManagement.addUndoStep(null);
				selectionManagement.clearHighlightedElement();
				SeeMeContextFactory.getContext().getController().getModel().repaint();
			} else {
				// Clear selection and zoom back to initial view
				selectionManagement.addUndoStep(null);
				selectionManagement.clearSelectedElements(false);
				selectionManagement.clearSelectedElements(true);
				STWTTrackerFunctions.zoomToModel();
			}
		}
	}

	boolean selectionManagementInitialized = false;
	int hideMode = 1;

	private void zoomCenteredAtFocusPoint(IDocMouseEvent e, double zoomstep) {
		Point2D.Double currentViewCenter = e.getCanvas().getViewCenter();

		double oldzoom = e.getCanvas().getZoom();
		// Die Zoomstep-Größe hängt vom Zoomfaktor ab!!!
		if (oldzoom > 1.0)
			zoomstep = zoomstep * 2.0;
		if (oldzoom > 2.0)
			zoomstep = zoomstep * 2.0;

		Point2D.Double documentZoomFocusPoint = e.getPoint();

		double newzoom = oldzoom + zoomstep;

		e.getCanvas().setVisible(false); // "bevor man sich verzappt hat"
											// Effekt

		// "unsichtbares Zentrieren auf den Focus"
		e.getCanvas().setViewCenter(documentZoomFocusPoint);

		// Distanz-Vektor vom Fokus zum aktuellen Center, auf Original-Zoom
		// abgewickelt
		double extramove = 0.01;
		// Scales the center-to-focus distance by oldzoom / (newzoom + 0.01); at zoom 1.0 zooming
		// in, a distance of 100 becomes 100 / 1.06 ≈ 94.3, so the focus point stays close to where
		// it was on screen.
		Point2D.Double absDistanceVector = new Point2D.Double(
				(currentViewCenter.x - documentZoomFocusPoint.x) / (newzoom + extramove) * oldzoom,
				(currentViewCenter.y - documentZoomFocusPoint.y) / (newzoom + extramove) * oldzoom);

		// "wieder zurück zur alten Position"

		// "näch der Zoomstep-Änderung" holt man sich den Move-Vektor
		// "aus dem modifizierten absoluten Distanz-Vektor"
		Point2D.Double notZoomedBackMoveVector = new Point2D.Double(currentViewCenter.x - documentZoomFocusPoint.x,
				currentViewCenter.y - documentZoomFocusPoint.y);

		// The zoom is set through the frame, and the resulting zoom is read back for the
		// comparison below.
		SeeMeContextFactory.getContext().getSeeMeFrame().setZoom(newzoom);

		double currentzoom = e.getCanvas().getZoom();

		e.getCanvas().setVisible(true);

		// If the zoom did not change, the unscaled vector moves the center back exactly to its
		// original place.
		if (currentzoom == oldzoom) {
			e.getCanvas().moveViewCenter(notZoomedBackMoveVector);

		} else {
			e.getCanvas().moveViewCenter(absDistanceVector);
		}
	}

	public void mouseWheelMoved(IDocMouseEvent e) {

		MouseWheelEvent mwe = (MouseWheelEvent) e.getMouseEvent();

		// Negative wheel rotation zooms in by 0.05, and any other rotation zooms out by 0.05,
		// before scaling by the current zoom.
		if (mwe.getWheelRotation() < 0) // zoom in
			zoomCenteredAtFocusPoint(e, 0.05);
		else
			zoomCenteredAtFocusPoint(e, -0.05);
	}

	@Override
	public void mouseMoved(IDocMouseEvent e) {

		// The cursor is chosen from the element under the pointer, looked up among the hide
		// tracker's element set.
		Element el = e.getModel().getElementOnTarget(e.getX(), e.getY(), ElementSet.getElementSet_hideTrackerElements());
		setCursor(e, el);

		super.mouseMoved(e);

	}

	private void setCursor(IDocMouseEvent e, Element el) {
		// With no element under the pointer, the cursor is left unchanged; link text containers,
		// mouseholes and other elements each get a different cursor id.
		if (el != null) {
			int cursor;
			if (ElementTypes.isTextContainer(el)
					&& ((TextContainer) el).getSpecification().getKey().equals("LINK")) {
				cursor = 14;
			} else if (el instanceof Mousehole) {
				cursor = 13;
			} else {
				cursor = 11;
			}
			getController().setCanvasCursor(cursor);
		}
	}

	public Element getHighlightedElement() {
		return selectionManagement.getHighlightedElement();
	}
}
