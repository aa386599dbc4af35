package tordalor.stwtsupport;

import plugins.STWTSupport;

import seeme.canvas.layer.CanvasLayer;
import seeme.canvas.layer.LayerComponent;

/**
 * The plug-in's layer on the main view. It holds the change layer button as its first component;
 * SelectionManagement.init puts its own components in front of that one.
 */
public class PresentLayer extends CanvasLayer<LayerComponent> {
	static PresentLayer instance;

	private PresentLayer() {
		addLayerComponent(STWTSupport.getInstance().clb);
	}

	public static PresentLayer getIntance() {
		if (instance == null) {
			instance = new PresentLayer();
		}
		return instance;
	}
}
