/*
 * Shows a two- or three-column Swing table of attribute definitions and their values, read from a
 * serialized ".att" file or from the IPTC block of a JPEG, and writes edited values back to the
 * file they came from. setzeAttribute first fills the model with one empty row per template
 * definition, sorted by type and sub number. tabelleFuellen(Vector) then merges values into those
 * rows, and getInputValues collects the non-empty values again with freshly numbered count ids.
 * The inner renderer and editor share the table model, the selection and the dataChanged flag. The
 * editor sets dataChanged when a value really changes, and tabelleFuellen(File) uses it to save
 * the previous file before loading the next. The third column, when shown, toggles a per-value
 * status indicator that filterAttsForImage later uses to select values.
 */
package pia;

import prinetix.IptcData;
import prinetix.IptcReader;
import prinetix.IptcWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import ous.archiv.common.ArchServerAttDef;
import ous.archiv.common.ArchServerAttrib;

public class AttributePanel extends JPanel implements AncestorListener,ActionListener,MouseListener {

    /**
     * Shared by every panel. setRessourceStrings reloads it so that a changed bundle in SDFrame
     * reaches the headers and labels.
     */
    static ResourceBundle bundle = SDFrame.bundle;

    /**
     * Template of the rows offered for editing. setRessourceStrings assigns the labels by array
     * position (source, reference, date, provenance, description, language, keywords), so
     * reordering entries means reordering those assignments too. The array is static, so the
     * labels are shared by all panels.
     */
    static final ArchServerAttDef[] allowedAttTypes = {
    		new ArchServerAttDef(2,0,0,1,false,true,false,"","","",32),
    		new ArchServerAttDef(3,0,0,1,false,true,false,"","","",32),
    		new ArchServerAttDef(4,0,0,3,false,true,false,"","","",10),
    		new ArchServerAttDef(5,0,0,1,true,true,false,"","","",32),
    		new ArchServerAttDef(6,0,0,1,false,true,false,"","","",2000),
    		new ArchServerAttDef(7,0,0,4,false,true,false,"","","",3),
    		new ArchServerAttDef(8,0,0,1,true,true,false,"","","",64)
    };
    /**
     * The Vector copies the references, not the definitions, so labels set on allowedAttTypes show
     * up here. setzeAlleAttribute builds rows from it and getAttributDefinition searches it.
     */
    static final Vector attTypes = new Vector(Arrays.asList(allowedAttTypes));

    BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Two or three header strings, chosen by showsThreeColumns in setRessourceStrings.
	 */
	Object[] columnNames;
	DefaultTableModel tm;
	JButton jBInspect = new JButton();
	JPanel bPanel = new JPanel();
	FlowLayout fLpanel = new FlowLayout();
    /**
     * Background of unselected cells outside column 0. Selected cells are pink and column 0 is
     * white.
     */
    private Color defaultValueBackground = Color.WHITE;
    
    JTable jTableAttribute;
    
	public void setDefaultValueBackground(Color c) {
		this.defaultValueBackground = c;
	}

	/**
	 * The .att or .jpg whose values are shown and where pending edits are saved. It stays null
	 * until the first tabelleFuellen(File).
	 */
	File currentAttFile =null;
	/**
	 * Set by the editor's stopCellEditing only when a value differs from the stored one. It is
	 * cleared after every tabelleFuellen(Vector), because filling the table is not a user edit.
	 */
	private boolean dataChanged = false;
	Vector attributWerte = new Vector();

    /**
     * Records whether this panel is registered as mouse listener on the table, so the listener is
     * never added twice. The renderer also reads it to italicize repeatable definitions.
     */
    private boolean duplicationAllowed = false;
	/**
	 * Checked by the editor's isCellEditable before its own flag, and by the double-click handler.
	 */
	private boolean isEditable = true;
	
    
    /**
     * One editor instance serves every editable cell. It is created in the constructor, so
     * setActionListener only works after construction.
     */
    private AttributTableCellEditor attCellEditor;

    public void setEditable(boolean editable) {
		isEditable = editable;
	}

	/**
	 * One renderer instance paints columns 0 and 1 and any column without its own renderer.
	 */
	private AttributTableCellRenderer attCellRenderer = new AttributTableCellRenderer();

    /**
     * The editor calls this listener with the command "enter" after the Enter key has committed a
     * value.
     */
    public void setActionListener(ActionListener al){
    	this.attCellEditor.setActionListener(al);
    }

    JLabel jLTitle = new JLabel(""); 
    
    public void setTitle(String title){
    	jLTitle.setText(title);
    }
    
    /**
     * Keeps the header's current preferred width and changes only its height.
     */
    public void setHeaderHeight(int h){
    	jTableAttribute.getTableHeader().setPreferredSize(new Dimension(jTableAttribute.getTableHeader().getPreferredSize().width, h));
    }
    
    /**
     * Must run before the model is created in the constructor, since the model takes columnNames.
     * Later calls also relabel an existing model's header.
     */
    void setRessourceStrings(){
		bundle = SDFrame.bundle;
		columnNames = showsThreeColumns
				? new String[] { bundle.getString("AttributePanel.attName"), bundle.getString("AttributePanel.attValue"), bundle.getString("AttributePanel.attDefault") }
				: new String[] { bundle.getString("AttributePanel.attName"), bundle.getString("AttributePanel.attValue") };
		if (tm != null) {
			tm.setColumnIdentifiers(columnNames);
		}
		for (int i = 0; i < allowedAttTypes.length; i++) {
			// Labels are written onto the static definitions, so getAttTitle and the renderer of
			// every panel see the new text.
			allowedAttTypes[0].name_L1 = bundle.getString("AttributePanel.source");
			allowedAttTypes[1].name_L1 = bundle.getString("AttributePanel.reference");
			allowedAttTypes[2].name_L1 = bundle.getString("AttributePanel.date");
			allowedAttTypes[3].name_L1 = bundle.getString("AttributePanel.provenance");
			allowedAttTypes[4].name_L1 = bundle.getString("AttributePanel.description");
			allowedAttTypes[5].name_L1 = bundle.getString("AttributePanel.language");
			allowedAttTypes[6].name_L1 = bundle.getString("AttributePanel.keywords");
		}
    }
    
    /**
     * This initializer runs before the constructor body, so the constructor's assignment is the
     * value setRessourceStrings reads.
     */
    private boolean showsThreeColumns = false;

