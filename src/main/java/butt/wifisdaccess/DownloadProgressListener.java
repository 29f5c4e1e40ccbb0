/*
 * Callback interface for reporting download progress as steps completed out of a maximum.
 */
package butt.wifisdaccess;

/**
 * Listener for Download progress.
 *
 */
public interface DownloadProgressListener{
    public void progress(int maxSteps,int progress);
    public void finished(int maxSteps,int progress);
}
