/*
 * Turns one tab-separated line of the transferred-items file into a task holding source path,
 * target path and transfer date, and keeps the raw line for logging. It also times processing:
 * setStarted stores the wall-clock start in ms, and setTerminated, which requires a running task,
 * turns it into a duration and resets the start. Rotation angle and resolutions are held for the
 * worker, which reads them when rewriting the picture.
 */
package pia.calibration.processing;

import java.io.File;
import java.util.Date;

public class ImageTask {
	
	class TransferEntry {
		protected String sourcePath;
		protected String targetPath;
		private String transferDate;
		private String textLine;
		
		/**
		 * The raw line is kept before parsing, so toString returns exactly the input text even if
		 * parsing drops fields.
		 */
		TransferEntry(String transferEntryTextLine){
			textLine = transferEntryTextLine;
			parseLineEntry(textLine);
		}
		
		@Override
		public String toString(){
			return textLine;
		}
				
		public static final char ENTRY_FIELD_SEPARATOR = '\t';
		public static final int ENTRY_FIELD_COUNT = 3;
		
		/**
		 * A null line leaves all three fields null; a line with fewer than three tab-separated
		 * fields throws at the array access, and any extra fields are ignored.
		 */
		private void parseLineEntry(String textLine){
			if(null == textLine) return;
			String[] arr = textLine.split(Character.toString(ENTRY_FIELD_SEPARATOR));
			sourcePath = arr[0];
			targetPath = arr[1];
			transferDate = arr[2];
		}
	}

	public String getTransferSourcePath() {
		return myTransferEntry.sourcePath;
	}

	public String getTransferTargetPath() {
		return myTransferEntry.targetPath;
	}

	public String getTransferDate() {
		return myTransferEntry.transferDate;
	}

	TransferEntry myTransferEntry;
	
	/**
	 * constructs an image-processing task from a line entry in the Transferred-Items-File.
	 * @param transferredFileEntry: /mnt/sd/DCIM/203CANON/IMG_0312.JPG	/yyyy/mm/tt/0002.jpg	...
	 */
	public ImageTask(String transferredFileEntry) {
		myTransferEntry = new TransferEntry(transferredFileEntry);
	}

	@Override
	public String toString(){
		// Takes the text after the last platform separator: "...\\myPIA\\0003.jpg" on Windows
		// gives "0003.jpg"; with no separator, -1 + 1 = 0 keeps the whole path.
		return myTransferEntry.targetPath.substring(myTransferEntry.targetPath.lastIndexOf(File.separatorChar) + 1);
	}
	
	public static void main(String[] args){
		ImageTask task = new ImageTask("/mnt/sd/DCIM/211CANON/IMG_0310.JPG\tC:\\Users\\sampleuser\\myPIA\\0003.jpg\tTue Jun 03 17:23:15 CEST 2014");
		System.out.println(task);
	}
	
	/** 
	 * Start-time, signaling that processing of this task is currently running
	 */
	private long myStartTime = 0;

	/**
	 * Stays -1 until setTerminated has measured a run.
	 */
	private long myDuration = -1;

	public void setStarted() {
		myStartTime = new Date().getTime();
	}

	public long getDuration(){
		return myDuration;
	}

	public long getStartTime(){
		return myStartTime;
	}
	
	/** 
	 * Terminate this item, when processing completed
	 */
	public void setTerminated() {
		if(!isRunning()){
			throw new RuntimeException("Task cannot be terminated since not currently running");
		}
		// Elapsed milliseconds; zeroing the start makes isRunning false again.
		myDuration = new Date().getTime() - myStartTime;
		myStartTime = 0;
	}

	/** 
	 * Indicates if the task is currently under processing
	 */
	public boolean isRunning() {
		return myStartTime > 0;
	}

	private double myRotationAngle = 0;
	
	public double getRotationAngle(){
		return myRotationAngle;
	}
	
	public void setRotationAngle(double rotationAngle){
		myRotationAngle = rotationAngle;
	}
	
	private double myResolutionX = 0;
	
	public double getResolutionX(){
		return myResolutionX;
	}
	
	public void setResolutionX(double resolutionX){
		myResolutionX = resolutionX;
	}
	
	private double myResolutionY = 0;
	
	public double getResolutionY(){
		return myResolutionY;
	}
	
	public void setResolutionY(double resolutionY){
		myResolutionY = resolutionY;
	}
}
