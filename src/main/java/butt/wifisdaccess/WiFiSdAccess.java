package butt.wifisdaccess;

import butt.wifisdaccess.model.Exif;

import java.io.Closeable;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Interface specifying functions for communicating with a wireless SD Card
 */
public interface WiFiSdAccess extends Closeable{

    /**
     * Enable extra logging
     */
    public final boolean debug = true;

    /**
     * Connect to the sd card
     */
    public void connect();

    /**
     * Set configuration properties
     *
     * @param key name of the property
     * @param value value of the property
     */
    public void setProperty(String key, String value);
    /**
     * Get configuration properties
     *
     * @param key name of the property
     * @return value of the property
     */
    public String getProperty(String key);

    /**
     * Add an additional listener
     * @param listener listener to add
     */
    public void addListener(WiFiSdListener listener);
    /**
     * Remove a listener
     * @param listener listener to remove
     */
    public void removeListener(WiFiSdListener listener);

    /**
     * Get Exif/Metadata for the file specified by path
     *
     * @param path path on the sd card
     * @return exif metadata object
     */
    public Exif getExifFor(String path);
    /**
     * Download the preview image for the given file
     *
     * @param path path on the sd card
     * @return downloaded data
     */
    public byte[] downloadPreview(String path);

    /**
     * Download a given file from the sd card and save it locally
     *
     * @param path path on the sd card
     * @param out stream to save the downloaded file to
     * @param progressListener listener for download progress
     * @throws WiFiSdException
     */
    public void downloadFile(String path, OutputStream out, DownloadProgressListener progressListener)
            throws WiFiSdException;

    /**
     * Get the list of files in the given directory whose names sort after
     * the given referenceFilename
     *
     * @param dirpath camera directory
     * @param referenceFilename last file. (Timestamps are not used)
     * @return List of filenames
     * @throws WiFiSdException
     */
    public Vector getFileList(String dirpath, String referenceFilename) throws WiFiSdException;

    /**
     * Check, if connection to the wifi card is ok. If the connection is not
     * correctly established, attemt to fix it
     */
    public void establishNetwork();

    /**
     * Delete the given file on the card.
     *
     * @param path path to the file
     * @throws WiFiSdException
     */
    public void deleteFile(String path) throws WiFiSdException;
}
