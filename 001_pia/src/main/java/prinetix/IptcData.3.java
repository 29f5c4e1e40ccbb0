package prinetix;
import java.util.ArrayList;
import java.util.HashMap;

// Accessors for the IPTC fields from originating program through audio sampling rate: each field
// is stored as a list under its record key, with setters that trim and replace the first value,
// getters that return the first value or an empty string, presence checks, and removers.
public class IptcData extends HashMap<Integer, ArrayList<String>> implements IptcConstants {

  /**
   * The size check is needed because a key can stay mapped to an empty list after a remove or
   * clear.
   */
  public boolean hasOriginatingProgram () { return containsKey(577) && get(577).size() > 0; }
  /**
   * Drops only the first value; a second value, if any, moves up to index 0.
   */
  public void removeOriginatingProgram () { if (hasOriginatingProgram()) get(577).remove(0); }

  /**
   * Only index 0 is overwritten when a value exists, so any later values under the key are kept. A
   * blank value empties the whole list.
   */
  public void setProgramVersion (String programVersion) {
    /* program version is kept as one string, so setProgramVersion() replaces the first value of
     * this IPTC data field with the given string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == programVersion) {
      // Null is handled like a blank string, so it takes the clearing branch below.
      programVersion = "";
    }
    programVersion = programVersion.trim();
    if (programVersion.isEmpty()) {
      // A blank value clears every value under this key, not only the first. The key then stays
      // mapped to an empty list, which is why the has methods check the size as well as the key.
      if (!containsKey(582)) return;  // nothing to do
      get(582).clear();
    } else if (!containsKey(582) || get(582).isEmpty()) {
      // Also reached when the key holds an empty list left by a clear or remove; a fresh list
      // takes its place.
      put(582, new ArrayList<String>());
      get(582).add(programVersion);
    } else  {
      get(582).set(0, programVersion);
    }
  }

  public String getProgramVersion () {
    // Returns "" rather than null, both when the key is absent and when its list is empty.
    if (!hasProgramVersion())  return "";
    // Safe to read index 0 here because hasProgramVersion() has confirmed the list is non-empty.
    return get(582).get(0);
  }

  /**
   * True only for a non-empty list; an empty list left behind by a clear counts as absent.
   */
  public boolean hasProgramVersion () { return containsKey(582) && get(582).size() > 0; }
  /**
   * Drops only the first value and keeps the key. If the list held more values, the next one
   * becomes what getProgramVersion() returns.
   */
  public void removeProgramVersion () { if (hasProgramVersion()) get(582).remove(0); }
  public void setObjectCycle (String objectCycle) {
    /* objectCycle is kept as one string, so setObjectCycle() replaces the first value of
     * this IPTC data field with the given objectCycle string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == objectCycle) {
      objectCycle = "";
    }
    objectCycle = objectCycle.trim();
    if (objectCycle.isEmpty()) {
      if (!containsKey(587)) return;  // nothing to do
      get(587).clear();
    } else if (!containsKey(587) || get(587).isEmpty()) {
      put(587, new ArrayList<String>());
      get(587).add(objectCycle);
    } else  {
      get(587).set(0, objectCycle);
    }
  }

  public String getObjectCycle () {
    if (!hasObjectCycle())  return "";
    return get(587).get(0);
  }

  public boolean hasObjectCycle () { return containsKey(587) && get(587).size() > 0; }
  public void removeObjectCycle () { if (hasObjectCycle()) get(587).remove(0); }
  /* allBy lines methods provide the ability to set, get, remove and modify an entire
   * list of byLines within an image's IPTC data.
   */
  public void setAllByLines (ArrayList<String> byLines) {
    /* setAllByLines replaces the whole list of byLines with the given list.
     */
    put(592, byLines);
  }
  /**
   * This getter has a side effect. When the key is absent, an empty list is stored and returned,
   * so the caller holds the live list and whatever it adds becomes part of this data. After the
   * call containsKey(592) is true while hasByLine() is still false.
   */
  public ArrayList<String> getAllByLines () {
    if (!containsKey(592)) {
      put(592, new ArrayList<String>());
    }
    return get(592);
  }
  /**
   * Clears the list in place. The key and the list object stay, so a list obtained earlier from
   * getAllByLines() is emptied as well.
   */
  public void removeAllByLines () {
    // Checking presence first keeps an absent key from being created.
    if (hasByLine()) {
      get(592).clear();
    }
  }
  /**
   * Drops only the first entry equal to byLine, compared exactly and without trimming; later
   * duplicates remain.
   */
  public void removeByLine (String byLine)  {
    if (hasByLine()) {
      get(592).remove(byLine);
    }
  }
  public void replaceByLine (String byLineToBeReplaced, String byLine) {
    if (!containsKey(592)) {
      put(592, new ArrayList<String>());
    }
    // This is the list held in the map, so the changes below take effect without another put.
    ArrayList byLines = get(592);
    // byLine must not be null, since it is trimmed here. The old value is not trimmed, so it has
    // to match the stored text exactly. Unlike setByLine(), no duplicate check is made, so the new
    // value can end up in the list twice.
    byLines.add(byLine.trim());
    // Adding before removing moves the value to the end instead of keeping the replaced entry's
    // position. For example, ["A","B"] with replaceByLine("A","C") gives ["B","C"]. remove() drops
    // only the first entry equal to byLineToBeReplaced, so when that value is absent the call just
    // appends. When it equals the trimmed new value, ["A","B"] becomes ["B","A"].
    byLines.remove(byLineToBeReplaced);
  }

  /* byLine methods provide the ability to set, get, remove and modify the first byline
   * name that is in an image's IPTC data.
   * Note that the setByLine() method will add a new last-in-list byline if the parameter
   * does not match any of the bylines in this image and its IPTC data.
   */
  public void setByLine (String byLine) {
    // Unlike the single-value setters, a null or blank value is ignored here rather than clearing
    // the list.
    if (null == byLine)  return;
    byLine = byLine.trim();
    if (byLine.isEmpty()) {
      return;
    } else if (!containsKey(592)) {
      put(592, new ArrayList<String>());
    }
    // Appends only when no exactly equal entry exists, so repeating a call changes nothing. It
    // never overwrites index 0, so getByLine() keeps returning the earliest stored value.
    if (!get(592).contains(byLine)) {
      get(592).add(byLine);
    }
  }
  // Note that getByLine() only returns the first item from the list (if any).
  public String getByLine () {
    // Returns "" rather than null when there is no byline, and only index 0 is ever read.
    if (!hasByLine()) {
      return "";
    }
    return get(592).get(0);
  }
  /**
   * removeAllByLines(), removeByLine() and getByLine() rely on this so that they never create the
   * key or read index 0 of an empty list.
   */
  public boolean hasByLine () { return containsKey(592) && get(592).size() > 0; }
  /* allByLineTitle methods provide the ability to set, get, remove and modify an
   * ArrayList of byLineTitles within in an image's IPTC data.
   */
  public void setAllByLineTitles (ArrayList<String> byLineTitles) {
    /* setAllByLineTitles replaces the whole list of byLineTitles with the given list.
     */
    put(597, byLineTitles);
  }
  /**
   * Stores an empty list when absent and returns the live list, as getAllByLines() does.
   */
  public ArrayList<String> getAllByLineTitles () {
    if (!containsKey(597)) {
      put(597, new ArrayList<String>());
    }
    return get(597);
  }
  /**
   * Empties the live list in place and keeps the key.
   */
  public void removeAllByLineTitles () {
    if (hasByLineTitle()) {
      get(597).clear();
    }
  }
  /**
   * Drops only the first exactly equal entry; the argument is not trimmed.
   */
  public void removeByLineTitle (String byLineTitle)  {
    if (hasByLineTitle()) {
      get(597).remove(byLineTitle);
    }
  }
  public void replaceByLineTitle (String byLineTitleToBeReplaced, String byLineTitle) {
    if (!containsKey(597)) {
      put(597, new ArrayList<String>());
    }
    ArrayList byLineTitles = get(597);
    byLineTitles.add(byLineTitle.trim());
    // Same order as replaceByLine(): the new title is appended first and the old one removed
    // after, so ["A","B"] with ("A","C") becomes ["B","C"]. byLineTitle must not be null.
    byLineTitles.remove(byLineTitleToBeReplaced);
  }
  /* byLineTitle methods provide the ability to set, get, remove and modify the first
   * byLineTitle entry in an image's IPTC data.
   * Note that the setByLineTitle() method will add a new last-in-list byLineTitle if the parameter
   * does not match any of the bylineTitles in this image and its IPTC data.
   */
  public void setByLineTitle (String byLineTitle) {
    // A null or blank title is ignored; the list is never cleared from here.
    if (null == byLineTitle)  return;
    byLineTitle = byLineTitle.trim();
    if (byLineTitle.isEmpty()) {
      return;
    }
    if (!containsKey(597)) {
      put(597, new ArrayList<String>());
    }
    // Appends only when no exactly equal entry exists; the first title is never replaced.
    if (!get(597).contains(byLineTitle)) {
      get(597).add(byLineTitle);
    }
  }
  // Note that getByLineTitle() only returns the first item from the list (if any).
  public String getByLineTitle () {
    if (!hasByLineTitle()) {
      return "";
    }
    return get(597).get(0);
  }
  public boolean hasByLineTitle () { return containsKey(597) && get(597).size() > 0; }
  public void setCity (String city) {
    /* city is kept as one string, so setCity() replaces the first value of
     * this IPTC data field with the given city string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == city) {
      city = "";
    }
    city = city.trim();
    if (city.isEmpty()) {
      // Returning here avoids adding a key for a value that was never set.
      if (!containsKey(602)) return;  // nothing to do
      get(602).clear();
    } else if (!containsKey(602) || get(602).isEmpty()) {
      put(602, new ArrayList<String>());
      get(602).add(city);
    } else  {
      get(602).set(0, city);
    }
  }

  public String getCity () {
    if (!hasCity())  return "";
    return get(602).get(0);
  }

  public boolean hasCity () { return containsKey(602) && get(602).size() > 0; }
  public void removeCity () { if (hasCity()) get(602).remove(0); }
  public void setSubLocation (String subLocation) {
    /* subLocation is kept as one string, so setSubLocation() replaces the first value of
     * this IPTC data field with the given subLocation string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == subLocation) {
      subLocation = "";
    }
    subLocation = subLocation.trim();
    if (subLocation.isEmpty()) {
      // Returning here avoids adding a key for a value that was never set.
      if (!containsKey(604)) return;  // nothing to do
      get(604).clear();
    } else if (!containsKey(604) || get(604).isEmpty()) {
      put(604, new ArrayList<String>());
      get(604).add(subLocation);
    } else  {
      get(604).set(0, subLocation);
    }
  }

  public String getSubLocation () {
    if (!hasSubLocation())  return "";
    return get(604).get(0);
  }

  public boolean hasSubLocation () { return containsKey(604) && get(604).size() > 0; }
  public void removeSubLocation () { if (hasSubLocation()) get(604).remove(0); }
  public void setProvinceState (String provinceState) {
    /* provinceState is kept as one string, so setProvinceState() replaces the first value of
     * this IPTC data field with the given provinceState string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == provinceState) {
      provinceState = "";
    }
    provinceState = provinceState.trim();
    if (provinceState.isEmpty()) {
      if (!containsKey(607)) return;  // nothing to do
      get(607).clear();
    } else if (!containsKey(607) || get(607).isEmpty()) {
      put(607, new ArrayList<String>());
      get(607).add(provinceState);
    } else  {
      get(607).set(0, provinceState);
    }
  }

  public String getProvinceState () {
    if (!hasProvinceState())  return "";
    return get(607).get(0);
  }

  public boolean hasProvinceState () { return containsKey(607) && get(607).size() > 0; }
  public void removeProvinceState () { if (hasProvinceState()) get(607).remove(0); }
  public void setCountryPrimaryLocationCode (String countryPrimaryLocationCode) {
    /* countryPrimaryLocationCode is kept as one string, so setCountryPrimaryLocationCode() replaces the first value of
     * this IPTC data field with the given countryPrimaryLocationCode string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == countryPrimaryLocationCode) {
      countryPrimaryLocationCode = "";
    }
    countryPrimaryLocationCode = countryPrimaryLocationCode.trim();
    if (countryPrimaryLocationCode.isEmpty()) {
      if (!containsKey(612)) return;  // nothing to do
      get(612).clear();
    } else if (!containsKey(612) || get(612).isEmpty()) {
      put(612, new ArrayList<String>());
      get(612).add(countryPrimaryLocationCode);
    } else  {
      get(612).set(0, countryPrimaryLocationCode);
    }
  }

  public String getCountryPrimaryLocationCode () {
    if (!hasCountryPrimaryLocationCode())  return "";
    return get(612).get(0);
  }

  public boolean hasCountryPrimaryLocationCode () { return containsKey(612) && get(612).size() > 0; }
  public void removeCountryPrimaryLocationCode () { if (hasCountryPrimaryLocationCode()) get(612).remove(0); }
  public void setCountryPrimaryLocationName (String countryPrimaryLocationName) {
    /* countryPrimaryLocationName is kept as one string, so setCountryPrimaryLocationName() replaces the first value of
     * this IPTC data field with the given countryPrimaryLocationName string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == countryPrimaryLocationName) {
      countryPrimaryLocationName = "";
    }
    countryPrimaryLocationName = countryPrimaryLocationName.trim();
    if (countryPrimaryLocationName.isEmpty()) {
      if (!containsKey(613)) return;  // nothing to do
      get(613).clear();
    } else if (!containsKey(613) || get(613).isEmpty()) {
      put(613, new ArrayList<String>());
      get(613).add(countryPrimaryLocationName);
    } else  {
      get(613).set(0, countryPrimaryLocationName);
    }
  }

  public String getCountryPrimaryLocationName () {
    if (!hasCountryPrimaryLocationName())  return "";
    return get(613).get(0);
  }

  public boolean hasCountryPrimaryLocationName () { return containsKey(613) && get(613).size() > 0; }
  public void removeCountryPrimaryLocationName () { if (hasCountryPrimaryLocationName()) get(613).remove(0); }
  public void setOriginalTransmissionReference (String originalTransmissionReference) {
    /* originalTransmissionReference is kept as one string, so setOriginalTransmissionReference() replaces the first value of
     * this IPTC data field with the given originalTransmissionReference string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == originalTransmissionReference) {
      originalTransmissionReference = "";
    }
    originalTransmissionReference = originalTransmissionReference.trim();
    if (originalTransmissionReference.isEmpty()) {
      if (!containsKey(615)) return;  // nothing to do
      get(615).clear();
    } else if (!containsKey(615) || get(615).isEmpty()) {
      put(615, new ArrayList<String>());
      get(615).add(originalTransmissionReference);
    } else  {
      get(615).set(0, originalTransmissionReference);
    }
  }

  public String getOriginalTransmissionReference () {
    if (!hasOriginalTransmissionReference())  return "";
    return get(615).get(0);
  }

  public boolean hasOriginalTransmissionReference () { return containsKey(615) && get(615).size() > 0; }
  /**
   * Only the first value goes; any later values remain under the key.
   */
  public void removeOriginalTransmissionReference () { if (hasOriginalTransmissionReference()) get(615).remove(0); }
  public void setHeadline (String headline) {
    /* headline is kept as one string, so setHeadline() replaces the first value of
     * this IPTC data field with the given headline string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == headline) {
      headline = "";
    }
    headline = headline.trim();
    if (headline.isEmpty()) {
      if (!containsKey(617)) return;  // nothing to do
      get(617).clear();
    } else if (!containsKey(617) || get(617).isEmpty()) {
      put(617, new ArrayList<String>());
      get(617).add(headline);
    } else  {
      get(617).set(0, headline);
    }
  }

  public String getHeadline () {
    if (!hasHeadline())  return "";
    return get(617).get(0);
  }

  public boolean hasHeadline () { return containsKey(617) && get(617).size() > 0; }
  public void removeHeadline () { if (hasHeadline()) get(617).remove(0); }
  public void setCredit (String credit) {
    /* credit is kept as one string, so setCredit() replaces the first value of
     * this IPTC data field with the given credit string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == credit) {
      credit = "";
    }
    credit = credit.trim();
    if (credit.isEmpty()) {
      if (!containsKey(622)) return;  // nothing to do
      get(622).clear();
    } else if (!containsKey(622) || get(622).isEmpty()) {
      put(622, new ArrayList<String>());
      get(622).add(credit);
    } else  {
      get(622).set(0, credit);
    }
  }

  public String getCredit () {
    if (!hasCredit())  return "";
    return get(622).get(0);
  }

  public boolean hasCredit () { return containsKey(622) && get(622).size() > 0; }
  public void removeCredit () { if (hasCredit()) get(622).remove(0); }
  public void setSource (String source) {
    /* source is kept as one string, so setSource() replaces the first value of
     * this IPTC data field with the given source string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == source) {
      source = "";
    }
    source = source.trim();
    if (source.isEmpty()) {
      if (!containsKey(627)) return;  // nothing to do
      get(627).clear();
    } else if (!containsKey(627) || get(627).isEmpty()) {
      put(627, new ArrayList<String>());
      get(627).add(source);
    } else  {
      get(627).set(0, source);
    }
  }

  public String getSource () {
    if (!hasSource())  return "";
    return get(627).get(0);
  }

  public boolean hasSource () { return containsKey(627) && get(627).size() > 0; }
  public void removeSource () { if (hasSource()) get(627).remove(0); }
  public void setCopyrightNotice (String copyrightNotice) {
    /* copyrightNotice is kept as one string, so setCopyrightNotice() replaces the first value of
     * this IPTC data field with the given copyrightNotice string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == copyrightNotice) {
      copyrightNotice = "";
    }
    copyrightNotice = copyrightNotice.trim();
    if (copyrightNotice.isEmpty()) {
      if (!containsKey(628)) return;  // nothing to do
      get(628).clear();
    } else if (!containsKey(628) || get(628).isEmpty()) {
      put(628, new ArrayList<String>());
      get(628).add(copyrightNotice);
    } else  {
      get(628).set(0, copyrightNotice);
    }
  }

  public String getCopyrightNotice () {
    if (!hasCopyrightNotice())  return "";
    return get(628).get(0);
  }

  public boolean hasCopyrightNotice () { return containsKey(628) && get(628).size() > 0; }
  /**
   * Only the first value goes; any later values remain under the key.
   */
  public void removeCopyrightNotice () { if (hasCopyrightNotice()) get(628).remove(0); }
  /* allContacts methods provide the ability to set, get, remove and modify an
   * ArrayList of contacts within in an image's IPTC data.
   */
  public void setAllContacts (ArrayList<String> contacts) {
    /* setAllContacts replaces the whole list of contacts with the given list.
     */
    put(630, contacts);
  }
  /**
   * Stores an empty list when absent and returns the live list, as getAllByLines() does.
   */
  public ArrayList<String> getAllContacts () {
    if (!containsKey(630)) {
      put(630, new ArrayList<String>());
    }
    return get(630);
  }
  /**
   * Empties the live list in place and keeps the key.
   */
  public void removeAllContacts () {
    if (hasContact()) {
      get(630).clear();
    }
  }
  /**
   * Drops only the first exactly equal entry; the argument is not trimmed.
   */
  public void removeContact (String contact)  {
    if (hasContact()) {
      get(630).remove(contact);
    }
  }
  public void replaceContact (String contactToBeReplaced, String contact) {
    if (!containsKey(630)) {
      put(630, new ArrayList<String>());
    }
    ArrayList contacts = get(630);
    contacts.add(contact.trim());
    // Same order as replaceByLine(): the replacement lands at the end, a missing old value just
    // appends, and contact must not be null.
    contacts.remove(contactToBeReplaced);
  }

  /* Contact methods provide the ability to set, get, remove and modify the first
   * Contact entry in an image's IPTC data.
   * Note that the setContact() method will add a new last-in-list contact if the parameter
   * does not match any of the Contacts in this image and its IPTC data.
   */
  public void setContact (String contact) {
    // A null or blank contact is ignored; the list is never cleared from here.
    if (null == contact)  return;
    contact = contact.trim();
    if (contact.isEmpty()) {
      return;
    }
    if (!containsKey(630)) {
      put(630, new ArrayList<String>());
    }
    // Appends only when no exactly equal entry exists; the first contact is never replaced.
    if (!get(630).contains(contact)) {
      get(630).add(contact);
    }
  }
  // Note that getContact() only returns the first item from the list (if any).
  public String getContact () {
    if (!hasContact()) {
      return "";
    }
    return get(630).get(0);
  }
  public boolean hasContact () { return containsKey(630) && get(630).size() > 0; }
  public void setCaptionAbstract (String captionAbstract) {
    /* captionAbstract is kept as one string, so setCaptionAbstract() replaces the first value of
     * this IPTC data field with the given captionAbstract string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == captionAbstract) {
      captionAbstract = "";
    }
    captionAbstract = captionAbstract.trim();
    if (captionAbstract.isEmpty()) {
      if (!containsKey(632)) return;  // nothing to do
      get(632).clear();
    } else if (!containsKey(632) || get(632).isEmpty()) {
      put(632, new ArrayList<String>());
      get(632).add(captionAbstract);
    } else  {
      get(632).set(0, captionAbstract);
    }
  }

  public String getCaptionAbstract () {
    if (!hasCaptionAbstract())  return "";
    return get(632).get(0);
  }

  public boolean hasCaptionAbstract () { return containsKey(632) && get(632).size() > 0; }
  /**
   * Only the first value goes; any later values remain under the key.
   */
  public void removeCaptionAbstract () { if (hasCaptionAbstract()) get(632).remove(0); }
  /* allWriterEditors methods provide the ability to set, get, remove and modify an
   * ArrayList of writerEditors within in an image's IPTC data.
   */
  public void setAllWriterEditors (ArrayList<String> writerEditors) {
    /* setAllWriterEditors replaces the whole list of writerEditors with the given list.
     */
    put(634, writerEditors);
  }
  /**
   * Stores an empty list when absent and returns the live list, as getAllByLines() does.
   */
  public ArrayList<String> getAllWriterEditors () {
    if (!containsKey(634)) {
      put(634, new ArrayList<String>());
    }
    return get(634);
  }
  /**
   * Empties the live list in place and keeps the key.
   */
  public void removeAllWriterEditors () {
    if (hasWriterEditor()) {
      get(634).clear();
    }
  }
  /**
   * Drops only the first exactly equal entry; the argument is not trimmed.
   */
  public void removeWriterEditor (String writerEditor)  {
    if (hasWriterEditor()) {
      get(634).remove(writerEditor);
    }
  }
  public void replaceWriterEditor (String writerEditorToBeReplaced, String writerEditor) {
    if (!containsKey(634)) {
      put(634, new ArrayList<String>());
    }
    ArrayList writerEditors = get(634);
    writerEditors.add(writerEditor.trim());
    // Same order as replaceByLine(): the replacement lands at the end, a missing old value just
    // appends, and writerEditor must not be null.
    writerEditors.remove(writerEditorToBeReplaced);
  }

  /* WriterEditor methods provide the ability to set, get, remove and modify the first
   * WriterEditor entry in an image's IPTC data.
   * Note that the setWriterEditor() method will add a new last-in-list writerEditor if the parameter
   * does not match any of the WriterEditors in this image and its IPTC data.
   */
  public void setWriterEditor (String writerEditor) {
    // A null or blank value is ignored; the list is never cleared from here.
    if (null == writerEditor)  return;
    writerEditor = writerEditor.trim();
    if (writerEditor.isEmpty()) {
      return;
    }
    if (!containsKey(634)) {
      put(634, new ArrayList<String>());
    }
    // Appends only when no exactly equal entry exists; the first entry is never replaced.
    if (!get(634).contains(writerEditor)) {
      get(634).add(writerEditor);
    }
  }
  // Note that getWriterEditor() only returns the first item from the list (if any).
  public String getWriterEditor () {
    if (!hasWriterEditor()) {
      return "";
    }
    return get(634).get(0);
  }
  public boolean hasWriterEditor () { return containsKey(634) && get(634).size() > 0; }
  public void setRasterizedCaption (String rasterizedCaption) {
    /* rasterizedCaption is kept as one string, so setRasterizedCaption() replaces the first value of
     * this IPTC data field with the given rasterizedCaption string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == rasterizedCaption) {
      rasterizedCaption = "";
    }
    rasterizedCaption = rasterizedCaption.trim();
    if (rasterizedCaption.isEmpty()) {
      if (!containsKey(637)) return;  // nothing to do
      get(637).clear();
    } else if (!containsKey(637) || get(637).isEmpty()) {
      put(637, new ArrayList<String>());
      get(637).add(rasterizedCaption);
    } else  {
      get(637).set(0, rasterizedCaption);
    }
  }

  public String getRasterizedCaption () {
    if (!hasRasterizedCaption())  return "";
    return get(637).get(0);
  }

  public boolean hasRasterizedCaption () { return containsKey(637) && get(637).size() > 0; }
  public void removeRasterizedCaption () { if (hasRasterizedCaption()) get(637).remove(0); }
  public void setImageType (String imageType) {
    /* imageType is kept as one string, so setImageType() replaces the first value of
     * this IPTC data field with the given imageType string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == imageType) {
      imageType = "";
    }
    imageType = imageType.trim();
    if (imageType.isEmpty()) {
      if (!containsKey(642)) return;  // nothing to do
      get(642).clear();
    } else if (!containsKey(642) || get(642).isEmpty()) {
      put(642, new ArrayList<String>());
      get(642).add(imageType);
    } else  {
      get(642).set(0, imageType);
    }
  }

  public String getImageType () {
    if (!hasImageType())  return "";
    return get(642).get(0);
  }

  public boolean hasImageType () { return containsKey(642) && get(642).size() > 0; }
  public void removeImageType () { if (hasImageType()) get(642).remove(0); }
  public void setImageOrientation (String imageOrientation) {
    /* imageOrientation is kept as one string, so setImageOrientation() replaces the first value of
     * this IPTC data field with the given imageOrientation string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == imageOrientation) {
      imageOrientation = "";
    }
    imageOrientation = imageOrientation.trim();
    if (imageOrientation.isEmpty()) {
      if (!containsKey(643)) return;  // nothing to do
      get(643).clear();
    } else if (!containsKey(643) || get(643).isEmpty()) {
      put(643, new ArrayList<String>());
      get(643).add(imageOrientation);
    } else  {
      get(643).set(0, imageOrientation);
    }
  }

  public String getImageOrientation () {
    if (!hasImageOrientation())  return "";
    return get(643).get(0);
  }

  public boolean hasImageOrientation () { return containsKey(643) && get(643).size() > 0; }
  public void removeImageOrientation () { if (hasImageOrientation()) get(643).remove(0); }
  public void setLanguageIdentifier (String languageIdentifier) {
    /* languageIdentifier is kept as one string, so setLanguageIdentifier() replaces the first value of
     * this IPTC data field with the given languageIdentifier string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == languageIdentifier) {
      languageIdentifier = "";
    }
    languageIdentifier = languageIdentifier.trim();
    if (languageIdentifier.isEmpty()) {
      if (!containsKey(647)) return;  // nothing to do
      get(647).clear();
    } else if (!containsKey(647) || get(647).isEmpty()) {
      put(647, new ArrayList<String>());
      get(647).add(languageIdentifier);
    } else  {
      get(647).set(0, languageIdentifier);
    }
  }

  public String getLanguageIdentifier () {
    if (!hasLanguageIdentifier())  return "";
    return get(647).get(0);
  }

  public boolean hasLanguageIdentifier () { return containsKey(647) && get(647).size() > 0; }
  public void removeLanguageIdentifier () { if (hasLanguageIdentifier()) get(647).remove(0); }
  public void setAudioType (String audioType) {
    /* audioType is kept as one string, so setAudioType() replaces the first value of
     * this IPTC data field with the given audioType string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == audioType) {
      audioType = "";
    }
    audioType = audioType.trim();
    if (audioType.isEmpty()) {
      if (!containsKey(662)) return;  // nothing to do
      get(662).clear();
    } else if (!containsKey(662) || get(662).isEmpty()) {
      put(662, new ArrayList<String>());
      get(662).add(audioType);
    } else  {
      get(662).set(0, audioType);
    }
  }

  public String getAudioType () {
    if (!hasAudioType())  return "";
    return get(662).get(0);
  }

  public boolean hasAudioType () { return containsKey(662) && get(662).size() > 0; }
  public void removeAudioType () { if (hasAudioType()) get(662).remove(0); }
  public void setAudioSamplingRate (String audioSamplingRate) {
    /* audioSamplingRate is kept as one string, so setAudioSamplingRate() replaces the first value of
     * this IPTC data field with the given audioSamplingRate string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == audioSamplingRate) {
      audioSamplingRate = "";
    }
    audioSamplingRate = audioSamplingRate.trim();
    if (audioSamplingRate.isEmpty()) {
      // A blank rate empties every value stored under this key, not only the first.
      if (!containsKey(663)) return;  // nothing to do
      get(663).clear();
    } else if (!containsKey(663) || get(663).isEmpty()) {
      put(663, new ArrayList<String>());
      get(663).add(audioSamplingRate);
    } else  {
      get(663).set(0, audioSamplingRate);
    }
  }

}
