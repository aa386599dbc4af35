/*
 * Calls the selection rules directly, as the trackers call them, without mouse events. It covers
 * handleOnElementClicked and zoomToElement on each kind of element, SelectionManagement's add,
 * remove and contains, the selection area and its handles, the grey painting, and how the hide
 * listener handles host messages. Some tests clear the selection between cases so each case starts
 * empty.
 */
package tordalor.stwtsupport;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Test;

import seeme.controller.message.HideEmbeddedMessage;
import seeme.controller.message.HideSuperElementMessage;
import seeme.controller.message.MakeShowStepMessage;
import seeme.controller.message.ShowCommentsMessage;
import seeme.controller.message.UnhideSubelementsMessage;
import seeme.model.structure.Element;
import seeme.model.structure.Relation;

import tordalor.stwtsupport.STWTSelectionComponent.SelectionHandle;

/** The rules that the jobs rest on, called as the trackers call them. */
public class RulesTest extends PluginFixture {

	/**
	 * Checks the highlight by identity and each listed element without the parent walk. Other
	 * selected elements are not checked.
	 */
	void assertSelection(Element highlighted, Element... selected) {
		assertSame(highlighted, sm.getHighlightedElement());
		for (Element el : selected) {
			assertTrue(el.getText(), sm.containsSelectedElement(el, false));
		}
	}

	@Test
	public void clickRulesByKindOfElement() {
		Element presenter = el("Presenter"), comment = el("Comment: keep it short"), audience = el("Audience");
		// A click on the link selects and highlights its parent Presenter.
		STWTTrackerFunctions.handleOnElementClicked(el("https://example.org/talk"), sm);
		assertSelection(presenter, presenter);
		sm.clearSelectedElements(true);
		STWTTrackerFunctions.handleOnElementClicked(comment, sm);
		// A comment is highlighted itself, and its parent is selected too.
		assertSelection(comment, presenter, comment);
		sm.clearSelectedElements(true);

		// Relation: neither end selected selects both, the destination highlighted; both selected
		// deselects the source; one selected adds the other. An anchor point stands for its relation.
		Relation talk = relation(0);
		// The connector on Presenter, at the relation's first end.
		Element connector = talk.getAnchorPoint1().getElementOnThisSide();
		STWTTrackerFunctions.handleOnElementClicked(talk.getAnchorPoint1(), sm);
		// Audience, the destination, is highlighted, and the connector is selected as well.
		assertSelection(audience, connector, audience);
		STWTTrackerFunctions.handleOnElementClicked(talk, sm);
		// With both ends selected, a click on the relation drops the connector. The next click
		// adds it back and highlights it.
		assertFalse(sm.containsSelectedElement(connector, false));
		STWTTrackerFunctions.handleOnElementClicked(talk, sm);
		assertSelection(connector, connector, audience);

		// A connector toggles the ends of all its relations
		STWTTrackerFunctions.handleOnElementClicked(connector, sm);
		// Both ends were selected, so the connector's click empties the selection, and the next
		// click selects both again.
		assertTrue(sm.selectedElementsIsEmpty());
		STWTTrackerFunctions.handleOnElementClicked(connector, sm);
		assertSelection(connector, connector, audience);
		sm.clearSelectedElements(true);

		// At a canvas connector the anchor point stands for the end; a second click deselects it
		Relation question = relation(1);
		STWTTrackerFunctions.handleOnElementClicked(question, sm);
		// The Presenter end is selected and the canvas end's anchor point is highlighted.
		assertSelection(question.getAnchorPoint2(), presenter, question.getAnchorPoint2());
		STWTTrackerFunctions.handleOnElementClicked(question, sm);
		assertFalse(sm.containsSelectedElement(question.getAnchorPoint2(), false));
		assertTrue(sm.containsSelectedElement(presenter, false));
	}

