// Stand-in for the host editor's API, which can't be had here: where the editor's context is found.
package seeme.system;

public class SeeMeContextFactory {
	private static SeeMeContext context;

	public static SeeMeContext getContext() {
		return context;
	}

	public static void setContext(SeeMeContext context) {
		SeeMeContextFactory.context = context;
	}
}
