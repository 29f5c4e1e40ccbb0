package pia;

import prinetix.IptcReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;

import ous.archiv.common.ArchServerAttrib;

public class AttributeDialog extends JDialog {

    AttributePanel imagePanel = new AttributePanel(false);
    File myImageFile = null;
    Vector<File> myImageFiles = null;
    Vector<Vector> myImageFileAttributes = null;
    /**
     * Dialog für die Attribute einer einzelnen Bilddatei
     */
    public AttributeDialog(java.awt.Frame parent, String title, boolean modal, ResourceBundle bundle, File imageFile) {
        super(parent, title, modal);
        myImageFile = imageFile;
        initComponents();
        jBOK.setText(bundle.getString("AttributeDialog.OK"));
        jBCancel.setText(bundle.getString("AttributeDialog.Cancel"));
        getContentPane().add(imagePanel, java.awt.BorderLayout.CENTER);
        imagePanel.setzeAttribute(0, true);
        try {
            imagePanel.tabelleFuellen(AttributePanel.convertIptcToAttribute(IptcReader.read(imageFile)));
        } catch (Exception ex) {
            ex.printStackTrace();
            // unreadable IPTC data: OK would overwrite it with the empty table
            jBOK.setEnabled(false);
        }
    }

    public AttributeDialog(java.awt.Frame parent, String title, boolean modal, ResourceBundle bundle, Vector<File> imageFiles) {
        super(parent, title, modal);
        myImageFiles = imageFiles;
        initComponents();
        jBOK.setText(bundle.getString("AttributeDialog.OK"));
        jBCancel.setText(bundle.getString("AttributeDialog.Cancel"));
        getContentPane().add(imagePanel, java.awt.BorderLayout.CENTER);
        imagePanel.setzeAttribute(0, true);
        myImageFileAttributes = new Vector<Vector>();
        try {
            for (File f : imageFiles) {
                myImageFileAttributes.add(AttributePanel.convertIptcToAttribute(IptcReader.read(f)));
            }
            // A read failure on any file ends the loop, and the table is not filled; OK is then
            // disabled, since not every file has its attributes.
            imagePanel.tabelleFuellen(getInitValue());
        } catch (Exception ex) {
            ex.printStackTrace();
            jBOK.setEnabled(false);
        }
    }

