/*
 * Starts and stops the plug-in on the editor's main view. start adds the present layer, sets
 * SelectionManagement up on it, saves the controller's tracker and puts an STWTPresentTracker in
 * its place, turns on the hide tracker's message handling, and listens for "model" changes on the
 * view. stop undoes each of these steps and gives the saved tracker back, so start must run before
 * stop. One shared instance holds the change layer button and the saved tracker. The two button
 * methods only set the button's shown flag and repaint.
 */
package plugins;

import java.beans.PropertyChangeListener;

import seeme.canvas.SeeMeCanvas;
import seeme.canvas.event.Controller;
import seeme.canvas.event.WheelAwareTracker;
import seeme.model.Model;
import seeme.system.SeeMeContextFactory;

import tordalor.stwtsupport.ChangeLayerButton;
import tordalor.stwtsupport.PresentLayer;
import tordalor.stwtsupport.STWTHideTracker;
import tordalor.stwtsupport.STWTPresentTracker;
import tordalor.stwtsupport.SelectionManagement;

/**
 * The plug-in, as the editor starts and stops it.
 */
public class STWTSupport {

	/**
	 * Created on the first getInstance call and shared from then on, so every caller sees the same
	 * clb and the same saved tracker.
	 */
	private static STWTSupport instance;

	public ChangeLayerButton clb = new ChangeLayerButton();
	private WheelAwareTracker editorTracker;		// The editor's tracker before the start, given back on stop

	// When the main view shows another model, its own selection state is restored
	private final PropertyChangeListener modelSwitch = event -> {
		// Both property values are cast to Model. The new model's ID comes first, the ID of the
		// model being left comes second.
		SelectionManagement.getInstance().switchModelDataset(((Model) event.getNewValue()).getID(),
				((Model) event.getOldValue()).getID());
		// Reset after the data set switch, as start also does, so the hide/show listener is set up
		// again with the new model in place.
		STWTHideTracker.resetHideShowListener();
	};

	public static STWTSupport getInstance() {
		if (instance == null) {
			instance = new STWTSupport();
		}
		return instance;
	}

	public void start() {
		SeeMeCanvas mainView = SeeMeContextFactory.getContext().getMainView();
		Controller controller = SeeMeContextFactory.getContext().getController();
		// Getting the layer creates it on first use with the change layer button as its only
		// component, and init then adds its own components in front of it.
		mainView.addLayer(PresentLayer.getIntance());
		SelectionManagement.getInstance().init(PresentLayer.getIntance());
		// Saved before it is replaced so that stop can give it back. A second start without a stop
		// would save the plug-in's own tracker instead.
		editorTracker = controller.getCurrentTracker();
		controller.setCurrentTracker(new STWTPresentTracker(controller, PresentLayer.getIntance(), SelectionManagement.getInstance()));
		STWTHideTracker.messageListenerActive = true;
		STWTHideTracker.resetHideShowListener();
		// Only the "model" property is heard, which is the one modelSwitch handles.
		mainView.addPropertyChangeListener("model", modelSwitch);
	}

	public void stop() {
		SeeMeCanvas mainView = SeeMeContextFactory.getContext().getMainView();
		Controller controller = SeeMeContextFactory.getContext().getController();
		SelectionManagement.getInstance().destroy();
		STWTHideTracker.messageListenerActive = false;
		// Removed from the message controller of the controller's current model, so that must
		// still be the model the listener was set on.
		controller.getModel().getMessageController().removeListener(STWTHideTracker.listener);
		mainView.removeLayer(PresentLayer.getIntance());
		mainView.removePropertyChangeListener("model", modelSwitch);
		// Restored last. If start never ran, this sets null.
		controller.setCurrentTracker(editorTracker);
	}

	public void removeAllCLButtons() {
		// The button's paint returns at once while shown is false, and the repaint makes the
		// change visible.
		clb.shown = false;
		SeeMeContextFactory.getContext().getMainView().repaint();
	}

	public void updateChangeLayerButton() {
		clb.shown = true;
		SeeMeContextFactory.getContext().getMainView().repaint();
	}
}
