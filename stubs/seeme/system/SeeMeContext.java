// Stand-in for the host editor's API, which can't be had here: the editor's context, with its main view,
// controller and frame. It also answers for the editor's settings and its named actions.
package seeme.system;

import seeme.canvas.SeeMeCanvas;
import seeme.canvas.event.Controller;
import seeme.gui.SeeMeFrame;
import seeme.model.Model;

public class SeeMeContext {
	private final SeeMeCanvas mainView;
	private final Controller controller;
	private final SeeMeFrame frame;

	public SeeMeContext(Model model) {
		mainView = new SeeMeCanvas(model);
		controller = new Controller(mainView);
		frame = new SeeMeFrame(mainView);
	}

	public SeeMeCanvas getMainView() {
		return mainView;
	}

	public Controller getController() {
		return controller;
	}

	public SeeMeFrame getSeeMeFrame() {
		return frame;
	}

	public SeeMeContext getSeeMeSettings() {
		return this;
	}

	public boolean isDrawingComments() {
		return true;
	}

	public SeeMeContext getSeeMeController() {
		return this;
	}

	/** Runs a named action of the editor; "action.UnDo" reverts the last hide or show. */
	public void currentAction(String action, boolean fromMenu) {
		if ("action.UnDo".equals(action)) {
			mainView.getModel().getMessageController().undo();
			mainView.repaint();
		}
	}
}
