/*
 * Presentation-mode hide tracker that mirrors the model's hide and show messages into
 * SelectionManagement and handles clicks on empty canvas. A single static listener is registered
 * on the model's message controller by resetHideShowListener. Its beforeMessage records an undo
 * step and marks the affected elements invisible before the model handles the message. Its
 * onMessage then, with SelectionManagement.addAnyway set, adds the revealed comments or elements
 * to the selection. init must run before use: it stores the selection manager, makes this tracker
 * current and re-registers the listener.
 */
package tordalor.stwtsupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import seeme.canvas.event.Controller;
import seeme.canvas.event.HideTracker;
import seeme.canvas.event.IDocMouseEvent;
import seeme.commons.message.IMessage;
import seeme.commons.message.SeeMeMessageListener;
import seeme.controller.message.HideElementMessage;
import seeme.controller.message.HideEmbeddedMessage;
import seeme.controller.message.HideSuperElementMessage;
import seeme.controller.message.MakeShowStepMessage;
import seeme.controller.message.ShowCommentsMessage;
import seeme.controller.message.UnhideSubelementsMessage;
import seeme.gui.SeeMeActions;
import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;
import seeme.model.structure.hideable.Hidestep;
import seeme.model.structure.presentable.Presentation;
import seeme.system.SeeMeContextFactory;

public class STWTHideTracker extends HideTracker {
	/**
	 * Static so the static listener and every tracker share it; it is set by init or fetched
	 * lazily on the first message.
	 */
	static SelectionManagement selectionManagement;

	public STWTHideTracker(Controller aController) {
		super(aController);
	}

	/**
	 * Only beforeMessage checks this flag; onMessage runs whatever its value.
	 */
	public static boolean messageListenerActive = false;
	public static SeeMeMessageListener listener = new SeeMeMessageListener() {

		@Override
		public void beforeMessage(IMessage message) {
			// The lazy fetch happens before the gate check, so even ignored messages initialise
			// the field.
			if (selectionManagement == null) {
				selectionManagement = SelectionManagement.getInstance();
			}

			if (!messageListenerActive)
				return;

			if (message instanceof HideElementMessage || message instanceof HideEmbeddedMessage
					|| message instanceof MakeShowStepMessage || message instanceof UnhideSubelementsMessage
					|| message instanceof HideSuperElementMessage) {
				// One empty undo step is recorded before the visibility changes below, for any of
				// these five message types.
				selectionManagement.addUndoStep(new ArrayList<>());
			}

			if (message instanceof HideElementMessage) {
				Element el = ((HideElementMessage) message).getElement();
				selectionManagement.setElementVisibility(el, false);
				// The element and each element returned by getAllChilds are marked invisible.
				for (Element child : el.getAllChilds()) {
					selectionManagement.setElementVisibility(child, false);
				}
			}

			if (message instanceof HideSuperElementMessage) {
				Element el = ((HideSuperElementMessage) message).getElement();
				// Hiding a super element marks its parent invisible, plus only those direct
				// children of the parent that are comments.
				selectionManagement.setElementVisibility(el.getParent(), false);
				for (Iterator<Element> e = el.getParent().getChilds().iterator(); e.hasNext();) {
					Element child = e.next();
					if (ElementTypes.isComment(child)) {
						selectionManagement.setElementVisibility(child, false);
					}
				}
			}

			if (message instanceof HideEmbeddedMessage) {
				Element el = ((HideEmbeddedMessage) message).getElement();
				// For an embedded hide, the element itself keeps its visibility and only its
				// children are marked invisible.
				for (Element child : el.getAllChilds()) {
					selectionManagement.setElementVisibility(child, false);
				}
			}
		}

		@Override
		public void onMessage(IMessage message) {

			// The flag stays set only while this message is processed and is cleared at the end.
			SelectionManagement.addAnyway = true;

			if (message instanceof ShowCommentsMessage) {
				ShowCommentsMessage scm = (ShowCommentsMessage) message;
				// Comments are added only when the element is already selected;
				// handleSelectionChanged runs for every ShowCommentsMessage, even if nothing was
				// added.
				if (selectionManagement.containsSelectedElement(scm.getElement(), false)) {
					for (Element el : scm.getElement().getAllChilds()) {
						if (ElementTypes.isComment(el)) {
							selectionManagement.addElementToSelected(el, false);
						}
					}
				}
				selectionManagement.handleSelectionChanged();
			}

			if (message instanceof MakeShowStepMessage) {
				// The last hidestep of the element's parent supplies the element to add, through
				// the Kompositum of its first presentation.
				Hidestep hs = ((MakeShowStepMessage) message).getElement().getParent().getHidestepList().getLast();
				if (hs != null) {
					Presentation pres = (Presentation) hs.getPresentations().get(0);
					Element el = pres.getKompositum();
					if (selectionManagement.containsSelectedElement(el, true)) {
						STWTTrackerFunctions.addElementIfPossible(el, selectionManagement);
					}
				}
			} else if (message instanceof UnhideSubelementsMessage) {
				Element el = ((UnhideSubelementsMessage) message).getElement();
				if (selectionManagement.containsSelectedElement(el, true)) {
					STWTTrackerFunctions.addElementIfPossible(el, selectionManagement);
				}
			}

			SelectionManagement.addAnyway = false;
		}
	};

