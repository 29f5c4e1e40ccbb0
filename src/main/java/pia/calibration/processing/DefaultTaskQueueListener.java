package pia.calibration.processing;

/**
 * 
 * Default implementation of listener watching a ImageTaskQueue
 *
 */

public class DefaultTaskQueueListener implements ImageTaskQueueListener {

	/**
	 * No-op callbacks; doWork substitutes this listener when it is given null.
	 */
	@Override
	public void taskAdded(ImageTask task) {
	}

	@Override
	public void taskCompleted(ImageTask task) {
	}

}
