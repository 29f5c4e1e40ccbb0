/*
 * Status bar panel that starts a metadata search and shows its progress. doMetaDataSearch gets the
 * criteria from a search dialog, checks them, puts the panel and frame into the searching state
 * and starts a SearchProcess worker. The worker's progress events drive the bar and a label with
 * the percent and elapsed time. The cancel button cancels the latest worker, and onSearchCompleted
 * or onSearchCancelled show how a search ended and clear the running state. startTime, set when a
 * search starts, is the base for every elapsed time shown.
 */
package pia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pia.search.Result;
import pia.search.SearchInfo;

public class SearchPanel extends javax.swing.JPanel
{

    /**
     * Loaded once when the class is initialized; the constructor sets it as the status label's
     * icon.
     */
    public static final ImageIcon ICON_FIND = new ImageIcon(DiskDirTree.PATHPREF + "find.gif");
    /**
     * Kept so that setResourceStrings can choose the running or ready text when strings are
     * applied again.
     */
    private boolean searchRunning = false;
    private SearchDialog searchDialog;

    /**
     * Applies the localized texts again: the status text follows searchRunning, and the search
     * dialog is asked to refresh its own strings.
     */
    protected void setResourceStrings()
    {
	btnCancel.setText(SDFrame.bundle.getString("SearchPanel.btnCancel"));
	btnCancel.setMnemonic(SDFrame.bundle.getString("SearchPanel.MnemonicCancel").charAt(0));

	lblStatus.setText(searchRunning
		? SDFrame.bundle.getString("SearchPanel.stateRunning")
		: SDFrame.bundle.getString("SearchPanel.stateReady"));

	searchDialog.setResourceStrings();
    }


    public SearchPanel(SDFrame frame)
    {
	initComponents();
	searchDialog = new SearchDialog(frame, true);
	// Must run after initComponents and after searchDialog is created, since it uses the labels,
	// the button and the dialog.
	setResourceStrings();

	// Cancels the worker of the latest search and allows it to be interrupted; the worker's done
	// method then sees the cancellation and reports back. Does nothing if no search has started or
	// the worker is already cancelled.
	btnCancel.addActionListener(new ActionListener()
	{

	    public void actionPerformed(ActionEvent e)
	    {
		// user pressed cancel
		if (null != mySearchProcess)
		    if (!mySearchProcess.isCancelled())
			mySearchProcess.cancel(true);
	    }
	});

	lblStatus.setIcon(ICON_FIND);
	// Starts in the ready state: the progress bar is hidden and cancel is disabled until a search
	// begins.
	setStatusRunning(false);
	mySDFrame = frame;
	// Clears the "0 %" placeholder set by initComponents.
	lblSearchProcess.setText("");
    }

    private SDFrame mySDFrame;

    /**
     * The one place that switches between running and idle; the progress bar is visible and cancel
     * is enabled only while running.
     */
    void setStatusRunning(boolean isRunning)
    {
	searchRunning = isRunning;
	lblStatus.setText(isRunning
		? SDFrame.bundle.getString("SearchPanel.stateRunning")
		: SDFrame.bundle.getString("SearchPanel.stateReady"));
	pbSearchTask.setVisible(isRunning);
	btnCancel.setEnabled(isRunning);
    }

    private SearchProcess mySearchProcess = null;
    /**
     * Wall-clock milliseconds at the start of the search; duration is the time since then, as of
     * the last progress update.
     */
    long startTime;
    long duration;



    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        // North strip: the progress bar with a small percent and time label at its trailing end.
        // South strip: the status label at the west, the message in the centre and the cancel
        // button at the east.
        jPanel1 = new javax.swing.JPanel();
        pbSearchTask = new javax.swing.JProgressBar();
        lblSearchProcess = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        lblStatusMessage = new javax.swing.JLabel();
        lblStatus = new javax.swing.JLabel();
        btnCancel = new javax.swing.JButton();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        setPreferredSize(new java.awt.Dimension(744, 33));
        setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel1.add(pbSearchTask, java.awt.BorderLayout.CENTER);

        lblSearchProcess.setFont(new java.awt.Font("Tahoma", 0, 8));
        lblSearchProcess.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // The placeholder texts set here are replaced by the constructor and by
        // setResourceStrings.
        lblSearchProcess.setText("0 %");
        jPanel1.add(lblSearchProcess, java.awt.BorderLayout.LINE_END);

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setAlignmentX(0.0F);
        jPanel2.setAlignmentY(0.0F);
        jPanel2.setMinimumSize(new java.awt.Dimension(83, 18));
        jPanel2.setLayout(new java.awt.BorderLayout());

        lblStatusMessage.setFont(new java.awt.Font("Tahoma", 0, 10));
        lblStatusMessage.setAlignmentY(0.0F);
        lblStatusMessage.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jPanel2.add(lblStatusMessage, java.awt.BorderLayout.CENTER);

