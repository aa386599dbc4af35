package plugins;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Timer;

import seeme.canvas.SeeMeCanvas;
import seeme.system.SeeMeContextFactory;

import tordalor.animation.IAnimationFinishedListener;

/**
 * Moves the main view to a rectangle step by step. The instance is its own animation controller.
 */
public class Animation {
	static final int STEPS = 10;
	static final int STEP_DELAY = 25;		// Milliseconds between two steps

	private static Animation instance;
	private Timer timer;

	public static Animation getAnimationInstance() {
		if (instance == null) {
			instance = new Animation();
		}
		return instance;
	}

	public Animation getAnimationController() {
		return this;
	}

	/**
	 * Starts a zoom animation from the current centre and zoom of the main view to the centre of the
	 * rectangle and the zoom that fits it into the view. A running one is stopped first.
	 * @param target The rectangle in model coordinates
	 * @param listener Told once at the end
	 */
	public void startZA(Rectangle2D.Double target, IAnimationFinishedListener listener) {
		SeeMeCanvas view = SeeMeContextFactory.getContext().getMainView();
		if (timer != null) {
			timer.stop();
		}
		Point2D.Double fromCenter = view.getViewCenter();
		double fromZoom = view.getZoom();
		double toZoom = Math.min(view.getWidth() / target.width, view.getHeight() / target.height);
		int[] step = { 0 };
		timer = new Timer(STEP_DELAY, e -> {
			double f = ++step[0] / (double) STEPS;
			view.setZoom(fromZoom + (toZoom - fromZoom) * f);
			view.setViewCenter(new Point2D.Double(fromCenter.x + (target.getCenterX() - fromCenter.x) * f,
					fromCenter.y + (target.getCenterY() - fromCenter.y) * f));
			if (step[0] == STEPS) {
				((Timer) e.getSource()).stop();
				listener.sendAnimationFinished();
			}
		});
		timer.start();
	}
}
