/*
 * Main window of the picture archive, rooted at the myPIA folder in the user's home directory.
 * Selecting a folder in the tree loads its attribute table and fills the image list, which shares
 * currentDir with the preview, the attribute dialog and the card callbacks. The card listener
 * methods can be called off the Swing thread, so they change the UI only through SwingUtilities.
 * When the card reports an image, newImage downloads it into the camera target folder, writes the
 * folder's image attributes into it as IPTC, and appends it to the transfer log read by the
 * calibration worker. The frame must be built before startCalibrationWorker runs, and exit saves
 * state before the JVM stops.
 */
package pia;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import butt.wifisdaccess.WiFiSdListener;
import butt.wifisdaccess.transcend.WiFiSdAccessTranscend;
import pia.calibration.processing.ImageTaskWorker;
import pia.search.Result;
import prinetix.IptcData;
import prinetix.IptcWriter;

/**
 * Hauptfenster und Start des Programms: links der Verzeichnisbaum mit den Attributen
 * des gewählten Ordners, rechts dessen Bilder mit Vorschau, unten die Suche;
 * Kamerabilder kommen über die WiFi-SD-Karte in den Zielordner.
 */
public class SDFrame extends JFrame implements ContextMenuProvider, TreeSelectionListener, WiFiSdListener {

    /**
     * Loaded when the class initialises, so a missing bundle stops the class from loading. Status
     * text keys are built at runtime from this bundle, as in networkStatusChanged.
     */
    public static ResourceBundle bundle = ResourceBundle.getBundle("pia/Bundle");

    /** Wurzel des Archivs: ~/myPIA */
    File rootDir = new File(System.getProperty("user.home"), "myPIA");
    /** Konfigurationsordner im Archiv; der Baum blendet .piar aus */
    File confDir = new File(rootDir, ".piar");

    /**
     * Per-package user preferences node. The attribute panel reads its settings from here in the
     * constructor and writes them back in saveState.
     */
    Preferences prefs = Preferences.userNodeForPackage(SDFrame.class);
    DiskDirTree tree;
    AttributePanel attributePanel = new AttributePanel(true);
    SearchPanel searchPanel;
    DefaultListModel<String> imageListModel = new DefaultListModel<String>();
    /**
     * Holds bare file names. They mean something only together with currentDir, which showImages
     * sets in the same step.
     */
    JList<String> imageList = new JList<String>(imageListModel);
    PreviewImageScrollPanel preview = new PreviewImageScrollPanel();
    JButton jBImageAttributes = new JButton(bundle.getString("SDFrame.imageAttributes"));
    /** zählt die noch nicht kalibrierten Bilder */
    CalibrationWorkerProgressBar calibrationBar = new CalibrationWorkerProgressBar();
    /** Zustand der Verbindung zur Kamera-Karte */
    JLabel jLCardStatus = new JLabel();
    /** die Kamera-Karte, sobald verbunden */
    WiFiSdAccessTranscend card = null;
    /** gibt es einen Zielordner für Kamerabilder? */
    boolean hasTarget = false;
    /** der Ordner, dessen Attribute und Bilder gezeigt werden */
    File currentDir = null;

