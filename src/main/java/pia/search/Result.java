package pia.search;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps a directory's absolute path to the names of the matched files it contains.
 */
public class Result extends Hashtable<String, Vector<String>> {

	public int fileCount = 0;
	public int matchedFilesCount = 0;
	public int directoryCount = 0;
	
	public SearchInfo searchInfo;

	/**
	 * returns the vector of matched file names stored for the specified directory
	 * @param directory
	 * @return vector of file names, or null if none stored
	 */
	public Vector<String> getMatchedFiles(File directory){
		Vector<String> matchedFiles = null;
		// A null directory returns null, the same as a directory with no stored entry.
		if((null == directory) || directory.getAbsolutePath().isEmpty()){
			return matchedFiles;
		}
		
		String key = directory.getAbsolutePath();
		if(this.containsKey(key)){
			matchedFiles = this.get(key);
		}
		return matchedFiles;
	}
	
}
