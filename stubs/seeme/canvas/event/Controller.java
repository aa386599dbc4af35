// Stand-in for the host editor's API, which can't be had here: the main view's controller, which hands
// the canvas's mouse events to its current tracker.
package seeme.canvas.event;

import java.awt.Cursor;

import seeme.canvas.SeeMeCanvas;
import seeme.model.Model;

public class Controller {
	/** The host's cursor numbers: link, mousehole; any other is the default. */
	static final int LINK_CURSOR = 14, MOUSEHOLE_CURSOR = 13;
	private final SeeMeCanvas view;
	private WheelAwareTracker currentTracker = new WheelAwareTracker(this);

	public Controller(SeeMeCanvas view) {
		this.view = view;
	}

	public SeeMeCanvas getView() {
		return view;
	}

	public Model getModel() {
		return view.getModel();
	}

	public WheelAwareTracker getCurrentTracker() {
		return currentTracker;
	}

	public void setCurrentTracker(WheelAwareTracker tracker) {
		currentTracker = tracker;
	}

	public void setCanvasCursor(int cursor) {
		view.setCursor(Cursor.getPredefinedCursor(cursor == LINK_CURSOR ? Cursor.HAND_CURSOR
				: cursor == MOUSEHOLE_CURSOR ? Cursor.CROSSHAIR_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
