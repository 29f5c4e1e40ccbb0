/*
 * Shows a folder tree rooted at a given directory and lets the user create, rename and import
 * folders in it. Only subdirectories are listed, and lazily: each folder node gets a placeholder
 * child and is listed from disk when it expands. Every real node holds an IconData that wraps a
 * FileNode; getFileNode unwraps it, and the renderer draws its icons and search-result colours.
 * The right-click menu creates a folder and opens inline rename on it, or imports a folder of
 * JPEGs on a worker thread behind the modal dial dialog. Registered ContextMenuProvider instances
 * add menu items and hear about renames.
 */
package pia;

import prinetix.IptcData;
import prinetix.IptcWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pia.search.Result;

public class DiskDirTree extends JPanel implements MouseListener {

    /**
     * Icons load from an images folder under the working directory, so a different start directory
     * gives icons with no image data.
     */
    public static final String PATHPREF = System.getProperty("user.dir") + File.separator + "images" + File.separator;
    public static final ImageIcon ICON_COMPUTER = new ImageIcon(PATHPREF + "computer.gif");
    public static final ImageIcon ICON_DISK = new ImageIcon(PATHPREF + "disk.gif");
    public static final ImageIcon ICON_FOLDER = new ImageIcon(PATHPREF + "folder.gif");
    public static final ImageIcon ICON_EXPANDEDFOLDER = new ImageIcon(PATHPREF + "expandedfolder.gif");
    public static final ImageIcon ICON_IMAGEFILE = new ImageIcon(PATHPREF + "doc.gif");
    protected JTree m_tree = new JTree();
    /**
     * Root node of m_model; expandAndSelectPath and reloadAndSelect start their walks here.
     */
    DefaultMutableTreeNode top = null;
    protected DefaultTreeModel m_model;
    protected JTextField m_display;
    protected JScrollPane scrollPane = new JScrollPane();
    protected JLabel ueberschrift = new JLabel();
    /**
     * Static, so every instance shares it. It is read from SDFrame when the class loads, and
     * setLanguage reads it again.
     */
    private static ResourceBundle bundle = SDFrame.bundle;
    private Border border = BorderFactory.createBevelBorder(BevelBorder.RAISED);
    JPanel accessoryPanel = new JPanel(new BorderLayout());
    /**
     * Import option shown in the file chooser's accessory panel; importDirectory reads it on the
     * worker thread to decide whether each copied JPEG gets an IPTC caption.
     */
    JCheckBox jCbTitles = new JCheckBox(bundle.getString("DiskDirTree.importOption"));
    /**
     * Asked in registration order for extra popup items, and each one is told when an inline
     * rename changes a folder name.
     */
    private Vector<ContextMenuProvider> myContextMenuProviders = new Vector<ContextMenuProvider>();

    public void markSearchResult(Result result) {
        // Swaps in a new renderer with a marker for this result, so the tree repaints with the
        // matching nodes coloured; the editor built in the constructor keeps the renderer it was
        // given.
        m_tree.setCellRenderer(new IconCellRenderer(new SearchResultMarker(result, m_tree.getBackground())));
    }

    /**
     * The locale argument is not read; the texts come from the bundle that SDFrame holds when this
     * runs.
     */
    protected void setLanguage(Locale loc) {
        bundle = SDFrame.bundle;
        setResourceTexts();
    }

    private void setResourceTexts() {
        ueberschrift.setText(bundle.getString("DiskDirTree.Location"));
        jmiNew.setText(bundle.getString("DiskDirTree.New"));
        jmiImport.setText(bundle.getString("DiskDirTree.Import"));
        jCbTitles.setText(bundle.getString("DiskDirTree.importOption"));
    }

