// Stand-in for the host editor's API, which can't be had here: an ordered list of components that the
// canvas paints over the model, in model or in view coordinates.
package seeme.canvas.layer;

import java.util.ArrayList;
import java.util.List;

public class CanvasLayer<T extends LayerComponent> {
	private final List<T> components = new ArrayList<>();
	private boolean viewCoordinateSystem;

	public List<T> getAllComponents() {
		return components;
	}

	public void addLayerComponent(T component) {
		components.add(component);
	}

	public void addLayerComponentBefore(T component, T before) {
		components.add(components.indexOf(before), component);
	}

	public void removeLayerComponent(T component) {
		components.remove(component);
	}

	public boolean isViewCoordinateSystem() {
		return viewCoordinateSystem;
	}

	public void setViewCoordinateSystem(boolean viewCoordinateSystem) {
		this.viewCoordinateSystem = viewCoordinateSystem;
	}
}
