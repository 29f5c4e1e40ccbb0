/*
 * Holds one attribute value of an archive object as a string, together with its type and subtype
 * numbers, entry counters, content type, language, owner ids and a status that tells how the value
 * relates to the database. Static helpers convert dates between the stored eight-digit
 * year-month-day form and a display form chosen by the shared currentDateFormat, so setDateFormat
 * affects every instance at once. setValue normalizes input by content type before storing it.
 * toString reverses the date conversion or, when given a value table, resolves a numeric value to
 * that table's entry. writeExternal and readExternal exchange the persistent fields in one fixed
 * order, and the transient fields are not sent.
 */
package ous.archiv.common;

import ous.index.common.IndServerValueTable;

public class ArchServerAttrib implements java.io.Externalizable {
  
  /**
   * Separator for each display format, indexed by the FORMAT_ codes: '-' for year first, '.' for
   * day first, '/' for month first.
   */
  public static final char[] DATESEP = {'-', '.', '/'};
  
  public static final int FORMAT_YYYYMMDD = 0;
  public static final int FORMAT_DDMMYYYY = 1;
  public static final int FORMAT_MMDDYYYY = 2;
  
  /** value is in the database */
  public static final int STATUS_OLD_DBCONTENT = 0;
  /** value of attribute has changed and must be updated */
  public static final int STATUS_OLD_CHANGE = 1;
  /** value is temporary, it is not yet in the database */
  public static final int STATUS_NEW_DBCONTENT = 2;
  /** value is new, it must be inserted in the database */
  public static final int STATUS_NEW_CHANGE = 3;
  
  /**
   * Status given to the blank attributes built by makeNewInGroup and makeNewSingle.
   */
  public static final int STATUS_NEW_CREATED = 4;
  
  public static final int STATUS_NEW_DELETE = 5;
  
  /** inherited values from object above folder level */
  public static final int STATUS_INHERITED = -1;
  
  /** Indicator when this value should be converted to a value object */
  private int statusIndicator;
  
  /** attribute type number */
  public int typeId;
  /** subtype */
  public int subNo;
  
  /** String representation of attribute value */
  public String attribValue;
  
  /**
   * Entry counter; makeNewInGroup always adds one to it, and makeNewSingle adds one when subNo is
   * 0.
   */
  public int countId;
  
  /**
   * Counter within an entry; makeNewSingle adds one to it for a subtype, and makeNewInGroup resets
   * it to 0.
   */
  public int subCountId = 0;
  
  public int contType;
  
  public int languageId;
  
  public int status;

  public int objId;
  public int taskId;
  /**
   * Shared by all instances; setDateFormat accepts only 0 to 2, which keeps it a valid index into
   * DATESEP.
   */
  static public int currentDateFormat = 0;
  
  /**
   * The transient fields are filled only by the 13-argument constructor or by direct assignment,
   * and they are not written by writeExternal.
   */
  public transient int objectType;
  public transient int parentId;
  public transient ArchServerAttDef definition;
  public transient String objectName;
  
  public static final long serialVersionUID = 2L;
  /**
   * attribValue stays null here until it is assigned, and hashCode, equals and writeExternal all
   * need it to be non-null.
   */
  public ArchServerAttrib() {
    status = STATUS_OLD_DBCONTENT;
    statusIndicator = 0;
  }
  
  public ArchServerAttrib(int taskId, int objId, int typeId, int subNo,
      int contType, int countId, int subCountId, int lang, String v, int objectType, int status, int parentId, String name) {
    this(taskId, objId, typeId, subNo, contType, countId, subCountId, lang, v, status);
    this.objectType = objectType;
    this.parentId = parentId;
    this.objectName = name;
  }
  
  public ArchServerAttrib(int taskId, int objId, int typeId, int subNo,
    int contType, int countId, int subCountId, int lang, String v, int status)  {
    this.statusIndicator = 0;
    this.taskId = taskId;
    this.objId = objId;
    this.typeId = typeId;
    this.subNo = subNo;
    this.contType = contType;
    this.countId = countId;
    this.subCountId = subCountId;
    this.languageId = lang;
    // A null value becomes an empty string, so equals, hashCode and writeExternal can rely on a
    // non-null attribValue.
    this.attribValue = (v == null) ? "" : v;
    this.status = status;
  }
  
  //Konstruktor für unveränderbare Anzeigeobjekte
  public ArchServerAttrib(int typeId, int subNo, String attribValue, int status, int countId, int subCountId)  {
    this.statusIndicator = 0;
    this.typeId = typeId;
    this.subNo = subNo;
    this.attribValue = (attribValue == null) ? "" : attribValue;
    this.countId = countId;
    this.subCountId = subCountId;
    this.contType = ArchServerAttDef.CONTTYPE_STRING;
    this.languageId = 1;
    this.objId = 0;
    this.taskId = 0;
    this.status = status;
  }
  
