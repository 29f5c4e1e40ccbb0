/*
 * Post-processes each pending image. The base loop calls getNextPendingTask for the first line of
 * the transferred list not yet in the processed list; processTask rewrites the image;
 * logTaskResult appends the same line to the processed list so it is not picked again. When
 * recognition on the image succeeds, the original is kept once as a ".bak" file, picture
 * properties are written from it back under the original name, and that result is moved to a
 * ".tmp" file and rotated into the original name. If the rotation fails, the unrotated image is
 * put back.
 */
package pia.calibration.processing;

import prinetix.IExif;
import prinetix.JpgParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

import mediautil.image.jpeg.LLJTran;
import mediautil.image.jpeg.LLJTranException;

import pia.calibration.QrCodeReader;

/**
 * 
 * This class is responsible to thumbnail images into QR-Code-Calibration target area performing default operation: 
 * converting portrait mode images into landscape format for the default target layout.
 * => use as template for image custom operations
 *
 */

public class ImageTaskWorker extends ImageTaskWorkerBase {

	@Override
	protected void processTask(ImageTask task) {
		try{
			String inputFileName = task.myTransferEntry.targetPath;
			File inputFile = new File(inputFileName);
			
			if(inputFile.exists() && QrCodeReader.tryQrRecognition(inputFileName, task)){
				int idx = inputFileName.lastIndexOf('.');
				// Inserts the suffix before the extension: "/x/0002.jpg" gives "/x/0002.bak.jpg";
				// a name without a dot gives "/x/0002.bak".
				String backupFileName = (-1 == idx) ? inputFileName + ".bak" : inputFileName.substring(0, idx) + ".bak" + inputFileName.substring(idx);
				File backupFile = new File(backupFileName);
				// The backup is made only once, so reprocessing an image still reads the earliest
				// original.
				if(!backupFile.exists()){
					inputFile.renameTo(backupFile);
				}
				// Reads the backup and writes the original name, using the angle and resolutions
				// stored on the task.
				JpgParser.writePictureProperties(backupFileName, inputFileName, task.getResolutionX(), task.getResolutionY(), task.getRotationAngle());
				
				String tmpFileName = (-1 == idx) ? inputFileName + ".tmp" : inputFileName.substring(0, idx) + ".tmp" + inputFileName.substring(idx);
				File tmpFile = new File(tmpFileName);
				// A leftover temp file from an earlier run would stand in the way of the rename
				// below.
				if(tmpFile.exists()){
					tmpFile.delete();
				}
				inputFile.renameTo(tmpFile);
				
				// The orientation is derived from the task's angle; the rotated image is written
				// under the original name.
				if(!rotateToDefaultOrientation(
						tmpFileName, 
						inputFileName, 
						JpgParser.radiantToOrientation(task.getRotationAngle()))){
					// the rotation failed: the unturned image goes back under its name
					inputFile.delete();
					tmpFile.renameTo(inputFile);
				}
				
				// After a successful rotation the temp copy is no longer needed.
				if(tmpFile.exists()){
					tmpFile.delete();
				}
			}			
		}catch(Exception e){
			// Errors are only printed, so the base still terminates the task and logs it as
			// processed.
			System.err.println(e);
		}
	}

	
	
	/**
	 * Maps the four orientations to the transform code LLJTran expects; any other orientation gets
	 * null from this map.
	 */
	public static final HashMap<IExif.Orientation, Integer> mediaUtilRotationAdapter = new HashMap<IExif.Orientation, Integer>(){{
		put(IExif.Orientation.TopLeft, 0);
		put(IExif.Orientation.LeftBottom, 7);
		put(IExif.Orientation.BottomRight, 6);
		put(IExif.Orientation.RightTop, 5);
	}};

