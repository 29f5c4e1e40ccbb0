/*
 * Describes one archive attribute definition: its type and subtype numbers, content type, names in
 * three languages, usage and read-only bit flags, and an optional table of selectable values. The
 * constructor that takes a packed usage int splits it into a usage half and a read-only half, then
 * derives the changeable and searchable flags from the usage half. The constructor for new
 * definitions takes those two flags directly instead. Instances travel through writeExternal and
 * readExternal, which must keep the same field order; a nested value table goes along only when
 * valueTableId is nonzero. getValuesFor filters the value table by parent id and returns the
 * matches sorted.
 */
package ous.archiv.common;

import ous.index.common.IndServerValue;
import ous.index.common.IndServerValueTable;

public class ArchServerAttDef implements java.io.Externalizable {
  
  public static final int ATTCLASS_PERS = 1;
  
  /**
   * Type number that, together with one of the SUB_ codes below, makes isInPersTable return true.
   */
  public static final int ATT_PERSTYPE = 1;
  
  
  public static final int SUB_LASTNAME = 1;
  public static final int SUB_GIVENNAME = 6;
  public static final int SUB_DOB = 7;
   public static final int SUB_NUMBER = 10;
   public static final int SUB_CAMP = 11;
  
  /**
   * Codes stored in contType; setValue and toString in ArchServerAttrib give CONTTYPE_DATE and
   * CONTTYPE_UCSTRING special handling.
   */
  public static final int CONTTYPE_STRING = 1;
  public static final int CONTTYPE_INT = 2;
  public static final int CONTTYPE_DATE = 3;
  public static final int CONTTYPE_ENUM = 4;
  public static final int CONTTYPE_COMPOSED = 5;
  public static final int CONTTYPE_YESNO = 6;
  public static final int CONTTYPE_FLOAT = 7;
  public static final int CONTTYPE_UCSTRING = 8;
  public static final int CONTTYPE_ENUM_DEPEND = 21;
  
  public static final long serialVersionUID = 1L;
  
  /**
   * Usage bit flags as read in this class: 1 is changeable, 2 is searchable, 0x10 is folder level
   * and 0x20 is document level.
   */
  public int attUsage;
  /**
   * Read-only bit flags taken from the high half of the packed usage value; isReadOnly tests bit 4
   * for folder level and bit 8 for document level.
   */
  public int readOnly;
  
  public String name_L1;
  public String name_L2;
  public String name_L3;
  
  public int countId;
  /**
   * Null when the definition has no selectable values, in which case getValuesFor returns an empty
   * Vector.
   */
  public IndServerValueTable valueTable;
  public int valueTableId;
  public int typeId;
  public int subNo;
  
  public int seqId;
  public int classId;
  
  public int contType;
  public int max;
  
  public String instructions;
  
  public boolean multi;
  public boolean changeable;
  public boolean searchable;
  public int dbStatus;
  
  
  /**
   * The names and value table start as null, and the name fields must be set before writeExternal,
   * because writeUTF cannot write null.
   */
  public ArchServerAttDef() {
    seqId = 0;
    attUsage = 0;
    readOnly = 0;
    name_L1 = null;
    name_L2 = null;
    name_L3 = null;
    countId = 0;
    valueTable = null;
    valueTableId = 0;
  }
  
  /**
   * Delegates to the packed-usage constructor, then replaces the seqId, instructions and dbStatus
   * defaults that constructor sets.
   */
  public ArchServerAttDef(int seqId, int typeId, int subNo, int classId,
    int contType, boolean multi, int attUsage, String name_L1, String name_L2, String name_L3, int max,
  String inst, int dbStatus) {
    this(typeId, subNo, classId, contType, multi, attUsage, name_L1, name_L2, name_L3, max);
    this.seqId = seqId;
    this.instructions = inst;
    this.dbStatus = dbStatus;
  }
  
  public ArchServerAttDef(int typeId, int subNo, int classId,
    int contType, boolean multi, int attUsage, String name_L1, String name_L2, String name_L3, int max) {
    this();
    this.typeId = typeId;
    this.subNo= subNo;
    this.classId = classId;
    this.contType = contType;
    this.multi = multi;
    
    // low 16 bits hold the usage flags, high 16 bits the read-only flags
    this.attUsage = attUsage & 0xffff;
    // Masking after the shift also removes sign extension. Example: a packed value of 0x00080003
    // gives attUsage 3 (changeable and searchable) and readOnly 8 (read-only at document level).
    this.readOnly = (attUsage >> 16) & 0xffff;
    
    changeable = (this.attUsage & 1) > 0;
    searchable = (this.attUsage & 2) > 0;
    
    // Null names become empty strings, so toString and writeExternal never see null here.
    this.name_L1 = (name_L1 == null) ? "" : name_L1;
    this.name_L2 = (name_L2 == null) ? "" : name_L2;
    this.name_L3 = (name_L3 == null) ? "" : name_L3;
    this.max = max;
    
    this.seqId = 0;
    this.instructions = "";
    this.dbStatus = ArchServerAttDef.DBSTATUS_DBCONTENT;
  }
  
  //Konstruktor für Neuanlage
  public ArchServerAttDef(int typeId, int subNo, int classId,
      int contType, boolean multi, boolean changeable, boolean searchable, String name_L1, String name_L2, String name_L3, int max) {
    this();
      this.typeId = typeId;
      this.subNo= subNo;
      this.classId = classId;
      this.contType = contType;
      this.multi = multi;
      
      this.changeable = changeable;
      this.searchable = searchable;
    
      this.name_L1 = (name_L1 == null) ? "" : name_L1;
      this.name_L2 = (name_L2 == null) ? "" : name_L2;
      this.name_L3 = (name_L3 == null) ? "" : name_L3;
      this.max = max;
      
      this.seqId = 0;
      this.instructions = "";
      this.dbStatus = ArchServerAttDef.DBSTATUS_DBCONTENT;
    }
  