    public SDFrame() {
        super(bundle.getString("SDFrame.title"));
        // Runs before the targets file under confDir is read further down. A failure here is
        // ignored because mkdirs only returns false.
        confDir.mkdirs();

        tree = new DiskDirTree(rootDir);
        tree.addContextMenuProvider(this);
        tree.addTreeSelectionListener(this);

        attributePanel.setzeAttribute(0, true);
        attributePanel.setTitle(bundle.getString("SDFrame.folderAttributes"));

        imageList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped, so the preview loads once per finished selection
                // and not for every step of a drag.
                if (!e.getValueIsAdjusting()) {
                    String name = imageList.getSelectedValue();
                    // A cleared selection, such as when showImages empties the model, passes null
                    // and blanks the preview.
                    preview.setImage(name == null ? null : new File(currentDir, name).getAbsolutePath());
                }
            }
        });
        imageList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a double click on a selected entry opens the dialog. Clicks on empty list
                // space do nothing.
                if (e.getClickCount() == 2 && imageList.getSelectedValue() != null) {
                    showImageAttributes();
                }
            }
        });
        jBImageAttributes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showImageAttributes();
            }
        });

        // The tree gets 60% of any extra height. The horizontal split below gives the left side
        // 40% of any extra width.
        JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tree, attributePanel);
        left.setResizeWeight(0.6);
        JPanel images = new JPanel(new BorderLayout());
        JScrollPane listScroll = new JScrollPane(imageList);
        listScroll.setPreferredSize(new Dimension(140, 300));
        images.add(listScroll, BorderLayout.CENTER);
        images.add(jBImageAttributes, BorderLayout.SOUTH);
        JPanel right = new JPanel(new BorderLayout());
        right.add(images, BorderLayout.WEST);
        right.add(preview, BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        split.setResizeWeight(0.4);

        searchPanel = new SearchPanel(this);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(searchPanel, BorderLayout.CENTER);
        bottom.add(jLCardStatus, BorderLayout.WEST);
        calibrationBar.setToolTipText(bundle.getString("SDFrame.calibration"));
        bottom.add(calibrationBar, BorderLayout.EAST);

        JMenuBar menuBar = new JMenuBar();
        JMenu camera = new JMenu(bundle.getString("SDFrame.camera"));
        JMenuItem connect = new JMenuItem(bundle.getString("SDFrame.connect"));
        connect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connectCard();
            }
        });
        camera.add(connect);
        menuBar.add(camera);
        setJMenuBar(menuBar);
        // hasTarget depends only on whether readTargets returns non-null. saveState checks the
        // same flag before writing the file back.
        hasTarget = TargetDescription.readTargets(new File(confDir, "targets.dat")) != null;

        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);

        // The frame itself does nothing on close, so every close goes through exit and saves the
        // state first.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        setSize(1000, 700);
        // Read last, after the attribute panel is fully built and placed.
        attributePanel.readRegistry(prefs);
    }

    /**
     * startet die Kalibrierung der übertragenen Bilder im Hintergrund;
     * sie liest .piar/transferredImages.txt, das deshalb (leer) angelegt wird
     */
    void startCalibrationWorker() {
        try {
            // createNewFile leaves an existing log untouched and only creates the file when it is
            // absent. A failure is logged and the worker still starts.
            new File(confDir, "transferredImages.txt").createNewFile();
        } catch (IOException ex) {
            Logger.getLogger(SDFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        Thread worker = new Thread() {
            public void run() {
                try {
                    new ImageTaskWorker().doWork(calibrationBar, confDir);
                } catch (IOException ex) {
                    Logger.getLogger(SDFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        // As a daemon thread the worker cannot keep the JVM alive when the window is gone.
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Änderungen sichern und beenden
     */
    void exit() {
        // State is saved while the panel still exists, before the window is disposed and the JVM
        // stops.
        saveState();
        dispose();
        System.exit(0);
    }

    /**
     * offene Attribut-Änderungen speichern, Spaltenbreiten merken
     */
    void saveState() {
        // The cast picks the File overload for the null argument.
        attributePanel.tabelleFuellen((File) null);
        attributePanel.writeRegistry(prefs);
        // ohne Ziel keine Datei: eine leere Kette liest readTargets nicht wieder ein
        if (hasTarget) {
            TargetDescription.saveTargets(new File(confDir, "targets.dat"));
        }
    }

    /**
     * Netzname und Passwort der Karte erfragen und die Verbindung aufbauen
     */
    void connectCard() {
        JTextField name = new JTextField(15);
        JPasswordField password = new JPasswordField(15);
        Object[] fields = {bundle.getString("SDFrame.networkName"), name, bundle.getString("SDFrame.networkPassword"), password};
        // Cancel, or a blank network name, returns before the current card is touched.
        if (JOptionPane.showConfirmDialog(this, fields, bundle.getString("SDFrame.connect"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION
                || name.getText().trim().isEmpty()) {
            return;
        }
        // die vorige Karte abmelden und schließen, sonst meldet sie weiter Bilder
        if (card != null) {
            card.removeListener(this);
            try {
                card.close();
            } catch (Exception ex) {
                // nie verbunden: kein Socket zum Schließen
            }
        }
        // The password field's char array becomes a String. The name is trimmed the same way as in
        // the check above.
        card = new WiFiSdAccessTranscend(name.getText().trim(), new String(password.getPassword()));
        card.addListener(this);
        // Progress is reported back through networkStatusChanged, errorOccured and the other
        // listener methods below.
        card.establishNetwork();
    }

    void showCardStatus(final String text) {
        // Listener callbacks come from the card's own threads, so the label is always updated on
        // the Swing thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jLCardStatus.setText(text);
            }
        });
    }

    public void networkStatusChanged(int oldStatus, int newStatus) {
        // The key is built from the numeric status. For example, newStatus 3 looks up
        // "SDFrame.status3". A status without a key throws MissingResourceException on the calling
        // thread.
        showCardStatus(bundle.getString("SDFrame.status" + newStatus));
    }

    public void connectionEstablished() {
    }

    public void connectionClosed() {
        showCardStatus(bundle.getString("SDFrame.connectionClosed"));
    }

    public void errorOccured(Exception cause) {
        showCardStatus(cause.getMessage());
    }

    /**
     * neues Bild auf der Karte: als nächste Nummer in den Zielordner laden, die angehefteten
     * Ordner-Attribute hineinschreiben und für die Kalibrierung vormerken
     */
    public void newImage(String path) {
        // With no target folder the image is not downloaded. Only the status label reports it.
        if (!hasTarget) {
            showCardStatus(bundle.getString("SDFrame.noTarget"));
            return;
        }
        // The target folder is chosen by the current time in milliseconds. The file name comes
        // from that target's next free path.
        final File target = new File(TargetDescription.getTargetFor(new Date().getTime()).getNextFullPath());
        try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
            try {
                // A null listener means the download reports no progress.
                card.downloadFile(path, out, null);
            } catch (Exception ex) {
                // ein fehlgeschlagener Download hinterlässt keine leere Nummer im Archiv
                out.close();
                target.delete();
                throw ex;
            } finally {
                out.close();
            }
            // die Tabelle des gezeigten Ordners wird nur im Swing-Thread gelesen
            final Vector[] atts = new Vector[1];
            // Blocks this callback thread until the Swing thread has read the table. invokeAndWait
            // throws if it is called on the Swing thread itself, so newImage must not run there.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    atts[0] = attributePanel.getImageAttributesOfPath(target.getParent());
                }
            });
            // When createIPTC returns null, the JPEG is left as downloaded.
            IptcData iptc = AttributePanel.createIPTC(atts[0]);
            if (iptc != null) {
                IptcWriter.insertIptcToJpeg(target, target, iptc);
            }
            PrintWriter log = new PrintWriter(new FileWriter(new File(confDir, "transferredImages.txt"), true));
            log.println(path + "\t" + target.getAbsolutePath() + "\t" + new Date());
            log.close();
        } catch (Exception ex) {
            Logger.getLogger(SDFrame.class.getName()).log(Level.SEVERE, null, ex);
            showCardStatus(ex.getMessage());
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // If the image landed in the shown folder, the list is reloaded and the new file
                // selected, which also previews it. Otherwise only the preview changes.
                if (target.getParentFile().equals(currentDir)) {
                    showImages(currentDir);
                    imageList.setSelectedValue(target.getName(), true);
                } else {
                    preview.setImage(target.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Ordnerwechsel im Baum: die Attribute des vorigen Ordners werden dabei gesichert
     */
    public void valueChanged(TreeSelectionEvent e) {
        File dir = tree.getSelectedDir();
        // Passing null stores the previous folder's table. The image list is then emptied.
        if (dir == null || !dir.isDirectory()) {
            attributePanel.tabelleFuellen((File) null);
            showImages(null);
            return;
        }
        // Each folder keeps its attributes in its own .att file.
        attributePanel.tabelleFuellen(new File(dir, ".att"));
        showImages(dir);
    }

    /**
     * die Bilder (####.jpg) des Ordners in der Liste zeigen
     */
    void showImages(File dir) {
        // currentDir is set before the model is cleared, so selection events fired by the clear
        // resolve names against the new folder.
        currentDir = dir;
        imageListModel.clear();
        preview.setImage(null);
        // A null result from getFilenames is treated as an empty folder.
        String[] names = dir == null ? null : TargetDescription.getFilenames(dir);
        if (names != null) {
            for (String n : names) {
                imageListModel.addElement(n);
            }
        }
        preview.repaint();
    }

    /**
     * Attribut-Dialog für das gewählte Bild bzw. alle gewählten Bilder
     */
    void showImageAttributes() {
        // The list allows several selected images. With none selected, nothing opens.
        java.util.List<String> names = imageList.getSelectedValuesList();
        if (names.isEmpty()) {
            return;
        }
        AttributeDialog dialog;
        String title = bundle.getString("SDFrame.imageAttributes");
        // One image gets a dialog for that file, titled with its name. Several get a dialog for
        // the whole list, titled with their count, for example "… - 3".
        if (names.size() == 1) {
            dialog = new AttributeDialog(this, title + " - " + names.get(0), true, bundle, new File(currentDir, names.get(0)));
        } else {
            Vector<File> files = new Vector<File>();
            for (String n : names) {
                files.add(new File(currentDir, n));
            }
            dialog = new AttributeDialog(this, title + " - " + names.size(), true, bundle, files);
        }
        dialog.setSize(500, 350);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    public Vector<JMenuItem> getContextMenus(int contextType, Object invoker) {
        Vector<JMenuItem> items = new Vector<JMenuItem>();
        // Other context types, or invokers that are not tree nodes, get an empty vector rather
        // than null.
        if (contextType != TYPE_TREENODE || !(invoker instanceof DefaultMutableTreeNode)) {
            return items;
        }
        // A node with no file behind it gets no menu items.
        DiskDirTree.FileNode fn = tree.getFileNode((DefaultMutableTreeNode) invoker);
        if (fn == null) {
            return items;
        }
        // Captured as final by all three actions below, so each acts on the folder that was
        // clicked.
        final File folder = fn.getFile();
        JMenuItem search = new JMenuItem(bundle.getString("SDFrame.search"), SearchPanel.ICON_FIND);
        search.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchPanel.doMetaDataSearch(folder);
            }
        });
        items.add(search);
        JMenuItem pdf = new JMenuItem(bundle.getString("SDFrame.pdf"));
        pdf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                createPdf(folder);
            }
        });
        items.add(pdf);
        JMenuItem cameraTarget = new JMenuItem(bundle.getString("SDFrame.cameraTarget"));
        cameraTarget.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Setting hasTarget also makes saveState write targets.dat on exit.
                TargetDescription.createTarget(folder);
                hasTarget = true;
                showCardStatus(bundle.getString("SDFrame.cameraTarget") + ": " + folder.getName());
            }
        });
        items.add(cameraTarget);
        return items;
    }

    /**
     * PDF des Ordners mit allen Unterordnern; Zieldatei per Dialog
     */
    void createPdf(File folder) {
        JFileChooser jfc = new JFileChooser();
        jfc.setSelectedFile(new File(folder.getName() + ".pdf"));
        if (jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The PDF is built on the Swing thread. The window does not respond until createPdf
        // returns, and only the wait cursor shows this.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int result = PDFMaker.createPdf(folder, jfc.getSelectedFile());
        setCursor(Cursor.getDefaultCursor());
        // A non-zero result is an error code. It fills the {0} slot of the bundle's error message.
        if (result != 0) {
            JOptionPane.showMessageDialog(this, MessageFormat.format(bundle.getString("SDFrame.pdfError"), result),
                    bundle.getString("PIA"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * nach dem Umbenennen im Baum: gespeichert wird unter dem neuen Namen
     */
    public void currentDirectoryNameChanged() {
        // After a rename, the old currentDir no longer exists on disk. Only then are the panel and
        // currentDir moved to the tree's new selection.
        if (currentDir != null && !currentDir.exists() && tree.getSelectedDir() != null) {
            attributePanel.directoryRenamed(tree.getSelectedDir());
            currentDir = tree.getSelectedDir();
        }
    }

    public void onSearchStarting() {
        // An empty Result clears the old marks in the tree before a new search runs.
        tree.markSearchResult(new Result());
    }

    /**
     * Both the search panel and the tree are updated from the same Result.
     */
    public void onSearchCompleted(Result result) {
        searchPanel.onSearchCompleted(result);
        tree.markSearchResult(result);
    }

    public static void main(String[] args) {
        // The frame is built and shown on the Swing thread. Calibration starts only after that, so
        // its progress bar already exists.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SDFrame frame = new SDFrame();
                frame.setVisible(true);
                frame.startCalibrationWorker();
            }
        });
    }
}
