// Stand-in for the host editor's API, which can't be had here: one show step, with what it presented.
package seeme.model.structure.hideable;

import java.util.List;

public class Hidestep {
	private final List<Object> presentations;

	public Hidestep(List<Object> presentations) {
		this.presentations = presentations;
	}

	public List<Object> getPresentations() {
		return presentations;
	}
}
