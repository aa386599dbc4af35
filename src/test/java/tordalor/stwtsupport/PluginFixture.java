/*
 * Gives each test a fresh context on the first example model, a 1000x700 main view and a started
 * plug-in. It clears the statics of SelectionManagement, PresentLayer and STWTHideTracker and the
 * last zoom rectangle so that no state carries over from an earlier test. Its helpers find
 * elements by text, map model rectangles to view centres, dispatch AWT mouse and wheel events on
 * the view, wait for animations to end, and check zoom and painted pixels.
 */
package tordalor.stwtsupport;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import plugins.STWTSupport;
import seeme.canvas.SeeMeCanvas;
import seeme.canvas.event.WheelAwareTracker;
import seeme.model.Model;
import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;
import seeme.model.structure.Relation;
import seeme.system.SeeMeContext;
import seeme.system.SeeMeContextFactory;
import walkthrough.Example;

/**
 * Starts the plug-in on the example's model in a fresh stand-in editor, as the example does, and sends
 * mouse events through the canvas.
 */
public abstract class PluginFixture {
	Model model;
	SeeMeCanvas view;
	SelectionManagement sm;
	/**
	 * The plug-in is one shared instance, so its clb flags outlive a test and are reset in
	 * startPlugin.
	 */
	STWTSupport support = STWTSupport.getInstance();

	@Before
	public void startPlugin() throws Exception {
		model = Example.firstModel();
		SeeMeContextFactory.setContext(new SeeMeContext(model));
		view = SeeMeContextFactory.getContext().getMainView();
		// Zoom-to-fit and assertZoomedTo both divide by this size.
		view.setSize(1000, 700);
		// With these set to null, the next getInstance and getIntance calls build new objects for
		// this context.
		SelectionManagement.instance = null;
		PresentLayer.instance = null;
		STWTHideTracker.selectionManagement = null;
		// The field is private, so it is cleared through reflection.
		Field last = STWTTrackerFunctions.class.getDeclaredField("lastZoomRectangle");
		last.setAccessible(true);
		last.set(null, null);
		// A test that ended during an animation could leave paint false.
		support.clb.paint = true;
		// Runs after the resets so that start builds its layer and selection management afresh; sm
		// is then taken from the instance start created.
		support.start();
		sm = SelectionManagement.getInstance();
	}

	@After
	public void stopPlugin() throws Exception {
		// Lets any running animation finish so that stop does not run while the view is still
		// being moved.
		settle();
		support.stop();
	}

	WheelAwareTracker tracker() {
		return SeeMeContextFactory.getContext().getController().getCurrentTracker();
	}

	Element el(String text) {
		// The first element whose text equals the argument; get throws if there is none.
		return model.getAllElements().stream().filter(e -> text.equals(e.getText())).findFirst().get();
	}

	/** The relations of the example: 0 from the connector to "Audience", 1 to the canvas connector */
	Relation relation(int index) {
		// The index follows the order in which getAllElements returns the relations.
		return (Relation) model.getAllElements().stream().filter(ElementTypes::isRelation).toArray()[index];
	}

	Point2D.Double onView(Element e) {
		Rectangle2D r = view.getTransformation().toView(new Rectangle2D.Double(e.getX(), e.getY(), e.getWidth(), e.getHeight()));
		return new Point2D.Double(r.getCenterX(), r.getCenterY());
	}

	void send(int id, int button, Point2D.Double p, int modifiers) {
		int x = (int) Math.round(p.x), y = (int) Math.round(p.y);
		// A wheel event receives the button argument as its wheel rotation, so -1 scrolls up.
		// Other events get a click count of 1.
		view.dispatchEvent(id == MouseEvent.MOUSE_WHEEL
				? new MouseWheelEvent(view, id, 0, modifiers, x, y, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, button)
				: new MouseEvent(view, id, 0, modifiers, x, y, x, y, 1, false, button));
	}

	void click(Point2D.Double p, int button) {
		// The press carries the button's down mask, and the release carries none because the
		// button is up by then.
		send(MouseEvent.MOUSE_PRESSED, button, p, InputEvent.getMaskForButton(button));
		send(MouseEvent.MOUSE_RELEASED, button, p, 0);
	}

	void click(Element e) {
		click(onView(e), MouseEvent.BUTTON1);
	}

	void drag(Point2D.Double from, Point2D.Double to, int button) {
		send(MouseEvent.MOUSE_PRESSED, button, from, InputEvent.getMaskForButton(button));
		// Two drag events, at the midpoint and at the end, each hold the button in their modifiers
		// and use NOBUTTON as AWT does for drags.
		send(MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, new Point2D.Double((from.x + to.x) / 2, (from.y + to.y) / 2), InputEvent.getMaskForButton(button));
		send(MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, to, InputEvent.getMaskForButton(button));
		send(MouseEvent.MOUSE_RELEASED, button, to, 0);
	}

	/** Waits until a zoom animation has ended and the canvas has handled its events. */
	void settle() throws Exception {
		// Polls every 20 ms for up to 3 seconds while the button is locked or the animation flag
		// is set.
		long end = System.currentTimeMillis() + 3000;
		while ((!support.clb.paint || SelectionManagement.isZoomAnimationRunning()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The empty invokeAndWait returns only after the events already queued on the Swing thread
		// have run.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	void assertZoomedTo(Rectangle2D r) {
		assertEquals(r.getCenterX(), view.getViewCenter().x, 0.01);
		assertEquals(r.getCenterY(), view.getViewCenter().y, 0.01);
		// The expected zoom fits the rectangle into 1000x700 in the same way as Animation.startZA.
		assertEquals(Math.min(1000 / r.getWidth(), 700 / r.getHeight()), view.getZoom(), 0.001);
	}

	BufferedImage paint() {
		BufferedImage image = new BufferedImage(1000, 700, BufferedImage.TYPE_INT_RGB);
		// Paints the whole view into an RGB image of the view's size.
		view.paint(image.createGraphics());
		return image;
	}

	int brightness(BufferedImage image, Point2D.Double p) {
		// Only the blue channel is read: 255 on white, lower under grey.
		return image.getRGB((int) p.x, (int) p.y) & 0xff;
	}
}