	/**
	 * Returns false, after printing the error, when the image could not be read, turned or saved.
	 */
	public static boolean rotateToDefaultOrientation(String inputFileName, String outputFileName, IExif.Orientation currentOrientation){
		try {
		    // Open the input-file and read the necessary data  
			LLJTran llj = new LLJTran(new File(inputFileName));
			llj.read(3, true);
		    
		    // Do the rotation, i.e. Transformation
		    int options=793;

		    llj.transform(mediaUtilRotationAdapter.get(currentOrientation), options);

		    // false truncates any existing output file instead of appending to it.
		    OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFileName, false));
		    llj.save(out, 768);
		    out.close();
            llj.freeMemory();
        } catch(LLJTranException e) {
            // Returning false lets processTask restore the unrotated image.
            System.err.println("input File Name:\t" + inputFileName + "\noutput File Name:\n" + e);
            return false;
        } catch(IOException e) {
        	System.err.println("input File Name:\t" + inputFileName + "\noutput File Name:\n" + outputFileName + e);
        	return false;
        }
		return true;
	}
	




	
	/**
	 * Returns the file's lines in order, an empty vector for an empty file, and throws if the file
	 * cannot be opened.
	 */
	public static Vector<String> fileToStringArray(File file) throws FileNotFoundException, IOException{
		 
		Vector<String> lines = new Vector<String>();

		String line = null;

		BufferedReader br = new BufferedReader(
				new InputStreamReader(new BufferedInputStream(new FileInputStream(file))));

		
		while(null != (line = br.readLine())){
			lines.add(line);
		}
		
		return lines;
	}


	@Override
	protected ImageTask getNextPendingTask() throws FileNotFoundException, IOException {
		// Only membership of processed lines is checked; the stored line numbers are not read.
		HashMap<String, Integer> processedItems = new HashMap<String, Integer>();
		String processedItem = "";
		String transferredItem = "";
		
		//get content of log-files:
		BufferedReader processedReader = new BufferedReader(
				new InputStreamReader(new BufferedInputStream(new FileInputStream(myProcessedItemsFile))));

		BufferedReader transferredReader = new BufferedReader(
				new InputStreamReader(new BufferedInputStream(new FileInputStream(myTransferredItemsFile))));

		
		//first skip the leading lines both files have in common:
		int lineNr = 0;
		
		// Both readers advance together while the lines are equal. If the processed file ends
		// first, the transferred reader is not read in that pass. Example: processed [A,C],
		// transferred [A,B,C] stops with processed C and transferred B.
		while((null != (processedItem=processedReader.readLine())) && 
				(null != (transferredItem=transferredReader.readLine()) && 
						0 == transferredItem.compareTo(processedItem))){
			lineNr++;
		}
		// the first lines that differ are no common lines: both take part in the checks below
		String firstDifferentItem = (null != processedItem) ? transferredItem : null;
		if(null != processedItem && !processedItem.isEmpty()){
			processedItems.put(processedItem, lineNr);
		}
			
		//now fill the hash-map with the remaining items
		while(null != (processedItem=processedReader.readLine())){
			if(!processedItem.isEmpty()){
				processedItems.put(processedItem, lineNr);
			}
			lineNr++;
		}
		
		// In the example, B is not among the processed lines, so it is returned.
		if(null != firstDifferentItem && !firstDifferentItem.isEmpty() && !processedItems.containsKey(firstDifferentItem)){
			processedReader.close();
			transferredReader.close();
			return new ImageTask(firstDifferentItem);
		}
		// Otherwise the remaining transferred lines are scanned in order for the first non-empty
		// one not yet processed.
		while(null != (transferredItem=transferredReader.readLine())){
			if(!transferredItem.isEmpty()){
				if(!processedItems.containsKey(transferredItem)){
					processedReader.close();
					transferredReader.close();
					return new ImageTask(transferredItem);
				}
			}
		}
		
		processedReader.close();
		transferredReader.close();
		// null means nothing is pending; the base loop then sleeps before asking again.
		return null;
	}
	
	@Override
	protected void logTaskResult(ImageTask task) throws FileNotFoundException, IOException {
		PrintWriter writer = null;
		try{
			// true opens the file in append mode, so earlier entries are kept.
			writer = new PrintWriter(new FileWriter(myProcessedItemsFile, true));
			// Writes the entry's raw line, the same text getNextPendingTask compares against.
			writer.println(task.myTransferEntry);
			writer.flush();
			writer.close();					
		}catch(Exception e){
			System.err.println(e);
		}finally{
			if(null != writer){
				writer.close();
			}
		}		
	}
	
}
