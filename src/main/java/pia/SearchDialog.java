/*
 * Collects the parameters of a metadata search in a Swing dialog and returns them as one
 * SearchInfo. The caller sets the texts with setResourceStrings and the folder with
 * setStartFolder, then shows the dialog and reads getSearchInfo once it is hidden. Search builds a
 * new SearchInfo from the controls and the selected field codes, and Cancel sets it to null. Both
 * buttons then hide the dialog, so a modal setVisible(true) returns. The searchInfo field is the
 * only result state. Closing through the window frame leaves it unchanged, which after
 * setStartFolder means null.
 */
package pia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pia.search.SearchInfo;

/**
 * Dialog für die Metadaten-Suche: Suchbegriff, Vergleichsart, Groß-/Kleinschreibung
 * und die IPTC-Felder, in denen gesucht wird.
 */
public class SearchDialog extends JDialog {

    /** IPTC-Codes der durchsuchbaren Felder, in der Reihenfolge der Check-Boxen */
    static final int[] IPTC_CODES = {627, 534, 567, 592, 632, 647, 537};
    /** die passenden Texte aus AttributePanel */
    static final String[] IPTC_KEYS = {"AttributePanel.source", "AttributePanel.reference", "AttributePanel.date",
        "AttributePanel.provenance", "AttributePanel.description", "AttributePanel.language", "AttributePanel.keywords"};

    JLabel jLStartFolder = new JLabel();
    JLabel jLKeyword = new JLabel();
    JTextField jTfKeyword = new JTextField(20);
    /**
     * Lists every enum constant in declaration order, and the first one starts selected.
     */
    JComboBox<SearchInfo.COMPARISON_METHOD> jCbMethod = new JComboBox<SearchInfo.COMPARISON_METHOD>(SearchInfo.COMPARISON_METHOD.values());
    JCheckBox jCbCaseSensitive = new JCheckBox();
    /**
     * Index i must match IPTC_CODES[i] and IPTC_KEYS[i], so a new field goes at the same position
     * in both arrays.
     */
    JCheckBox[] jCbFields = new JCheckBox[IPTC_CODES.length];
    /**
     * Two columns with as many rows as needed: seven boxes give four rows, the last with one box.
     */
    JPanel fieldPanel = new JPanel(new GridLayout(0, 2));
    JButton jBSearch = new JButton();
    JButton jBCancel = new JButton();
    /**
     * Copied into each SearchInfo on Search, so it must be set through setStartFolder before the
     * dialog is shown.
     */
    File startFolder;
    SearchInfo searchInfo;

    public SearchDialog(JFrame parent, boolean modal) {
        super(parent, modal);
        JPanel top = new JPanel(new GridLayout(0, 1));
        top.add(jLStartFolder);
        top.add(jLKeyword);
        top.add(jTfKeyword);
        top.add(jCbMethod);
        top.add(jCbCaseSensitive);
        for (int i = 0; i < jCbFields.length; i++) {
            // Every field starts checked, so by default the search covers all seven codes.
            jCbFields[i] = new JCheckBox("", true);
            fieldPanel.add(jCbFields[i]);
        }
        JPanel buttons = new JPanel();
        buttons.add(jBSearch);
        buttons.add(jBCancel);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        content.add(top, BorderLayout.NORTH);
        content.add(fieldPanel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(content);
        // Pressing Enter, for example in the keyword field, acts as a click on Search.
        getRootPane().setDefaultButton(jBSearch);

        jBSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new object on each click, so a SearchInfo returned earlier is not changed.
                searchInfo = new SearchInfo();
                searchInfo.keyword = jTfKeyword.getText();
                searchInfo.startDirectory = startFolder;
                searchInfo.comparisonMethod = (SearchInfo.COMPARISON_METHOD) jCbMethod.getSelectedItem();
                searchInfo.isCaseSensitive = jCbCaseSensitive.isSelected();
                // No check that any box is selected: with none, the search gets an empty code
                // list.
                searchInfo.iptcCodes = new Vector<Integer>();
                for (int i = 0; i < jCbFields.length; i++) {
                    if (jCbFields[i].isSelected()) {
                        // For example, with only the second and the last box checked, the list is
                        // [534, 537].
                        searchInfo.iptcCodes.add(IPTC_CODES[i]);
                    }
                }
                setVisible(false);
            }
        });
        jBCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchInfo = null;
                setVisible(false);
            }
        });
    }

    /**
     * The controls are created without text, so this must run before the dialog is shown. pack()
     * comes last because the sizes depend on the texts.
     */
    public void setResourceStrings() {
        setTitle(SDFrame.bundle.getString("SearchDialog.title"));
        jLKeyword.setText(SDFrame.bundle.getString("SearchDialog.keyword"));
        jCbCaseSensitive.setText(SDFrame.bundle.getString("SearchDialog.caseSensitive"));
        fieldPanel.setBorder(BorderFactory.createTitledBorder(SDFrame.bundle.getString("SearchDialog.fields")));
        for (int i = 0; i < jCbFields.length; i++) {
            jCbFields[i].setText(SDFrame.bundle.getString(IPTC_KEYS[i]));
        }
        jBSearch.setText(SDFrame.bundle.getString("SearchDialog.search"));
        jBCancel.setText(SDFrame.bundle.getString("AttributeDialog.Cancel"));
        pack();
    }

    /**
     * Startordner der Suche; ein früheres Ergebnis wird verworfen
     */
    public void setStartFolder(File folder) {
        // folder must not be null, since getAbsolutePath below would throw.
        startFolder = folder;
        searchInfo = null;
        jLStartFolder.setText(folder.getAbsolutePath());
        // Packed again because the path label changes the needed width, then centred over the
        // owner.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * @return die Suchangaben, oder null wenn abgebrochen
     */
    public SearchInfo getSearchInfo() {
        return searchInfo;
    }
}