  //Konstruktor für unveränderbare Anzeigeobjekte
  public ArchServerAttrib(int typeId, int subNo, String attribValue, int status, int countId)  {
    this.statusIndicator = 0;
    this.typeId = typeId;
    this.subNo = subNo;
    this.attribValue = (attribValue == null) ? "" : attribValue;
    this.countId = countId;
    this.contType = ArchServerAttDef.CONTTYPE_STRING;
    this.languageId = 1;
    this.objId = 0;
    this.taskId = 0;
    this.status = status;
  }
  
  
  //wird nicht verändert beim Laden
  public ArchServerAttrib(int typeId, int subNo, int countId, int subCountId, String value)  {
    this.statusIndicator = 0;
    this.typeId = typeId;
    this.subNo = subNo;
    this.attribValue = (value == null) ? "" : value;
    this.countId = countId;
    this.subCountId = subCountId;
    this.contType = ArchServerAttDef.CONTTYPE_STRING;
    this.languageId = 1;
    this.objId = 0;
    this.taskId = 0;
    this.status = STATUS_OLD_DBCONTENT;
  }
  
  //wird nicht verändert beim Laden
  public ArchServerAttrib(int typeId, int subNo, String value, int countId)  {
    this.statusIndicator = 0;
    this.typeId = typeId;
    this.subNo = subNo;
    this.attribValue = (value == null) ? "" : value;
    this.countId = countId;
    this.contType = ArchServerAttDef.CONTTYPE_STRING;
    this.languageId = 1;
    this.objId = 0;
    this.taskId = 0;
    this.status = STATUS_OLD_DBCONTENT;
  }
  
  public Object clone() {
    
    // Goes through the 13-argument constructor, so statusIndicator starts at 0 rather than being
    // copied, while definition is shared by reference.
    ArchServerAttrib c = new ArchServerAttrib(taskId, objId, typeId, subNo,
    contType, countId, subCountId, languageId, attribValue, objectType, status, parentId, objectName);
    c.definition = definition;
    return c;
  }
  
  public boolean equals(Object o) {
    // countId matters only for a subtype: with subNo 0, two attributes of the same type and value
    // are equal whatever their counters.
    return o instanceof ArchServerAttrib  && ((ArchServerAttrib)o).typeId == typeId
    && ((ArchServerAttrib)o).subNo == subNo && (subNo==0 || ((ArchServerAttrib)o).countId == countId) && ((ArchServerAttrib)o).attribValue.equals(attribValue);
  }
  
  // from the fields that equals always compares, so equal attributes hash alike
  public int hashCode() {
    return (typeId * 31 + subNo) * 31 + attribValue.hashCode();
  }
  
  public static String formatDateForDisplay(String date) {
    return formatDateForDisplay(date, currentDateFormat);
  }
  
  public static String formatDateForDisplay(String date, int dateFormat) {
    // Only input of exactly eight characters is rearranged; anything else, including null, comes
    // back unchanged. Example: 12345678 with FORMAT_DDMMYYYY gives 78.56.1234.
    if (date != null && date.length() == 8) {
      // dateFormat must be 0 to 2, because it indexes DATESEP.
      char trenner = DATESEP[dateFormat];
      switch(dateFormat) {
        case FORMAT_DDMMYYYY: date = date.substring(6, 8) + trenner + date.substring(4, 6) + trenner + date.substring(0, 4);
        break;
        case FORMAT_MMDDYYYY: date = date.substring(4, 6) + trenner + date.substring(6, 8) + trenner + date.substring(0, 4);
        break;
        case FORMAT_YYYYMMDD: date = date.substring(0, 4) + trenner + date.substring(4, 6) + trenner + date.substring(6, 8);
      }
    }
    return date;
  }
  