	@Test
	public void zoomRulesReplaceTheSelectionWithTheTarget() {
		Relation talk = relation(0);
		Element connector = talk.getAnchorPoint1().getElementOnThisSide(), audience = el("Audience");
		STWTTrackerFunctions.zoomToElement(el("explains"), sm);
		// A modifier zooms to its relation's destination, and the selection becomes that element
		// alone.
		assertSelection(audience, audience);
		STWTTrackerFunctions.zoomToElement(talk.getAnchorPoint2(), sm);
		// The anchor point at Audience's end zooms to the other end, the connector.
		assertSelection(connector, connector);
		assertFalse(sm.containsSelectedElement(audience, false));
		STWTTrackerFunctions.zoomToElement(el("https://example.org/talk"), sm);
		// The link zooms to its parent, Presenter.
		assertSelection(el("Presenter"), el("Presenter"));
	}

	@Test
	public void nonBasicModifiersFollowTheEndsOfTheirRelation() {
		Element explains = el("explains"), asks = el("asks");
		sm.addElementToSelected(el("Audience"), false);
		sm.addElementToSelected(el("Presenter"), true);
		// Once both ends of its relation are selected, the non-basic modifier explains is selected
		// with them.
		assertTrue(sm.containsSelectedElement(explains, false));
		// One end at a canvas connector: left as it is
		assertFalse(sm.containsSelectedElement(asks, false));
		// asks is put straight into the list, past the rules.
		sm.getSelectedElements().add(new STWTSelectedElement(asks));
		sm.removeElementFromSelected(el("Audience"), true);
		// Removing Audience drops explains and greys it, while asks stays selected and opaque.
		assertFalse(sm.containsSelectedElement(explains, false));
		assertTrue(sm.containsSelectedElement(asks, false));
		assertTrue(explains.isTransparent());
		assertFalse(asks.isTransparent());
	}

	@Test
	public void containsWalksOnlyBasicParents() {
		Element presenter = el("Presenter");
		sm.getSelectedElements().add(new STWTSelectedElement(presenter));
		assertFalse(sm.containsSelectedElement(el("Slides"), false));
		// Slides has no entry of its own but is found through its basic parent Presenter when the
		// walk is on.
		assertTrue(sm.containsSelectedElement(el("Slides"), true));
		// The anchor point's parent is a connector, which ends the walk
		assertFalse(sm.containsSelectedElement(relation(0).getAnchorPoint1(), true));
		// null is never contained, even with the walk on.
		assertFalse(sm.containsSelectedElement(null, true));
	}

	@Test
	public void selectionAreaHandlesResizeAndFlip() {
		sm.getSelectionArea().setRect(10, 10, 40, 50);
		sm.startSelection(new Point2D.Double(30, 60));
		assertEquals(SelectionHandle.HANDLE_BOTTOM, sm.activeSelectionHandle);
		sm.updateSelectionArea(0, 0, 0, -80);
		// From (10,10) 40x50, (30,60) is the bottom handle. Moving it up 80 puts the bottom at
		// -20, above the top at 10, so the area flips to y -20, height 30.
		assertEquals(new Rectangle2D.Double(10, -20, 40, 30), sm.getSelectionArea());

		sm.getSelectionArea().setRect(10, 10, 40, 50);
		sm.startSelection(new Point2D.Double(10, 35));
		assertEquals(SelectionHandle.HANDLE_LEFT, sm.activeSelectionHandle);
		sm.updateSelectionArea(0, 0, 15, 0);
		// (10,35) is the left handle. Offsets count from the drag's start, so the left side moves
		// to 10+15=25, giving width 25.
		assertEquals(new Rectangle2D.Double(25, 10, 25, 50), sm.getSelectionArea());
		sm.updateSelectionArea(0, 0, 60, 0);
		// 10+60=70 passes the right side at 50, so the area flips to x 50, width 20.
		assertEquals(new Rectangle2D.Double(50, 10, 20, 50), sm.getSelectionArea());

		sm.startSelection(new Point2D.Double(200, 200));
		assertEquals(SelectionHandle.HANDLE_NONE, sm.activeSelectionHandle);
		sm.updateSelectionArea(200, 200, -30, 40);
		// No handle is hit, so a new area is drawn from (200,200). The offset -30,40 is normalised
		// to x 170, 30x40.
		assertEquals(new Rectangle2D.Double(170, 200, 30, 40), sm.getSelectionArea());
		sm.setSelectionActive(false);
		sm.updateSelectionArea(0, 0, 5, 5);
		// While the selection is inactive, updates leave the area as it is.
		assertEquals(new Rectangle2D.Double(170, 200, 30, 40), sm.getSelectionArea());
	}

