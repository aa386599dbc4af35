package tordalor.animation;

/**
 * Told once when an animation has reached its end.
 */
public interface IAnimationFinishedListener {
	void sendAnimationFinished();
}
