/*
 * Runs each plug-in job end to end through the canvas. PluginFixture starts the plug-in on the
 * first example model, each test sends mouse events to the view, and settle waits for any zoom
 * animation to finish. The tests then check SelectionManagement, transparency and visibility, the
 * view's centre and zoom, the cursor and painted pixels. The change layer button is clicked at the
 * centre of its parts through clickButton, so undo and mode changes pass through its
 * handleMouseEvent as a user's click would.
 */
package tordalor.stwtsupport;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

import seeme.canvas.event.WheelAwareTracker;
import seeme.controller.message.HideElementMessage;
import seeme.model.Model;
import seeme.model.structure.Element;
import seeme.system.SeeMeContextFactory;
import walkthrough.Example;

/** One test a job, run through the canvas as a user runs it. */
public class JobsTest extends PluginFixture {

	@Test
	public void startFillsTheLayerAndRegistersTheTrackerAndListener() {
		// The three components that SelectionManagement.init adds come first, and the change layer
		// button that PresentLayer was created with comes last.
		assertEquals(Arrays.asList(GrayComponent.class, STWTSelectionComponent.class, HighlightComponent.class, ChangeLayerButton.class),
				PresentLayer.getIntance().getAllComponents().stream().map(Object::getClass).toList());
		assertTrue(tracker() instanceof STWTPresentTracker);
		// A hide message processed by the model's message controller reaches the listener that
		// start activated, and it records an undo step.
		model.getMessageController().process(new HideElementMessage(el("Notes")));
		assertTrue(sm.hasUndoStep());
	}

	@Test
	public void clickSelectsHighlightsGreysZoomsAndSecondClickDeselects() throws Exception {
		Element slides = el("Slides");
		click(slides);
		settle();
		assertTrue(sm.containsSelectedElement(slides, false));
		assertSame(slides, sm.getHighlightedElement());
		assertTrue(el("Audience").isTransparent());
		assertFalse(slides.isTransparent() || el("Presenter").isTransparent());
		// 100 of margin on each side
		assertEquals(new Rectangle2D.Double(20, 30, 320, 260), sm.getSelectedElementBounds());
		// Slides at (120,130) sized 120x60 gives (20,30) sized 320x260, so the zoom is
		// min(1000/320, 700/260), about 2.69.
		assertZoomedTo(sm.getSelectedElementBounds());
		// A second click on the selected element clears the selection.
		click(slides);
		settle();
		assertTrue(sm.selectedElementsIsEmpty());
	}

	@Test
	public void clickOnMouseholeIsAShowStepThatAddsTheSelectedParent() throws Exception {
		Element audience = el("Audience"), answers = el("Answers");
		click(audience);
		settle();
		// Audience is selected first, so the show step on its mousehole adds the hidden Answers
		// while Audience keeps the highlight.
		click(onView(el("+")), MouseEvent.BUTTON1);
		settle();
		assertTrue(answers.isVisible());
		assertTrue(sm.containsSelectedElement(answers, false));
		assertSame(audience, sm.getHighlightedElement());
		Element anchorPoint = relation(0).getAnchorPoint2();
		click(anchorPoint);
		assertEquals(1, anchorPoint.getHidestepList().size());
	}