  /**
   * The clone gets valueTableId, but its valueTable stays null from the no-argument constructor,
   * so getValuesFor on the clone returns an empty Vector until a table is assigned.
   */
  public Object clone() {
    ArchServerAttDef clon = new ArchServerAttDef();
    clon.max = max;
    clon.multi = multi;
    clon.changeable = changeable;
    clon.searchable = searchable;
    clon.attUsage = attUsage;
    clon.readOnly = readOnly;
    clon.name_L1 = name_L1;
    clon.name_L2 = name_L2;
    clon.name_L3 = name_L3;
    clon.countId = countId;
    clon.typeId = typeId;
    clon.subNo = subNo;
    clon.classId = classId;
    clon.contType = contType;
    
    clon.seqId = seqId;
    clon.instructions = instructions;
    clon.dbStatus = dbStatus;
    clon.valueTableId = valueTableId;
    return clon;
  }
  
  public boolean equals(Object o) {
    // Identity is the pair of typeId and subNo only; names, flags and the value table are ignored.
    return o instanceof ArchServerAttDef  && typeId == ((ArchServerAttDef)o).typeId
    && subNo == ((ArchServerAttDef)o).subNo;
  }
  
  //active entries in the value table depending on the given parent, sorted
  public java.util.Vector getValuesFor(int parentId) {
    java.util.Vector result = new java.util.Vector();
    if (valueTable != null) {
      java.util.Enumeration enumer = valueTable.values.elements();
      IndServerValue isv;
      int pos;
      while (enumer.hasMoreElements()) {
        isv = (IndServerValue)enumer.nextElement();
        // Keeps only the entries whose dependValueId equals parentId and that report active.
        if (isv.dependValueId == parentId && isv.isActive()) {
          pos = 0;
          // Insertion sort: the new entry goes after every entry it compares greater than or equal
          // to, so equal entries keep the table's enumeration order. Example: with sorted [a, c]
          // and a new b, pos stops at 1 and the result is [a, b, c].
          while (pos < result.size() && isv.compareTo(result.get(pos)) >= 0) {
            pos++;
          }
          result.insertElementAt(isv, pos);
        }
      }
      return result;
    }
    return result;
  }
  
  public boolean isDocLevel() {
    return (attUsage & 0x20) != 0;
  }
  
  public boolean isFolderLevel() {
    return ((attUsage & 0x10) != 0);
  }
  
  public boolean isInPersTable() {
    // True only for type 1 combined with one of the subtypes 1, 6, 7, 10 or 11.
    return typeId == ATT_PERSTYPE && ((subNo == SUB_LASTNAME)
    || (subNo == SUB_GIVENNAME) || (subNo == SUB_DOB)
    || (subNo == SUB_NUMBER) || (subNo == SUB_CAMP));
  }
  
  public static final int DBSTATUS_DBCONTENT = 0;
  public static final int DBSTATUS_CHANGE = 1;
  public static final int DBSTATUS_NEW = 2;
  public static final int DBSTATUS_DELETE = 3;
  public static final int DBSTATUS_CREATED = 4;
  
  
  public boolean isReadOnly(boolean docLevel) {
    // Example: readOnly 8 gives true for docLevel true and false for docLevel false.
    return (readOnly & (docLevel ? 8 : 4)) != 0;
  }
  
  /**
   * Reads the fields in exactly writeExternal's order. A nonzero valueTableId means a serialized
   * table follows, which is read into a fresh table; zero leaves valueTable untouched.
   */
  public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException  {
    typeId = in.readInt();
    subNo = in.readInt();
    attUsage = in.readInt();
    readOnly = in.readInt();
    classId = in.readInt();
    contType = in.readInt();
    multi = in.readBoolean();
    
    changeable = in.readBoolean();
    searchable = in.readBoolean();
    
    name_L1 = in.readUTF();
    name_L2 = in.readUTF();
    name_L3 = in.readUTF();
    max = in.readInt();
    
    dbStatus = in.readInt();
    seqId = in.readInt();
    instructions = in.readUTF();
    
    valueTableId = in.readInt();
    if (valueTableId != 0) {
      valueTable = new IndServerValueTable();
      valueTable.readExternal(in);
    }
    
  }
  
  public String toString() {
    return toString(1);
  }
  
  public String toString(int languageId) {
    // Ids 2 and 3 select their own names; any other id, including 1, falls back to name_L1.
    return languageId == 2 ? name_L2 : (languageId == 3 ? name_L3 : name_L1);
  }
  
  public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
    out.writeInt(typeId);
    out.writeInt(subNo);
    out.writeInt(attUsage);
    out.writeInt(readOnly);
    
    out.writeInt(classId);
    out.writeInt(contType);
    out.writeBoolean(multi);
    
    out.writeBoolean(changeable);
    out.writeBoolean(searchable);
    
    out.writeUTF(name_L1);
    out.writeUTF(name_L2);
    out.writeUTF(name_L3);
    out.writeInt(max);
    
    out.writeInt(dbStatus);
    out.writeInt(seqId);
    // Null instructions are sent as an empty string, because writeUTF cannot write null.
    out.writeUTF(instructions == null ? "" : instructions);
    
    // The id is written only when a table is also present; otherwise 0 is written, which tells
    // readExternal that no table follows.
    if (valueTableId != 0  && valueTable != null) {
      out.writeInt(valueTableId);
      valueTable.writeExternal(out);
    } else {
      out.writeInt(0);
    }
    
    out.flush();
  }
}