    public DiskDirTree(File rootDir) {
        m_tree.setFocusable(true);
        setPreferredSize(new Dimension(500, 300));
        setMinimumSize(new Dimension(300, 200));

        // The root holds the computer icon for both states and wraps rootDir in a FileNode, so
        // getFileNode works on the root like on any folder.
        top = new DefaultMutableTreeNode(new IconData(ICON_COMPUTER, ICON_COMPUTER, new FileNode(rootDir)));

        m_model = new DefaultTreeModel(top);
        m_tree.setModel(m_model);

        // Placeholder child, replaced by the real subdirectories on expansion
        top.add(new DefaultMutableTreeNode(new Boolean(true)));

        // Client property read by look and feels that support it to draw angled connecting lines.
        m_tree.putClientProperty("JTree.lineStyle", "Angled");

        IconCellRenderer renderer = new IconCellRenderer();
        m_tree.setCellRenderer(renderer);

        m_tree.addTreeExpansionListener(new DirExpansionListener());

        m_tree.addTreeSelectionListener(new DirSelectionListener());
        // Single selection keeps getSelectedDir and the menu actions working on exactly one
        // folder.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.setShowsRootHandles(true);
        // Editing is on for inline renames; MyTreeCellEditor refuses mouse edits of the root row
        // and does the disk rename itself.
        m_tree.setEditable(true);
        m_tree.addMouseListener(this);


        m_display = new JTextField();
        m_display.setEditable(false);
        m_display.setBorder(new SoftBevelBorder(0));


        // Built after setCellRenderer so the editor reuses the IconCellRenderer; the cast in
        // MyTreeCellEditor needs a DefaultTreeCellRenderer.
        m_tree.setCellEditor(new MyTreeCellEditor(m_tree, m_tree.getCellRenderer()));
        // With this set, a selection change or other interruption during an edit calls
        // stopCellEditing instead of cancelling, so the typed name is still applied to disk.
        m_tree.setInvokesStopCellEditing(true);

        ueberschrift.setForeground(Color.BLACK);
        ueberschrift.setBorder(border);


        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
        this.add(ueberschrift, BorderLayout.NORTH);
        scrollPane.getViewport().add(m_tree);


        // jmiNew and the other menu fields are declared further down, but field initializers run
        // before the constructor body, so they already exist here.
        jmiNew.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The node selected when the action fires; it is the folder the new child goes
                // into and is re-listed afterwards.
                DefaultMutableTreeNode parent = getTreeNode(m_tree.getSelectionPath());
                File dir = getSelectedDir();
                if (dir == null) {
                    return;
                }
                File atts = new File(dir, ".att");
                // Unique name inside dir, e.g. with "New" already present this gives "New (1)".
                String n = getNodeName(dir, bundle.getString("DiskDirTree.New"));
                File f = new File(dir, n);
                f.mkdir();

                // Selection is cleared before the parent is re-listed, so the old selection path
                // does not point at a node that the forced expand removes.
                m_tree.getSelectionModel().clearSelection();

                // Copy the parent's .att file into the new directory
                if (atts.exists() == true) {
                    FileChannel sourceChannel = null;
                    FileChannel destChannel = null;
                    try {
                        sourceChannel = new FileInputStream(atts).getChannel();
                        destChannel = new FileOutputStream(new File(f, ".att")).getChannel();
                        // Copies the whole file in one call, from position 0 for
                        // sourceChannel.size() bytes. A failure is only printed, and the new
                        // folder stays without the file.
                        destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            if (sourceChannel != null) {
                                sourceChannel.close();
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(DiskDirTree.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        try {
                            if (destChannel != null) {
                                destChannel.close();
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(DiskDirTree.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                m_model.nodeStructureChanged(parent);
                // Forced expand lists the parent again from disk, even if it was already open, so
                // the new folder appears as a node.
                getFileNode(parent).expand(parent, true);

                // Looks for the node of the new folder by case-insensitive name and starts inline
                // editing on it, so the user can replace the generated name at once.
                Enumeration it = parent.children();
                while (it.hasMoreElements() == true) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) it.nextElement();
                    FileNode fn = getFileNode(child);
                    String fname = fn.getFile().getName();
                    if (fname.equalsIgnoreCase(n) == true) {
                        m_tree.startEditingAtPath(new TreePath(parent.getPath()).pathByAddingChild(child));
                        return;
                    }
                }
            }
        });

        accessoryPanel.add(jCbTitles, BorderLayout.CENTER);
        jmiImport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Shows only directories and .jpg files, and hides any path containing "myPIAR",
                // the same rule importDirectory uses when it copies.
                JFileChooser jfc = new JFileChooser() {
                    public boolean accept(File f) {
                        return (f.isDirectory() || f.getName().toLowerCase().endsWith(".jpg")) && f.getAbsolutePath().indexOf("myPIAR") == -1;
                    }

                    // A plain file can be highlighted, but approving it only shows an error, so an
                    // approved selection is always a directory.
                    public void approveSelection() {
                        if (getSelectedFile().isDirectory())
                            super.approveSelection();
                        else {
                            JOptionPane.showMessageDialog(this, bundle.getString("DiskDirTree.importDirectory"), getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                };


                jfc.setMultiSelectionEnabled(false);
                jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                jfc.setApproveButtonText(bundle.getString("SDFrame.buSelect"));
                // The accessory holds jCbTitles, so the caption choice made in this dialog is the
                // one the worker reads.
                jfc.setAccessory(accessoryPanel);

                int returnVal = jfc.showOpenDialog(DiskDirTree.this);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // Selection path and node are captured now, while the dialog is still
                    // blocking, because the worker refreshes exactly this node after the copy.
                    TreePath tp = m_tree.getSelectionPath();
                    DefaultMutableTreeNode parent = getTreeNode(tp);
                    final File dirToBeCopied = jfc.getSelectedFile();
                    final File newParentDir = getSelectedDir();

                    Thread t = new Thread() {

                        public void run() {

                            // The imported folder gets a name unique in the target, e.g. importing
                            // "Holiday" where "Holiday" exists creates "Holiday (1)".
                            importDirectory(dirToBeCopied, newParentDir, getNodeName(newParentDir, dirToBeCopied.getName()));

                            // the tree and the dialog are changed on the event thread only
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    // Forced re-listing picks up the new folder, and expandPath
                                    // opens the parent so it is visible.
                                    getFileNode(parent).expand(parent, true);
                                    m_model.nodeStructureChanged(parent);
                                    m_tree.expandPath(tp);


                                    dial.setVisible(false);
                                }
                            });

                        }
                    };


                    // dial is modal, so setVisible(true) blocks here until the worker hides it
                    // when it is done; the hiding is queued on the event thread, so it runs only
                    // once the dialog is shown, even after a quick import. If the user closes it
                    // first, the call returns while the worker still runs, and the worker is
                    // interrupted.
                    t.start();
                    dial.setVisible(true);

                    // importDirectory checks the interrupt flag before each entry, so copying
                    // stops after the file in progress. Entries already copied stay on disk.
                    if (t.isAlive() == true) {
                        t.interrupt();
                    }

                }
            }
        });

        setResourceTexts();
    }

    /**
     * Modal progress dialog with no owner frame; the worker hides it through the event queue when
     * the import ends.
     */
    class ImportProgress extends JDialog {

        JPanel panel = new JPanel();
        JLabel label = new JLabel(bundle.getString("DiskDirTree.importMessage"));
        /**
         * Placeholder text gives the label a width when pack sizes the dialog; setVisible clears
         * it before each showing.
         */
        JLabel jLFile = new JLabel("xxxxxxxxxx");

        ImportProgress() {
            super((JFrame) null, bundle.getString("SDFrame.title"), true);

            panel.setLayout(new BorderLayout());
            panel.add(label, BorderLayout.CENTER);
            panel.add(jLFile, BorderLayout.SOUTH);

            this.getContentPane().add(panel);

            pack();
        }


        public void setVisible(boolean visible) {

            if (visible == true) {
                // Centred on this panel each time it is shown, so it follows the panel if the
                // window has moved.
                setLocationRelativeTo(DiskDirTree.this);

                jLFile.setText("");
                super.setVisible(true);
            } else {
                super.setVisible(false);
            }

        }

        /**
         * Called from the import worker for each JPEG before it is copied; repaint asks for the
         * new name to be drawn.
         */
        public void setFilename(String fn) {
            jLFile.setText(fn);
            jLFile.repaint();
        }
    }
    /**
     * One dialog, created when the panel is constructed, serves every import.
     */
    final ImportProgress dial = new ImportProgress();

    /**
     * Copies matching entries of externalDir into a new folder newName under internalParent,
     * descending into subfolders with their own names kept. JPEGs are renamed to a running number
     * formatted by TargetDescription.nf plus ".jpg". The counter is local, so each folder starts
     * again at 1.
     */
    private void importDirectory(File externalDir, File internalParent, String newName) {

        // One 4000-byte buffer per folder level; each recursive call allocates its own.
        byte[] buffer = new byte[4000];
        File internalDir = new File(internalParent, newName);
        internalDir.mkdir();
        File[] files = externalDir.listFiles(new FileFilter() {

            public boolean accept(File pathname) {
                return (pathname.isDirectory() ||
                        pathname.getName().toLowerCase().endsWith(".jpg")) &&
                        pathname.getAbsolutePath().indexOf("myPIAR") == -1;
            }
        });

        // Sorted by name ignoring case, so the numbering follows name order: "b.jpg" and "A.jpg"
        // become 1 for A and 2 for b.
        Arrays.parallelSort(files, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return ((File) o1).getName().compareToIgnoreCase(((File) o2).getName());
            }
        });

        int fileNumber = 1;
        int c = 0;
        // The interrupt check here is what lets the import action stop a running import; recursive
        // calls check it too.
        for (int i = 0; i < files.length && Thread.currentThread().isInterrupted() == false; i++) {
            if (files[i].isDirectory() == true) {
                importDirectory(files[i], internalDir, files[i].getName());
            } else {
                // The dialog label shows the absolute source path of the file being copied.
                dial.setFilename(files[i].getAbsolutePath());
                if (jCbTitles.isSelected()) {
                    IptcData iptcData = new IptcData();
                    // Caption is the file name without its extension, trimmed: "Beach Day .jpg"
                    // gives "Beach Day". The filter above passes only names ending in .jpg, so a
                    // dot is always found.
                    iptcData.setCaptionAbstract(files[i].getName().substring(0, files[i].getName().lastIndexOf('.')).trim());

                    try {
                        // fileNumber is advanced even when the write fails, so a failed file
                        // leaves a gap in the numbering.
                        IptcWriter.insertIptcToJpeg(files[i], new File(internalDir, TargetDescription.nf.format(fileNumber++) + ".jpg"), iptcData);
                    } catch (IOException ex) {
                        Logger.getLogger(DiskDirTree.class.getName()).log(Level.SEVERE, null, ex);
                        ex.printStackTrace();
                    }
                } else {
                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    try {
                        bis = new BufferedInputStream(new FileInputStream(files[i]));
                        bos = new BufferedOutputStream(new FileOutputStream(new File(internalDir, TargetDescription.nf.format(fileNumber++) + ".jpg")));
                        // read returns -1 at end of stream; each chunk writes only the c bytes
                        // actually read.
                        while ((c = bis.read(buffer)) > -1) {
                            bos.write(buffer, 0, c);
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(DiskDirTree.class.getName()).log(Level.SEVERE, null, ex);
                        ex.printStackTrace();
                    } finally {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException ex) {
                                Logger.getLogger(DiskDirTree.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        // The input stream is closed first; a failure there is logged and does not
                        // stop the output stream from closing and flushing.
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException ex) {
                                Logger.getLogger(DiskDirTree.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }

                    }
                }
            }
        }
    }

    public void addContextMenuProvider(ContextMenuProvider provider) {
        myContextMenuProviders.add(provider);
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
        m_tree.addTreeSelectionListener(listener);
    }

    /**
     * Returns null when nothing is selected or the selected node holds no FileNode, for example a
     * loading placeholder.
     */
    public File getSelectedDir() {
        if (m_tree.getSelectionPath() == null) {
            return null;
        }
        FileNode fn = getFileNode(getTreeNode(m_tree.getSelectionPath()));
        if (fn == null) {
            return null;
        }

        return fn.getFile();
    }

    public TreePath getSelectionPath() {
        return m_tree.getSelectionPath();
    }

    public void setSelectionPath(TreePath t) {
        m_tree.setSelectionPath(t);
    }

    /**
     * names[0] stands for the root and is skipped. Each later name is matched, ignoring case,
     * against the labels of the current node's children, listing the node from disk first if
     * needed. For ["Computer", "Photos", "2019"] it finds Photos under the root, then 2019 under
     * Photos.
     */
    public void expandAndSelectPath(Object[] names) {
        Vector path = new Vector();
        DefaultMutableTreeNode lastElem = top;
        path.add(top);
        for (int i = 1; i < names.length; i++) {
            FileNode fnode = getFileNode(lastElem);

            if (fnode != null) {
                // expand returns true only when it actually listed the folder, so the model is
                // reloaded only then.
                if (fnode.expand(lastElem) == true) {
                    m_model.reload(lastElem);
                }
            }
            boolean found = false;
            for (int j = 0; j < lastElem.getChildCount() && (found == false); j++) {
                found = ((DefaultMutableTreeNode) lastElem.getChildAt(j)).getUserObject().toString().equalsIgnoreCase(names[i].toString());
                if (found == true) {
                    lastElem = (DefaultMutableTreeNode) lastElem.getChildAt(j);
                    path.add(lastElem);
                }
            }
            // A missing name stops the walk; it is printed, and the selection and expansion are
            // left unchanged.
            if (found == false) {
                System.out.println("DiskDirTree: " + names[i] + " not found.");
                return;
            }

        }

        TreePath tp = new TreePath(path.toArray());

        // Expanding the parent path makes the target row visible so it can be selected and
        // scrolled to.
        m_tree.expandPath(tp.getParentPath());
        m_tree.setSelectionPath(tp);
        m_tree.scrollPathToVisible(tp);
    }


    /**
     * Returns intendedName if no entry of parent has that name, ignoring case. Otherwise it returns
     * the lowest free "name (n)". With "New" and "New (2)" present it gives "New (1)"; with "New" and
     * "New (1)" present it gives "New (2)". Precondition: parent is a listable directory.
     */
    private String getNodeName(File parent, final String intendedName) {
        // The filter keeps only intendedName and "intendedName (n)" forms, ignoring case. Names at
        // most two characters longer than intendedName are rejected early, because " (n)" adds at
        // least four characters.
        String[] files = parent.list(new FilenameFilter() {

            public boolean accept(File dir, String name) {
                if (name.equalsIgnoreCase(intendedName) == true) {
                    return true;
                } else if (name.length() <= intendedName.length() + 2) {
                    return false;
                } else {
                    return name.toUpperCase().startsWith(intendedName.toUpperCase()) && name.substring(intendedName.length()).matches("[ ][(][0-9]+[)]");
                }
            }
        });

        if (inStringArray(files, intendedName) == false) {
            return intendedName;
        }

        // Ends because the filtered list is finite, so some n is always missing from it.
        for (int i = 1; ; i++) {
            String s = intendedName + " (" + i + ")";
            if (inStringArray(files, s) == false) {
                return s;
            }
        }

    }

    private boolean inStringArray(String[] ref, String test) {
        for (String s : ref) {
            if (s.equalsIgnoreCase(test)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Throws a NullPointerException when path is null; the callers pass the current selection or
     * an event path.
     */
    DefaultMutableTreeNode getTreeNode(TreePath path) {
        return (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    /**
     * Root and folder nodes wrap their FileNode in IconData; placeholder nodes hold a Boolean and
     * give null.
     */
    FileNode getFileNode(DefaultMutableTreeNode node) {
        if (node == null) {
            return null;
        }
        Object obj = node.getUserObject();
        if (obj instanceof IconData) {
            obj = ((IconData) obj).getObject();
        }
        if (obj instanceof FileNode) {
            return (FileNode) obj;
        } else {
            return null;
        }
    }

    public void reload() {
    }

    /**
     * Lists the root from disk again, even if it was open, then selects the top-level folder whose
     * name matches ignoring case. If none matches, the selection is left as it was.
     */
    public void reloadAndSelect(String topLevelNodeName) {

        getFileNode(top).expand(top, true);
        m_model.nodeStructureChanged(top);

        Enumeration it = top.children();
        while (it.hasMoreElements() == true) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) it.nextElement();
            FileNode fn = getFileNode(child);
            String fname = fn.getFile().getName();
            if (fname.equalsIgnoreCase(topLevelNodeName) == true) {
                m_tree.setSelectionPath(new TreePath(top.getPath()).pathByAddingChild(child));
                return;
            }
        }

    }
    JPopupMenu popup = new JPopupMenu();
    JMenuItem jmiNew = new JMenuItem();
    JMenuItem jmiImport = new JMenuItem();
    JMenuItem jmiPdf = new JMenuItem();

    /**
     * The popup is emptied on every click. It is rebuilt only for a single right click while
     * exactly one row is selected, and provider items are added only when the click is on a row.
     */
    public void mouseClicked(MouseEvent e) {
        popup.removeAll();
        if (e.getButton() == e.BUTTON3 &&
                e.getClickCount() == 1 &&
                this.m_tree.getSelectionCount() == 1) {
            popup.add(jmiNew);
            popup.add(jmiImport);
            TreePath tp = this.m_tree.getPathForLocation(e.getX(), e.getY());
            if (tp != null) {
                for (ContextMenuProvider provider : myContextMenuProviders) {
                    // Each provider gets the clicked node; a provider that returns no items adds
                    // no separator.
                    Vector<JMenuItem> v = provider.getContextMenus(ContextMenuProvider.TYPE_TREENODE, tp.getLastPathComponent());
                    if (v.size() > 0) {
                        popup.addSeparator();
                        for (JMenuItem jmi : v) {
                            popup.add(jmi);
                        }
                    }
                }
            }

            popup.show((Component) e.getSource(), e.getX(), e.getY());
        }

    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * On release, a right button or a Control-held click first selects the row under the pointer,
     * so the menu actions work on that row. Menu items are added only when the pointer is over a
     * row.
     */
    public void mouseReleased(MouseEvent e) {
        popup.removeAll();
        if (e.getButton() == e.BUTTON3 || e.isControlDown()) {
            TreePath tp = this.m_tree.getPathForLocation(e.getX(), e.getY());
            if (tp != null) {
                m_tree.setSelectionPath(tp);
                popup.add(jmiNew);
                popup.add(jmiImport);
                for (ContextMenuProvider provider : myContextMenuProviders) {
                    Vector<JMenuItem> v = provider.getContextMenus(ContextMenuProvider.TYPE_TREENODE, tp.getLastPathComponent());
                    if (v.size() > 0) {
                        popup.addSeparator();
                        for (JMenuItem jmi : v) {
                            popup.add(jmi);
                        }
                    }
                }
            }

            popup.show((Component) e.getSource(), e.getX(), e.getY());
        }

    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Lists a folder from disk the first time it is expanded; later expansions find real children
     * and list nothing.
     */
    class DirExpansionListener implements TreeExpansionListener {

        public void treeExpanded(TreeExpansionEvent event) {
            final DefaultMutableTreeNode node = getTreeNode(event.getPath());
            final FileNode fnode = getFileNode(node);

            // The listing changes the tree's nodes and fires model events, so it runs on the
            // event thread, posted after this event together with the model reload. Until then the
            // placeholder shows the localized "Loading" text.
            Runnable runnable = new Runnable() {

                public void run() {
                    if (fnode != null && fnode.expand(node)) {
                        m_model.reload(node);
                    }
                }
            };
            SwingUtilities.invokeLater(runnable);
        }

        public void treeCollapsed(TreeExpansionEvent event) {
        }
    }

    /**
     * Keeps m_display in step with the selection: the absolute path of the selected folder, or
     * empty for a placeholder.
     */
    class DirSelectionListener implements TreeSelectionListener {

        public void valueChanged(TreeSelectionEvent event) {
            DefaultMutableTreeNode node = getTreeNode(event.getPath());
            FileNode fnode = getFileNode(node);
            if (fnode != null) {
                m_display.setText(fnode.getFile().getAbsolutePath());
            } else {
                m_display.setText("");
            }

        }
    }

    /**
     * Draws placeholders as the localized loading text and folders with their IconData icon,
     * picking the icon by expansion state. The background colour comes from the search-result
     * marker.
     */
    class IconCellRenderer extends DefaultTreeCellRenderer {

        public IconCellRenderer() {
            super();
            // The default leaf and open icons are removed; getTreeCellRendererComponent sets the
            // icon itself for each node.
            setLeafIcon(null);
            setOpenIcon(null);
        }
        /**
         * Field initializers run before either constructor body, so this default marker with an
         * empty Result is used unless the marker constructor replaces it.
         */
        private SearchResultMarker mySearchResultMarker = new SearchResultMarker(new Result(), m_tree.getBackground());

        public IconCellRenderer(SearchResultMarker marker) {
            super();
            setLeafIcon(null);
            setOpenIcon(null);
            mySearchResultMarker = marker;
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

            Component result = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object obj = node.getUserObject();
            setText(obj.toString());

            if (obj instanceof Boolean) {
                setText(bundle.getString("DiskDirTree.Loading"));
                setForeground(Color.BLACK);
            }
            if (obj instanceof IconData) {
                IconData idata = (IconData) obj;

                setForeground(sel ? Color.WHITE : Color.BLACK);


                Color bgColor = mySearchResultMarker.getBackgroundColor(idata);
                // The colours are compared by reference. The cell paints its own background only
                // when the marker returns a colour other than its default, so unmarked rows keep
                // the tree background.
                setOpaque(bgColor != mySearchResultMarker.getDefaultBackgroundColor());
                setBackground(bgColor);


                if (expanded) {
                    setIcon(idata.getExpandedIcon());
                } else {
                    setIcon(idata.getIcon());
                }
            } else {
                setIcon(null);
            }
            return result;
        }
    }

    /**
     * Pairs a node's collapsed and expanded icons with its payload; toString delegates to the
     * payload, so the tree label and the name matching in expandAndSelectPath use the FileNode
     * name.
     */
    class IconData {

        protected Icon m_icon;
        protected Icon m_expandedIcon;
        protected Object m_data;

        public IconData(Icon icon, Object data) {
            m_icon = icon;
            m_expandedIcon = null;
            m_data = data;
        }

        public IconData(Icon icon, Icon expandedIcon, Object data) {
            m_icon = icon;
            m_expandedIcon = expandedIcon;
            m_data = data;
        }

        public Icon getIcon() {
            return m_icon;
        }

        public Icon getExpandedIcon() {
            // With no expanded icon, the normal icon is used for both states.
            return m_expandedIcon != null ? m_expandedIcon : m_icon;
        }

        public Object getObject() {
            return m_data;
        }

        public String toString() {
           return m_data.toString();
        }
    }

    class FileNode {

        protected File m_file;

        public FileNode(File file) {
            m_file = file;
        }

        public File getFile() {
            return m_file;
        }

        /**
         * The FileNode points to the new File only if the rename on disk succeeds; on failure it
         * keeps the old path and returns false.
         */
        protected boolean renameFile(String newName) {
            File newFile = new File(m_file.getParentFile(), newName);
            if (m_file.renameTo(newFile)) {
                m_file = newFile;
                return true;
            } else {
                return false;
            }
        }

        public String toString() {
            // A file system root such as "/" has an empty name, so its path is shown instead.
            return m_file.getName().length() > 0 ? m_file.getName() : m_file.getPath();
        }

        public boolean isDir() {
            return m_file != null && m_file.isDirectory();
        }

        public boolean expand(DefaultMutableTreeNode parent) {
            return expand(parent, false);

        }

        /**
         * Fills parent with its subfolders from disk when its first child is the Boolean
         * placeholder, when it has no children, or when forced. Returns false only when it skips
         * the work because real children are already there.
         */
        public boolean expand(DefaultMutableTreeNode parent, boolean forceIfAlreadyExpanded) {
            DefaultMutableTreeNode firstChild = (parent.getChildCount() == 0) ? null : ((DefaultMutableTreeNode) parent.getFirstChild());

            if (firstChild != null) {
                Object obj = firstChild.getUserObject();
                if ((obj instanceof Boolean) == false && forceIfAlreadyExpanded == false) {
                    return false;                           // Already expanded
                }
            }

            // The old children are cleared first, so a folder that cannot be read ends up with
            // none, and true is still returned.
            parent.removeAllChildren();          // Remove Flag


            File[] files = listFiles(parent);
            if (files == null) {
                return true;
            }

            Vector v = new Vector();

            for (int k = 0; k < files.length; k++) {
                File f = files[k];
                // Keeps only directories and skips any named ".piar", ignoring case; plain files
                // never become nodes.
                if (!(f.isDirectory() && !f.getName().equalsIgnoreCase(".piar"))) {
                    continue;
                }

                FileNode newNode = new FileNode(f);

                boolean isAdded = false;
                // Insertion sort by name ignoring case, so "apple", "Banana", "cherry" appear in
                // that order whatever order the listing gives.
                for (int i = 0; i < v.size(); i++) {
                    FileNode nd = (FileNode) v.elementAt(i);
                    if (newNode.compareTo(nd) < 0) {
                        v.insertElementAt(newNode, i);
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded) {
                    v.addElement(newNode);
                }
            }

            for (int i = 0; i < v.size(); i++) {
                FileNode nd = (FileNode) v.elementAt(i);
                IconData idata = new IconData(nd.isDir() ? ICON_FOLDER : ICON_IMAGEFILE, ICON_EXPANDEDFOLDER, nd);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(idata);
                parent.add(node);

                // hasSubDirs always answers true, so each new folder node gets a placeholder and
                // shows an expand handle until it is opened.
                if (nd.hasSubDirs()) {
                    node.add(new DefaultMutableTreeNode(
                                    new Boolean(true)));
                }


            }
            // Fires the structure change itself, so callers that only need the refresh do not have
            // to notify the model.
            m_model.nodeStructureChanged(parent);
            return true;
        }

        public boolean hasSubDirs() {
            return true;
        }

        public int compareTo(FileNode toCompare) {
            return m_file.getName().compareToIgnoreCase(toCompare.m_file.getName());
        }

        /**
         * Returns null when the node has no FileNode, is not a directory, or the listing throws;
         * File.listFiles also returns null when the directory cannot be read.
         */
        protected File[] listFiles(DefaultMutableTreeNode parent) {
            FileNode dirNode = getFileNode(parent);
            if (dirNode == null || dirNode.getFile() == null) {
                return null;
            }
            if (!dirNode.getFile().isDirectory()) {
                return null;
            }

            File[] files;
            try {
                files = dirNode.getFile().listFiles();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, bundle.getString("DiskDirTree.ErrorReadDir") + dirNode.getFile().getAbsolutePath(), bundle.getString("PIA"), JOptionPane.WARNING_MESSAGE);
                return null;
            }
            return files;
        }
    }

    /**
     * Renames folders on disk instead of storing the typed text in the model. It remembers the
     * edited FileNode and its parent node so it can list the parent again after the rename.
     */
    class MyTreeCellEditor extends DefaultTreeCellEditor {

        FileNode editedFileNode = null;
        DefaultMutableTreeNode parentOfEditedNode = null;

        public MyTreeCellEditor(JTree tree, TreeCellRenderer renderer) {
            super(tree, (DefaultTreeCellRenderer) renderer);
        }

        public Component getTreeCellEditorComponent(final JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
            Component container = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);


            // The editing field is reused across edits. This check limits how often the focus
            // listener is added, so edits do not keep stacking listeners on it.
            if (editingComponent.getFocusListeners().length <= 3) {
                editingComponent.addFocusListener(new FocusListener() {

                    public void focusGained(FocusEvent e) {
                    }

                    public void focusLost(FocusEvent e) {
                        // Leaving the field commits the typed name first and then ends the edit
                        // session on the tree.
                        MyTreeCellEditor.this.stopCellEditing();
                        tree.cancelEditing();
                    }
                });
            }

            // Captured at edit start because the node may be rebuilt before the edit is committed.
            editedFileNode = getFileNode((DefaultMutableTreeNode) (value));
            parentOfEditedNode = (DefaultMutableTreeNode) (((DefaultMutableTreeNode) (value)).getParent());
            return container;
        }

        public void cancelCellEditing() {
            editedFileNode = null;
            super.cancelCellEditing();
        }

        public boolean stopCellEditing() {
            if (editingComponent == null) {
                return false;
            }
            String newName = ((DefaultTreeCellEditor.DefaultTextField) editingComponent).getText();

            // The name ".pia", in any case, loses its leading dot: ".PIA" becomes "PIA".
            if (newName.equalsIgnoreCase(".pia") == true) {
                newName = newName.substring(1);
            }

            final FileNode fn = editedFileNode;
            // Cleared before the rename, so a second stop in the same session, for example after
            // Enter and then focus loss, finds no node and returns false.
            editedFileNode = null;

            if (fn != null) {
                //Real rename
                if (!fn.getFile().getName().equalsIgnoreCase(newName)) {
                    File parent = fn.getFile().getParentFile();
                    newName = getNodeName(parent, newName);
                    fn.renameFile(newName);
                    for (int i = 0; i < myContextMenuProviders.size(); i++) {
                        myContextMenuProviders.get(i).currentDirectoryNameChanged();
                    }
                }

                // Runs later on the event thread and forces a re-listing of the parent, so its
                // nodes are rebuilt from disk and show the name now on disk.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        fn.expand(parentOfEditedNode, true);
                    }
                });
                return true;
            } else {
                return false;
            }
        }

        public boolean isCellEditable(EventObject event) {
            if (event instanceof MouseEvent) {
                int row = m_tree.getRowForLocation(((MouseEvent) event).getX(), ((MouseEvent) event).getY());
                // Row 0 is the root, so mouse gestures never start a rename of the root folder;
                // other events go to the default rules.
                if (row == 0) {
                    return false;
                }
            }
            return super.isCellEditable(event);
        }
    }
}