  /** prepares a date string for input into the database. Allowed formats are:
   * yyyymmdd
   * yyyymm
   * yyyy
   * dd.mm.yyyy according to current format
   *
  */
  public static String formatForDatabase(String date) {
    // An eight-digit value is returned as it is, whatever the current format.
    if (date.matches("[0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]")) return date;
    // Hyphens are removed for every format, so hyphen-separated input is also accepted in the
    // day-first and month-first formats.
    date = date.replaceAll("-", "");
    switch (currentDateFormat) {
      case FORMAT_YYYYMMDD: {
        date = date.replaceAll("-", "");
        // A year alone or a year and month are padded with zeros: 1234 becomes 12340000 and 123456
        // becomes 12345600; any other input gives the empty string.
        if (date.matches("[0-9][0-9][0-9][0-9]")) return date + "0000";
        else if (date.matches("[0-9][0-9][0-9][0-9][0-9][0-9]")) return date + "00";
        else if (date.matches("[0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]")) return date;
        else return "";
      }
      case FORMAT_DDMMYYYY: {
        // Example: 12.34.5678 becomes 12345678 and then 56783412, with the last four digits moved
        // to the front.
        date = date.replaceAll("[.]", "");
        if (date.matches("[0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]"))
          return date.substring(4, 8) + date.substring(2, 4) + date.substring(0, 2);
        else return "";
      }
      case FORMAT_MMDDYYYY: {
        // Example: 12/34/5678 becomes 12345678 and then 56781234.
        date = date.replaceAll("/", "");
        if (date.matches("[0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]"))
          return date.substring(4, 8) + date.substring(0, 2) + date.substring(2, 4);
        else return "";
      }
    }
    // Reached only if currentDateFormat holds a value outside 0 to 2, which is possible because
    // the field is public.
    return "";
  }
  
  public int getStatusIndicator() {
    return statusIndicator;
  }
  
  public ArchServerAttrib makeNewInGroup() {
    
    // Creates a blank value for the next entry, with the same type and owner, countId plus one,
    // subCountId 0 and empty transient fields.
    return new ArchServerAttrib(taskId, objId, typeId, subNo, contType, countId + 1, 0, languageId, "", STATUS_NEW_CREATED);
  }
  
  public ArchServerAttrib makeNewSingle() {
    // With subNo 0 the next entry is countId plus one; for a subtype the entry stays the same and
    // subCountId steps up. Example: countId 2 and subCountId 3 give 2 and 4.
    return new ArchServerAttrib(taskId, objId, typeId, subNo,
    contType, subNo == 0 ? countId + 1 : countId, subNo == 0 ? 0 : subCountId + 1, languageId, "", STATUS_NEW_CREATED);
  }
  
  /**
   * Reads in exactly writeExternal's order; the transient fields keep their defaults.
   */
  public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException  {
    typeId = in.readInt();
    subNo = in.readInt();
    attribValue = in.readUTF();
    countId = in.readInt();
    subCountId = in.readInt();
    contType = in.readInt();
    languageId = in.readInt();
    objId = in.readInt();
    taskId = in.readInt();
    status = in.readInt();
    statusIndicator = in.readInt();
  }
  
  public static void setDateFormat(int format) {
    if (format >= FORMAT_YYYYMMDD && format <= FORMAT_MMDDYYYY) currentDateFormat = format;
  }
  
  public void setStatusIndicator(int value) {
    statusIndicator = value;
  }
  
  public void setValue(String value) {
    // Dates go through formatForDatabase, so input it cannot parse is stored as the empty string;
    // CONTTYPE_UCSTRING is upper-cased; all other types are stored as given. The first two paths
    // need a non-null value.
    if (contType == ArchServerAttDef.CONTTYPE_DATE) {
      attribValue = formatForDatabase(value);
    }
    else if (contType == ArchServerAttDef.CONTTYPE_UCSTRING) {
      attribValue = value.toUpperCase();
    } else attribValue = value;
  }
  
  
  public String toString(IndServerValueTable table){
    // If attribValue parses as a non-negative int and the table has an entry for it, that entry is
    // returned. A parse failure, a null table or a null entry all fall back to toString().
    if (table != null) {
      int index = -1;
      try { index = Integer.parseInt(attribValue);
      } catch(Exception pExc){}
      if (index > -1) {
        String v =  table.getValue(index);
        if (v != null) return v;
      }
    }
    return toString();
  }
  
  public String toString() {
    // Dates are shown in the current display format; other content is returned as it is stored.
    if (contType == ArchServerAttDef.CONTTYPE_DATE)
      return formatDateForDisplay(attribValue);
    else return attribValue;
  }
  
  /**
   * Must match readExternal's field order; attribValue must be non-null, because writeUTF cannot
   * write null.
   */
  public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
    out.writeInt(typeId);
    out.writeInt(subNo);
    out.writeUTF(attribValue);
    
    out.writeInt(countId);
    out.writeInt(subCountId);
    out.writeInt(contType);
    out.writeInt(languageId);
    out.writeInt(objId);
    out.writeInt(taskId);
    out.writeInt(status);
    out.writeInt(statusIndicator);
    out.flush();
  }
 
}