	IDocMouseEvent lastEvent = null;
	STWTTrackerFunctions.StwtAnimationFinishedListener animationFinishedListener = new STWTTrackerFunctions.StwtAnimationFinishedListener() {
		@Override
		public void onAnimationFinished() {
		}
	};

	public void init(Element highlightedElement, SelectionManagement selectionManagement) {
		STWTHideTracker.selectionManagement = selectionManagement;
		Controller controller = SeeMeContextFactory.getContext().getController();
		// The view profile is cleared before this tracker becomes the current one.
		controller.getView().setProfile(null);
		controller.setCurrentTracker(this);
		resetHideShowListener();
	}

	/**
	 * Removing before adding keeps repeated calls from registering the same listener twice.
	 */
	public static void resetHideShowListener() {
		SeeMeContextFactory.getContext().getController().getModel().getMessageController().removeListener(listener);
		SeeMeContextFactory.getContext().getController().getModel().getMessageController().addListener(listener);
	}
	
	@Override
	public void mousePressed(IDocMouseEvent e) {
		super.mousePressed(e);
	}

	Timer animationTimer = new Timer();

	@Override
	public void mouseReleased(IDocMouseEvent e) {
		// A drag has already panned the view in mouseDragged, so its release does nothing more.
		if (e.isConsumed() || dragToleranceExceeded) {
			return;
		}

		ChangeLayerButton.setLastClickPosition(SeeMeActions.getRelativeX(e.getMouseEvent().getXOnScreen()));

		List<Element> list = e.getModel().getAllElementOnTarget(e.getX(), e.getY());
		// A left click on empty canvas first drops the highlighted element; only when none is
		// highlighted does it clear both selection lists and zoom out to the whole model. Each
		// case records an undo step first.
		if (list.isEmpty() && e.isButton1_Left()) {
			if (selectionManagement.getHighlightedElement() != null) { // Move to
				selectionManagement.addUndoStep(null); // main view
				selectionManagement.clearHighlightedElement();
				SeeMeContextFactory.getContext().getController().getModel().repaint();
			} else {
				selectionManagement.addUndoStep(null);
				selectionManagement.clearSelectedElements(false);
				selectionManagement.clearSelectedElements(true);
				STWTTrackerFunctions.zoomToModel();
			}
		} else {
			// Clicks on elements and non-left clicks keep the inherited hide behaviour.
			super.mouseReleased(e);
		}
	}

	public IDocMouseEvent getLastEvent() {
		return lastEvent;
	}

	public void setLastEvent(IDocMouseEvent lastEvent) {
		this.lastEvent = lastEvent;
	}
	
	@Override
	public void mouseDragged(IDocMouseEvent e) {
		super.mouseDragged(e);
		// Once the drag tolerance is exceeded, each drag event pans the view relative to the press
		// point.
		if (dragToleranceExceeded) {
			STWTTrackerFunctions.moveView(mousePressedPoint, e);
		}
	}

}
