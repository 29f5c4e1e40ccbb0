package pia.calibration.processing;

/**
 * 
 * Must be implemented by listeners watching ImageTaskQueue for updates on processed items
 *
 */
public interface ImageTaskQueueListener {

	/**
	 * invoked when a new tasks is added to the ImageTaskQueue
	 * @param task
	 */
	void taskAdded(ImageTask task);

	/**
	 * notifies when task processing completed
	 * @param task
	 */
	void taskCompleted(ImageTask task);
	
}
