package pia.calibration.processing;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 
 * This class enables to execute the base logic of a PIA post-processing module which queues 
 * image item from the application imported-images-file.
 * 
 *
 */
public abstract class ImageTaskWorkerBase {
	
	protected File myTransferredItemsFile = null;
	protected File myProcessedItemsFile = null;
	/**
	 * Holds tasks between updateQueue and processing. doWork adds at most one task per iteration.
	 */
	Queue<ImageTask> myQueue = new LinkedList<ImageTask>();
	
	/**
	 * method to be implemented by child class
	 * @param task
	 */
	protected abstract void processTask(ImageTask task);

	/**
	 * processes all items in the queue
	 * @param listener
	 */
	protected void processQueue(ImageTaskQueueListener listener){
		// Failures are printed per task and the loop continues. The queue is then cleared,
		// including any task that failed.
		System.out.println("process Queue: " + myQueue.size() + " task items..");
		
		for(Iterator<ImageTask> it = myQueue.iterator(); it.hasNext();){
			try{
				// get next task and mark start-time:
				ImageTask task = it.next();
				System.out.println(task);
				task.setStarted();
				
				//perform processing:
				processTask(task);
				
				//item completed: save to log and notify listener:
				task.setTerminated();
				// A task is logged only if processTask and setTerminated did not throw. If logging
				// fails, the listener is not notified.
				logTaskResult(task);
				listener.taskCompleted(task);
			}catch(Exception e){
				System.err.println(e.toString());
			}
		}
		
		myQueue.clear();
	}

	/**
	 * processes first items in the queue
	 * @param listener
	 */
	protected void processNextTask(ImageTaskQueueListener listener){
		if(myQueue.isEmpty()) return;
			// poll removes the task before processing. A task that throws is not logged, so the
			// next updateQueue finds it again.
			try{
				// take next task from the queue and mark start-time:
				ImageTask task = myQueue.poll();
				task.setStarted();
				
				//perform processing:
				processTask(task);
				
				//item completed: save to log and notify listener:
				task.setTerminated();
				logTaskResult(task);
				listener.taskCompleted(task);
			}catch(Exception e){
				System.err.println(e.toString());
			}
	}
	
	/**
	 * reads the first non-processed items from the Transferred-Items-File
	 * @return
	 */
	protected abstract ImageTask getNextPendingTask() throws FileNotFoundException, IOException;
	
	
	/**
	 * puts the item to the processed-items-file, in order not to process it twice
	 * @param task
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	protected abstract void logTaskResult(ImageTask task) throws FileNotFoundException, IOException;
		
	/**
	 * queue with items from imported-items-file 
	 * @param listener
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	protected void updateQueue(ImageTaskQueueListener listener) throws FileNotFoundException, IOException{
						
		ImageTask task = getNextPendingTask();
		if(null != task){
			myQueue.add(task);
			listener.taskAdded(task);
		}
	}
	
	public void doWork(ImageTaskQueueListener listener) throws IOException {
        // Default configuration directory: myPIA/.pia in the user's home directory.
        File rootDir = new File(System.getProperty("user.home") + File.separator + "myPIA");

        File piaConf = new File(rootDir, ".pia");
        
        doWork(listener, piaConf);
	}
	
	public void doWork(ImageTaskQueueListener listener, File piaConf) throws IOException {
		
		if(null == listener){
			listener = new DefaultTaskQueueListener();
		}
		
		// The config directory must exist. The processed file is created if missing, but the
		// transferred file is not.
		if(!piaConf.exists()){
			throw new RuntimeException("application config directory "+ piaConf.getName() +" not found.");
		}
		
		myProcessedItemsFile = new File(piaConf, "processedImages.txt");
		
		if(!myProcessedItemsFile.exists()){
			myProcessedItemsFile.createNewFile();
		}
		
		myTransferredItemsFile = new File(piaConf, "transferredImages.txt");
		try{
			// Runs until interrupted or until the transferred file is missing, which ends the
			// method quietly. Other IOExceptions propagate. When idle it polls every 500 ms.
			while(true){
				updateQueue(listener);
				if(myQueue.isEmpty()){
					Thread.sleep(500);
				}else{
					processNextTask(listener);
				}
			}
		}catch(InterruptedException e){
			System.err.println(e.toString());				
		}catch (FileNotFoundException e) {
			System.err.println(e.toString());
		}		
	}
	
	public static void print(String message){
		System.out.println(new Date() + "\t" + message);
	}
}