	@Test
	public void clickOnLinkShowsTheLink() {
		// System.out is swapped to capture what the link click prints, and it is restored in
		// finally so that later output still reaches the console.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		try {
			click(el("https://example.org/talk"));
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString().contains("Link: https://example.org/talk"));
	}

	@Test
	public void rightClickSelectsTheUnselectedEndAndZooms() throws Exception {
		click(el("Audience"));
		settle();
		click(onView(el("explains")), MouseEvent.BUTTON3);
		settle();
		// The modifier stands for its relation, whose end at the connector is not selected yet
		Element connector = relation(0).getAnchorPoint1().getElementOnThisSide();
		assertSame(connector, sm.getHighlightedElement());
		// The zoom replaces the selection, so Audience is no longer selected.
		assertFalse(sm.containsSelectedElement(el("Audience"), false));
		assertZoomedTo(sm.getSelectedElementBounds());
	}

	@Test
	public void longPressZoomsAndLocksClicks() throws Exception {
		Point2D.Double notes = onView(el("Notes"));
		// Press and release are sent with a pause longer than LONGCLICKDELAY between them, so the
		// tracker sees a long press and not a click.
		send(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, notes, InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(STWTPresentTracker.LONGCLICKDELAY + 200);
		send(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, notes, 0);
		assertSame(el("Notes"), sm.getHighlightedElement());
		settle();
		click(el("Slides"));
		// A click right after the long-press zoom is ignored, and the same click 1100 ms later
		// selects.
		assertFalse(sm.containsSelectedElement(el("Slides"), false));
		Thread.sleep(1100);
		click(el("Slides"));
		assertTrue(sm.containsSelectedElement(el("Slides"), false));
	}

	@Test
	public void emptyClicksLeaveTheHighlightThenClearAndZoomToTheModel() throws Exception {
		click(el("Slides"));
		settle();
		// Notes goes into the host model's own selection, which the second empty click must clear
		// as well.
		model.getSelection().add(el("Notes"));
		Point2D.Double empty = new Point2D.Double(5, 5);
		// View point (5,5) lies on empty canvas here. The first empty click only drops the
		// highlight.
		click(empty, MouseEvent.BUTTON1);
		assertNull(sm.getHighlightedElement());
		assertFalse(sm.selectedElementsIsEmpty());
		click(empty, MouseEvent.BUTTON1);
		settle();
		assertTrue(sm.selectedElementsIsEmpty() && model.getSelection().isEmpty() && !support.clb.shown);
		Rectangle2D.Double bounds = model.getBounds();
		// The target is the model's bounds with 50 of margin on each side.
		assertZoomedTo(new Rectangle2D.Double(bounds.x - 50, bounds.y - 50, bounds.width + 100, bounds.height + 100));
	}

	@Test
	public void dragPansInBothModes() throws Exception {
		for (int mode = 0; mode < 2; mode++) {
			if (mode == 1) {
				// The second pass runs after the hide tracker's init has made it the current
				// tracker.
				new STWTHideTracker(SeeMeContextFactory.getContext().getController()).init(null, sm);
			}
			Point2D.Double center = view.getViewCenter();
			// A drag of 100 right and 40 down moves the centre 100 left and 40 up at zoom 1,
			// within a tolerance of 1.
			drag(new Point2D.Double(500, 300), new Point2D.Double(600, 340), MouseEvent.BUTTON1);
			assertEquals(center.x - 100, view.getViewCenter().x, 1);
			assertEquals(center.y - 40, view.getViewCenter().y, 1);
		}
	}

	@Test
	public void wheelZoomsKeepingThePointUnderTheCursor() {
		Point2D.Double cursor = new Point2D.Double(700, 200);
		Point2D.Double before = view.getTransformation().toModel(cursor);
		send(MouseEvent.MOUSE_WHEEL, -1, cursor, 0);
		// One wheel notch up, with rotation -1, takes the zoom from 1 to 1.05.
		assertEquals(1.05, view.getZoom(), 1e-9);
		assertEquals(before.x, view.getTransformation().toModel(cursor).x, 3);
		assertEquals(before.y, view.getTransformation().toModel(cursor).y, 3);
		// Above zoom 1 the step is twice as large
		send(MouseEvent.MOUSE_WHEEL, 1, cursor, 0);
		// 1.05 minus a step of 0.1 gives 0.95.
		assertEquals(0.95, view.getZoom(), 1e-9);
	}

	@Test
	public void mouseMoveSetsTheCursorByTheElement() {
		// The link gives a hand cursor, the mousehole a crosshair, and a basic element the default
		// cursor.
		String[] texts = { "https://example.org/talk", "+", "Notes" };
		int[] cursors = { Cursor.HAND_CURSOR, Cursor.CROSSHAIR_CURSOR, Cursor.DEFAULT_CURSOR };
		for (int i = 0; i < texts.length; i++) {
			send(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, onView(el(texts[i])), 0);
			assertEquals(cursors[i], view.getCursor().getType());
		}
	}

	@Test
	public void paintingGreysAllButTheSelectionAndMarksTheHighlight() throws Exception {
		click(el("Audience"));
		settle();
		BufferedImage image = paint();
		// Blue channel 255 means Audience is painted without grey; the unselected modifier falls
		// below 150.
		assertEquals(255, brightness(image, onView(el("Audience"))));
		assertTrue(brightness(image, onView(el("explains"))) < 150);
		Point2D.Double edge = onView(el("Audience"));
		// Moves the sample point up to Audience's top edge in view coordinates, where the frame
		// runs.
		edge.y = view.getTransformation().toView(new Rectangle2D.Double(0, el("Audience").getY(), 0, 0)).y;
		// With alpha masked off, the pixel must be Color.ORANGE, the colour HighlightComponent
		// frames with.
		assertEquals(0xffc800, image.getRGB((int) edge.x, (int) Math.round(edge.y)) & 0xffffff);
	}

	@Test
	public void zoomAnimationRunsToTheRectangleAndThenTellsItsListeners() throws Exception {
		boolean[] told = { false };
		// The listener saves the animation flag as it is when told, so the assert shows that
		// listeners run before the flag is cleared.
		STWTTrackerFunctions.StwtAnimationFinishedListener listener = () -> told[0] = SelectionManagement.isZoomAnimationRunning();
		STWTTrackerFunctions.addAnimationFinishedListener(listener);
		try {
			Rectangle2D.Double target = new Rectangle2D.Double(0, 0, 500, 350);
			STWTTrackerFunctions.animateZoom(target);
			// Button clicks are off while the animation runs and back on after settle.
			assertFalse(support.clb.paint);
			settle();
			assertTrue(told[0] && support.clb.paint);
			assertZoomedTo(target);
		} finally {
			// Removed in finally so the listener does not stay registered for later tests.
			STWTTrackerFunctions.removeAnimationFinihedListener(listener);
		}
	}

	@Test
	public void undoOnTheButtonBringsBackTheLastSelectionAndHideStep() throws Exception {
		click(el("Slides"));
		settle();
		// A right click on the selection as it stands records no step of its own
		click(onView(el("Slides")), MouseEvent.BUTTON3);
		settle();
		// The only step recorded was the first click, so undoing it empties the selection.
		clickButton(0);
		settle();
		assertTrue(sm.selectedElementsIsEmpty());
		click(el("Slides"));
		settle();
		click(el("Notes"));
		settle();
		clickButton(0);
		settle();
		// Undo after selecting Notes returns to Slides alone.
		assertSame(el("Slides"), sm.getHighlightedElement());
		assertFalse(sm.containsSelectedElement(el("Notes"), false));
		model.getMessageController().process(new HideElementMessage(el("Notes")));
		// A hide step recorded through the message controller is undone by the button, and Notes
		// becomes visible again.
		clickButton(0);
		assertTrue(el("Notes").isVisible());
	}

	@Test
	public void buttonChangesToHideModeAndBack() throws Exception {
		click(el("Slides"));
		settle();
		// The button's right part changes to the hide tracker and back, and the highlight survives
		// both changes.
		clickButton(1);
		assertTrue(tracker() instanceof STWTHideTracker);
		clickButton(1);
		assertTrue(tracker() instanceof STWTPresentTracker);
		assertSame(el("Slides"), sm.getHighlightedElement());
	}

	@Test
	public void hideModeMirrorsTheHostsGesturesIntoTheSelection() throws Exception {
		click(el("Audience"));
		settle();
		clickButton(1);
		Element questions = el("Questions");
		click(questions);
		// In hide mode a left click hides the element both in the model and in its selected entry,
		// and records an undo step.
		assertFalse(questions.isVisible());
		assertFalse(selected(questions).isVisible());
		assertTrue(sm.hasUndoStep());
		// A right click on Audience brings Questions back in both places.
		click(onView(el("Audience")), MouseEvent.BUTTON3);
		settle();
		assertTrue(questions.isVisible() && selected(questions).isVisible());
		click(new Point2D.Double(5, 5), MouseEvent.BUTTON1);
		// An empty click clears the highlight in hide mode too.
		assertNull(sm.getHighlightedElement());
	}

	@Test
	public void rightDragDrawsResizesAndMovesTheAreaAndTheNextClickZoomsIntoIt() throws Exception {
		// The model point under view (300,200), where the area's corner starts.
		Point2D.Double start = view.getTransformation().toModel(new Point2D.Double(300, 200));
		drag(new Point2D.Double(300, 200), new Point2D.Double(500, 400), MouseEvent.BUTTON3);
		assertTrue(sm.isSelectionActive());
		// 200 works as both the view and the model size only because the zoom is 1.
		assertEquals(new Rectangle2D.Double(start.x, start.y, 200, 200), sm.getSelectionArea());
		// (400,400) is the middle of the bottom edge, so the drag grabs the bottom handle and
		// moves it 50 down: height 200 becomes 250.
		drag(new Point2D.Double(400, 400), new Point2D.Double(400, 450), MouseEvent.BUTTON3);
		assertEquals(new Rectangle2D.Double(start.x, start.y, 200, 250), sm.getSelectionArea());
		// (400,300) lies inside the area, so the drag moves it 50 right and keeps its size.
		drag(new Point2D.Double(400, 300), new Point2D.Double(450, 300), MouseEvent.BUTTON3);
		assertEquals(new Rectangle2D.Double(start.x + 50, start.y, 200, 250), sm.getSelectionArea());
		click(el("Slides"));
		settle();
		// With an area active, the next click zooms to the area instead of selecting, and the
		// selection stays empty.
		assertZoomedTo(sm.getSelectionArea());
		assertTrue(sm.selectedElementsIsEmpty());
		click(el("Slides"));
		// Only the click after that selects.
		assertSame(el("Slides"), sm.getHighlightedElement());
	}

	@Test
	public void eachModelKeepsItsOwnSelection() throws Exception {
		Element slides = el("Slides");
		click(slides);
		settle();
		Model first = model;
		model = Example.secondModel();
		// Setting a model fires the view's "model" change, which STWTSupport passes on to
		// SelectionManagement's data set switch.
		view.setModel(model);
		assertTrue(sm.selectedElementsIsEmpty());
		click(el("Part"));
		settle();
		assertSame(el("Part"), sm.getHighlightedElement());
		view.setModel(first);
		// Going back restores the first model's single selected element and its highlight.
		assertSame(slides, sm.getHighlightedElement());
		assertEquals(1, sm.getSelectedElements().size());
	}

	@Test
	public void stopClearsTheSelectionAndGivesBackTheEditorsTracker() throws Exception {
		click(el("Slides"));
		settle();
		support.stop();
		// stop has emptied the selection, removed all transparency and given back the plain
		// WheelAwareTracker, and a click afterwards selects nothing.
		assertTrue(sm.selectedElementsIsEmpty());
		assertTrue(model.getAllElements().stream().noneMatch(Element::isTransparent));
		assertEquals(WheelAwareTracker.class, tracker().getClass());
		click(el("Notes"));
		assertTrue(sm.selectedElementsIsEmpty());
	}

	void clickButton(int part) {
		// part gives view coordinates, so its centre goes straight to click. Part 0 is undo, part
		// 1 is the mode change.
		Rectangle2D.Double r = support.clb.part(part);
		click(new Point2D.Double(r.getCenterX(), r.getCenterY()), MouseEvent.BUTTON1);
	}

	STWTSelectedElement selected(Element el) {
		// get throws if the element has no selected entry.
		return sm.getSelectedElements().stream().filter(s -> s.getElement() == el).findFirst().get();
	}
}