    /**
     * Merges the attributes of all selected images into one list for the panel, one pass per
     * allowed type. A value shared by every image stays plain; otherwise it is wrapped in angle
     * brackets, and a single-valued type with differing values becomes "<xxx>". Example with 3
     * images: "abc" in all three stays "abc"; "abc" in two and none in the third gives "<abc>";
     * "abc" and "def" give "<xxx>".
     */
    private Vector getInitValue() {
        // über das ArrayArray gehen und in 'result' die ArchServerAttrib wie
        // von der Bilddatei geliefert aufnehmen; bei im Detail unterschiedlichen
        // Vectors(gleicher Index - gleicher Att-Type) den Attribut-Wert ändern
        // e.g. abc -> <abc> bzw. <xxx>
        Vector<ArchServerAttrib> result = new Vector<ArchServerAttrib>();
        for (int i = 0; i< AttributePanel.allowedAttTypes.length; i++) {  // für jeden Att-Type
            HashMap values = new HashMap();
            ArchServerAttrib sample = null;
            for (Vector<ArchServerAttrib> imageAtts: myImageFileAttributes) { // ... und jedes Bild
                for (int j = 0; j < imageAtts.size(); j++) {  // ... alle seine Attribute
                    if (imageAtts.get(j).typeId == AttributePanel.allowedAttTypes[i].typeId) {
                        if (sample == null)
                            sample = (ArchServerAttrib) imageAtts.get(j).clone();  // Kopie, die Bild-Attribute bleiben unverändert
                        // Counts how often each value occurs for this type across all images. The
                        // count is then compared with the number of images to decide on brackets.
                        Integer anz = (Integer) values.remove(imageAtts.get(j).attribValue);
                        values.put(imageAtts.get(j).attribValue, anz == null ? 1 : anz + 1);
                    }
                }
            }
            if (sample != null) {  // Attribute dieses Types vorhanden, in result aufnehmen
                // Integer.MIN_VALUE marks the merged entries as not belonging to any stored
                // attribute record.
                sample.objId = Integer.MIN_VALUE;  // kein 'regulärer' Attribut-Wert
                if (!AttributePanel.allowedAttTypes[i].multi) {  // nicht 'multi', 1 Wert
                    if (values.size() != 1 || ((Integer) values.values().iterator().next()) != myImageFiles.size())  // nicht für alle gleich
                        if (values.size() == 1)
                            sample.attribValue = "<" + sample.attribValue + ">";
                        else  // keiner gleich, <xxx>
                            sample.attribValue = "<xxx>";
                    result.add(sample);
                }
                else { // 'multi' -> jeden in extra ArchServerAttrib, ggfs. eckige Klammern
                    // Multi-valued types get one entry per distinct value. countId runs from 0 in
                    // HashMap iteration order, not in image order.
                    Iterator<String> it = values.keySet().iterator();
                    int count = 0;
                    while (it.hasNext()) {
                        ArchServerAttrib asa = (ArchServerAttrib) sample.clone();
                        asa.attribValue = it.next();
                        asa.countId = count ++;
                        if ((Integer) values.get(asa.attribValue) != myImageFiles.size())
                            asa.attribValue = "<" + asa.attribValue + ">";
                        result.add(asa);
                    }
                }
            }
        }
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jBCancel = new javax.swing.JButton();
        jBOK = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setDoubleBuffered(false);

        jBCancel.setText("cancel"); // NOI18N
        jBCancel.setName(""); // NOI18N
        jBCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBCancelActionPerformed(evt);
            }
        });
        jPanel1.add(jBCancel);
        jBCancel.getAccessibleContext().setAccessibleName("");

        jBOK.setText("OK"); // NOI18N
        jBOK.setName(""); // NOI18N
        jBOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBOKActionPerformed(evt);
            }
        });
        jPanel1.add(jBOK);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBCancelActionPerformed
        // Cancel only hides the dialog; no file is written.
        setVisible(false);
    }//GEN-LAST:event_jBCancelActionPerformed

    private void jBOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBOKActionPerformed
        if (myImageFile != null) {
            prinetix.IptcData iptc = AttributePanel.createIPTC(imagePanel.getInputValues());
            try {
                // Source and target are the same file, so the IPTC block is rewritten in place.
                prinetix.IptcWriter.insertIptcToJpeg(myImageFile, myImageFile, iptc);
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(SDFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else { // Mehrfach-Verarbeitung
            // Werte wie in 'myImageFiles.size()' potentielle Bildridateien selektiert
            // die Funktion 'getInputValues()' liefert einen Vector<ArchServerAttrib> 
            // für den Dialog wird in 'getInitValue()' ein Vector von Vectoren erzeugt, der die 
            // einzelnen ArchServerAttrib-Werte der Bildern beinhaltet; habe das
            // gleiche Attribut eines Types (born, dead, ...) in verschiedenen Bildern 
            // unterschiedliche Werte - so als <abc> dargestellt, haben alle Bilder das gleiche
            // Attribut und den gleichen Wert (auch ohne eckigen Klammern) -> einfach drüber
            // haben nun alle Bilder einen einzigen Wert für diesen Type -> ohne <>
            // nun die Werte zurück in die jeweilen Bilder schreiben
            Vector<ArchServerAttrib> result = imagePanel.getInputValues();
            for (int i = 0; i < myImageFiles.size(); i++) {  // für jedes Bild alle Werte aus 'result'
                // Relies on myImageFileAttributes holding one entry per file, in the order of
                // myImageFiles.
                Vector<ArchServerAttrib> oldAtts = myImageFileAttributes.get(i);  // das Bild mit <>-Werten
                Vector newAtts = new Vector();
                for (int j = 0; j < result.size(); j++) {  // dann alle Attribute aus dem Panel-Return abgehen
                    ArchServerAttrib asa = result.get(j);
                    // A bracketed value left in the panel (status below STATUS_NEW_CHANGE) means
                    // "keep what each image had". The image's own attributes of that type are
                    // copied: all of them for "<xxx>", otherwise only those equal to the text
                    // between the brackets. Any other non-blank value is written to every image,
                    // and blank values drop the attribute.
                    if (asa.status < ArchServerAttrib.STATUS_NEW_CHANGE && asa.attribValue.startsWith("<") && asa.attribValue.endsWith(">")) {  // ein variabler Wert aus den Bildern
                        for (ArchServerAttrib oldAtt: oldAtts) 
                            if (oldAtt.typeId == asa.typeId 
                                    && (asa.attribValue.equals("<xxx>") 
                                        || asa.attribValue.substring(1, asa.attribValue.length()-1).equals(oldAtt.attribValue))) {
                            newAtts.add(oldAtt);
                        }
                    }
                    else if (asa.attribValue.trim().length() > 0)
                        newAtts.add(asa.clone());
                }
                prinetix.IptcData iptc = AttributePanel.createIPTC(newAtts);
                try {
                            prinetix.IptcWriter.insertIptcToJpeg(myImageFiles.get(i), myImageFiles.get(i), iptc);
                } catch (IOException ex) {
                            ex.printStackTrace();
                            Logger.getLogger(SDFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // The dialog is hidden even if writing a file failed; such failures are only printed and
        // logged.
        setVisible(false);
    }//GEN-LAST:event_jBOKActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jBCancel;
    private javax.swing.JButton jBOK;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