	@Test
	public void grayAreaCutsOutTheVisibleSelectionOrTheActiveArea() {
		Element presenter = el("Presenter"), slides = el("Slides"), notes = el("Notes");
		sm.addElementToSelected(presenter, true);
		// Presenter is selected with its flag true, then Slides alone is removed.
		sm.removeElementFromSelected(slides, true);
		BufferedImage image = paint();
		assertEquals(255, brightness(image, onView(presenter)));
		// An unselected basic child stays gray
		assertTrue(brightness(image, onView(slides)) < 150);
		// Notes is still selected and stays unshaded.
		assertEquals(255, brightness(image, onView(notes)));

		sm.setSelectionActive(true);
		sm.getSelectionArea().setRect(slides.getX(), slides.getY(), slides.getWidth(), slides.getHeight());
		image = paint();
		assertEquals(255, brightness(image, onView(slides)));
		// An active area replaces the cutout, so Slides is white and the rest of Presenter is
		// grey.
		assertTrue(brightness(image, onView(presenter)) < 150);

		SelectionManagement.setZoomAnimationRunning(true);
		assertEquals(255, brightness(paint(), onView(presenter)));
		// The flag is static, so it is reset so that later paints still grey.
		SelectionManagement.setZoomAnimationRunning(false);
	}

	@Test
	public void listenerMirrorsHidesAndShowsIntoTheSelection() {
		Element presenter = el("Presenter"), slides = el("Slides"), comment = el("Comment: keep it short");
		Element audience = el("Audience"), answers = el("Answers");
		sm.addElementToSelected(presenter, true);
		process(new HideSuperElementMessage(slides));
		// Hiding Presenter over Slides hides Presenter and its comment in the selection, keeps
		// Slides visible, and records an undo step.
		assertFalse(isVisibleInSelection(presenter) || isVisibleInSelection(comment));
		assertTrue(isVisibleInSelection(slides));
		assertTrue(sm.hasUndoStep());

		model.getMessageController().undo();
		// The host undo restores the model before Presenter is selected again for the next
		// message.
		sm.addElementToSelected(presenter, true);
		process(new HideEmbeddedMessage(presenter));
		assertTrue(isVisibleInSelection(presenter));
		// Hiding Presenter's embedded elements hides Slides and the comment in the selection,
		// while Presenter stays visible.
		assertFalse(isVisibleInSelection(slides) || isVisibleInSelection(comment));

		// Shown comments are added only while their element is selected
		sm.removeElementFromSelected(comment, true);
		process(new ShowCommentsMessage(presenter));
		assertTrue(sm.containsSelectedElement(comment, false));

		// Shown subelements and show steps add the element only while it is selected
		process(new UnhideSubelementsMessage(audience));
		assertFalse(sm.containsSelectedElement(answers, false));
		// Hidden again after the unhide message so the show step has an element to show.
		answers.setVisible(false);
		sm.addElementToSelected(audience, true);
		process(new MakeShowStepMessage(el("+")));
		assertTrue(answers.isVisible() && isVisibleInSelection(answers));
		// The newest hide step on Audience holds a presentation whose getKompositum returns
		// Audience.
		assertSame(audience, audience.getHidestepList().getLast().getPresentations().stream()
				.map(p -> ((seeme.model.structure.presentable.Presentation) p).getKompositum()).findFirst().get());
	}

	void process(seeme.commons.message.IMessage message) {
		// Goes through the model's message controller, where the hide listener hears it.
		model.getMessageController().process(message);
	}

	boolean isVisibleInSelection(Element el) {
		List<STWTSelectedElement> selected = sm.getSelectedElements();
		// True only if the element has a selected entry that is itself marked visible.
		return selected.stream().anyMatch(s -> s.getElement() == el && s.isVisible());
	}
}