        lblStatus.setFont(new java.awt.Font("Tahoma", 0, 10));
        lblStatus.setText("Search");
        lblStatus.setAlignmentY(0.0F);
        lblStatus.setAutoscrolls(true);
        lblStatus.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 1, 0, 4));
        lblStatus.setMaximumSize(new java.awt.Dimension(0, 0));
        lblStatus.setName("");
        lblStatus.setVerifyInputWhenFocusTarget(false);
        jPanel2.add(lblStatus, java.awt.BorderLayout.WEST);

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 10));
        btnCancel.setMnemonic('c');
        btnCancel.setText("cancel");
        btnCancel.setAlignmentY(0.0F);
        btnCancel.setBorder(null);
        btnCancel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnCancel.setMargin(new java.awt.Insets(1, 0, 1, 0));
        btnCancel.setMaximumSize(new java.awt.Dimension(113, 38));
        btnCancel.setMinimumSize(new java.awt.Dimension(93, 18));
        btnCancel.setPreferredSize(new java.awt.Dimension(73, 23));
        btnCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancel, java.awt.BorderLayout.EAST);

        add(jPanel2, java.awt.BorderLayout.SOUTH);

    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    /**
     * Used on cancel; because duration becomes 0, the label set later by onSearchCompleted would
     * no longer show the real elapsed time.
     */
    public void clearProgress()
    {
	lblSearchProcess.setText("");
	duration = 0;
	pbSearchTask.setValue(0);
    }


    /**
     * Computes the elapsed time again on each call; for example, startTime 1000 and a call at 3500
     * with 40 shows "40 %," then a tab, then "2500 ms".
     */
    public void setProgress(int percentage)
    {
	pbSearchTask.setValue(percentage);
	duration = (new java.util.Date()).getTime() - startTime;
	lblSearchProcess.setText(percentage + " %,\t" + duration + " ms");
    }

    private javax.swing.JButton btnCancel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel lblSearchProcess;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JLabel lblStatusMessage;
    private javax.swing.JProgressBar pbSearchTask;

    public void doMetaDataSearch(File startDirectory)
    {
	// The dialog is preset with the folder the search starts from. Its SearchInfo is read once
	// show returns, and null is treated as cancelled by the user.
	searchDialog.setStartFolder(startDirectory);
	searchDialog.show();
	SearchInfo searchInfo = searchDialog.getSearchInfo();
	if (null == searchInfo)
	    JOptionPane.showMessageDialog(mySDFrame,
		SDFrame.bundle.getString("SearchPanel.cancelledByUserMessage"));
	else
	{
	    // The trimmed keyword is used only for the empty check and the status text; searchInfo is
	    // passed on unchanged.
	    String keyword = searchInfo.keyword;
	    keyword = keyword.trim();
	    if (keyword.isEmpty())
		JOptionPane.showMessageDialog(mySDFrame,
		    SDFrame.bundle.getString("SearchDialog.mustSpecifyKeywordMessage"));
	    else if (searchInfo.iptcCodes.isEmpty())
		JOptionPane.showMessageDialog(this,
		    SDFrame.bundle.getString("SearchDialog.mustSpecifyField"));
	    else
	    {
		// The panel and the frame enter the searching state before the worker exists, so startTime
		// is set before the first progress update.
		onSearchStarting();
		mySDFrame.onSearchStarting();
		lblStatusMessage.setText(MessageFormat.format(
		    SDFrame.bundle.getString("SearchPanel.lblStatusMessage"), keyword));

		setProgress(0);

		// A new worker is created for each search and replaces the field, so cancel always acts on
		// the latest one.
		mySearchProcess = new SearchProcess(mySDFrame, searchInfo, SDFrame.bundle);
		// SwingWorker fires property changes on the event dispatch thread, so the bar can be
		// updated here. Only the progress property is used; its value is an Integer from 0 to 100.
		mySearchProcess.addPropertyChangeListener(new PropertyChangeListener()
		{

		    public void propertyChange(PropertyChangeEvent e)
		    {
			if ("progress".equals(e.getPropertyName()))
			{
			    setProgress((Integer) e.getNewValue());
			}
		    }
		});

		// Returns at once; the scan runs on a worker thread.
		mySearchProcess.execute();
	    }
	}
    }

    /**
     * setProgress must come after startTime is set; otherwise the first elapsed time would be
     * measured from an old or zero start.
     */
    public void onSearchStarting()
    {
	setStatusRunning(true);
	startTime = (new java.util.Date()).getTime();
	setProgress(0);
    }

    /**
     * Clears the progress, goes idle and shows the abort time as argument {0} of the message,
     * followed by an error dialog.
     */
    public void onSearchCancelled()
    {
	clearProgress();
	setStatusRunning(false);
	lblStatusMessage.setText(
	    MessageFormat.format(SDFrame.bundle.getString("SearchPanel.abortedStatusMessage"),
	    new Date()));
	JOptionPane.showMessageDialog(this,
	    SDFrame.bundle.getString("SearchPanel.cancelledByUserMessage"),
	    SDFrame.bundle.getString("SearchDialog.startOfSearchTitle"),
	    JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The arguments fill {0} to {3} of the completed message: the keyword, the files checked, the
     * matches and the directories counted with matches. The time label keeps the duration from the
     * latest progress update received.
     */
    public void onSearchCompleted(Result result)
    {
	setStatusRunning(false);
	lblStatusMessage.setText(
	    MessageFormat.format(
	    SDFrame.bundle.getString("SearchPanel.completedStatusMessage"),
	    result.searchInfo.keyword, result.fileCount,
	    result.matchedFilesCount, result.directoryCount));
	lblSearchProcess.setText(duration + " ms");
    }
}
