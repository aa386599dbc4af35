// Stand-in for the host editor's API, which can't be had here: helpers of the editor's actions.
package seeme.gui;

import java.awt.Point;

import javax.swing.SwingUtilities;

import seeme.system.SeeMeContextFactory;

public class SeeMeActions {
	/** A screen x as an x on the main view. */
	public static int getRelativeX(int xOnScreen) {
		Point point = new Point(xOnScreen, 0);
		SwingUtilities.convertPointFromScreen(point, SeeMeContextFactory.getContext().getMainView());
		return point.x;
	}
}
