/*
 * Stores a named table of IndServerValue entries with nested sub-tables, forming a tree, plus
 * audit strings and a dbStatus code. getValue searches that tree depth first by entry id.
 * writeExternal and readExternal stream a table and, recursively, all its entries and sub-tables
 * in one fixed field order.
 */
package ous.index.common;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

public class IndServerValueTable implements Externalizable {
    /**
     * Status codes kept in dbStatus; the shown code only stores and streams them.
     */
    public static final int DBSTATUS_DBCONTENT = 0;
    public static final int DBSTATUS_CHANGE = 1;
    public static final int DBSTATUS_NEW = 2;
    public static final int DBSTATUS_DELETE = 3;

    public String createdBy;
    public String modifiedBy;
    public String createdOn;
    public String modifiedOn;
    public String remarks;
    public int tableId;
    public int parentId;
    public int dbStatus;
    public String tableName;
    /**
     * Elements are cast to IndServerValue when searched and written.
     */
    public Vector values;
    public Vector subTables;
    public static final int maxLen = 255;

    public IndServerValueTable(int tableId, int parentId, String tableName, String remarks, Vector values, String createdBy, String modifiedBy,String createdOn,String modifiedOn,int dbStatus) {
        this.values = new Vector();
        subTables = new Vector();
        this.tableId = tableId;
        this.parentId = parentId;
        this.tableName = tableName;
        this.remarks = remarks;
        // A null argument keeps the empty vector created above.
        if (values!=null) this.values = values;
        this.createdBy = createdBy;
        this.modifiedBy = modifiedBy;
        this.createdOn = createdOn;
        this.modifiedOn = modifiedOn;
        this.dbStatus = dbStatus;
    }

    public IndServerValueTable() {
        values = new Vector();
        subTables = new Vector();
    }

    /**
     * Own entries are checked first, then each sub-table in order, and the first match's text for
     * the current languageId is returned. For example, if id 7 is absent here and in the first
     * sub-table but present in the second, the second one's string is returned.
     */
    public String getValue(int valueId) {
        // A null list returns null at once, without searching sub-tables.
        if (values==null) {
            return null;
        } else {
            Enumeration enumeration = values.elements();
            while (enumeration.hasMoreElements()) {
                IndServerValue isv = (IndServerValue)enumeration.nextElement();
                if (isv.id==valueId) return isv.toString();
            }
            if (subTables==null) {
                return null;
            } else {
                String erg;
                enumeration = subTables.elements();
                while (enumeration.hasMoreElements()) {
                    IndServerValueTable isvt = (IndServerValueTable)enumeration.nextElement();
                    erg = isvt.getValue(valueId);
                    if (erg!=null) return erg;
                }
                return null;
            }
        }
    }

    /**
     * Entries and sub-tables are appended to the existing vectors, so this expects a fresh object
     * from the no-argument constructor. The read order mirrors writeExternal.
     */
    public void readExternal(ObjectInput in) throws IOException {
        this.dbStatus = in.readInt();
        this.tableId = in.readInt();
        this.parentId = in.readInt();
        this.tableName = in.readUTF();
        this.remarks = in.readUTF();
        int count = in.readInt();
        for (int i=0;i<count;i++) {
            IndServerValue isv = new IndServerValue();
            isv.readExternal(in);
            values.add(isv);
        }
        count = in.readInt();
        for (int i=0;i<count;i++) {
            IndServerValueTable isvt = new IndServerValueTable();
            isvt.readExternal(in);
            subTables.add(isvt);
        }
        this.createdBy = in.readUTF();
        this.modifiedBy = in.readUTF();
        this.createdOn = in.readUTF();
        this.modifiedOn = in.readUTF();
    }

    public String toString() {
        return tableName;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(this.dbStatus);
        out.writeInt(this.tableId);
        out.writeInt(this.parentId);
        // Null name and remarks become "", so after a round trip they read back empty, not null.
        out.writeUTF((tableName==null)?"":tableName);
        out.writeUTF((remarks==null)?"":remarks);
        // Each list is written as its size followed by its elements, and sub-tables recurse into
        // this method.
        int count = values.size();
        out.writeInt(count);
        for (int i=0;i<count;i++) {
            ((IndServerValue)values.get(i)).writeExternal(out);
        }
        count = subTables.size();
        out.writeInt(count);
        for (int i=0;i<count;i++) {
            ((IndServerValueTable)subTables.get(i)).writeExternal(out);
        }

        // As name and remarks, a missing audit string is written as "".
        out.writeUTF((createdBy==null)?"":createdBy);
        out.writeUTF((modifiedBy==null)?"":modifiedBy);
        out.writeUTF((createdOn==null)?"":createdOn);
        out.writeUTF((modifiedOn==null)?"":modifiedOn);
    }

}
