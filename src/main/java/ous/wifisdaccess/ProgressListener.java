/*
 * Receives download progress as counts read so far and total, also as a DownloadProgressListener.
 */
package ous.wifisdaccess;

public interface ProgressListener extends butt.wifisdaccess.DownloadProgressListener {

    public void progress(int read, int total);

    public void finished(int read, int total);
    
}