    /**
     * The order is required: the column count first, then the header strings, model and table,
     * then jbInit, which adds the table to the scroll pane, and finally renderers and editor on
     * the existing columns. Any exception is only printed, which can leave the panel partly built.
     */
    public AttributePanel(boolean threeColumns) {
        try {
			this.showsThreeColumns = threeColumns;
			setRessourceStrings();
			tm = new DefaultTableModel(columnNames, 0);
			jTableAttribute = new JTable(tm);
        	jbInit();
        	jLTitle.setBorder(new EmptyBorder(1,3,1,1));
        	jLTitle.setFont(jLTitle.getFont().deriveFont(Font.BOLD));
        	add(jLTitle,BorderLayout.NORTH);
        	// Column 2 exists only in three-column mode. It gets the pin renderer, which shows the
        	// status indicator.
        	jTableAttribute.getColumnModel().getColumn(0).setCellRenderer(attCellRenderer);
            jTableAttribute.getColumnModel().getColumn(1).setCellRenderer(attCellRenderer);
            if(threeColumns){
            	jTableAttribute.getColumnModel().getColumn(2).setCellRenderer(new CellRendererPin());
            }
            jTableAttribute.setDefaultRenderer(Object.class,attCellRenderer);
            // DefaultTableModel reports Object for every column, so the Object registration is the
            // one the table uses for all cells.
            attCellEditor = new AttributTableCellEditor(jTableAttribute, true);
            jTableAttribute.setDefaultEditor(Object.class,attCellEditor);
            jTableAttribute.setDefaultEditor(ArchServerAttrib.class,attCellEditor);
            jTableAttribute.setAutoscrolls(true);
            jTableAttribute.getTableHeader().setReorderingAllowed(false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    	
    }

    /**
     * Builds the fixed layout: the table in a scroll pane in the centre, and the small "..."
     * button inside bPanel. The renderer hands out bPanel for column 2 of some rows.
     */
    private void jbInit() throws Exception {
        this.setPreferredSize(new Dimension(170, 100));
        this.setLayout(borderLayout1);
        this.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTableAttribute, null);
        // Only single cells are selectable, which lets the renderer and the Tab handler move the
        // selection to the value column.
        jTableAttribute.setColumnSelectionAllowed(false);
        jTableAttribute.setRowSelectionAllowed(false);
        jTableAttribute.setCellSelectionEnabled(true);
        // A keystroke moves focus into the editor component, so typing goes straight into the text
        // area.
        jTableAttribute.setSurrendersFocusOnKeystroke(true);
        // This is only the starting height; the renderer and the editor's keyReleased grow rows to
        // fit wrapped text.
        jTableAttribute.setRowHeight(22);
        addAncestorListener(this);
        jBInspect.setMargin(new Insets(1, 1, 1, 1));
        jBInspect.setHorizontalAlignment(SwingConstants.CENTER);
        jBInspect.setFont(jTableAttribute.getFont().deriveFont(9f));
        jBInspect.setText("...");
        // actionPerformed reacts only to this command.
        jBInspect.setActionCommand("inspect");
        jBInspect.addActionListener(this);
        jBInspect.setSize(new Dimension(22,18));
        jBInspect.setMaximumSize(new Dimension(22,18));
        jBInspect.setMinimumSize(new Dimension(22,18));
        fLpanel.setVgap(1);
        bPanel.setLayout(fLpanel);
        bPanel.setBackground(Color.WHITE);
        bPanel.add(jBInspect);

    }
    
    /**
     * Commits a running edit through the editor, which copies the typed text into the edited
     * ArchServerAttrib and may set dataChanged.
     */
    public void stopEdit(){
    	if (jTableAttribute.isEditing()){
        	jTableAttribute.getCellEditor().stopCellEditing();
    	}    	
    }
    
    /**
     * Counts only plain String values in column 1; rows holding an ArchServerAttrib never make
     * this true. Whitespace-only strings count as empty.
     */
    public boolean isAttValueAvailable(){
		for (int i=0;i<tm.getRowCount();i++){
			if (tm.getValueAt(i,1) instanceof String && ((String)tm.getValueAt(i,1)).trim().length() > 0)
		   		return true;
		}
		return false;
    }

    /**
     * Matches rows by the definition's typeId and subNo and tests the value's toString. A null,
     * empty or blank value gives false, as does no matching row.
     */
    public boolean isAttValueAvailable(int attTypeId, int attSubNo){
		for (int i=0;i<tm.getRowCount();i++){
			if (tm.getValueAt(i,0) instanceof ArchServerAttDef 
				&& ((ArchServerAttDef)tm.getValueAt(i,0)).typeId == attTypeId
				&& ((ArchServerAttDef)tm.getValueAt(i,0)).subNo == attSubNo
				&& tm.getValueAt(i,1) != null
				&& tm.getValueAt(i,1).toString().trim().length() > 0)
		   		return true;
		}
		return false;
    }
    
    /**
     * The row count is read once and row 0 removed that many times, which empties the model
     * however the indices shift.
     */
    public void setzeAlleAttribute(int usage){
    	int anz = tm.getRowCount();
        for (int i=0; i<anz; i++){
    		tm.removeRow(0);
        }
        for (int i=0; i<attTypes.size(); i++){
        	if (attTypes.get(i) instanceof ArchServerAttDef) {
        		ArchServerAttDef attDef = (ArchServerAttDef) attTypes.get(i);
        		// Composed definitions act as headings. Their placeholder value has typeId and
        		// subNo -1, which getselectedAttributes skips.
        		if (attDef.contType == ArchServerAttDef.CONTTYPE_COMPOSED){
        			tm.addRow(new Object[]{attDef,new ArchServerAttrib(-1,-1,"",0)});
            	} else {
            		// Other definitions get an empty value carrying the definition's typeId,
            		// subNo, content type and count id, so tabelleFuellen(Vector) can match values
            		// to it.
            		tm.addRow(new Object[]{attDef,new ArchServerAttrib(0,0,attDef.typeId,attDef.subNo,attDef.contType,attDef.countId,0,0,"",0)});
            	}
        	} else if (attTypes.get(i) instanceof String) {
        		Object[] o = new Object[2];
        		o[0] = attTypes.get(i);
        		o[1] = "";
        		tm.addRow(o);
        	}
        }
        jTableAttribute.repaint();
    }

    /**
     * Passing false also unregisters the double-click listener if an earlier call had enabled
     * duplication.
     */
    public void setzeAttribute(int usage) {
    	setzeAttribute(usage,false);
    }

/**
	Fuellt das Tabellenmodell mit allen moeglichen Attributen; bereits erfasste Werte gehen dabei verloren.
	@param allowDuplication erlaubt das Duplizieren mehrfach erlaubter Attribute per Doppelklick
**/    
    public void setzeAttribute(int usage, boolean allowDuplication) {
    	
    	// The listener is added or removed only when the flag changes. A second registration would
    	// run mouseClicked twice per double click and insert two rows.
    	if (allowDuplication && ! duplicationAllowed){
    		duplicationAllowed = true;
    		this.jTableAttribute.addMouseListener(this);
    	} else if (! allowDuplication && duplicationAllowed) {
    		duplicationAllowed = false;
    		this.jTableAttribute.removeMouseListener(this);
    	}
    	
        setzeAlleAttribute(usage);
		// The name column gets three fifths of the current table width; for example, 500 pixels
		// gives 300. Before the table is laid out its width is 0, so the preferred width becomes
		// 0.
		jTableAttribute.getColumnModel().getColumn(0).setPreferredWidth(jTableAttribute.getWidth()*3/5);
    }

/**
 * 
 * @param attIds vector of int[]{typeId,subNo}
 */
    public void insertEmptyAttributes(Vector attIds){
    	// Ids are consumed in list order. A composed id and the ids of the same type that directly
    	// follow it form one group.
    	int ptr=0;
    	while (ptr < attIds.size()){
    		int[] attId = (int[])attIds.get(ptr);
			// countId 0 is requested. If no definition matches, the last definition in attTypes
			// comes back unchanged.
			ArchServerAttDef asad = getAttributDefinition(attTypes, attId[0], attId[1], 0);
			// A composed heading is appended at the end, and every directly following id of the
			// same type is appended after it. For example, {9,0},{9,1},{9,2} with 9 composed gives
			// three rows and leaves ptr on the next type.
			if (asad.contType == ArchServerAttDef.CONTTYPE_COMPOSED){
				tm.addRow(new Object[]{asad,new ArchServerAttrib(attId[0],attId[1],"",0)});
				while (++ptr < attIds.size() && ((int[])attIds.get(ptr))[0] == attId[0]){
					asad = getAttributDefinition(attTypes, ((int[])attIds.get(ptr))[0], ((int[])attIds.get(ptr))[1], 0);
					tm.addRow(new Object[]{asad,new ArchServerAttrib(asad.typeId,asad.subNo,"",0)});
				}
				continue;
			}
			// A plain sub-number-0 attribute is simply appended as one empty row.
			if (attId[1] == 0){
				tm.addRow(
					new Object[]{
						asad,
						new ArchServerAttrib(attId[0],attId[1],"",0)
					}
				);
				++ptr;
				continue;
			}
			// For a sub-attribute, each heading of its type found from currentPos on gets a row
			// inserted after its last sub-row with a subNo not above the new one; the scan stops at
			// the next heading. The next search starts at the inserted row. The loop ends when no
			// further heading of that type is found.
			int currentPos = 0;
			while (currentPos > -1){
				if ((currentPos = isAttributUeberschriftVorhanden(attId[0], -1, tm, currentPos)) > -1){
					int ueberschrift = currentPos;
					// Walks down from the heading while the rows still belong to this type, have a
					// sub number not above the new one and are not a further heading. It also
					// stops at the last row.
					while (((ArchServerAttDef)tm.getValueAt(currentPos, 0)).typeId == attId[0] 
							&& ((ArchServerAttDef)tm.getValueAt(currentPos, 0)).subNo <= attId[1] 
							&& (currentPos == ueberschrift || ((ArchServerAttDef)tm.getValueAt(currentPos, 0)).contType != ArchServerAttDef.CONTTYPE_COMPOSED)
							&& currentPos < tm.getRowCount()-1){
						currentPos++;
					}	
					// The walk also stops at the last row. If that last row still belongs to the
					// group, the new row goes after it; otherwise it goes before the first row
					// that ended the group. With heading H, then subs 1 and 3, inserting sub 2
					// places it before sub 3.
					if (((ArchServerAttDef)tm.getValueAt(currentPos, 0)).typeId == attId[0] 
						&& ((ArchServerAttDef)tm.getValueAt(currentPos, 0)).subNo <= attId[1]
						&& (currentPos == ueberschrift || ((ArchServerAttDef)tm.getValueAt(currentPos, 0)).contType != ArchServerAttDef.CONTTYPE_COMPOSED)
						&& currentPos == tm.getRowCount()-1) {
						tm.insertRow(++currentPos, new Object[]{asad,new ArchServerAttrib(attId[0],attId[1],"",0)});
					} else {
						tm.insertRow(currentPos, new Object[]{asad,new ArchServerAttrib(attId[0],attId[1],"",0)});
					}
				}
			}
			++ptr;
		}
    }
    /**
     * 
     * @param dirPath
     * @return vector of ArchServerAttrib instances
     */
	public Vector getImageAttributesOfPath(String dirPath){
		if (	currentAttFile != null && dirPath.equals(this.currentAttFile.getParent())){
			return filterAttsForImage(getInputValues());
		}
		File f = new File(dirPath, ".att");
		if (f.exists()){
			return filterAttsForImage(readAtts(f));
		} 
		return new Vector();
	}
	/**
	 * Commits a running edit first so the last typed text is included. Rows whose value is not an
	 * ArchServerAttrib, and placeholders with typeId or subNo -1, are skipped.
	 */
	public Vector getselectedAttributes(){
		if (jTableAttribute.isEditing()){
			attCellEditor.stopCellEditing();
		}
		int anzElemente = jTableAttribute.getRowCount();
		Vector gesetzteElemente = new Vector();
		for (int i=0;i<anzElemente;i++){
			Object o = jTableAttribute.getValueAt(i,1);
			if (o instanceof ArchServerAttrib){
				ArchServerAttrib asa = (ArchServerAttrib) o;
				if (asa.typeId != -1 && asa.subNo != -1 && ! asa.attribValue.trim().equals("") && ! asa.attribValue.trim().equals("-  -"))
					gesetzteElemente.add(o);
			}
		}
		return gesetzteElemente;
	}
	
	/**
	 * Blanks every value and resets its status indicator. A row whose value repeats the typeId and
	 * subNo of the previous kept value is removed instead, so repeated rows collapse to one; i is
	 * decremented to recheck the row that moved up. Rows without an ArchServerAttrib do not reset
	 * that comparison.
	 */
	public void clearAttributeValues(){
		attCellEditor.stopCellEditing();
		int lastAttId = -1;
		int lastSubNo = -1;
		for (int i=0;i<tm.getRowCount();i++){
			Object o = tm.getValueAt(i,1);
			if (o instanceof ArchServerAttrib){
				if (((ArchServerAttrib)o).typeId == lastAttId &&((ArchServerAttrib)o).subNo == lastSubNo){
					tm.removeRow(i);
					i--;
				}else {
					((ArchServerAttrib)o).attribValue = "";
					// Column 2 is repainted only when the indicator actually changed.
					tm.fireTableCellUpdated(i,1);
					if (((ArchServerAttrib)o).getStatusIndicator() != 0){
						((ArchServerAttrib)o).setStatusIndicator(0);
						tm.fireTableCellUpdated(i,2);
					}
					lastAttId = ((ArchServerAttrib)o).typeId;
					lastSubNo = ((ArchServerAttrib)o).subNo;
				}
			}
		}
	}
    /**
     * 
     * @param attributWerte vector of ArchServerAttrib instances
     */
    public void tabelleFuellen(Vector attributWerte) {
    	// Assumes the values and the template rows are both sorted by typeId, then subNo. fuellPos
    	// only moves forward, so an out-of-order value is inserted at the current position instead
    	// of its group.
    	if (attributWerte == null) return;
    	
    	int typIdMerken = 0, countIdMerken = 0; // fuer Attribute, die mehrmals auftreten koennen
    	int fuellPos = 0;
    	
    	for (int i=0; i < attributWerte.size(); i++){
    		if (attributWerte.get(i) instanceof ArchServerAttrib){
    			ArchServerAttrib asa = (ArchServerAttrib)attributWerte.get(i);
    	        // Skips rows that are not definitions or that sort before this value.
    	        for(;fuellPos<tm.getRowCount() && 
    	        		(! (tm.getValueAt(fuellPos,0)instanceof ArchServerAttDef) 
    	        				|| (((ArchServerAttDef)tm.getValueAt(fuellPos,0)).typeId < asa.typeId)
    	        				|| (((ArchServerAttDef)tm.getValueAt(fuellPos,0)).typeId == asa.typeId
    	        					&& ((ArchServerAttDef)tm.getValueAt(fuellPos,0)).subNo < asa.subNo))
    	        ;fuellPos++)
    	        ;
    	        
    	        // A new typeId or countId starts a new group. If it begins with a sub attribute
    	        // and no heading of that type and count exists anywhere, a heading row with a null
    	        // value is inserted first.
    	        if (typIdMerken != asa.typeId || countIdMerken != asa.countId){
    				typIdMerken = asa.typeId;
    				countIdMerken = asa.countId;
    				if (asa.subNo > 0 && isAttributUeberschriftVorhanden(asa.typeId, asa.countId, tm, 0) < 0) {
						ArchServerAttDef ueberschrift = getAttributDefinition(attTypes, asa.typeId, 0, asa.countId);
						if (ueberschrift != null){
							tm.insertRow(fuellPos++,new Object[]{ueberschrift, null});
						}
    				}
    			}
    			// The first value for an empty row of the same type and sub number takes that row
    			// over. A further value of the same kind is inserted right after it. Template
    			// [2/0, 3/0] with values 2/0 "A" and 2/0 "B" becomes [2/0 A, 2/0 B, 3/0].
    			if (fuellPos < tm.getRowCount() 
    					&& tm.getValueAt(fuellPos,1)instanceof ArchServerAttrib 
    					&& ((ArchServerAttrib)tm.getValueAt(fuellPos,1)).typeId == asa.typeId  
    					&& ((ArchServerAttrib)tm.getValueAt(fuellPos,1)).subNo == asa.subNo 
    					&& ((ArchServerAttrib)tm.getValueAt(fuellPos,1)).attribValue.equals("")){
        			// The value object itself goes into the model, so later edits change the
        			// objects of the passed Vector.
        			tm.setValueAt(asa, fuellPos, 1);
       			}
        		else {
        			// Rows match the model's column count, with a null third cell in three-column
        			// mode.
        			tm.insertRow(fuellPos, jTableAttribute.getColumnCount() == 3 
        					? new Object[]{getAttributDefinition(attTypes, asa.typeId, asa.subNo, asa.countId),asa, null}
        					: new Object[]{getAttributDefinition(attTypes, asa.typeId, asa.subNo, asa.countId),asa});
        		}
				fuellPos++;
    		}
    		else if (attributWerte.get(i) instanceof String) {
    			Object[] o = new Object[2];
    			o[0] = attributWerte.get(i);
    			o[1] = null;
    			tm.addRow(o);
    		}
    	}
		dataChanged = false;
	}

	/**
	 * Keeps the file name but moves it to the renamed directory, so the next save reaches the file
	 * at its new place.
	 */
	public void directoryRenamed(File dir){
		if (currentAttFile!= null)
			currentAttFile = new File(dir,currentAttFile.getName());
	}
	/**
	 * 
	 * @param attFile .att file or jpg image whose attributes are shown
	 */
	public void tabelleFuellen(File attFile) {
		// Committing first lets the last typed text reach dataChanged before the save decision.
		stopEdit();
		// Pending edits go back to the file they came from: ".att" as a serialized Vector, ".jpg"
		// as IPTC written into the image in place. Other names are not saved, and failures are
		// only logged.
		if ( 	currentAttFile != null && dataChanged){
			if (currentAttFile.getName().toLowerCase().endsWith(".att")) {
				ObjectOutputStream oos = null;
				try {
					oos = new ObjectOutputStream(new FileOutputStream(currentAttFile));
					oos.writeObject(getInputValues());
				} catch (IOException ex) {
					Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
					ex.printStackTrace();
				}
				finally {
					try {
						if (oos != null)
							oos.close();
					} catch (IOException ex) {
						Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			} else if (currentAttFile.getName().toLowerCase().endsWith(".jpg")){
				IptcData iptc = createIPTC(getInputValues());
				try {
					IptcWriter.insertIptcToJpeg(currentAttFile,currentAttFile,iptc);
				} catch (IOException e) {
					e.printStackTrace();
					Logger.getLogger(SDFrame.class.getName()).log(Level.SEVERE, null, e);
				}
			}
		}
		// Saving must come first, since clearing blanks the same ArchServerAttrib objects that
		// getInputValues returned.
		AttributePanel.this.clearAttributeValues();
		currentAttFile  = attFile;
		tabelleFuellen(readAtts(attFile));
	}
	
	/**
	 * 
	 * @param f 
	 * @return vector of ArchServerAttrib instances
	 */
	protected static Vector readAtts(File f){
		// A null or missing file, an unreadable file and an unknown extension all give an empty
		// Vector. Extensions are compared case-insensitively.
		if (f == null || ! f.exists()) return new Vector();
		if (f.getName().toLowerCase().endsWith(".att")) {
			ObjectInputStream ois = null;
			try {
				// resolveClass admits only classes accepted by isAttributeClass, and any proxy
				// class is rejected. A disallowed class makes readObject throw
				// InvalidClassException, which is logged and gives an empty Vector.
				ois = new ObjectInputStream(new FileInputStream(f)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!isAttributeClass(desc.getName()))
							throw new InvalidClassException(desc.getName(), "unexpected class in attribute file");
						return super.resolveClass(desc);
					}
					@Override
					protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
						throw new InvalidClassException("proxy classes are not expected in attribute file");
					}
				};
				// A stream holding some other allowed type fails this cast; the exception is
				// caught and an empty Vector returned.
				return (Vector) ois.readObject();
			} catch (Exception ex) {
				Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
				ex.printStackTrace();
			}
			finally {
				try {
					if (ois != null)
						ois.close();
				} catch (IOException ex) {
					Logger.getLogger(TargetDescription.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		} else if (f.getName().toLowerCase().endsWith(".jpg")){
			try {
				// IPTC fields are turned into values sorted by typeId, ready for
				// tabelleFuellen(Vector).
				return convertIptcToAttribute(IptcReader.read(f));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new Vector();
	}
	
	private static boolean isAttributeClass(String name) {
		// Array names are stripped of their brackets. "[I" leaves a one-letter primitive code and
		// is accepted, while "[[Ljava.lang.String;" is unwrapped to "java.lang.String" and checked
		// like a plain name.
		boolean isArray = name.startsWith("[");
		String n = name;
		while (n.startsWith("["))
			n = n.substring(1);
		if (isArray && n.length() == 1)
			return true;
		if (isArray && n.startsWith("L") && n.endsWith(";"))
			n = n.substring(1, n.length() - 1);
		// Accepted are classes of the ous.archiv.common package tree and the listed Vector,
		// Object, String, wrapper, Number and Enum classes.
		return n.startsWith("ous.archiv.common.")
				|| Arrays.asList("java.util.Vector", "java.lang.Object", "java.lang.String", "java.lang.Number",
						"java.lang.Integer", "java.lang.Long", "java.lang.Short", "java.lang.Byte",
						"java.lang.Boolean", "java.lang.Character", "java.lang.Double", "java.lang.Float",
						"java.lang.Enum").contains(n);
	}

	/**
	 * Removes values whose status indicator is 0 from the passed Vector itself and returns that
	 * same Vector. Every element must be an ArchServerAttrib.
	 */
	public Vector filterAttsForImage(Vector atts) {
		for (Iterator it = atts.iterator();it.hasNext();){
			if (((ArchServerAttrib) it.next()).getStatusIndicator() == 0) 
				it.remove();
		}
		return atts;
	}
	
	/**
	 * null entries and non-definitions are skipped. The first definition matching typeId and subNo
	 * is cloned before countId is set, so the shared template definitions keep their own count id.
	 */
	public static ArchServerAttDef getAttributDefinition(Vector attTypes, int attId,int subId,int countId){
		ArchServerAttDef attDef = null;
		for (int i=0;i<attTypes.size();i++){
			Object o = attTypes.get(i);
			if (o == null || ! (o instanceof ArchServerAttDef))
				continue;
			attDef = (ArchServerAttDef)o;
			if (attDef.typeId == attId && attDef.subNo == subId) {
				ArchServerAttDef attKlon = (ArchServerAttDef) attDef.clone();
				attKlon.countId = countId;
				return attKlon;
			}
		}
		// With no match this is the last definition examined, not cloned, or null if the Vector
		// held none.
		return attDef;
	}
	
	
	/**
	 * Searches only the static template and returns the label set by setRessourceStrings.
	 */
	public static String getAttTitle(int typeId, int subNo){
		for (ArchServerAttDef asad:allowedAttTypes)
			if (asad.typeId == typeId && asad.subNo == subNo)
				return asad.name_L1;
		return "not found";
	}
	
    /**
     * Returns the row of the first composed definition of attId from startPos on, where a countId
     * of -1 accepts any count. The scan gives up with -1 at the first definition of a higher type,
     * so it relies on rows sorted by typeId.
     */
    private int isAttributUeberschriftVorhanden(int attId, int countId, DefaultTableModel tableModel, int startPos){
    	int anz = tableModel.getRowCount();
    	for (int i=startPos; i<anz; i++){
    		Object o = tableModel.getValueAt(i,0);
    		if (o == null || ! (o instanceof ArchServerAttDef))
    			continue;
    		ArchServerAttDef attDef = (ArchServerAttDef)o;
    		if (attDef.typeId == attId
    				&& (attDef.countId == countId || countId == -1) 
    				&& attDef.contType == ArchServerAttDef.CONTTYPE_COMPOSED)
    			return i;
    		else if (attId < attDef.typeId)
    			return -1;
    	}
    	return -1;
    }
    
    public void setColumnIdentifiers(Object[] o){
		tm.setColumnIdentifiers(o);
	}
    
    /**
     * Commits a running edit so callers reading the table see the typed value.
     */
    public JTable getTable(){
		if (jTableAttribute.isEditing()){
			jTableAttribute.getCellEditor().stopCellEditing();
		}
		return jTableAttribute;
	}
    
	void jTableAttribute_focusLost(FocusEvent e) {
	}	
    
    public void addTableHeaderMouseListener(MouseListener listener){
    	this.jTableAttribute.getTableHeader().addMouseListener(listener);
    }
    
    /**
     * Widths are kept per column count, so two- and three-column panels do not share them. Three
     * columns read node "attributpanel_3", keys c0 to c2, and a missing or zero width leaves the
     * column as it is.
     */
    public void readRegistry(Preferences prefs){
		int anzColumns = jTableAttribute.getColumnCount();
		prefs = prefs.node("attributpanel_" + anzColumns);
		for (int i=0;i<anzColumns;i++){
			int c = prefs.getInt("c"+i,0);
			if (c > 0){
				jTableAttribute.getColumnModel().getColumn(i).setPreferredWidth(c);
			}
		}
    }
    public void writeRegistry(Preferences prefs){
		int anzColumns = jTableAttribute.getColumnCount();
		prefs = prefs.node("attributpanel_" + anzColumns);
		for (int i=0;i<anzColumns;i++){
			// Stores the current widths, not the preferred ones, so readRegistry restores what the
			// user dragged.
			prefs.putInt("c"+i,jTableAttribute.getColumnModel().getColumn(i).getWidth());
		}
		try {
			// A failed flush is ignored without notice.
			prefs.flush();
		} catch (BackingStoreException ex) {
		}
    }
    
	public void ancestorAdded(final AncestorEvent event) {
		jTableAttribute.repaint();
	}
	public void ancestorMoved(AncestorEvent event) {}
	public void ancestorRemoved(AncestorEvent event) {}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("inspect") && jTableAttribute.isEditing()){
			jTableAttribute.editingStopped(new ChangeEvent(this));
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Fires only while duplication is enabled, since only then is this listener registered,
		// and only for a double click in column 0 of a repeatable definition.
		if (e.getClickCount() == 2 && isEditable){
			final int row = jTableAttribute.rowAtPoint(e.getPoint());
			if (jTableAttribute.columnAtPoint(e.getPoint()) == 0){
				final Object asad = jTableAttribute.getValueAt(row, 0);
				final Object asa  = jTableAttribute.getValueAt(row, 1);
				if (asad instanceof ArchServerAttDef && ((ArchServerAttDef)asad).multi){
					// A filled repeatable value gets an empty copy in the row below. Editing
					// starts later via invokeLater, after the current mouse event has been fully
					// processed.
					if (asa instanceof ArchServerAttrib && ! asa.toString().equals("")){
						final int rowToBeEdited = row+1;
						tm.insertRow(rowToBeEdited,new Object[]{asad,((ArchServerAttrib)asa).makeNewSingle()});
						jTableAttribute.scrollRectToVisible(jTableAttribute.getCellRect(rowToBeEdited,1,true));
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								jTableAttribute.getSelectionModel().clearSelection();
								jTableAttribute.getSelectionModel().addSelectionInterval(
										rowToBeEdited, rowToBeEdited);
								jTableAttribute.editCellAt(rowToBeEdited, 1);
							}
						});
					} else if (((ArchServerAttDef)asad).contType == ArchServerAttDef.CONTTYPE_COMPOSED) {
						Vector toBeInserted = new Vector();
		    			toBeInserted.add(new Object[]{asad,null, null});
		    			int i;
		    			for (i = row+1; i<jTableAttribute.getRowCount(); i++){
		    				Object asad1 = jTableAttribute.getValueAt(i, 0);
		    				Object asa1  = jTableAttribute.getValueAt(i, 1);
		    				if (asad1 instanceof ArchServerAttDef && ((ArchServerAttDef)asad1).typeId == ((ArchServerAttDef)asad).typeId && ((ArchServerAttDef)asad1).subNo != 0){
		    					// Sub rows in a heading's group are expected to hold an
		    					// ArchServerAttrib value.
		    					if (((ArchServerAttrib)asa1).subCountId == 0){
		    						toBeInserted.add(
		    							new Object[]{
		    								asad1,
		    								new ArchServerAttrib(
		    									-1
		    									,((ArchServerAttrib)asa1).objId
		    									,((ArchServerAttrib)asa1).typeId
		    									, ((ArchServerAttrib)asa1).subNo
		    									, ((ArchServerAttrib)asa1).contType
		    			    					, ((ArchServerAttrib)asa1).countId+1
		    									, 0 
		    									, ((ArchServerAttrib)asa1).languageId
		    									, "",ArchServerAttrib.STATUS_NEW_CREATED)}
		    								);
		    					}
		    				} else {
		    					// The first row that is not a sub row of this type ends the group,
		    					// and i marks the insertion point.
		    					break;
		    				}
		    			}
		    			Enumeration enumer = toBeInserted.elements();
		    			while (enumer.hasMoreElements()){
		    				tm.insertRow(i++, (Object[])enumer.nextElement());
		    			}
					}
				}
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}


/**
 * Renderer fuer Attribitzellen. Der Tabelleninhalt ist entweder vom Typ ArchServerAttrib oder ArchServerAttDef,
 * damit die vorhandenen Attribute dargestellt und ueberschrieben werden koennen, sowie nicht vorgegebene Attribute
 * erfasst werden koennen.
 */
	class AttributTableCellRenderer extends JTextArea implements TableCellRenderer {    
	/**
	 * zellenHoeheConst is one line height plus 4 and is computed once. zellenHoeheMerken keeps the
	 * column 0 height of the row, so it assumes column 0 of a row is rendered right before column
	 * 1.
	 */
	private int zellenHoeheConst = 0, zellenHoeheMerken = 0;
	JTable table;
	/**
	 * The italic font marks definitions that a double click can duplicate.
	 */
	private Font normalFont = getFont(), kursivFont = normalFont.deriveFont(Font.ITALIC);
	
	public AttributTableCellRenderer() {
	    setEditable(true);
	    setLineWrap(true);
	    setWrapStyleWord(true);
	    setDragEnabled(false);
	    setSelectionColor(Color.BLUE);
	}

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                     boolean isSelected, boolean hasFocus, int row, int column) { 
    	this.setFont(normalFont);
    	this.setForeground(Color.BLACK);
    	// Column 2 is painted here only when it has no own renderer. Rows whose content type is at
    	// least CONTTYPE_ENUM_DEPEND show bPanel with the "..." button sized to the cell.
    	if (column == 2){
    		Object o = table.getValueAt(row,0);
    		if (o instanceof ArchServerAttDef){
    			ArchServerAttDef asad = (ArchServerAttDef)o;
    			if (asad.contType >= ArchServerAttDef.CONTTYPE_ENUM_DEPEND){
    				Rectangle r = table.getCellRect (row, column, false);
					bPanel.setSize(r.width,r.height);
    				return bPanel;
    			}
    			else if (value instanceof String){
    				this.setText((String)value);
    				return this;
    			}
    			this.setText("");
    			this.setBackground(asad.contType == ArchServerAttDef.CONTTYPE_COMPOSED? Color.LIGHT_GRAY : Color.WHITE);
    			return this;
    		}
    		this.setText("");
    		this.setBackground(Color.yellow);
    		return this;
    	}
    	// A selected name cell passes its selection on to the value column of the same or the next
    	// non-heading row, wrapping at the end. Counting down rowCount stops the search after one
    	// lap if every row is a heading.
    	if (column == 0 && isSelected){
    		int newRow = table.getSelectedRow();
    		int rowCount = table.getRowCount();
    		// zur naechsten editierbaren Zeile in der Wertespalte springen
    		while (rowCount-- > 0 && (! (table.getValueAt(newRow,0) instanceof ArchServerAttDef) || ((ArchServerAttDef)table.getValueAt(newRow,0)).contType == ArchServerAttDef.CONTTYPE_COMPOSED)) {
    			if (newRow == table.getRowCount()-1){
    				newRow = 0;
    			} else {
    				newRow++;
    			}
    		}
    		table.changeSelection(newRow,1,false,false);
    	}
    	this.setBackground(isSelected && table.getSelectedColumn() == column? Color.PINK : (column==0 ? Color.WHITE : defaultValueBackground));
		this.table = table;
		// Date values show their toString instead of the raw attribValue.
		if (value instanceof ArchServerAttrib ){
		    ArchServerAttrib asa = (ArchServerAttrib)value;
		    this.setText(asa.attribValue);
		    Object o = table.getValueAt(row,0);
		    if (o instanceof ArchServerAttDef){
		    	ArchServerAttDef asad = (ArchServerAttDef)o;
				if (asad.contType == ArchServerAttDef.CONTTYPE_COMPOSED){
					this.setBackground(Color.LIGHT_GRAY);
				}
				if (asad.contType == ArchServerAttDef.CONTTYPE_DATE){
					this.setText(asa.toString());
				}
		    }
			zellengroesseBestimmen(table, row, column);
			
			// A selected value cell starts editing as soon as it is painted. This is why the
			// editor clears the selection when it stops.
			if (isSelected)
				table.editCellAt(row, column);
			
			// A value with objId Integer.MIN_VALUE wrapped in angle brackets is shown without the
			// brackets, in grey. The editor strips the brackets the same way.
			if (asa.objId == Integer.MIN_VALUE && asa.attribValue.startsWith("<") && asa.attribValue.endsWith(">")){
				this.setText(asa.attribValue.substring(1,asa.attribValue.length()-1));
				this.setForeground(Color.GRAY);
			}
		    return this;
		} 
		if (value instanceof ArchServerAttDef ){
			ArchServerAttDef asad = (ArchServerAttDef)value;
			this.setFont(duplicationAllowed 
					&& asad.multi
					? kursivFont : normalFont);
			if (asad.contType == ArchServerAttDef.CONTTYPE_COMPOSED){
				this.setBackground(Color.LIGHT_GRAY);
			    this.setText(asad.name_L1);
			} else if (asad.subNo > 0) {
				// Sub attributes are indented by three spaces under their heading.
				this.setText("   "+asad.name_L1);
			} else {
			    this.setText(asad.name_L1);
			}
		    zellengroesseBestimmen(table, row, column);
		    return this;
		}
		if (value instanceof String ){
			this.setBackground(Color.yellow);
		    this.setText(value.toString());
		    return this;
		}
	 	// Rows with a null value are blank. A free String row paints yellow and a definition row,
	 	// such as an inserted heading, light grey.
	 	this.setText("");
		zellengroesseBestimmen(table, row, column);
		Object o1 = table.getModel().getValueAt(row,0);
		Object o2 = table.getModel().getValueAt(row,1);
		if (o1 instanceof String && (o2 == null)) {
			this.setBackground(Color.yellow);
		}
		else if (o1 instanceof ArchServerAttDef) {
			this.setBackground(Color.lightGray);
		}
	    return this;
	}
	
    /**
     * Zeilen einer Tabelle sollen ihre Groesse abhaengig vom Inhalt der ersten beiden Spalten haben.
     */
	public void zellengroesseBestimmen(JTable table, int row, int col){
	    if (zellenHoeheConst == 0){
	        zellenHoeheConst = this.getFontMetrics(this.getFont()).getHeight() + 4;
	    }
	    if (col == 0){
	        this.setSize(table.getColumnModel().getColumn(0).getWidth(),1000);
	        try {
	            zellenHoeheMerken = Math.max(modelToView(this.getText().length()-1).y + zellenHoeheConst, zellenHoeheConst);
		    }
		    catch (Exception ex) {
		        zellenHoeheMerken = zellenHoeheConst;
		    }
	        this.setSize(table.getColumnModel().getColumn(0).getWidth(),zellenHoeheMerken);
	    }
	    else if (col == 1) {
	    	// Column 1 is measured the same way. The row then gets the larger of its own height
	    	// and the height column 0 just measured.
	    	int zH2 = zellenHoeheMerken;
	        this.setSize(table.getColumnModel().getColumn(1).getWidth(),1000);
	        try {
	            zH2 = Math.max(modelToView(this.getText().length()-1).y + zellenHoeheConst, zellenHoeheConst);
		    }
		    catch (Exception ex) {
		        zH2 = zellenHoeheConst;
		    }
	        this.setSize(table.getColumnModel().getColumn(1).getWidth(),zH2);
	        zH2 = Math.max(zellenHoeheMerken,zH2);
	        // The height is set only when it differs, because setRowHeight relayouts and repaints
	        // the table, which renders the row again.
	        if (table.getRowHeight(row) != zH2)
	            table.setRowHeight(row, zH2);
	    }
	}

}

/**
 * Editor fuer Zellen die Inhalte vom Typ ArchServerAttrib und ArchServerAttDef enthalten. 
 * Je nach Inhaltstyp wird ein Textfeld, ein Datumsfeld oder eine Sprachauswahl bereitgestellt.
 */
class AttributTableCellEditor extends AbstractCellEditor implements TableCellEditor, KeyListener {

	/**
	 * The value being edited. getCellEditorValue hands it back, and stopCellEditing writes the new
	 * text into it.
	 */
	private Object selectedObject = null;
    private int editingRow = -1;
    /**
     * Constructor flag, checked in isCellEditable after the panel's isEditable.
     */
    private boolean editable = false;
	JTextField datumsfeld;
    /**
     * getTableCellEditorComponent sets the document's maximum length from each definition's max.
     */
    JTextArea textArea = new JTextArea(new TextDokument(0));
    String[] LANGUAGES = { 	// Sprachcodes fuer das Sprachattribut
    	  "",
    	  "aar",
    	  "aav",
    	  "abk",
    	  "ace",
    	  "ach",
    	  "ada",
    	  "ady",
    	  "afa",
    	  "afh",
    	  "afr",
    	  "ain",
    	  "aka",
    	  "akk",
    	  "alb / sqi",
    	  "ale",
    	  "alg",
    	  "alt",
    	  "alv",
    	  "amh",
    	  "ang",
    	  "anp",
    	  "apa",
    	  "aqa",
    	  "aql",
    	  "ara",
    	  "arc",
    	  "arg",
    	  "arm / hye",
    	  "arn",
    	  "arp",
    	  "art",
    	  "arw",
    	  "asm",
    	  "ast",
    	  "ath",
    	  "auf",
    	  "aus",
    	  "ava",
    	  "ave",
    	  "awa",
    	  "awd",
    	  "aym",
    	  "azc",
    	  "aze",
    	  "bad",
    	  "bai",
    	  "bak",
    	  "bal",
    	  "bam",
    	  "ban",
    	  "baq / eus",
    	  "bas",
    	  "bat",
    	  "bej",
    	  "bel",
    	  "bem",
    	  "ben",
    	  "ber",
    	  "bho",
    	  "bih",
    	  "bik",
    	  "bin",
    	  "bis",
    	  "bla",
    	  "bnt",
    	  "bod / tib",
    	  "bos",
    	  "bra",
    	  "bre",
    	  "btk",
    	  "bua",
    	  "bug",
    	  "bul",
    	  "bur / mya",
    	  "byn",
    	  "cad",
    	  "cai",
    	  "car",
    	  "cat",
    	  "cau",
    	  "cba",
    	  "ccn",
    	  "ccs",
    	  "cdc",
    	  "cdd",
    	  "ceb",
    	  "cel",
    	  "ces / cze",
    	  "cha",
    	  "chb",
    	  "che",
    	  "chg",
    	  "chi / zho",
    	  "chk",
    	  "chm",
    	  "chn",
    	  "cho",
    	  "chp",
    	  "chr",
    	  "chu",
    	  "chv",
    	  "chy",
    	  "cmc",
    	  "cop",
    	  "cor",
    	  "cos",
    	  "cpe",
    	  "cpf",
    	  "cpp",
    	  "cre",
    	  "crh",
    	  "crp",
    	  "csb",
    	  "csu",
    	  "cus",
    	  "cym / wel",
    	  "cze / ces",
    	  "dak",
    	  "dan",
    	  "dar",
    	  "day",
    	  "del",
    	  "den",
    	  "deu / ger",
    	  "dgr",
    	  "din",
    	  "div",
    	  "dmn",
    	  "doi",
    	  "dra",
    	  "dsb",
    	  "dua",
    	  "dum",
    	  "dut / nld",
    	  "dyu",
    	  "dzo",
    	  "efi",
    	  "egx",
    	  "egy",
    	  "eka",
    	  "ell / gre",
    	  "elx",
    	  "eng",
    	  "enm",
    	  "epo",
    	  "est",
    	  "esx",
    	  "euq",
    	  "eus / baq",
    	  "ewe",
    	  "ewo",
    	  "fan",
    	  "fao",
    	  "fas / per",
    	  "fat",
    	  "fij",
    	  "fil",
    	  "fin",
    	  "fiu",
    	  "fon",
    	  "fox",
    	  "fra / fre",
    	  "fre / fra",
    	  "frm",
    	  "fro",
    	  "frr",
    	  "frs",
    	  "fry",
    	  "ful",
    	  "fur",
    	  "gaa",
    	  "gay",
    	  "gba",
    	  "gem",
    	  "geo / kat",
    	  "ger / deu",
    	  "gez",
    	  "gil",
    	  "gla",
    	  "gle",
    	  "glg",
    	  "glv",
    	  "gme",
    	  "gmh",
    	  "gmq",
    	  "gmw",
    	  "goh",
    	  "gon",
    	  "gor",
    	  "got",
    	  "grb",
    	  "grc",
    	  "gre / ell",
    	  "grk",
    	  "grn",
    	  "gsw",
    	  "guj",
    	  "gwi",
    	  "hai",
    	  "hat",
    	  "hau",
    	  "haw",
    	  "heb",
    	  "her",
    	  "hil",
    	  "him",
    	  "hin",
    	  "hit",
    	  "hmn",
    	  "hmo",
    	  "hmx",
    	  "hok",
    	  "hrv",
    	  "hsb",
    	  "hun",
    	  "hup",
    	  "hye / arm",
    	  "hyx",
    	  "iba",
    	  "ibo",
    	  "ice / isl",
    	  "ido",
    	  "iii",
    	  "iir",
    	  "ijo",
    	  "iku",
    	  "ile",
    	  "ilo",
    	  "ina",
    	  "inc",
    	  "ind",
    	  "ine",
    	  "inh",
    	  "ipk",
    	  "ira",
    	  "iro",
    	  "isl / ice",
    	  "ita",
    	  "itc",
    	  "jav",
    	  "jbo",
    	  "jpn",
    	  "jpr",
    	  "jpx",
    	  "jrb",
    	  "kaa",
    	  "kab",
    	  "kac",
    	  "kal",
    	  "kam",
    	  "kan",
    	  "kar",
    	  "kas",
    	  "kat / geo",
    	  "kau",
    	  "kaw",
    	  "kaz",
    	  "kbd",
    	  "kdo",
    	  "kha",
    	  "khi",
    	  "khm",
    	  "kho",
    	  "kik",
    	  "kin",
    	  "kir",
    	  "kmb",
    	  "kok",
    	  "kom",
    	  "kon",
    	  "kor",
    	  "kos",
    	  "kpe",
    	  "krc",
    	  "krl",
    	  "kro",
    	  "kru",
    	  "kua",
    	  "kum",
    	  "kur",
    	  "kut",
    	  "lad",
    	  "lah",
    	  "lam",
    	  "lao",
    	  "lat",
    	  "lav",
    	  "lez",
    	  "lim",
    	  "lin",
    	  "lit",
    	  "lol",
    	  "loz",
    	  "ltz",
    	  "lua",
    	  "lub",
    	  "lug",
    	  "lui",
    	  "lun",
    	  "luo",
    	  "lus",
    	  "mac / mkd",
    	  "mad",
    	  "mag",
    	  "mah",
    	  "mai",
    	  "mak",
    	  "mal",
    	  "man",
    	  "mao / mri",
    	  "map",
    	  "mar",
    	  "mas",
    	  "may / msa",
    	  "mdf",
    	  "mdr",
    	  "men",
    	  "mga",
    	  "mic",
    	  "min",
    	  "mis",
    	  "mkd / mac",
    	  "mkh",
    	  "mlg",
    	  "mlt",
    	  "mnc",
    	  "mni",
    	  "mno",
    	  "moh",
    	  "mon",
    	  "mos",
    	  "mri / mao",
    	  "msa / may",
    	  "mul",
    	  "mun",
    	  "mus",
    	  "mwl",
    	  "mwr",
    	  "mya / bur",
    	  "myn",
    	  "myv",
    	  "nah",
    	  "nai",
    	  "nap",
    	  "nau",
    	  "nav",
    	  "nbl",
    	  "nde",
    	  "ndo",
    	  "nds",
    	  "nep",
    	  "new",
    	  "ngf",
    	  "nia",
    	  "nic",
    	  "niu",
    	  "nld / dut",
    	  "nno",
    	  "nob",
    	  "nog",
    	  "non",
    	  "nor",
    	  "nqo",
    	  "nso",
    	  "nub",
    	  "nwc",
    	  "nya",
    	  "nym",
    	  "nyn",
    	  "nyo",
    	  "nzi",
    	  "oci",
    	  "oji",
    	  "omq",
    	  "omv",
    	  "ori",
    	  "orm",
    	  "osa",
    	  "oss",
    	  "ota",
    	  "oto",
    	  "paa",
    	  "pag",
    	  "pal",
    	  "pam",
    	  "pan",
    	  "pap",
    	  "pau",
    	  "peo",
    	  "per / fas",
    	  "phi",
    	  "phn",
    	  "plf",
    	  "pli",
    	  "pol",
    	  "pon",
    	  "por",
    	  "poz",
    	  "pqe",
    	  "pqw",
    	  "pra",
    	  "pro",
    	  "pus",
    	  "qaa-qtz",
    	  "que",
    	  "qwe",
    	  "raj",
    	  "rap",
    	  "rar",
    	  "roa",
    	  "roh",
    	  "rom",
    	  "ron / rum",
    	  "rum / ron",
    	  "run",
    	  "rup",
    	  "rus",
    	  "sad",
    	  "sag",
    	  "sah",
    	  "sai",
    	  "sal",
    	  "sam",
    	  "san",
    	  "sas",
    	  "sat",
    	  "scn",
    	  "sco",
    	  "sdv",
    	  "sel",
    	  "sem",
    	  "sga",
    	  "sgn",
    	  "shn",
    	  "sid",
    	  "sin",
    	  "sio",
    	  "sit",
    	  "sla",
    	  "slk / slo",
    	  "slo / slk",
    	  "slv",
    	  "sma",
    	  "sme",
    	  "smi",
    	  "smj",
    	  "smn",
    	  "smo",
    	  "sms",
    	  "sna",
    	  "snd",
    	  "snk",
    	  "sog",
    	  "som",
    	  "son",
    	  "sot",
    	  "spa",
    	  "sqi / alb",
    	  "sqj",
    	  "srd",
    	  "srn",
    	  "srp",
    	  "srr",
    	  "ssa",
    	  "ssw",
    	  "suk",
    	  "sun",
    	  "sus",
    	  "sux",
    	  "swa",
    	  "swe",
    	  "syc",
    	  "syd",
    	  "syr",
    	  "tah",
    	  "tai",
    	  "tam",
    	  "tat",
    	  "tbq",
    	  "tel",
    	  "tem",
    	  "ter",
    	  "tet",
    	  "tgk",
    	  "tgl",
    	  "tha",
    	  "tib / bod",
    	  "tig",
    	  "tir",
    	  "tiv",
    	  "tkl",
    	  "tlh",
    	  "tli",
    	  "tmh",
    	  "tog",
    	  "ton",
    	  "tpi",
    	  "trk",
    	  "tsi",
    	  "tsn",
    	  "tso",
    	  "tuk",
    	  "tum",
    	  "tup",
    	  "tur",
    	  "tut",
    	  "tuw",
    	  "tvl",
    	  "twi",
    	  "tyv",
    	  "udm",
    	  "uga",
    	  "uig",
    	  "ukr",
    	  "umb",
    	  "und",
    	  "urd",
    	  "urj",
    	  "uzb",
    	  "vai",
    	  "ven",
    	  "vie",
    	  "vol",
    	  "vot",
    	  "wak",
    	  "wal",
    	  "war",
    	  "was",
    	  "wel / cym",
    	  "wen",
    	  "wln",
    	  "wol",
    	  "xal",
    	  "xgn",
    	  "xho",
    	  "xnd",
    	  "yao",
    	  "yap",
    	  "yid", 
    	  "yor",
    	  "ypk",
    	  "zap",
    	  "zbl",
    	  "zen",
    	  "zha",
    	  "zho / chi",
    	  "zhx",
    	  "zle",
    	  "zls",
    	  "zlw",
    	  "znd",
    	  "zul",
    	  "zun",
    	  "zxx",
    	  "zza"
    	  };
    /**
     * Built from LANGUAGES, which must be declared above it. The empty first entry allows choosing
     * no language, and stopCellEditing stores the chosen string as it stands.
     */
    JComboBox  combo = new JComboBox(LANGUAGES);
    /**
     * Content type of the cell being edited. stopCellEditing uses it to choose the date field, the
     * combo or the text area as the source.
     */
    int typ = 0;
    JTable table = null;
    /**
     * Needs textArea, declared above it. keyReleased uses it as the step by which a row grows.
     */
    private int fontHeight = textArea.getFontMetrics(textArea.getFont()).getHeight();
    Object component = null;
    ActionListener al = null;

    /**
     * initialize must run first because it creates datumsfeld, which then gets the key listener.
     * The text area starts read-only until an edit begins.
     */
    public AttributTableCellEditor(JTable table, boolean editable){
    	this.table = table;
    	this.editable = editable;
        initialize();
        textArea.addKeyListener(this);
        datumsfeld.addKeyListener(this);
        textArea.setEditable(false);
    }

    public void setActionListener(ActionListener al){
    	this.al = al;
    }

    /**
     * Any failure is swallowed, for example a combo popup that is not a BasicComboPopup.
     * datumsfeld is created before the styling steps, so it exists even then.
     */
    private void initialize(){
        try {
        	datumsfeld = new JTextField(new DatumDokument(true),"",0);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setDragEnabled(false);
            textArea.setColumns(1);
            textArea.setBackground(Color.PINK);
            datumsfeld.setBackground(Color.PINK);
            datumsfeld.setFont(textArea.getFont());
            datumsfeld.setBorder(textArea.getBorder());
            combo.setBackground(Color.PINK);
            combo.setFont(textArea.getFont());
            combo.setBorder(textArea.getBorder());
            ((JTextComponent)combo.getEditor().getEditorComponent()).setBorder(new EmptyBorder(0, 0, 0, 0));
            ((JTextComponent)combo.getEditor().getEditorComponent()).setOpaque(true);
            ((JTextComponent)combo.getEditor().getEditorComponent()).setBackground(Color.PINK);
            combo.setBorder(new EmptyBorder(0, 0, 0, 0));
            combo.setOpaque(true);
            // In the basic look and feel the combo's first accessible child is its popup, whose
            // list gets the colours.
            BasicComboPopup popup = (BasicComboPopup) combo.getAccessibleContext().getAccessibleChild(0);
            JList list = popup.getList();
            list.setSelectionBackground(Color.RED);
            list.setBackground(Color.PINK);
            ((JLabel) list.getCellRenderer()).setBackground(Color.PINK);
        } catch (Throwable e) {
        }
    }

    /**
     * Picks the editor component by content type. Dates use the date field with all text selected,
     * languages use the combo, and everything else uses the wrapping text area, read-only for
     * headings. Names in column 0 are shown read-only with a tooltip.
     */
    public Component getTableCellEditorComponent(final JTable tbl, Object value,
                                            boolean selected, int row, int col) {
        editingRow = row;
        textArea.setEditable(true);
        selectedObject = value;
        if (value instanceof ArchServerAttrib) {
        	ArchServerAttrib asa = (ArchServerAttrib) value;
        	String initValue;
        	if (asa.objId == Integer.MIN_VALUE && asa.attribValue.startsWith("<") && asa.attribValue.endsWith(">")){
        		initValue = asa.attribValue.substring(1,asa.attribValue.length()-1);
        	} else {
        		initValue = asa.attribValue;
        	}
    		Object o = tbl.getValueAt(row,0);
    		if (o instanceof ArchServerAttDef){
    			ArchServerAttDef asad = (ArchServerAttDef)o;
    			typ = asad.contType;
    			if (asad.contType == ArchServerAttDef.CONTTYPE_COMPOSED){
    				textArea.setBackground(Color.GREEN);
    				textArea.setEditable(false);
    			}
    			if (asad.contType == ArchServerAttDef.CONTTYPE_DATE) {
					component  = datumsfeld;
					// setzeDatum always replaces the field text, so no date of an earlier row is
					// left behind.
					setzeDatum(initValue);
					datumsfeld.setCaretPosition(0);
					datumsfeld.moveCaretPosition(datumsfeld.getText().length());
    				return datumsfeld;
    			}
    			if (asad.contType == ArchServerAttDef.CONTTYPE_ENUM) {
    				combo.setSelectedItem(initValue);
    				return combo;
    			}
    			((TextDokument)textArea.getDocument()).setMaxLen(asad.max);
    		}
    		textArea.setText(initValue);
        }
        else if (col == 2 && value instanceof String) {
			textArea.setText((String) value);
		}
        else if (value instanceof ArchServerAttDef ) {
			textArea.setEditable(false);
    		ArchServerAttDef asad = (ArchServerAttDef)value;
			if (asad.contType == ArchServerAttDef.CONTTYPE_COMPOSED){
				textArea.setBackground(Color.yellow);
				textArea.setText(asad.name_L1);
				textArea.setToolTipText(bundle.getString("AttributePanel.tt_superatt"));
			} else if (asad.subNo > 0) {
				textArea.setText("   "+asad.name_L1);
				textArea.setToolTipText(bundle.getString("AttributePanel.tt_subatt"));
			} else {
			    textArea.setText(asad.name_L1);
				textArea.setToolTipText(bundle.getString("att_tt_normatt"));
			}
		}
		// All text is selected so that typing replaces the old value.
		textArea.requestFocus();
		textArea.setSelectionStart(0);
        textArea.setSelectionEnd(textArea.getText().length());
        textArea.setCaretPosition(0);
        textArea.moveCaretPosition(textArea.getText().length());
		textArea.setCaretColor(Color.BLACK);
        return textArea;
    }
    
    /**
     * Eight-character values are formatted for display; any other value, the empty one included,
     * is taken as it is, so no text of a previously edited cell stays in the field.
     */
    public void setzeDatum(String s) {
    	if (s != null) {
    		if (s.length() == 8)
    			datumsfeld.setText(ArchServerAttrib.formatDateForDisplay(s));
    		else
    			datumsfeld.setText(s);
    	}
    	else datumsfeld.setText("");
    }

	/**
	 * For attribute cells the same object is returned that stopCellEditing just updated, so the
	 * table stores it back unchanged. A String in column 2 comes back trimmed and upper-cased.
	 */
	public Object getCellEditorValue() {
		if (selectedObject instanceof ArchServerAttrib) {
			return selectedObject;
		}
		else if (selectedObject instanceof String)
			return textArea.getText().trim().toUpperCase();
		return null;
	}

    public boolean isCellEditable(EventObject event){
		// This is the panel's flag, not the editor's own, so setEditable(false) on the panel
		// blocks every edit and toggle.
		if (!isEditable) return false;
    	int row = 0, col = 0;
	    Point p = null;
		if (event instanceof MouseEvent) {
		    p = ((MouseEvent)event).getPoint();
		    col = table.columnAtPoint(p); 
		    row = table.rowAtPoint(p);
		}
		else {
			row = table.getSelectedRow();
			col = table.getSelectedColumn();
		}
		ArchServerAttrib asa = (ArchServerAttrib)(table.getValueAt(row,1) instanceof ArchServerAttrib
				? table.getValueAt(row,1) : null);
		// A click in column 2 flips the value's status indicator between 0 and 1 (1-0 is 1, 1-1 is
		// 0) and repaints that cell at once. Returning false keeps an editor from opening there.
		if (col == 2 && asa != null){
			asa.setStatusIndicator(1-asa.getStatusIndicator());
			table.paintImmediately(
				table.getCellRect(row,col,true)
			);
			return false;
		}
    	// Only the value column of non-heading definition rows can be edited, and only if the
    	// editor was built editable.
    	return editable && col == 1 && table.getValueAt(row,0) instanceof ArchServerAttDef && ((ArchServerAttDef)table.getValueAt(row,0)).contType != ArchServerAttDef.CONTTYPE_COMPOSED;
    }

    public boolean stopCellEditing(){
    	if (selectedObject instanceof ArchServerAttrib) {
			String s = ((ArchServerAttrib)selectedObject).attribValue;
			// Values reading "--- not editable ---" are left untouched.
			if (! s.equals("--- not editable ---")) {
				String newValue = "";
				if (typ == ArchServerAttDef.CONTTYPE_DATE) {
					// Dashes are dropped and 4 to 7 digits are padded to 8 with zeros: "1999"
					// becomes "19990000", "199903" becomes "19990300" and "1999031" becomes
					// "19990310". One to three digits are kept as typed.
					newValue = datumsfeld.getText().trim().replaceAll("-","");
					if (newValue.length() < 8 && newValue.length() > 3) {
						newValue = newValue + "0000".substring(newValue.length()-4);
					}
				}
				else if (typ == ArchServerAttDef.CONTTYPE_ENUM) {
					newValue = combo.getSelectedItem() == null ? "" : (String)combo.getSelectedItem();
				}
				else {
					newValue = textArea.getText().replaceAll("\n"," ").trim();
				}
				if (! ((ArchServerAttrib)selectedObject).attribValue.equals(newValue)){
					((ArchServerAttrib)selectedObject).attribValue = newValue;
					dataChanged = true;
				}
				// Blank to filled marks the value created and filled to blank marks it deleted.
				// Any other case, including an unchanged value, marks it changed.
				if (s.trim().equals("") && ! newValue.equals(""))
					((ArchServerAttrib)selectedObject).status = ArchServerAttrib.STATUS_NEW_CREATED;
				else if (! s.trim().equals("") && newValue.equals(""))
					((ArchServerAttrib)selectedObject).status = ArchServerAttrib.STATUS_NEW_DELETE;
				else
					((ArchServerAttrib)selectedObject).status = ArchServerAttrib.STATUS_NEW_CHANGE;
			}
    	}
    	// The renderer restarts editing on a selected value cell, so the selection is cleared
    	// before editing ends.
    	AttributePanel.this.jTableAttribute.clearSelection();
    	return super.stopCellEditing();
    }

    public void keyTyped(KeyEvent e){ 
    }
    /**
     * Tracked through key press and release, because keyPressed needs it to choose the Tab
     * direction.
     */
    private boolean shiftPressed = false;
    public void keyPressed(KeyEvent e){
    	if (e.getKeyCode() == KeyEvent.VK_SHIFT){
    		shiftPressed = true;
    	}
    	// Tab commits the value and is consumed so focus stays in the table. The selection then
    	// moves to the next or, with Shift, previous non-heading row, wrapping around, and the
    	// renderer opens the editor there.
    	if (e.getKeyCode() == KeyEvent.VK_TAB){
    		stopCellEditing();
    		e.consume();
    		int newRow = table.getSelectedRow();
    		do {
    			if (shiftPressed) {
    				if (newRow == 0){
    					newRow = table.getRowCount()-1;
    				} else {
    					newRow--;
    				}
    			} else {
    				if (newRow == table.getRowCount()-1){
    					newRow = 0;
    				} else {
    					newRow++;
    				}
    			}
    			if (table.getValueAt(newRow,0) instanceof ArchServerAttDef && ((ArchServerAttDef)table.getValueAt(newRow,0)).contType != ArchServerAttDef.CONTTYPE_COMPOSED){
    				break;
    			}
    		} while(true);
    		table.changeSelection(newRow,1,false,false);
    	} else
    	if (e.getKeyCode() == KeyEvent.VK_ENTER){
    		stopCellEditing();
    		e.consume();
    		if (al != null) al.actionPerformed(new ActionEvent(this, 0, "enter"));
    	}
    }
    public void keyReleased(KeyEvent e){
    	if (e.getKeyCode() == KeyEvent.VK_SHIFT){
    		shiftPressed = false;
    	}
		// Grows the selected row by one line once the end of the text passes the row's bottom. Row
		// height 22 and font height 16 with the end at y 10 gives 26 > 22, so the row becomes 38.
		Rectangle rect;
		try {
			rect = textArea.modelToView(textArea.getText().length());
			int hoehe 	= table.getRowHeight(table.getSelectedRow());

			if (rect.y + fontHeight > hoehe){
				textArea.setSize(textArea.getWidth(),hoehe + fontHeight);
				table.setRowHeight(table.getSelectedRow(),hoehe + fontHeight);
			}
		} catch (Exception ex) {
		}
    }
}

	/**
	 * Commits a running edit, then returns the table's own value objects that have a non-empty
	 * value. Each gets its definition and freshly numbered countId and subCountId, so renumbering
	 * changes the objects shown.
	 */
	public Vector getInputValues() {
		if (jTableAttribute.isEditing()){
			jTableAttribute.getCellEditor().stopCellEditing();
		}
		Vector result = new Vector();
		Enumeration data = tm.getDataVector().elements();
		int lastTypeId = -1;
		int lastSubNo = -1;
		int lastCount = -1;
		int lastSubCount = -1;
		while (data.hasMoreElements()){
			Vector line = (Vector)data.nextElement();
			if (line.get(1) instanceof ArchServerAttrib && !((ArchServerAttrib)line.get(1)).attribValue.equals("")){
				ArchServerAttrib asa = (ArchServerAttrib)line.get(1);
				asa.definition = (ArchServerAttDef)line.get(0);
				// Within a type, the same subNo again counts up countId for plain values or
				// subCountId for sub values. A higher subNo continues the group with subCountId 0,
				// and a lower subNo starts a new group. Type 9 rows 9/1, 9/2, 9/1 get count ids 0,
				// 0 and 1.
				if (asa.typeId == lastTypeId){
					if (asa.subNo == lastSubNo){
						if (asa.subNo == 0)
							lastCount++;
						else
							lastSubCount++;
					} else
					if (asa.subNo > lastSubNo) {
						lastSubCount = 0;
					} else {
						lastCount++;
						lastSubCount = 0;
					}
				} else {
					lastTypeId = asa.typeId;
					lastSubNo = asa.subNo;
					lastCount = 0;
					lastSubCount = 0;
				}
				lastSubNo = asa.subNo;
				asa.countId = lastCount;
				asa.subCountId = lastSubCount;
				result.add(asa);
			}
		}
		return result;
	}

	/**
	 * Shows the status indicator of the row's value: the first icon for 0, otherwise the second
	 * icon on green. Rows without a value stay empty.
	 */
	class CellRendererPin extends JLabel implements TableCellRenderer{

		ImageIcon[] icons = new ImageIcon[2];

		public CellRendererPin() {
			icons[0] = new ImageIcon(DiskDirTree.PATHPREF+"pin1.gif");
			icons[1] = new ImageIcon(DiskDirTree.PATHPREF+"pin2.gif");
			setOpaque(true);
			setBorder(new CompoundBorder(new EmptyBorder(2,2,2,2),new LineBorder(Color.GRAY)));
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(Color.WHITE);
			if (table.getValueAt(row, 1) instanceof ArchServerAttrib){
				if (((ArchServerAttrib)table.getValueAt(row, 1)).getStatusIndicator() == 0){
					setIcon(icons[0]);
					setToolTipText(bundle.getString("AttributePanel.tt_pin1"));
				} else {
					setIcon(icons[1]);
					setBackground(Color.GREEN);
					setToolTipText(bundle.getString("AttributePanel.tt_pin2"));
				}
			} else {
				setToolTipText(null);
				setIcon(null);
			}
			return this;
		}
	}

	/**
	
	 * @param atts vector of ArchServerAttrib instances
	 * @return converted IptcData object
	 */
	protected static IptcData createIPTC(Vector atts) {
		IptcData iptc = null;
		if (atts != null) {
			Enumeration enumer = atts.elements();
			while (enumer.hasMoreElements()) {
				ArchServerAttrib asa = (ArchServerAttrib) enumer.nextElement();
				if (asa.attribValue.trim().length() > 0) {
					if (iptc == null) {
						iptc = new IptcData();
					}
					switch (asa.typeId) {
					case 2:
						iptc.setSource(asa.attribValue.trim());
						break;
					case 3:
						iptc.setFixtureIdentifier(asa.attribValue.trim());
						break;
					case 4:
						String v = asa.attribValue.trim();
						// An eight-character date gets dashes, so "19990310" becomes "1999-03-10";
						// any other length is passed on as it is.
						if (v.length() == 8) {
							v = v.substring(0, 4) + "-" + v.substring(4, 6) + "-" + v.substring(6);
						}
						iptc.setDateCreated(v);
						break;
					case 5:
						iptc.setByLine(asa.attribValue.trim());
						break;
					case 6:
						iptc.setCaptionAbstract(asa.attribValue.trim());
						break;
					case 7:
						iptc.setLanguageIdentifier(asa.attribValue.trim());
						break;
					case 8:
						iptc.setKeywords(asa.attribValue.trim());
						break;
					}
				}
			}
		}
		return iptc;
	}
	
	/**
	 * 
	 * @param iptc
	 * @return vector of ArchServerAttrib instances
	 */
	protected static Vector convertIptcToAttribute(IptcData iptc) {
		Vector atts = new Vector();
		if (iptc != null) {
			String t = iptc.getSource();
			if (t != null && t.trim().length() > 0)
				atts.add(new ArchServerAttrib(0,0,2,0,1,0,0,0,t.trim(),0));
			t = iptc.getFixtureIdentifier();
			if (t != null && t.trim().length() > 0)
				atts.add(new ArchServerAttrib(0,0,3,0,1,0,0,0,t.trim(),0));
			t = iptc.getDateCreated();
			if (t != null && t.trim().length() > 0)
				atts.add(new ArchServerAttrib(0,0,4,0,3,0,0,0,t.trim(),0));
			ArrayList<String> l = iptc.getAllByLines();
			// Each non-blank by-line gets the next count id from 0, so the entries remain separate
			// repeated values. Blank entries do not use up a number.
			int count = 0;
			for (String s:l)
				if (s != null && s.trim().length() > 0)
					atts.add(new ArchServerAttrib(0,0,5,0,1,count++,0,0,s.trim(),0));
			t = iptc.getCaptionAbstract();
			if (t != null && t.trim().length() > 0)
				atts.add(new ArchServerAttrib(0,0,6,0,1,0,0,0,t.trim(),0));
			t = iptc.getLanguageIdentifier();
			if (t != null && t.trim().length() > 0)
				atts.add(new ArchServerAttrib(0,0,7,0,1,0,0,0,t.trim(),0));
			l = iptc.getAllKeywordss();
			// Keywords are numbered from 0 again in the same way as by-lines.
			count = 0;
			for (String s:l)
				if (s != null && s.trim().length() > 0)
					atts.add(new ArchServerAttrib(0,0,8,0,1,count++,0,0,s.trim(),0));
		}
		return atts;
	}
	
} // end of AttributePanel
