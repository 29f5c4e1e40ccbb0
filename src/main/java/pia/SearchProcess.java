/*
 * Background worker that scans a directory tree for files whose metadata contains a keyword.
 * buildQueue first walks the tree depth-first and lists four-digit JPEG files and .att attribute
 * files. doInBackground then checks each one: it reads IPTC fields from images and a serialized
 * attribute list from .att files, and publishes progress as a percentage. Matches go into a Result
 * keyed by absolute directory path, and ancestor directories up to the frame's root are added as
 * empty entries. done runs on the event dispatch thread and passes completion, cancellation or
 * failure to the frame or its search panel.
 */
package pia;

import prinetix.IptcData;
import prinetix.IptcReader;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import ous.archiv.common.ArchServerAttrib;

import pia.search.Result;
import pia.search.SearchInfo;

public class SearchProcess
	extends SwingWorker<Result, Object>
{

    SDFrame myFrame;

    private SearchInfo mySearchInfo;
    private ResourceBundle bundle;

    /**
     * Decides how an item is checked: IMAGE_FILE through its IPTC data, FOLDER through its
     * attribute file.
     */
    enum MATCH_ITEM_TYPE
    {

	IMAGE_FILE,
	FOLDER
    };

    class SearchItem
    {

	/**
	 * The folder that holds the file; its absolute path is the Result key the match is filed
	 * under.
	 */
	public File directory;
	public File file;
	public MATCH_ITEM_TYPE matchItemType;
    }
    FileFilter directoryFilter = new FileFilter()
    {

	public boolean accept(File file)
	{
	    return file.isDirectory();
	}
    };

    public SearchProcess(SDFrame frame, SearchInfo searchInfo, ResourceBundle bundle)
    {
	this.bundle = bundle;
	myFrame = frame;
	mySearchInfo = searchInfo;
    }

    public Result doInBackground() throws IOException
    {
	Result result = new Result();
	result.searchInfo = mySearchInfo;
	// Computed once per run, on the worker thread, before any .att file is read.
	mySelectedAttTypeIds = getSelectedAttTypeIds();
	Vector<File> dirs = new Vector<File>();
	Vector<SearchItem> files = new Vector<SearchItem>();

	buildQueue(mySearchInfo.startDirectory, files, dirs);
	int fileCount = files.size();
	result.fileCount = fileCount;
	setProgress(0);
	int percent = 0;

	// When fileCount is 0 the loop does not run, so the percentage division is never reached.
	for (int i = 0; i < fileCount; i++)
	{
	    // After cancellation, get in done throws CancellationException, so this partial result is
	    // not delivered.
	    if (isCancelled())
		return result;
	    SearchItem item = files.get(i);
	    boolean match = ((MATCH_ITEM_TYPE.IMAGE_FILE == item.matchItemType) && hasMatch(item.file))
		    || ((MATCH_ITEM_TYPE.FOLDER == item.matchItemType) && hasFolderMatch(item.file));
	    if (match)
	    {
		result.matchedFilesCount++;

		File directory = item.directory;
		String key = directory.getAbsolutePath();
		// Only a directory seen for the first time is counted; later matches in it just add file
		// names.
		if (!result.containsKey(key))
		{
		    result.put(key, new Vector<String>());
		    result.directoryCount++;
		    // register the parent folders up to the root as path entries
		    if (!directory.equals(myFrame.rootDir))
		    {
			// Ancestors get empty lists, which marks them as lying on the path to a match. The
			// walk stops at the first ancestor already present, so shared ancestors are added
			// once, or it stops after adding rootDir. For example, with root /r, a first match in
			// /r/a/b adds /r/a/b, /r/a and /r, but counts only /r/a/b.
			File parentDirectory = directory.getParentFile();
			while (!result.containsKey(parentDirectory.getAbsolutePath()))
			{
			    result.put(parentDirectory.getAbsolutePath(), new Vector<String>());
			    if (parentDirectory.equals(myFrame.rootDir))
				break;
			    parentDirectory = parentDirectory.getParentFile();
			}
		    }
		}
		Vector<String> v = result.get(key);
		v.add(item.file.getName());
	    }
	    // The share of items done so far: with 50 files each item adds 2, and the last one gives
	    // 100.
	    if (((i + 1) * 100) / fileCount > percent)
	    {
		percent = ((i + 1) * 100) / fileCount;
		setProgress(percent);
	    }
	}
	return result;
    }

    Vector<Integer> mySelectedAttTypeIds = new Vector<Integer>();

    /**
     * Deserialization allows only classes from java.lang, java.util and ous.archiv.common and
     * rejects any other.
     */
    private static final ObjectInputFilter ATT_FILE_FILTER =
	    ObjectInputFilter.Config.createFilter(
		    "java.lang.*;java.util.*;ous.archiv.common.*;!*");

    private boolean hasFolderMatch(File file)
    {
	try (ObjectInputStream ois = new ObjectInputStream(
		    new FileInputStream(file)))
	{
	    ois.setObjectInputFilter(ATT_FILE_FILTER);
	    Vector<ArchServerAttrib> attributes = (Vector<ArchServerAttrib>) ois.readObject();
	    for (ArchServerAttrib attribute : attributes)
	    {
		// Only attributes whose type id maps from one of the selected IPTC codes are compared;
		// when the search is not case sensitive, both the keyword and the value are lowercased.
		if (mySelectedAttTypeIds.contains(attribute.typeId))
		{
		    String value = attribute.attribValue;
		    String keyword = mySearchInfo.keyword;
		    if (!mySearchInfo.isCaseSensitive)
		    {
			keyword = keyword.toLowerCase();
			value = value.toLowerCase();
		    }
		    if (mySearchInfo.comparisonMethod.match(keyword, value))
			return true;
		}
	    }
	} catch (ClassNotFoundException ex)
	{
	    // Read or class errors count as no match, so one bad file does not stop the search.
	    System.err.println(Util.ExceptionToString(ex));
	    return false;
	} catch (IOException ex)
	{
	    System.err.println(Util.ExceptionToString(ex));
	    return false;
	}
	return false;
    }
    /**
     * matches requires the whole name to fit: four digits then .jpg in any case. So 0042.JPG
     * qualifies, but 42.jpg and 0042.jpeg do not.
     */
    public static String FILE_NAME_PATTERN = "[0-9][0-9][0-9][0-9][.][jJ][pP][gG]";

    private boolean hasMatch(File file)
	    throws FileNotFoundException, IOException
    {
	try
	{
	    IptcData data = IptcReader.read(file);
	    String keyword = mySearchInfo.keyword;
	    // The keyword is lowercased once; each value is lowercased when it is compared.
	    if (!mySearchInfo.isCaseSensitive)
		keyword = keyword.toLowerCase();
	    for (Integer code : mySearchInfo.iptcCodes)
	    {
		ArrayList<String> entry = data.get(code);
		// A field that this file does not contain is skipped.
		if (null == entry)
		    continue;
		for (String value : entry)
		{
		    if (!mySearchInfo.isCaseSensitive)
			value = value.toLowerCase();
		    if (mySearchInfo.comparisonMethod.match(keyword, value))
			return true;
		}
	    }
	    return false;
	} catch (Exception ex)
	{
	    // Any failure, including unreadable IPTC data, is logged and counts as no match.
	    System.err.println(Util.ExceptionToString(ex));
	    return false;
	}
    }

    /**
     * Subdirectories are descended into as they are met, so items come out depth-first; listFiles
     * gives no guaranteed order. A directory that cannot be listed yields null and is skipped.
     */
    private void buildQueue(File directory, Vector<SearchItem> files, Vector<File> dirs)
    {
	int countBefore = files.size();
	File[] children = directory.listFiles();
	if (children == null)
	    return;
	for (File child : children)
	{
	    if (child.isDirectory())
		buildQueue(child, files, dirs);
	    else if (child.getName().matches(FILE_NAME_PATTERN))
	    {
		SearchItem item = new SearchItem();
		item.file = child;
		item.directory = directory;
		item.matchItemType = MATCH_ITEM_TYPE.IMAGE_FILE;
		files.add(item);
	    }
	    else if (child.getName().toLowerCase().endsWith(".att"))
	    {
		SearchItem item = new SearchItem();
		item.file = child;
		item.directory = directory;
		item.matchItemType = MATCH_ITEM_TYPE.FOLDER;
		files.add(item);
	    }
	}

	// countBefore is taken before recursing, so a directory is recorded when it or any of its
	// subdirectories added items.
	if (files.size() > countBefore)
	    dirs.add(directory);
    }

    private Vector<Integer> getSelectedAttTypeIds()
    {
	Vector<Integer> result = new Vector<Integer>();
	// One id for each selected code, in the same order; codes without a mapping add -1.
	for (int iptcCode : mySearchInfo.iptcCodes)
	{
	    result.add(getAttTypeIdByIptcCode(iptcCode));
	}
	return result;
    }

    /**
     * maps IPTC codes to AttType ids, -1 for unknown codes
     */
    private int getAttTypeIdByIptcCode(int iptcCode)
    {
	int result = -1;
	switch (iptcCode)
	{
	    case 567:
		result = 4;
		break;
	    case 537:
		result = 8;
		break;
	    case 627:
		result = 2;
		break;
	    case 592:
		result = 5;
		break;
	    case 534:
		result = 3;
		break;
	    case 647:
		result = 7;
		break;
	    case 632:
		result = 6;
		break;
	    default:
		result = -1;
	}
	return result;
    }
    private Result mySearchResult = null;

    @Override
    protected void done()
    {
	try
	{
	    // get rethrows how the background work ended: a cancellation, or the exception thrown by
	    // doInBackground wrapped in an ExecutionException.
	    mySearchResult = get();
	    myFrame.onSearchCompleted(mySearchResult);
	} catch (CancellationException ex)
	{
	    myFrame.searchPanel.onSearchCancelled();
	} catch (ExecutionException ex)
	{
	    // the search has ended: the panel no longer shows it as running
	    myFrame.searchPanel.setStatusRunning(false);
	    JOptionPane.showMessageDialog(myFrame, Util.ExceptionToString(ex),
		    "searching..", JOptionPane.ERROR_MESSAGE);
	    System.err.println(Util.ExceptionToString(ex));
	} catch (InterruptedException ex)
	{
	    System.err.println(Util.ExceptionToString(ex));
	}
    }
}
