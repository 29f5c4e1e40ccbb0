/*
 * Holds IPTC metadata as a map from an integer data-set key to a list of string values, and turns
 * that map into the binary data-set stream. Each key is record * 256 + data-set number, as the
 * isRepeatable doc states. Typed accessors wrap the map. Single-value fields keep one trimmed
 * string at index 0. Repeatable fields keep a list to which their set methods append only values
 * not yet present. Values leave the map through getBytes, which writes the known keys in ascending
 * order and ends with a zero byte, or through getBytes2, which writes every entry in map order. A
 * field that is missing or emptied reads back as "", and an emptied list stays in the map but
 * produces no output.
 */
package prinetix;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends HashMap directly, so put, remove, clear and entrySet are all public. A value stored
 * through put skips the trimming and duplicate checks of the typed accessors and is written
 * exactly as given. Key 537 splits into record 2, data set 25 (2 * 256 + 25), and getBytes writes
 * those two numbers as the second and third header bytes. Like any HashMap the class is not
 * synchronised, and the two SimpleDateFormat fields at the end belong to each instance.
 */
public class IptcData extends HashMap<Integer, ArrayList<String>>
        implements IptcConstants {

    /**
     * Single-value setter for key 256, which is record 1, data set 0. A non-blank value is trimmed
     * and either starts a new one-element list or overwrites index 0, so the list never grows past
     * one entry through this method. A blank or null value empties the list instead. Example: "  4
     * " is stored as "4", and a later call with "5" replaces it in place.
     */
    public void setModelVersion(String value) {
        // Null is turned into "" so the blank test below handles it too. As a result null clears
        // the field rather than throwing from trim.
        if (null == value) {
            value = "";
        }
        // String.trim removes every leading and trailing character at or below U+0020. So "\t2\n"
        // is stored as "2", and such characters can only reach the map through put.
        value = value.trim();

        // Clearing keeps key 256 mapped to an empty list. getBytes skips it because it tests
        // hasModelVersion, and getBytes2 writes nothing for a list with no elements.
        if (value.isEmpty()) {
            if (!containsKey(256)) {
                return;
            }
            get(256).clear();
        } else {
            // hasModelVersion is false both when the key is absent and when it maps an empty list.
            // In either case put installs a fresh list before the value is added, so index 0
            // always exists for the set(0, ...) branch.
            if (!hasModelVersion()) {
                put(256, new ArrayList<>());
                get(256).add(value);
            } else {
                get(256).set(0, value);
            }
        }
    }

    /**
     * Returns "" rather than null when nothing is stored. Because the setter never stores a blank
     * value, "" here means the field is absent unless the map was filled through put.
     */
    public String getModelVersion() {
        if (!hasModelVersion()) {
            return "";
        }
        return get(256).get(0);
    }

    /**
     * True only when the key is mapped and its list holds at least one element, so a key left
     * behind by clearing counts as absent. containsKey is checked first because HashMap.get
     * returns null for a missing key, and size() on that null would throw.
     */
    public boolean hasModelVersion() {
        return containsKey(256) && get(256).size() > 0;
    }

    /**
     * Removes only index 0. With the single-element list the setter keeps, this leaves an empty
     * list under the key rather than unmapping it; hasModelVersion then returns false.
     */
    public void removeModelVersion() {
        if (hasModelVersion()) {
            get(256).remove(0);
        }
    }

    /**
     * Stores the caller's list object under key 261 (1 * 256 + 5). HashMap.put keeps the
     * reference, so later changes to that list show up in the output. Nothing is trimmed or
     * de-duplicated, and passing null maps the key to null.
     */
    public void setAllDestinations(ArrayList<String> values) {
        put(261, values);
    }

    /**
     * Creates and stores an empty list on first access, so even a read makes containsKey(261)
     * true. hasDestination still reports false until an element is added. The returned list is the
     * live value, so adding to it changes what getBytes writes.
     */
    public ArrayList<String> getAllDestinations() {
        if (!containsKey(261)) {
            put(261, new ArrayList<>());
        }
        return get(261);
    }

    /**
     * Empties the list in place and keeps the key. Nothing happens when the key is absent or the
     * list is already empty.
     */
    public void removeAllDestinations() {
        if (hasDestination()) {
            get(261).clear();
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first element equal to the argument, and compares
     * exactly. An untrimmed or differently cased argument matches nothing, and a second equal
     * entry would stay in the list.
     */
    public void removeDestination(String value) {
        if (hasDestination()) {
            get(261).remove(value);
        }
    }

    /**
     * Appends newvalue trimmed, then removes the first element equal to oldvalue. Worked case: [a,
     * b] with replaceDestination("a", "c") becomes [a, b, c] and then [b, c], so the replacement
     * ends up last rather than in a's position. If oldvalue is not present the call only appends.
     * newvalue must not be null, since trim is called on it.
     */
    public void replaceDestination(String oldvalue, String newvalue) {
        if (!containsKey(261)) {
            put(261, new ArrayList<>());
        }

        // TODO check if all occurences of old value have been exchanged = remove duplicates
        get(261).add(newvalue.trim());
        get(261).remove(oldvalue);
    }

    /**
     * Adds to a repeatable list rather than overwriting. Null or blank input is ignored instead of
     * clearing, the value is trimmed, and it is appended only if no equal entry is present.
     * Example: setDestination(" X ") twice leaves a single "X" at the end of the list.
     */
    public void setDestination(String value) {
        if (null == value) {
            return;
        }
        value = value.trim();

        // Returning on blank input means this setter can only add. removeDestination or
        // removeAllDestinations are the ways to take values out.
        if (value.isEmpty()) {
            return;
        } else {
            if (!containsKey(261)) {
                put(261, new ArrayList<>());
            }
            // contains uses equals on the trimmed value, so "x" and "X" are kept as two entries.
            if (!get(261).contains(value)) {
                get(261).add(value);
            }
        }
        return;
    }

    /**
     * Reports only the first destination, the earliest one still in the list; getAllDestinations
     * gives the rest.
     */
    public String getDestination() {
        if (!hasDestination()) {
            return "";
        }
        return get(261).get(0);
    }

    /**
     * Needs both the key and at least one element. getBytes relies on this to skip an emptied
     * list.
     */
    public boolean hasDestination() {
        return containsKey(261) && get(261).size() > 0;
    }

    /**
     * Single-value setter for key 276, that is 1 * 256 + 20 (record 1, data set 20). It behaves
     * like setModelVersion: trim, overwrite index 0, or clear on a blank value. Unlike set(276,
     * v), which ignores blank input, a blank value here empties the stored list.
     */
    public void setFileFormat(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        // Clearing an absent key returns early. Without that guard get(276) would be null and
        // clear() would throw.
        if (value.isEmpty()) {
            if (!containsKey(276)) {
                return;
            }
            get(276).clear();
        } else {
            if (!hasFileFormat()) {
                put(276, new ArrayList<>());
                get(276).add(value);
            } else {
                get(276).set(0, value);
            }
        }
    }

    /**
     * Returns "" when no file format is stored, so callers need not check for null.
     */
    public String getFileFormat() {
        if (!hasFileFormat()) {
            return "";
        }
        return get(276).get(0);
    }

    /**
     * Key present and list non-empty. A mapped but empty list left by setFileFormat("") counts as
     * absent here.
     */
    public boolean hasFileFormat() {
        return containsKey(276) && get(276).size() > 0;
    }

    /**
     * Leaves key 276 mapped to an empty list; a later setFileFormat call replaces that empty list
     * with a new one.
     */
    public void removeFileFormat() {
        if (hasFileFormat()) {
            get(276).remove(0);
        }
    }

    /**
     * Single-value setter for key 278 (1 * 256 + 22). Once "2" is stored, getBytes writes 0x1c, 1,
     * 22, 0, 1 and then the single byte for "2": marker, record, data set, two length bytes,
     * payload.
     */
    public void setFileFormatVersion(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(278)) {
                return;
            }
            get(278).clear();
        } else {
            if (!hasFileFormatVersion()) {
                put(278, new ArrayList<>());
                get(278).add(value);
            } else {
                get(278).set(0, value);
            }
        }
    }

    /**
     * Returns the single stored version string, or "" when hasFileFormatVersion is false.
     */
    public String getFileFormatVersion() {
        if (!hasFileFormatVersion()) {
            return "";
        }
        return get(278).get(0);
    }

    /**
     * False for both a missing key and an emptied list. Every getter and remover of this field
     * goes through this check before touching index 0.
     */
    public boolean hasFileFormatVersion() {
        return containsKey(278) && get(278).size() > 0;
    }

    /**
     * Drops index 0 only when something is stored, so removing from an empty field is a no-op
     * rather than an IndexOutOfBoundsException.
     */
    public void removeFileFormatVersion() {
        if (hasFileFormatVersion()) {
            get(278).remove(0);
        }
    }

    /**
     * Single-value setter for key 286 (1 * 256 + 30). A blank or null argument clears the field,
     * and any other value is trimmed and kept as the only entry. isRepeatable(286) is false, so
     * set(286, v) also overwrites rather than appends.
     */
    public void setServiceIdentifier(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(286)) {
                return;
            }
            get(286).clear();
        } else {
            if (!hasServiceIdentifier()) {
                put(286, new ArrayList<>());
                get(286).add(value);
            } else {
                get(286).set(0, value);
            }
        }
    }

    /**
     * Returns the first stored element or "". The setter keeps exactly one element whenever the
     * field is present.
     */
    public String getServiceIdentifier() {
        if (!hasServiceIdentifier()) {
            return "";
        }
        return get(286).get(0);
    }

    /**
     * Tests key and size together because clearing keeps the key mapped.
     */
    public boolean hasServiceIdentifier() {
        return containsKey(286) && get(286).size() > 0;
    }

    /**
     * Only index 0 is removed. That is the whole value for a list kept by setServiceIdentifier.
     */
    public void removeServiceIdentifier() {
        if (hasServiceIdentifier()) {
            get(286).remove(0);
        }
    }

    /**
     * Single-value setter for key 296 (1 * 256 + 40). The value stays a string; the map has no
     * numeric check, so "abc" is stored and written just like "0001".
     */
    public void setEnvelopeNumber(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(296)) {
                return;
            }
            get(296).clear();
        } else {
            if (!hasEnvelopeNumber()) {
                put(296, new ArrayList<>());
                get(296).add(value);
            } else {
                get(296).set(0, value);
            }
        }
    }

    /**
     * Returns "" for an absent or cleared field; the stored text is returned exactly as trimmed by
     * the setter.
     */
    public String getEnvelopeNumber() {
        if (!hasEnvelopeNumber()) {
            return "";
        }
        return get(296).get(0);
    }

    /**
     * Presence test used by getBytes before it writes key 296.
     */
    public boolean hasEnvelopeNumber() {
        return containsKey(296) && get(296).size() > 0;
    }

    /**
     * Removes the stored value but leaves the key mapped to an empty list.
     */
    public void removeEnvelopeNumber() {
        if (hasEnvelopeNumber()) {
            get(296).remove(0);
        }
    }

    /**
     * Stores the caller's list object as it is under key 306 (1 * 256 + 50). Elements are not
     * trimmed or de-duplicated, and getBytes writes one data set per element in list order.
     */
    public void setAllProducts(ArrayList<String> values) {
        put(306, values);
    }

    /**
     * Maps key 306 to an empty list on first call and returns the live list. Changes made through
     * the returned reference are stored without further checks.
     */
    public ArrayList<String> getAllProducts() {
        if (!containsKey(306)) {
            put(306, new ArrayList<>());
        }
        return get(306);
    }

    /**
     * Empties the list but keeps the key; nothing happens when hasProduct is false.
     */
    public void removeAllProducts() {
        if (hasProduct()) {
            get(306).clear();
        }
    }

    /**
     * Removes at most one element, the first exactly equal to value. A second copy added through
     * replaceProduct or setAllProducts stays.
     */
    public void removeProduct(String value) {
        if (hasProduct()) {
            get(306).remove(value);
        }
    }

    /**
     * Worked case: [p1] with replaceProduct("p1", " p2 ") becomes [p1, p2] after the add and [p2]
     * after the remove. Because the add comes first, an absent oldvalue just leaves the new value
     * appended. A null newvalue throws from trim before anything is added.
     */
    public void replaceProduct(String oldvalue, String newvalue) {
        if (!containsKey(306)) {
            put(306, new ArrayList<>());
        }

        // TODO check if all occurences of old value have been exchanged = remove duplicates
        get(306).add(newvalue.trim());
        get(306).remove(oldvalue);
    }

    /**
     * Appends a trimmed, non-blank value unless an equal one is already listed. Null and blank are
     * ignored rather than clearing, which differs from the single-value setters.
     */
    public void setProduct(String value) {
        if (null == value) {
            return;
        }
        value = value.trim();

        if (value.isEmpty()) {
            return;
        } else {
            if (!containsKey(306)) {
                put(306, new ArrayList<>());
            }
            if (!get(306).contains(value)) {
                get(306).add(value);
            }
        }
        return;
    }

    /**
     * Reports only the first element, the earliest value still in the list.
     */
    public String getProduct() {
        if (!hasProduct()) {
            return "";
        }
        return get(306).get(0);
    }

    /**
     * A list made by getAllProducts but never filled counts as absent here, so getBytes writes
     * nothing for it.
     */
    public boolean hasProduct() {
        return containsKey(306) && get(306).size() > 0;
    }

    /**
     * Single-value setter for key 316 (1 * 256 + 60). It keeps one trimmed string. Calling it with
     * null, "" or spaces clears the field instead of being ignored.
     */
    public void setEnvelopePriority(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(316)) {
                return;
            }
            get(316).clear();
        } else {
            if (!hasEnvelopePriority()) {
                put(316, new ArrayList<>());
                get(316).add(value);
            } else {
                get(316).set(0, value);
            }
        }
    }

    /**
     * Returns the one stored priority or "".
     */
    public String getEnvelopePriority() {
        if (!hasEnvelopePriority()) {
            return "";
        }
        return get(316).get(0);
    }

    /**
     * Checks key presence before size so that a missing key never reaches get(316).size().
     */
    public boolean hasEnvelopePriority() {
        return containsKey(316) && get(316).size() > 0;
    }

    /**
     * Removal empties the one-element list; the key itself stays in the map.
     */
    public void removeEnvelopePriority() {
        if (hasEnvelopePriority()) {
            get(316).remove(0);
        }
    }

    /**
     * String form of the field at key 326 (1 * 256 + 70). The Date overload near the end calls
     * this with dateFormat output, eight digits in year, month, day order, and then sets the time
     * field at 336 from the same Date. A string given here is stored as trimmed, with no format
     * check.
     */
    public void setDateSent(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(326)) {
                return;
            }
            get(326).clear();
        } else {
            if (!hasDateSent()) {
                put(326, new ArrayList<>());
                get(326).add(value);
            } else {
                get(326).set(0, value);
            }
        }
    }

    /**
     * Returns the stored date text or "". Nothing is parsed back into a Date.
     */
    public String getDateSent() {
        if (!hasDateSent()) {
            return "";
        }
        return get(326).get(0);
    }

    /**
     * True once setDateSent has stored a non-blank value and it has not been removed or cleared.
     */
    public boolean hasDateSent() {
        return containsKey(326) && get(326).size() > 0;
    }

    /**
     * Clears only this field. The paired time at key 336 stays, even when both were set by
     * setDateSent(Date).
     */
    public void removeDateSent() {
        if (hasDateSent()) {
            get(326).remove(0);
        }
    }

    /**
     * Single-value setter for key 336 (1 * 256 + 80). setDateSent(Date) fills it with timeFormat
     * output, six digits of 24-hour hours, minutes, seconds. Any other string is accepted as
     * trimmed.
     */
    public void setTimeSent(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(336)) {
                return;
            }
            get(336).clear();
        } else {
            if (!hasTimeSent()) {
                put(336, new ArrayList<>());
                get(336).add(value);
            } else {
                get(336).set(0, value);
            }
        }
    }

    /**
     * Returns the stored time text or "".
     */
    public String getTimeSent() {
        if (!hasTimeSent()) {
            return "";
        }
        return get(336).get(0);
    }

    /**
     * Key and non-empty list; used by getBytes to decide whether to write key 336.
     */
    public boolean hasTimeSent() {
        return containsKey(336) && get(336).size() > 0;
    }

    /**
     * Removes the time value without touching the date at 326.
     */
    public void removeTimeSent() {
        if (hasTimeSent()) {
            get(336).remove(0);
        }
    }

    /**
     * Single-value setter for key 346 (1 * 256 + 90). The value is encoded with ISO-8859-1 like
     * every other string in getBytes, so only characters in that set pass through unchanged.
     * Trimming also drops any control characters at either end.
     */
    public void setCodedCharacterSet(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(346)) {
                return;
            }
            get(346).clear();
        } else {
            if (!hasCodedCharacterSet()) {
                put(346, new ArrayList<>());
                get(346).add(value);
            } else {
                get(346).set(0, value);
            }
        }
    }

    /**
     * Returns the stored string or "".
     */
    public String getCodedCharacterSet() {
        if (!hasCodedCharacterSet()) {
            return "";
        }
        return get(346).get(0);
    }

    /**
     * Presence check for key 346.
     */
    public boolean hasCodedCharacterSet() {
        return containsKey(346) && get(346).size() > 0;
    }

    /**
     * Drops the stored value and keeps the key with an empty list.
     */
    public void removeCodedCharacterSet() {
        if (hasCodedCharacterSet()) {
            get(346).remove(0);
        }
    }

    /**
     * Single-value setter for key 356 (1 * 256 + 100). It keeps one trimmed string, and a blank
     * argument clears it.
     */
    public void setUno(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(356)) {
                return;
            }
            get(356).clear();
        } else {
            if (!hasUno()) {
                put(356, new ArrayList<>());
                get(356).add(value);
            } else {
                get(356).set(0, value);
            }
        }
    }

    /**
     * Returns the stored string or "" when absent.
     */
    public String getUno() {
        if (!hasUno()) {
            return "";
        }
        return get(356).get(0);
    }

    /**
     * Key mapped and list non-empty.
     */
    public boolean hasUno() {
        return containsKey(356) && get(356).size() > 0;
    }

    /**
     * Removes index 0 when present.
     */
    public void removeUno() {
        if (hasUno()) {
            get(356).remove(0);
        }
    }

    /**
     * Single-value setter for key 376 (1 * 256 + 120). In getBytes the header bytes become 0x1c,
     * 1, 120 before the length.
     */
    public void setArmIdentifier(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(376)) {
                return;
            }
            get(376).clear();
        } else {
            if (!hasArmIdentifier()) {
                put(376, new ArrayList<>());
                get(376).add(value);
            } else {
                get(376).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getArmIdentifier() {
        if (!hasArmIdentifier()) {
            return "";
        }
        return get(376).get(0);
    }

    /**
     * Presence test for key 376.
     */
    public boolean hasArmIdentifier() {
        return containsKey(376) && get(376).size() > 0;
    }

    /**
     * Leaves an empty list under 376 after removal.
     */
    public void removeArmIdentifier() {
        if (hasArmIdentifier()) {
            get(376).remove(0);
        }
    }

    /**
     * Single-value setter for key 378 (1 * 256 + 122). isRepeatable(378) is false, so the generic
     * set(378, v) also replaces index 0 instead of adding a second entry.
     */
    public void setArmVersion(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(378)) {
                return;
            }
            get(378).clear();
        } else {
            if (!hasArmVersion()) {
                put(378, new ArrayList<>());
                get(378).add(value);
            } else {
                get(378).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getArmVersion() {
        if (!hasArmVersion()) {
            return "";
        }
        return get(378).get(0);
    }

    /**
     * Presence test for key 378.
     */
    public boolean hasArmVersion() {
        return containsKey(378) && get(378).size() > 0;
    }

    /**
     * Removes the single value if there is one.
     */
    public void removeArmVersion() {
        if (hasArmVersion()) {
            get(378).remove(0);
        }
    }

    /**
     * Single-value setter for key 512, which is 2 * 256 + 0, the first key of record 2. getBytes
     * writes the record 1 keys before it because it goes through the keys in ascending order.
     */
    public void setRecord2Version(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(512)) {
                return;
            }
            get(512).clear();
        } else {
            if (!hasRecord2Version()) {
                put(512, new ArrayList<>());
                get(512).add(value);
            } else {
                get(512).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getRecord2Version() {
        if (!hasRecord2Version()) {
            return "";
        }
        return get(512).get(0);
    }

    /**
     * Presence test for key 512.
     */
    public boolean hasRecord2Version() {
        return containsKey(512) && get(512).size() > 0;
    }

    /**
     * Removes index 0 when present, leaving the key mapped.
     */
    public void removeRecord2Version() {
        if (hasRecord2Version()) {
            get(512).remove(0);
        }
    }

    /**
     * Single-value setter for key 515 (2 * 256 + 3). The value is trimmed and overwrites any
     * earlier one; null or blank empties the list.
     */
    public void setObjectTypeReferenceObject(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(515)) {
                return;
            }
            get(515).clear();
        } else {
            if (!hasObjectTypeReferenceObject()) {
                put(515, new ArrayList<>());
                get(515).add(value);
            } else {
                get(515).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getObjectTypeReferenceObject() {
        if (!hasObjectTypeReferenceObject()) {
            return "";
        }
        return get(515).get(0);
    }

    /**
     * Presence test for key 515.
     */
    public boolean hasObjectTypeReferenceObject() {
        return containsKey(515) && get(515).size() > 0;
    }

    /**
     * Removes the single value, if any.
     */
    public void removeObjectTypeReferenceObject() {
        if (hasObjectTypeReferenceObject()) {
            get(515).remove(0);
        }
    }

    /**
     * Stores the caller's list object under key 516 (2 * 256 + 4). The list is not copied, trimmed
     * or de-duplicated.
     */
    public void setAllObjectattributeReferences(ArrayList<String> values) {
        put(516, values);
    }

    /**
     * Returns the live list for key 516 and creates an empty one on first access. The method never
     * returns null unless setAllObjectattributeReferences stored null.
     */
    public ArrayList<String> getAllObjectattributeReferences() {
        if (!containsKey(516)) {
            put(516, new ArrayList<>());
        }
        return get(516);
    }

    /**
     * Clears every reference and keeps the key.
     */
    public void removeAllObjectattributeReferences() {
        if (hasObjectattributeReference()) {
            get(516).clear();
        }
    }

    /**
     * Removes the first entry exactly equal to value; any later duplicates remain.
     */
    public void removeObjectattributeReference(String value) {
        if (hasObjectattributeReference()) {
            get(516).remove(value);
        }
    }

    /**
     * Appends the trimmed new value and then removes the first match of oldvalue. [r1, r2] with
     * replace("r1", "r3") gives [r2, r3], so order shifts. oldvalue is compared untrimmed.
     */
    public void replaceObjectattributeReference(String oldvalue, String newvalue) {
        if (!containsKey(516)) {
            put(516, new ArrayList<>());
        }

        // TODO check if all occurences of old value have been exchanged = remove duplicates
        get(516).add(newvalue.trim());
        get(516).remove(oldvalue);
    }

    /**
     * Adds a trimmed, non-blank value if it is not already listed. Null and blank are ignored.
     * Repeated calls with the same text leave one copy.
     */
    public void setObjectattributeReference(String value) {
        if (null == value) {
            return;
        }
        value = value.trim();

        if (value.isEmpty()) {
            return;
        } else {
            if (!containsKey(516)) {
                put(516, new ArrayList<>());
            }
            if (!get(516).contains(value)) {
                get(516).add(value);
            }
        }
        return;
    }

    /**
     * Returns the first reference in the list, or "".
     */
    public String getObjectattributeReference() {
        if (!hasObjectattributeReference()) {
            return "";
        }
        return get(516).get(0);
    }

    /**
     * Presence test for key 516, used by getBytes and by the remove methods.
     */
    public boolean hasObjectattributeReference() {
        return containsKey(516) && get(516).size() > 0;
    }

    /**
     * Single-value setter for key 517 (2 * 256 + 5). Trim, then overwrite index 0 or create the
     * list; a blank argument clears the list.
     */
    public void setObjectName(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(517)) {
                return;
            }
            get(517).clear();
        } else {
            if (!hasObjectName()) {
                put(517, new ArrayList<>());
                get(517).add(value);
            } else {
                get(517).set(0, value);
            }
        }
    }

    /**
     * Returns the stored name or "".
     */
    public String getObjectName() {
        if (!hasObjectName()) {
            return "";
        }
        return get(517).get(0);
    }

    /**
     * Presence test for key 517.
     */
    public boolean hasObjectName() {
        return containsKey(517) && get(517).size() > 0;
    }

    /**
     * Removes the name if one is stored.
     */
    public void removeObjectName() {
        if (hasObjectName()) {
            get(517).remove(0);
        }
    }

    /**
     * Single-value setter for key 519 (2 * 256 + 7). It stores one trimmed string, and null or
     * blank clears it.
     */
    public void setEditStatus(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(519)) {
                return;
            }
            get(519).clear();
        } else {
            if (!hasEditStatus()) {
                put(519, new ArrayList<>());
                get(519).add(value);
            } else {
                get(519).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getEditStatus() {
        if (!hasEditStatus()) {
            return "";
        }
        return get(519).get(0);
    }

    /**
     * Presence test for key 519.
     */
    public boolean hasEditStatus() {
        return containsKey(519) && get(519).size() > 0;
    }

    /**
     * Removes the value, leaving an empty list under the key.
     */
    public void removeEditStatus() {
        if (hasEditStatus()) {
            get(519).remove(0);
        }
    }

    /**
     * Single-value setter for key 520 (2 * 256 + 8). Any non-blank text is accepted; the map does
     * not limit its length or content.
     */
    public void setEditorialUpdate(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(520)) {
                return;
            }
            get(520).clear();
        } else {
            if (!hasEditorialUpdate()) {
                put(520, new ArrayList<>());
                get(520).add(value);
            } else {
                get(520).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getEditorialUpdate() {
        if (!hasEditorialUpdate()) {
            return "";
        }
        return get(520).get(0);
    }

    /**
     * Presence test for key 520.
     */
    public boolean hasEditorialUpdate() {
        return containsKey(520) && get(520).size() > 0;
    }

    /**
     * Removes index 0 if present.
     */
    public void removeEditorialUpdate() {
        if (hasEditorialUpdate()) {
            get(520).remove(0);
        }
    }

    /**
     * Single-value setter for key 522 (2 * 256 + 10). The value is a string, so "5" and " 5 " both
     * end up as "5", and non-digits are accepted too.
     */
    public void setUrgency(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(522)) {
                return;
            }
            get(522).clear();
        } else {
            if (!hasUrgency()) {
                put(522, new ArrayList<>());
                get(522).add(value);
            } else {
                get(522).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getUrgency() {
        if (!hasUrgency()) {
            return "";
        }
        return get(522).get(0);
    }

    /**
     * Presence test for key 522.
     */
    public boolean hasUrgency() {
        return containsKey(522) && get(522).size() > 0;
    }

    /**
     * Removes the stored value when there is one.
     */
    public void removeUrgency() {
        if (hasUrgency()) {
            get(522).remove(0);
        }
    }

    /**
     * Stores the caller's list object under key 524 (2 * 256 + 12) without copying or trimming.
     */
    public void setAllSubjectReferences(ArrayList<String> values) {
        put(524, values);
    }

    /**
     * Creates key 524 with an empty list on first access and returns the live list.
     */
    public ArrayList<String> getAllSubjectReferences() {
        if (!containsKey(524)) {
            put(524, new ArrayList<>());
        }
        return get(524);
    }

    /**
     * Clears the list and keeps the key.
     */
    public void removeAllSubjectReferences() {
        if (hasSubjectReference()) {
            get(524).clear();
        }
    }

    /**
     * Removes the first exactly equal entry.
     */
    public void removeSubjectReference(String value) {
        if (hasSubjectReference()) {
            get(524).remove(value);
        }
    }

    /**
     * Appends the trimmed new value, then removes the first match of oldvalue. If oldvalue and the
     * trimmed newvalue are equal, the list keeps one copy, now at the end.
     */
    public void replaceSubjectReference(String oldvalue, String newvalue) {
        if (!containsKey(524)) {
            put(524, new ArrayList<>());
        }

        // TODO check if all occurences of old value have been exchanged = remove duplicates
        get(524).add(newvalue.trim());
        get(524).remove(oldvalue);
    }

    /**
     * Adds a trimmed, non-blank reference unless an equal one exists. Null and blank are ignored
     * rather than clearing the list.
     */
    public void setSubjectReference(String value) {
        if (null == value) {
            return;
        }
        value = value.trim();

        if (value.isEmpty()) {
            return;
        } else {
            if (!containsKey(524)) {
                put(524, new ArrayList<>());
            }
            if (!get(524).contains(value)) {
                get(524).add(value);
            }
        }
        return;
    }

    /**
     * Returns the first subject reference, or "".
     */
    public String getSubjectReference() {
        if (!hasSubjectReference()) {
            return "";
        }
        return get(524).get(0);
    }

    /**
     * Presence test for key 524.
     */
    public boolean hasSubjectReference() {
        return containsKey(524) && get(524).size() > 0;
    }

    /**
     * Single-value setter for key 527 (2 * 256 + 15). One trimmed string is kept, and null or
     * blank clears it.
     */
    public void setCategory(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            if (!containsKey(527)) {
                return;
            }
            get(527).clear();
        } else {
            if (!hasCategory()) {
                put(527, new ArrayList<>());
                get(527).add(value);
            } else {
                get(527).set(0, value);
            }
        }
    }

    /**
     * Returns the stored value or "".
     */
    public String getCategory() {
        if (!hasCategory()) {
            return "";
        }
        return get(527).get(0);
    }

    /**
     * Presence test for key 527.
     */
    public boolean hasCategory() {
        return containsKey(527) && get(527).size() > 0;
    }


  /**
   * Removes index 0 when present. The surrounding parentheses do not change the call.
   */
  public void removeCategory() {
    if (hasCategory()) {
      (get(527)).remove(0);
    }
  }

  /**
   * Stores the given list object under key 532 (2 * 256 + 20) as it is. Later changes to that list
   * by the caller show up in the output.
   */
  public void setAllSupplementalCategorys(ArrayList<String> supplementalCategorys) {
    put(532, supplementalCategorys);
  }

  /**
   * Creates an empty list under 532 on first call. The cast is redundant, since get already
   * returns ArrayList<String>.
   */
  public ArrayList<String> getAllSupplementalCategorys() {
    if (!containsKey(532)) {
      put(532, new ArrayList<String>());
    }
    return (ArrayList<String>) get(532);
  }

  /**
   * Clears the list in place and keeps the key.
   */
  public void removeAllSupplementalCategorys() {
    if (hasSupplementalCategory()) {
      (get(532)).clear();
    }
  }

  /**
   * Removes the first element exactly equal to the argument.
   */
  public void removeSupplementalCategory(String supplementalCategory) {
    if (hasSupplementalCategory()) {
      (get(532)).remove(supplementalCategory);
    }
  }

  /**
   * Appends the trimmed replacement before removing the old value. [a, b] with replace("b", "c")
   * becomes [a, c], while replace("a", "c") becomes [b, c]. A null replacement throws from trim.
   */
  public void replaceSupplementalCategory(String supplementalCategoryToBeReplaced, String supplementalCategory) {
    if (!containsKey(532)) {
      put(532, new ArrayList<String>());
    }
    (get(532)).add(supplementalCategory.trim());
    (get(532)).remove(supplementalCategoryToBeReplaced);
  }

  /**
   * Adds one trimmed category if it is not blank and not already present; null returns early.
   */
  public void setSupplementalCategory(String supplementalCategory) {
    if (null == supplementalCategory) {
      return;
    }
    // Trimming happens before the duplicate test, so " x " and "x" count as the same entry.
    supplementalCategory = supplementalCategory.trim();
    // Blank input leaves the list untouched; the remove methods are the only way to empty it.
    if (supplementalCategory.isEmpty()) {
      return;
    }
    // The list is created only once a real value is about to be added, so blank calls never create
    // key 532.
    if (!containsKey(532)) {
      put(532, new ArrayList<String>());
    }
    // Exact equals comparison, so entries that differ only in case are both kept.
    if (!(get(532)).contains(supplementalCategory)) {
      (get(532)).add(supplementalCategory);
    }

  }

  /**
   * Checks key and emptiness directly rather than calling hasSupplementalCategory; the result is
   * the same.
   */
  public String getSupplementalCategory() {
    if (!containsKey(532) || get(532).isEmpty()) {
      return "";
    }
    // Only the first category is returned; getAllSupplementalCategorys returns the full list.
    return get(532).get(0);
  }

  /**
   * True when key 532 holds at least one element.
   */
  public boolean hasSupplementalCategory() {
    if (containsKey(532) && (get(532)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Stores the caller's list object under key 534 (2 * 256 + 22).
   */
  public void setAllFixtureIdentifiers(ArrayList<String> fixtureIdentifiers) {
    put(534, fixtureIdentifiers);
  }

  /**
   * Returns the live list for key 534 and creates an empty one if missing.
   */
  public ArrayList<String> getAllFixtureIdentifiers() {
    if (!containsKey(534)) {
      put(534, new ArrayList<String>());
    }
    return (ArrayList<String>) get(534);
  }

  /**
   * Clears every fixture identifier and keeps the key.
   */
  public void removeAllFixtureIdentifiers() {
    if (hasFixtureIdentifier()) {
      (get(534)).clear();
    }
  }

  /**
   * Removes the first exact match only.
   */
  public void removeFixtureIdentifier(String fixtureIdentifier) {
    if (hasFixtureIdentifier()) {
      (get(534)).remove(fixtureIdentifier);
    }
  }

  /**
   * Adds the trimmed new identifier, then removes the first match of the old one. The new entry
   * always ends up last.
   */
  public void replaceFixtureIdentifier(String fixtureIdentifierToBeReplaced, String fixtureIdentifier) {
    if (!containsKey(534)) {
      put(534, new ArrayList<String>());
    }
    (get(534)).add(fixtureIdentifier.trim());
    (get(534)).remove(fixtureIdentifierToBeReplaced);
  }

  /**
   * Appends a trimmed, non-blank identifier unless already present. Null and blank are ignored.
   */
  public void setFixtureIdentifier(String fixtureIdentifier) {
    if (null == fixtureIdentifier) {
      return;
    }
    // Trim before the checks, so surrounding spaces never create a separate entry.
    fixtureIdentifier = fixtureIdentifier.trim();
    // An all-space value becomes "" here and is dropped.
    if (fixtureIdentifier.isEmpty()) {
      return;
    }
    // The list is created on demand, just before the first add.
    if (!containsKey(534)) {
      put(534, new ArrayList<String>());
    }
    // Duplicate test by equals on the trimmed value.
    if (!(get(534)).contains(fixtureIdentifier)) {
      (get(534)).add(fixtureIdentifier);
    }

  }

  /**
   * Returns the first identifier, or "".
   */
  public String getFixtureIdentifier() {
    if (!containsKey(534) || get(534).isEmpty()) {
      return "";
    }
    return get(534).get(0);
  }

  /**
   * Key 534 present with at least one element.
   */
  public boolean hasFixtureIdentifier() {
    if (containsKey(534) && (get(534)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Stores the caller's keyword list object under key 537 (2 * 256 + 25), unchecked. Five keywords
   * in the list produce five separate data sets in getBytes.
   */
  public void setAllKeywordss(ArrayList<String> keywordss) {
    put(537, keywordss);
  }

  /**
   * Returns the live keyword list and creates an empty one on first access, so callers can add to
   * it directly.
   */
  public ArrayList<String> getAllKeywordss() {
    if (!containsKey(537)) {
      put(537, new ArrayList<String>());
    }
    return (ArrayList<String>) get(537);
  }

  /**
   * Clears all keywords and keeps the key.
   */
  public void removeAllKeywordss() {
    if (hasKeywords()) {
      (get(537)).clear();
    }
  }

  /**
   * Removes the first keyword exactly equal to the argument.
   */
  public void removeKeywords(String keywords) {
    if (hasKeywords()) {
      (get(537)).remove(keywords);
    }
  }

  /**
   * Appends the trimmed new keyword, then removes the first match of the old one. [sea, sky] with
   * replace("sea", "sun") gives [sky, sun].
   */
  public void replaceKeywords(String keywordsToBeReplaced, String keywords) {
    if (!containsKey(537)) {
      put(537, new ArrayList<String>());
    }
    (get(537)).add(keywords.trim());
    (get(537)).remove(keywordsToBeReplaced);
  }

  /**
   * Appends one trimmed, non-blank keyword unless an equal one is already listed.
   * setKeywords("a"), setKeywords("b"), setKeywords("a") leaves [a, b].
   */
  public void setKeywords(String keywords) {
    if (null == keywords) {
      return;
    }
    // Trim first, so " a" and "a" are treated as one keyword.
    keywords = keywords.trim();
    // Blank input is dropped without clearing existing keywords.
    if (keywords.isEmpty()) {
      return;
    }
    // Key 537 is created only when a keyword is about to be stored.
    if (!containsKey(537)) {
      put(537, new ArrayList<String>());
    }
    // contains is case-sensitive, so "Sea" and "sea" are two keywords.
    if (!(get(537)).contains(keywords)) {
      (get(537)).add(keywords);
    }

  }

  /**
   * Returns the first keyword only, or "".
   */
  public String getKeywords() {
    if (!containsKey(537) || get(537).isEmpty()) {
      return "";
    }
    return get(537).get(0);
  }

  /**
   * True when at least one keyword is stored.
   */
  public boolean hasKeywords() {
    if (containsKey(537) && (get(537)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Stores the caller's list object under key 538 (2 * 256 + 26).
   */
  public void setAllContentLocationCodes(ArrayList<String> contentLocationCodes) {
    put(538, contentLocationCodes);
  }

  /**
   * Returns the live list for key 538 and creates it empty if missing.
   */
  public ArrayList<String> getAllContentLocationCodes() {
    if (!containsKey(538)) {
      put(538, new ArrayList<String>());
    }
    return (ArrayList<String>) get(538);
  }

  /**
   * Clears all codes and keeps the key.
   */
  public void removeAllContentLocationCodes() {
    if (hasContentLocationCode()) {
      (get(538)).clear();
    }
  }

  /**
   * Removes the first exactly equal code.
   */
  public void removeContentLocationCode(String contentLocationCode) {
    if (hasContentLocationCode()) {
      (get(538)).remove(contentLocationCode);
    }
  }

  /**
   * Adds the trimmed replacement first, then removes the first match of the old code. An old code
   * that is not in the list leaves a pure append.
   */
  public void replaceContentLocationCode(String contentLocationCodeToBeReplaced, String contentLocationCode) {
    if (!containsKey(538)) {
      put(538, new ArrayList<String>());
    }
    (get(538)).add(contentLocationCode.trim());
    (get(538)).remove(contentLocationCodeToBeReplaced);
  }

  /**
   * Appends one trimmed, non-blank code unless present; null and blank are ignored.
   */
  public void setContentLocationCode(String contentLocationCode) {
    if (null == contentLocationCode) {
      return;
    }
    // Trim so that spacing differences do not produce duplicates.
    contentLocationCode = contentLocationCode.trim();
    // An empty code after trimming is not stored.
    if (contentLocationCode.isEmpty()) {
      return;
    }
    // Create the list lazily, right before the first add.
    if (!containsKey(538)) {
      put(538, new ArrayList<String>());
    }
    // Exact-match duplicate check.
    if (!(get(538)).contains(contentLocationCode)) {
      (get(538)).add(contentLocationCode);
    }

  }

  /**
   * Returns the first code, or "".
   */
  public String getContentLocationCode() {
    if (!containsKey(538) || get(538).isEmpty()) {
      return "";
    }
    return get(538).get(0);
  }

  /**
   * Key 538 present with at least one element.
   */
  public boolean hasContentLocationCode() {
    if (containsKey(538) && (get(538)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Stores the caller's list object under key 539 (2 * 256 + 27).
   */
  public void setAllContentLocationNames(ArrayList<String> contentLocationNames) {
    put(539, contentLocationNames);
  }

  /**
   * Returns the live list for key 539 and creates it empty if missing.
   */
  public ArrayList<String> getAllContentLocationNames() {
    if (!containsKey(539)) {
      put(539, new ArrayList<String>());
    }
    return (ArrayList<String>) get(539);
  }

  /**
   * Clears all names and keeps the key.
   */
  public void removeAllContentLocationNames() {
    if (hasContentLocationName()) {
      (get(539)).clear();
    }
  }

  /**
   * Removes the first exactly equal name.
   */
  public void removeContentLocationName(String contentLocationName) {
    if (hasContentLocationName()) {
      (get(539)).remove(contentLocationName);
    }
  }

  /**
   * Appends the trimmed new name, then drops the first match of the old name, so the new one moves
   * to the end.
   */
  public void replaceContentLocationName(String contentLocationNameToBeReplaced, String contentLocationName) {
    if (!containsKey(539)) {
      put(539, new ArrayList<String>());
    }
    (get(539)).add(contentLocationName.trim());
    (get(539)).remove(contentLocationNameToBeReplaced);
  }

  /**
   * Appends one trimmed, non-blank name unless present; null and blank are ignored.
   */
  public void setContentLocationName(String contentLocationName) {
    if (null == contentLocationName) {
      return;
    }
    // Trim before the duplicate test.
    contentLocationName = contentLocationName.trim();
    // Blank names are dropped.
    if (contentLocationName.isEmpty()) {
      return;
    }
    // The list is created only when a name is stored.
    if (!containsKey(539)) {
      put(539, new ArrayList<String>());
    }
    // Duplicate check by equals, so case matters.
    if (!(get(539)).contains(contentLocationName)) {
      (get(539)).add(contentLocationName);
    }

  }

  /**
   * Returns the first name, or "".
   */
  public String getContentLocationName() {
    if (!containsKey(539) || get(539).isEmpty()) {
      return "";
    }
    return get(539).get(0);
  }

  /**
   * Key 539 present with at least one element.
   */
  public boolean hasContentLocationName() {
    if (containsKey(539) && (get(539)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Single-value setter for key 542 (2 * 256 + 30), written as a three-way branch. When the key
   * maps an empty list, this version adds to that same list instead of installing a new one;
   * readers see the same result either way. setReleaseDate(Date) feeds it eight dateFormat digits.
   */
  public void setReleaseDate(String releaseDate) {
    if (null == releaseDate) {
      releaseDate = "";
    }
    // Trimmed once here; every branch below stores this trimmed value.
    releaseDate = releaseDate.trim();
    // Blank means clear. A missing key returns early, and an existing list is emptied but stays
    // mapped.
    if (releaseDate.isEmpty()) {
      // Guards against calling clear() on the null that get returns for an unmapped key.
      if (!containsKey(542)) {
        return;
      }
      get(542).clear();
    } else if (!containsKey(542)) {
      // First value for this key: a new list holding exactly one element.
      put(542, new ArrayList<String>());
      get(542).add(releaseDate);
    } else if (get(542).isEmpty()) {
      get(542).add(releaseDate);
    } else {
      get(542).set(0, releaseDate);
    }
  }

  /**
   * Returns the stored release date text or "".
   */
  public String getReleaseDate() {
    if (!containsKey(542) || get(542).isEmpty()) {
      return "";
    }
    return get(542).get(0);
  }

  /**
   * True when key 542 holds a value.
   */
  public boolean hasReleaseDate() {
    if (containsKey(542) && (get(542)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the date but not the release time at 547.
   */
  public void removeReleaseDate() {
    if (hasReleaseDate()) {
      (get(542)).remove(0);
    }
  }

  /**
   * Single-value setter for key 547 (2 * 256 + 35). setReleaseDate(Date) fills it with six
   * timeFormat digits in 24-hour form.
   */
  public void setReleaseTime(String releaseTime) {
    if (null == releaseTime) {
      releaseTime = "";
    }
    // Trimmed copy used by all branches.
    releaseTime = releaseTime.trim();
    // Blank input clears the time when the key exists, and otherwise does nothing.
    if (releaseTime.isEmpty()) {
      // Early return when the key was never set.
      if (!containsKey(547)) {
        return;
      }
      get(547).clear();
    } else if (!containsKey(547)) {
      // Creates the one-element list on first use.
      put(547, new ArrayList<String>());
      get(547).add(releaseTime);
    } else if (get(547).isEmpty()) {
      get(547).add(releaseTime);
    } else {
      get(547).set(0, releaseTime);
    }
  }

  /**
   * Returns the stored time or "".
   */
  public String getReleaseTime() {
    if (!containsKey(547) || get(547).isEmpty()) {
      return "";
    }
    return get(547).get(0);
  }

  /**
   * Key 547 present and non-empty.
   */
  public boolean hasReleaseTime() {
    if (containsKey(547) && (get(547)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the time only; the date at 542 is unaffected.
   */
  public void removeReleaseTime() {
    if (hasReleaseTime()) {
      (get(547)).remove(0);
    }
  }

  /**
   * Single-value setter for key 549 (2 * 256 + 37). setExpirationDate(Date) fills it from
   * dateFormat and also sets 550.
   */
  public void setExpirationDate(String expirationDate) {
    if (null == expirationDate) {
      expirationDate = "";
    }
    // Trim once before branching.
    expirationDate = expirationDate.trim();
    // A blank value clears an existing list and is ignored for a missing key.
    if (expirationDate.isEmpty()) {
      // Nothing to clear when key 549 was never mapped.
      if (!containsKey(549)) {
        return;
      }
      get(549).clear();
    } else if (!containsKey(549)) {
      // First stored value starts a new one-element list.
      put(549, new ArrayList<String>());
      get(549).add(expirationDate);
    } else if (get(549).isEmpty()) {
      get(549).add(expirationDate);
    } else {
      get(549).set(0, expirationDate);
    }
  }

  /**
   * Returns the stored date or "".
   */
  public String getExpirationDate() {
    if (!containsKey(549) || get(549).isEmpty()) {
      return "";
    }
    return get(549).get(0);
  }

  /**
   * Key 549 present and non-empty.
   */
  public boolean hasExpirationDate() {
    if (containsKey(549) && (get(549)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the expiration date and leaves the time at 550.
   */
  public void removeExpirationDate() {
    if (hasExpirationDate()) {
      (get(549)).remove(0);
    }
  }

  /**
   * Single-value setter for key 550 (2 * 256 + 38), the time half of the expiration pair.
   */
  public void setExpirationTime(String expirationTime) {
    if (null == expirationTime) {
      expirationTime = "";
    }
    // Trimmed once here.
    expirationTime = expirationTime.trim();
    // Blank input clears the field when present.
    if (expirationTime.isEmpty()) {
      // Nothing to clear when key 550 is absent.
      if (!containsKey(550)) {
        return;
      }
      get(550).clear();
    } else if (!containsKey(550)) {
      // First stored value creates the list.
      put(550, new ArrayList<String>());
      get(550).add(expirationTime);
    } else if (get(550).isEmpty()) {
      get(550).add(expirationTime);
    } else {
      get(550).set(0, expirationTime);
    }
  }

  /**
   * Returns the stored time or "".
   */
  public String getExpirationTime() {
    if (!containsKey(550) || get(550).isEmpty()) {
      return "";
    }
    return get(550).get(0);
  }

  /**
   * Key 550 present and non-empty.
   */
  public boolean hasExpirationTime() {
    if (containsKey(550) && (get(550)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the expiration time only.
   */
  public void removeExpirationTime() {
    if (hasExpirationTime()) {
      (get(550)).remove(0);
    }
  }

  /**
   * Single-value setter for key 552 (2 * 256 + 40). Long text is allowed: at 32768 encoded bytes
   * or more, getBytes switches to the extended length form.
   */
  public void setSpecialInstructions(String specialInstructions) {
    if (null == specialInstructions) {
      specialInstructions = "";
    }
    // Trim removes surrounding whitespace, including any newlines at either end of the text.
    specialInstructions = specialInstructions.trim();
    // Blank clears the instructions when present.
    if (specialInstructions.isEmpty()) {
      // Early return when the key was never mapped.
      if (!containsKey(552)) {
        return;
      }
      get(552).clear();
    } else if (!containsKey(552)) {
      // Creates the one-element list on first use.
      put(552, new ArrayList<String>());
      get(552).add(specialInstructions);
    } else if (get(552).isEmpty()) {
      get(552).add(specialInstructions);
    } else {
      get(552).set(0, specialInstructions);
    }
  }

  /**
   * Returns the stored instructions or "".
   */
  public String getSpecialInstructions() {
    if (!containsKey(552) || get(552).isEmpty()) {
      return "";
    }
    return get(552).get(0);
  }

  /**
   * Key 552 present and non-empty.
   */
  public boolean hasSpecialInstructions() {
    if (containsKey(552) && (get(552)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the instructions, keeping an empty list mapped.
   */
  public void removeSpecialInstructions() {
    if (hasSpecialInstructions()) {
      (get(552)).remove(0);
    }
  }

  /**
   * Single-value setter for key 554 (2 * 256 + 42). One trimmed string is kept; blank clears it.
   */
  public void setActionAdvised(String actionAdvised) {
    if (null == actionAdvised) {
      actionAdvised = "";
    }
    // Trim before branching.
    actionAdvised = actionAdvised.trim();
    // A blank value means clear.
    if (actionAdvised.isEmpty()) {
      // A missing key has nothing to clear.
      if (!containsKey(554)) {
        return;
      }
      get(554).clear();
    } else if (!containsKey(554)) {
      // First value creates the list.
      put(554, new ArrayList<String>());
      get(554).add(actionAdvised);
    } else if (get(554).isEmpty()) {
      get(554).add(actionAdvised);
    } else {
      get(554).set(0, actionAdvised);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getActionAdvised() {
    if (!containsKey(554) || get(554).isEmpty()) {
      return "";
    }
    return get(554).get(0);
  }

  /**
   * Key 554 present and non-empty.
   */
  public boolean hasActionAdvised() {
    if (containsKey(554) && (get(554)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes index 0 when present.
   */
  public void removeActionAdvised() {
    if (hasActionAdvised()) {
      (get(554)).remove(0);
    }
  }

  /**
   * Stores the caller's list object under key 557 (2 * 256 + 45).
   */
  public void setAllReferenceServices(ArrayList<String> referenceServices) {
    put(557, referenceServices);
  }

  /**
   * Returns the live list for 557 and creates it empty on first access.
   */
  public ArrayList<String> getAllReferenceServices() {
    if (!containsKey(557)) {
      put(557, new ArrayList<String>());
    }
    return (ArrayList<String>) get(557);
  }

  /**
   * Clears every service entry and keeps the key.
   */
  public void removeAllReferenceServices() {
    if (hasReferenceService()) {
      (get(557)).clear();
    }
  }

  /**
   * Removes the first exact match.
   */
  public void removeReferenceService(String referenceService) {
    if (hasReferenceService()) {
      (get(557)).remove(referenceService);
    }
  }

  /**
   * Appends the trimmed new entry, then removes the first match of the old one. Entries are
   * independent strings, so nothing here links this list to the dates at 559 or the numbers at 562
   * by position.
   */
  public void replaceReferenceService(String referenceServiceToBeReplaced, String referenceService) {
    if (!containsKey(557)) {
      put(557, new ArrayList<String>());
    }
    (get(557)).add(referenceService.trim());
    (get(557)).remove(referenceServiceToBeReplaced);
  }

  /**
   * Appends one trimmed, non-blank service unless present; null and blank are ignored.
   */
  public void setReferenceService(String referenceService) {
    if (null == referenceService) {
      return;
    }
    // Trim before the checks.
    referenceService = referenceService.trim();
    // Blank input is dropped.
    if (referenceService.isEmpty()) {
      return;
    }
    // Creates the list on demand.
    if (!containsKey(557)) {
      put(557, new ArrayList<String>());
    }
    // Exact-match duplicate check.
    if (!(get(557)).contains(referenceService)) {
      (get(557)).add(referenceService);
    }

  }

  /**
   * Returns the first service, or "".
   */
  public String getReferenceService() {
    if (!containsKey(557) || get(557).isEmpty()) {
      return "";
    }
    return get(557).get(0);
  }

  /**
   * Key 557 present with at least one element.
   */
  public boolean hasReferenceService() {
    if (containsKey(557) && (get(557)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Stores the caller's list object under key 559 (2 * 256 + 47).
   */
  public void setAllReferenceDates(ArrayList<String> referenceDates) {
    put(559, referenceDates);
  }

  /**
   * Returns the live list for 559 and creates it empty on first access.
   */
  public ArrayList<String> getAllReferenceDates() {
    if (!containsKey(559)) {
      put(559, new ArrayList<String>());
    }
    return (ArrayList<String>) get(559);
  }

  /**
   * Clears every reference date and keeps the key.
   */
  public void removeAllReferenceDates() {
    if (hasReferenceDate()) {
      (get(559)).clear();
    }
  }

  /**
   * Removes the first exactly equal date string.
   */
  public void removeReferenceDate(String referenceDate) {
    if (hasReferenceDate()) {
      (get(559)).remove(referenceDate);
    }
  }

  /**
   * Appends the trimmed new date, then removes the first match of the old one.
   */
  public void replaceReferenceDate(String referenceDateToBeReplaced, String referenceDate) {
    if (!containsKey(559)) {
      put(559, new ArrayList<String>());
    }
    (get(559)).add(referenceDate.trim());
    (get(559)).remove(referenceDateToBeReplaced);
  }

  /**
   * Appends one trimmed, non-blank date string unless an equal one is present. Because of that,
   * two references that share a date keep only one entry here.
   */
  public void setReferenceDate(String referenceDate) {
    if (null == referenceDate) {
      return;
    }
    // Trim before the checks.
    referenceDate = referenceDate.trim();
    // Blank input is dropped.
    if (referenceDate.isEmpty()) {
      return;
    }
    // Creates the list on demand.
    if (!containsKey(559)) {
      put(559, new ArrayList<String>());
    }
    // Exact-match duplicate check on the trimmed text.
    if (!(get(559)).contains(referenceDate)) {
      (get(559)).add(referenceDate);
    }

  }

  /**
   * Returns the first reference date, or "".
   */
  public String getReferenceDate() {
    if (!containsKey(559) || get(559).isEmpty()) {
      return "";
    }
    return get(559).get(0);
  }

  /**
   * Key 559 present with at least one element.
   */
  public boolean hasReferenceDate() {
    if (containsKey(559) && (get(559)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Stores the caller's list object under key 562 (2 * 256 + 50).
   */
  public void setAllReferenceNumbers(ArrayList<String> referenceNumbers) {
    put(562, referenceNumbers);
  }

  /**
   * Returns the live list for 562 and creates it empty on first access.
   */
  public ArrayList<String> getAllReferenceNumbers() {
    if (!containsKey(562)) {
      put(562, new ArrayList<String>());
    }
    return (ArrayList<String>) get(562);
  }

  /**
   * Clears every reference number and keeps the key.
   */
  public void removeAllReferenceNumbers() {
    if (hasReferenceNumber()) {
      (get(562)).clear();
    }
  }

  /**
   * Removes the first exact match.
   */
  public void removeReferenceNumber(String referenceNumber) {
    if (hasReferenceNumber()) {
      (get(562)).remove(referenceNumber);
    }
  }

  /**
   * Appends the trimmed new number, then removes the first match of the old one.
   */
  public void replaceReferenceNumber(String referenceNumberToBeReplaced, String referenceNumber) {
    if (!containsKey(562)) {
      put(562, new ArrayList<String>());
    }
    (get(562)).add(referenceNumber.trim());
    (get(562)).remove(referenceNumberToBeReplaced);
  }

  /**
   * Appends one trimmed, non-blank number unless present; null and blank are ignored.
   */
  public void setReferenceNumber(String referenceNumber) {
    if (null == referenceNumber) {
      return;
    }
    // Trim before the checks.
    referenceNumber = referenceNumber.trim();
    // Blank input is dropped.
    if (referenceNumber.isEmpty()) {
      return;
    }
    // Creates the list on demand.
    if (!containsKey(562)) {
      put(562, new ArrayList<String>());
    }
    // Duplicate check by equals; "01" and "1" are different entries.
    if (!(get(562)).contains(referenceNumber)) {
      (get(562)).add(referenceNumber);
    }

  }

  /**
   * Returns the first reference number, or "".
   */
  public String getReferenceNumber() {
    if (!containsKey(562) || get(562).isEmpty()) {
      return "";
    }
    return get(562).get(0);
  }

  /**
   * Key 562 present with at least one element.
   */
  public boolean hasReferenceNumber() {
    if (containsKey(562) && (get(562)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Single-value setter for key 567 (2 * 256 + 55). setDateCreated(Date) feeds it eight dateFormat
   * digits and sets the time at 572 from the same Date.
   */
  public void setDateCreated(String dateCreated) {
    if (null == dateCreated) {
      dateCreated = "";
    }
    // Trimmed once before branching.
    dateCreated = dateCreated.trim();
    // Blank clears the field when present.
    if (dateCreated.isEmpty()) {
      // A missing key has nothing to clear.
      if (!containsKey(567)) {
        return;
      }
      get(567).clear();
    } else if (!containsKey(567)) {
      // First value starts a one-element list.
      put(567, new ArrayList<String>());
      get(567).add(dateCreated);
    } else if (get(567).isEmpty()) {
      get(567).add(dateCreated);
    } else {
      get(567).set(0, dateCreated);
    }
  }

  /**
   * Returns the stored creation date or "".
   */
  public String getDateCreated() {
    if (!containsKey(567) || get(567).isEmpty()) {
      return "";
    }
    return get(567).get(0);
  }

  /**
   * Key 567 present and non-empty.
   */
  public boolean hasDateCreated() {
    if (containsKey(567) && (get(567)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the date only; the time at 572 remains.
   */
  public void removeDateCreated() {
    if (hasDateCreated()) {
      (get(567)).remove(0);
    }
  }

  /**
   * Single-value setter for key 572 (2 * 256 + 60), the time half of the creation pair.
   */
  public void setTimeCreated(String timeCreated) {
    if (null == timeCreated) {
      timeCreated = "";
    }
    // Trim before branching.
    timeCreated = timeCreated.trim();
    // Blank clears the field when present.
    if (timeCreated.isEmpty()) {
      // Nothing to clear for a missing key.
      if (!containsKey(572)) {
        return;
      }
      get(572).clear();
    } else if (!containsKey(572)) {
      // First value creates the list.
      put(572, new ArrayList<String>());
      get(572).add(timeCreated);
    } else if (get(572).isEmpty()) {
      get(572).add(timeCreated);
    } else {
      get(572).set(0, timeCreated);
    }
  }

  /**
   * Returns the stored time or "".
   */
  public String getTimeCreated() {
    if (!containsKey(572) || get(572).isEmpty()) {
      return "";
    }
    return get(572).get(0);
  }

  /**
   * Key 572 present and non-empty.
   */
  public boolean hasTimeCreated() {
    if (containsKey(572) && (get(572)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the creation time only.
   */
  public void removeTimeCreated() {
    if (hasTimeCreated()) {
      (get(572)).remove(0);
    }
  }

  /**
   * Single-value setter for key 574 (2 * 256 + 62). setDigitalCreationDate(Date) fills it together
   * with 575.
   */
  public void setDigitalCreationDate(String digitalCreationDate) {
    if (null == digitalCreationDate) {
      digitalCreationDate = "";
    }
    // Trimmed once.
    digitalCreationDate = digitalCreationDate.trim();
    // Blank input clears the field when present.
    if (digitalCreationDate.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(574)) {
        return;
      }
      get(574).clear();
    } else if (!containsKey(574)) {
      // First value creates the list.
      put(574, new ArrayList<String>());
      get(574).add(digitalCreationDate);
    } else if (get(574).isEmpty()) {
      get(574).add(digitalCreationDate);
    } else {
      get(574).set(0, digitalCreationDate);
    }
  }

  /**
   * Returns the stored date or "".
   */
  public String getDigitalCreationDate() {
    if (!containsKey(574) || get(574).isEmpty()) {
      return "";
    }
    return get(574).get(0);
  }

  /**
   * Key 574 present and non-empty.
   */
  public boolean hasDigitalCreationDate() {
    if (containsKey(574) && (get(574)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the date and leaves the time at 575.
   */
  public void removeDigitalCreationDate() {
    if (hasDigitalCreationDate()) {
      (get(574)).remove(0);
    }
  }

  /**
   * Single-value setter for key 575 (2 * 256 + 63). It receives six timeFormat digits when set
   * through the Date overload.
   */
  public void setDigitalCreationTime(String digitalCreationTime) {
    if (null == digitalCreationTime) {
      digitalCreationTime = "";
    }
    // Trimmed once.
    digitalCreationTime = digitalCreationTime.trim();
    // Blank input clears the field when present.
    if (digitalCreationTime.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(575)) {
        return;
      }
      get(575).clear();
    } else if (!containsKey(575)) {
      // First value creates the list.
      put(575, new ArrayList<String>());
      get(575).add(digitalCreationTime);
    } else if (get(575).isEmpty()) {
      get(575).add(digitalCreationTime);
    } else {
      get(575).set(0, digitalCreationTime);
    }
  }

  /**
   * Returns the stored time or "".
   */
  public String getDigitalCreationTime() {
    if (!containsKey(575) || get(575).isEmpty()) {
      return "";
    }
    return get(575).get(0);
  }

  /**
   * Key 575 present and non-empty.
   */
  public boolean hasDigitalCreationTime() {
    if (containsKey(575) && (get(575)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes the time only.
   */
  public void removeDigitalCreationTime() {
    if (hasDigitalCreationTime()) {
      (get(575)).remove(0);
    }
  }

  /**
   * Single-value setter for key 577 (2 * 256 + 65). One trimmed string is kept; blank clears it.
   */
  public void setOriginatingProgram(String originatingProgram) {
    if (null == originatingProgram) {
      originatingProgram = "";
    }
    // Trim before branching.
    originatingProgram = originatingProgram.trim();
    // Blank means clear.
    if (originatingProgram.isEmpty()) {
      // Nothing to clear when the key is missing.
      if (!containsKey(577)) {
        return;
      }
      get(577).clear();
    } else if (!containsKey(577)) {
      // First value creates the list.
      put(577, new ArrayList<String>());
      get(577).add(originatingProgram);
    } else if (get(577).isEmpty()) {
      get(577).add(originatingProgram);
    } else {
      get(577).set(0, originatingProgram);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getOriginatingProgram() {
    if (!containsKey(577) || get(577).isEmpty()) {
      return "";
    }
    return get(577).get(0);
  }

  /**
   * Key 577 mapped to a non-empty list.
   */
  public boolean hasOriginatingProgram () { return containsKey(577) && get(577).size() > 0; }
  /**
   * Removes index 0 only when a value exists, so the call is safe on an absent field.
   */
  public void removeOriginatingProgram () { if (hasOriginatingProgram()) get(577).remove(0); }

  public void setProgramVersion (String programVersion) {
    /* program version is kept as one string, so setProgramVersion() replaces the first value of
     * this IPTC data field with the given string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == programVersion) {
      // Null is turned into "" so it takes the clearing path.
      programVersion = "";
    }
    // Whitespace at both ends is removed before the blank test.
    programVersion = programVersion.trim();
    // Clearing key 582 (2 * 256 + 70) keeps the key mapped to an empty list.
    if (programVersion.isEmpty()) {
      // A missing key would make get(582) null, so the method returns before calling clear.
      if (!containsKey(582)) return;  // nothing to do
      get(582).clear();
    } else if (!containsKey(582) || get(582).isEmpty()) {
      // Covers both a missing key and an emptied list by installing a fresh list, so index 0
      // exists for later overwrites.
      put(582, new ArrayList<String>());
      get(582).add(programVersion);
    } else  {
      get(582).set(0, programVersion);
    }
  }

  /**
   * Returns "" when hasProgramVersion is false, otherwise the one stored string.
   */
  public String getProgramVersion () {
    if (!hasProgramVersion())  return "";
    return get(582).get(0);
  }

  /**
   * Key 582 mapped to a non-empty list.
   */
  public boolean hasProgramVersion () { return containsKey(582) && get(582).size() > 0; }
  /**
   * Removes the stored version, if any.
   */
  public void removeProgramVersion () { if (hasProgramVersion()) get(582).remove(0); }
  /**
   * Single-value setter for key 587 (2 * 256 + 75). Overwrites index 0, or clears the list on null
   * or blank input.
   */
  public void setObjectCycle (String objectCycle) {
    /* objectCycle is kept as one string, so setObjectCycle() replaces the first value of
     * this IPTC data field with the given objectCycle string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == objectCycle) {
      // Null takes the clearing path.
      objectCycle = "";
    }
    // Trimmed before the blank test.
    objectCycle = objectCycle.trim();
    // A blank value empties the list but keeps key 587.
    if (objectCycle.isEmpty()) {
      // Without this early return, clear would be called on null.
      if (!containsKey(587)) return;  // nothing to do
      get(587).clear();
    } else if (!containsKey(587) || get(587).isEmpty()) {
      // Fresh list for a missing or emptied field.
      put(587, new ArrayList<String>());
      get(587).add(objectCycle);
    } else  {
      get(587).set(0, objectCycle);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getObjectCycle () {
    if (!hasObjectCycle())  return "";
    return get(587).get(0);
  }

  /**
   * Key 587 mapped to a non-empty list.
   */
  public boolean hasObjectCycle () { return containsKey(587) && get(587).size() > 0; }
  /**
   * Removes index 0 when present.
   */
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
   * Returns the live by-line list for key 592 (2 * 256 + 80) and creates it empty on first access.
   */
  public ArrayList<String> getAllByLines () {
    if (!containsKey(592)) {
      put(592, new ArrayList<String>());
    }
    return get(592);
  }
  /**
   * Clears all by-lines and keeps the key.
   */
  public void removeAllByLines () {
    if (hasByLine()) {
      get(592).clear();
    }
  }
  /**
   * Removes the first by-line exactly equal to the argument.
   */
  public void removeByLine (String byLine)  {
    if (hasByLine()) {
      get(592).remove(byLine);
    }
  }
  /**
   * Adds the trimmed new by-line before removing the old one. [A, B] with replaceByLine("A", "C")
   * becomes [B, C].
   */
  public void replaceByLine (String byLineToBeReplaced, String byLine) {
    if (!containsKey(592)) {
      put(592, new ArrayList<String>());
    }
    // The raw ArrayList type compiles with an unchecked warning but refers to the same stored
    // list, so both calls below change the map's value directly.
    ArrayList byLines = get(592);
    // A null byLine throws here, before the old entry is removed, so the list is left unchanged.
    byLines.add(byLine.trim());
    // remove(Object) on the raw list still compares with equals and drops only the first match.
    byLines.remove(byLineToBeReplaced);
  }

  /* byLine methods provide the ability to set, get, remove and modify the first byline
   * name that is in an image's IPTC data.
   * Note that the setByLine() method will add a new last-in-list byline if the parameter
   * does not match any of the bylines in this image and its IPTC data.
   */
  public void setByLine (String byLine) {
    // Null is ignored, so this setter never clears the list.
    if (null == byLine)  return;
    // Trim first, so the duplicate check and the stored text both use the trimmed form.
    byLine = byLine.trim();
    // Blank input is dropped without touching the list.
    if (byLine.isEmpty()) {
      return;
    } else if (!containsKey(592)) {
      // The list is created only when a real by-line is about to be added.
      put(592, new ArrayList<String>());
    }
    // Exact equals comparison; an equal by-line already present is not added again.
    if (!get(592).contains(byLine)) {
      get(592).add(byLine);
    }
  }
  // Note that getByLine() only returns the first item from the list (if any).
  public String getByLine () {
    // Falls back to "" when the list is missing or empty.
    if (!hasByLine()) {
      return "";
    }
    // Index 0 is the earliest by-line still in the list.
    return get(592).get(0);
  }
  /**
   * Key 592 mapped to a non-empty list.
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
   * Returns the live title list for key 597 (2 * 256 + 85) and creates it empty on first access.
   */
  public ArrayList<String> getAllByLineTitles () {
    if (!containsKey(597)) {
      put(597, new ArrayList<String>());
    }
    return get(597);
  }
  /**
   * Clears all titles and keeps the key.
   */
  public void removeAllByLineTitles () {
    if (hasByLineTitle()) {
      get(597).clear();
    }
  }
  /**
   * Removes the first exactly equal title.
   */
  public void removeByLineTitle (String byLineTitle)  {
    if (hasByLineTitle()) {
      get(597).remove(byLineTitle);
    }
  }
  /**
   * Appends the trimmed new title, then removes the first match of the old title; the new title
   * ends up last.
   */
  public void replaceByLineTitle (String byLineTitleToBeReplaced, String byLineTitle) {
    if (!containsKey(597)) {
      put(597, new ArrayList<String>());
    }
    // Raw type over the same stored list, so the changes below act on the map directly.
    ArrayList byLineTitles = get(597);
    // A null byLineTitle throws from trim before anything is added.
    byLineTitles.add(byLineTitle.trim());
    // Removes only the first matching title.
    byLineTitles.remove(byLineTitleToBeReplaced);
  }
  /* byLineTitle methods provide the ability to set, get, remove and modify the first
   * byLineTitle entry in an image's IPTC data.
   * Note that the setByLineTitle() method will add a new last-in-list byLineTitle if the parameter
   * does not match any of the bylineTitles in this image and its IPTC data.
   */
  public void setByLineTitle (String byLineTitle) {
    // Null is ignored rather than clearing.
    if (null == byLineTitle)  return;
    // The trimmed form is used for both the check and storage.
    byLineTitle = byLineTitle.trim();
    // Blank titles are dropped.
    if (byLineTitle.isEmpty()) {
      return;
    }
    // Creates the list on demand.
    if (!containsKey(597)) {
      put(597, new ArrayList<String>());
    }
    // Adds the title only if no equal one exists.
    if (!get(597).contains(byLineTitle)) {
      get(597).add(byLineTitle);
    }
  }
  // Note that getByLineTitle() only returns the first item from the list (if any).
  public String getByLineTitle () {
    // Falls back to "" when the list is missing or empty.
    if (!hasByLineTitle()) {
      return "";
    }
    // Returns the first title in the list.
    return get(597).get(0);
  }
  /**
   * Key 597 mapped to a non-empty list.
   */
  public boolean hasByLineTitle () { return containsKey(597) && get(597).size() > 0; }
  /**
   * Single-value setter for key 602 (2 * 256 + 90). Keeps one trimmed string and clears on blank
   * input.
   */
  public void setCity (String city) {
    /* city is kept as one string, so setCity() replaces the first value of
     * this IPTC data field with the given city string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == city) {
      // Null takes the clearing path.
      city = "";
    }
    // Trimmed before the blank test.
    city = city.trim();
    // Blank empties the list but keeps key 602.
    if (city.isEmpty()) {
      // Early return avoids clear on a null list.
      if (!containsKey(602)) return;  // nothing to do
      get(602).clear();
    } else if (!containsKey(602) || get(602).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(602, new ArrayList<String>());
      get(602).add(city);
    } else  {
      get(602).set(0, city);
    }
  }

  /**
   * Returns the stored city or "".
   */
  public String getCity () {
    if (!hasCity())  return "";
    return get(602).get(0);
  }

  /**
   * Key 602 mapped to a non-empty list.
   */
  public boolean hasCity () { return containsKey(602) && get(602).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeCity () { if (hasCity()) get(602).remove(0); }
  /**
   * Single-value setter for key 604 (2 * 256 + 92).
   */
  public void setSubLocation (String subLocation) {
    /* subLocation is kept as one string, so setSubLocation() replaces the first value of
     * this IPTC data field with the given subLocation string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == subLocation) {
      // Null takes the clearing path.
      subLocation = "";
    }
    // Trimmed before the blank test.
    subLocation = subLocation.trim();
    // Blank empties the list but keeps the key.
    if (subLocation.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(604)) return;  // nothing to do
      get(604).clear();
    } else if (!containsKey(604) || get(604).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(604, new ArrayList<String>());
      get(604).add(subLocation);
    } else  {
      get(604).set(0, subLocation);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getSubLocation () {
    if (!hasSubLocation())  return "";
    return get(604).get(0);
  }

  /**
   * Key 604 mapped to a non-empty list.
   */
  public boolean hasSubLocation () { return containsKey(604) && get(604).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeSubLocation () { if (hasSubLocation()) get(604).remove(0); }
  /**
   * Single-value setter for key 607 (2 * 256 + 95).
   */
  public void setProvinceState (String provinceState) {
    /* provinceState is kept as one string, so setProvinceState() replaces the first value of
     * this IPTC data field with the given provinceState string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == provinceState) {
      // Null takes the clearing path.
      provinceState = "";
    }
    // Trimmed before the blank test.
    provinceState = provinceState.trim();
    // Blank empties the list but keeps the key.
    if (provinceState.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(607)) return;  // nothing to do
      get(607).clear();
    } else if (!containsKey(607) || get(607).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(607, new ArrayList<String>());
      get(607).add(provinceState);
    } else  {
      get(607).set(0, provinceState);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getProvinceState () {
    if (!hasProvinceState())  return "";
    return get(607).get(0);
  }

  /**
   * Key 607 mapped to a non-empty list.
   */
  public boolean hasProvinceState () { return containsKey(607) && get(607).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeProvinceState () { if (hasProvinceState()) get(607).remove(0); }
  /**
   * Single-value setter for key 612 (2 * 256 + 100). The code is kept as free text; its length and
   * letters are not checked.
   */
  public void setCountryPrimaryLocationCode (String countryPrimaryLocationCode) {
    /* countryPrimaryLocationCode is kept as one string, so setCountryPrimaryLocationCode() replaces the first value of
     * this IPTC data field with the given countryPrimaryLocationCode string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == countryPrimaryLocationCode) {
      // Null takes the clearing path.
      countryPrimaryLocationCode = "";
    }
    // Trimmed before the blank test.
    countryPrimaryLocationCode = countryPrimaryLocationCode.trim();
    // Blank empties the list but keeps the key.
    if (countryPrimaryLocationCode.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(612)) return;  // nothing to do
      get(612).clear();
    } else if (!containsKey(612) || get(612).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(612, new ArrayList<String>());
      get(612).add(countryPrimaryLocationCode);
    } else  {
      get(612).set(0, countryPrimaryLocationCode);
    }
  }

  /**
   * Returns the stored code or "".
   */
  public String getCountryPrimaryLocationCode () {
    if (!hasCountryPrimaryLocationCode())  return "";
    return get(612).get(0);
  }

  /**
   * Key 612 mapped to a non-empty list.
   */
  public boolean hasCountryPrimaryLocationCode () { return containsKey(612) && get(612).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeCountryPrimaryLocationCode () { if (hasCountryPrimaryLocationCode()) get(612).remove(0); }
  /**
   * Single-value setter for key 613 (2 * 256 + 101). It is independent of the code at 612; setting
   * one does not change the other.
   */
  public void setCountryPrimaryLocationName (String countryPrimaryLocationName) {
    /* countryPrimaryLocationName is kept as one string, so setCountryPrimaryLocationName() replaces the first value of
     * this IPTC data field with the given countryPrimaryLocationName string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == countryPrimaryLocationName) {
      // Null takes the clearing path.
      countryPrimaryLocationName = "";
    }
    // Trimmed before the blank test.
    countryPrimaryLocationName = countryPrimaryLocationName.trim();
    // Blank empties the list but keeps the key.
    if (countryPrimaryLocationName.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(613)) return;  // nothing to do
      get(613).clear();
    } else if (!containsKey(613) || get(613).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(613, new ArrayList<String>());
      get(613).add(countryPrimaryLocationName);
    } else  {
      get(613).set(0, countryPrimaryLocationName);
    }
  }

  /**
   * Returns the stored name or "".
   */
  public String getCountryPrimaryLocationName () {
    if (!hasCountryPrimaryLocationName())  return "";
    return get(613).get(0);
  }

  /**
   * Key 613 mapped to a non-empty list.
   */
  public boolean hasCountryPrimaryLocationName () { return containsKey(613) && get(613).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeCountryPrimaryLocationName () { if (hasCountryPrimaryLocationName()) get(613).remove(0); }
  /**
   * Single-value setter for key 615 (2 * 256 + 103).
   */
  public void setOriginalTransmissionReference (String originalTransmissionReference) {
    /* originalTransmissionReference is kept as one string, so setOriginalTransmissionReference() replaces the first value of
     * this IPTC data field with the given originalTransmissionReference string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == originalTransmissionReference) {
      // Null takes the clearing path.
      originalTransmissionReference = "";
    }
    // Trimmed before the blank test.
    originalTransmissionReference = originalTransmissionReference.trim();
    // Blank empties the list but keeps the key.
    if (originalTransmissionReference.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(615)) return;  // nothing to do
      get(615).clear();
    } else if (!containsKey(615) || get(615).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(615, new ArrayList<String>());
      get(615).add(originalTransmissionReference);
    } else  {
      get(615).set(0, originalTransmissionReference);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getOriginalTransmissionReference () {
    if (!hasOriginalTransmissionReference())  return "";
    return get(615).get(0);
  }

  /**
   * Key 615 mapped to a non-empty list.
   */
  public boolean hasOriginalTransmissionReference () { return containsKey(615) && get(615).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeOriginalTransmissionReference () { if (hasOriginalTransmissionReference()) get(615).remove(0); }
  /**
   * Single-value setter for key 617 (2 * 256 + 105). In getBytes a 20-character Latin-1 headline
   * is written with length bytes 0 and 20.
   */
  public void setHeadline (String headline) {
    /* headline is kept as one string, so setHeadline() replaces the first value of
     * this IPTC data field with the given headline string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == headline) {
      // Null takes the clearing path.
      headline = "";
    }
    // Trimmed before the blank test.
    headline = headline.trim();
    // Blank empties the list but keeps the key.
    if (headline.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(617)) return;  // nothing to do
      get(617).clear();
    } else if (!containsKey(617) || get(617).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(617, new ArrayList<String>());
      get(617).add(headline);
    } else  {
      get(617).set(0, headline);
    }
  }

  /**
   * Returns the stored headline or "".
   */
  public String getHeadline () {
    if (!hasHeadline())  return "";
    return get(617).get(0);
  }

  /**
   * Key 617 mapped to a non-empty list.
   */
  public boolean hasHeadline () { return containsKey(617) && get(617).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeHeadline () { if (hasHeadline()) get(617).remove(0); }
  /**
   * Single-value setter for key 622 (2 * 256 + 110).
   */
  public void setCredit (String credit) {
    /* credit is kept as one string, so setCredit() replaces the first value of
     * this IPTC data field with the given credit string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == credit) {
      // Null takes the clearing path.
      credit = "";
    }
    // Trimmed before the blank test.
    credit = credit.trim();
    // Blank empties the list but keeps the key.
    if (credit.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(622)) return;  // nothing to do
      get(622).clear();
    } else if (!containsKey(622) || get(622).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(622, new ArrayList<String>());
      get(622).add(credit);
    } else  {
      get(622).set(0, credit);
    }
  }

  /**
   * Returns the stored credit or "".
   */
  public String getCredit () {
    if (!hasCredit())  return "";
    return get(622).get(0);
  }

  /**
   * Key 622 mapped to a non-empty list.
   */
  public boolean hasCredit () { return containsKey(622) && get(622).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeCredit () { if (hasCredit()) get(622).remove(0); }
  /**
   * Single-value setter for key 627 (2 * 256 + 115).
   */
  public void setSource (String source) {
    /* source is kept as one string, so setSource() replaces the first value of
     * this IPTC data field with the given source string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == source) {
      // Null takes the clearing path.
      source = "";
    }
    // Trimmed before the blank test.
    source = source.trim();
    // Blank empties the list but keeps the key.
    if (source.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(627)) return;  // nothing to do
      get(627).clear();
    } else if (!containsKey(627) || get(627).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(627, new ArrayList<String>());
      get(627).add(source);
    } else  {
      get(627).set(0, source);
    }
  }

  /**
   * Returns the stored source or "".
   */
  public String getSource () {
    if (!hasSource())  return "";
    return get(627).get(0);
  }

  /**
   * Key 627 mapped to a non-empty list.
   */
  public boolean hasSource () { return containsKey(627) && get(627).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeSource () { if (hasSource()) get(627).remove(0); }
  public void setCopyrightNotice (String copyrightNotice) {
    /* copyrightNotice is kept as one string, so setCopyrightNotice() replaces the first value of
     * this IPTC data field with the given copyrightNotice string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == copyrightNotice) {
      // Null takes the clearing path.
      copyrightNotice = "";
    }
    // Trimmed before the blank test.
    copyrightNotice = copyrightNotice.trim();
    // Blank empties the list but keeps the key.
    if (copyrightNotice.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(628)) return;  // nothing to do
      get(628).clear();
    } else if (!containsKey(628) || get(628).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(628, new ArrayList<String>());
      get(628).add(copyrightNotice);
    } else  {
      get(628).set(0, copyrightNotice);
    }
  }

  /**
   * Returns the stored notice or "".
   */
  public String getCopyrightNotice () {
    if (!hasCopyrightNotice())  return "";
    return get(628).get(0);
  }

  /**
   * Key 628 mapped to a non-empty list.
   */
  public boolean hasCopyrightNotice () { return containsKey(628) && get(628).size() > 0; }
  /**
   * Removes index 0 when present.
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
   * Returns the live contact list for key 630 (2 * 256 + 118) and creates it empty on first
   * access.
   */
  public ArrayList<String> getAllContacts () {
    if (!containsKey(630)) {
      put(630, new ArrayList<String>());
    }
    return get(630);
  }
  /**
   * Clears all contacts and keeps the key.
   */
  public void removeAllContacts () {
    if (hasContact()) {
      get(630).clear();
    }
  }
  /**
   * Removes the first exactly equal contact.
   */
  public void removeContact (String contact)  {
    if (hasContact()) {
      get(630).remove(contact);
    }
  }
  /**
   * Appends the trimmed new contact, then removes the first match of the old one; the new contact
   * ends up last.
   */
  public void replaceContact (String contactToBeReplaced, String contact) {
    if (!containsKey(630)) {
      put(630, new ArrayList<String>());
    }
    // Raw type over the stored list, so the changes below act on the map directly.
    ArrayList contacts = get(630);
    // A null contact throws here before the old entry is removed.
    contacts.add(contact.trim());
    // Only the first match of the old contact is removed.
    contacts.remove(contactToBeReplaced);
  }

  /* Contact methods provide the ability to set, get, remove and modify the first
   * Contact entry in an image's IPTC data.
   * Note that the setContact() method will add a new last-in-list contact if the parameter
   * does not match any of the Contacts in this image and its IPTC data.
   */
  public void setContact (String contact) {
    // Null is ignored rather than clearing.
    if (null == contact)  return;
    // The trimmed form is used for both the check and storage.
    contact = contact.trim();
    // Blank contacts are dropped.
    if (contact.isEmpty()) {
      return;
    }
    // Creates the list on demand.
    if (!containsKey(630)) {
      put(630, new ArrayList<String>());
    }
    // Adds the contact only if no equal one exists.
    if (!get(630).contains(contact)) {
      get(630).add(contact);
    }
  }
  // Note that getContact() only returns the first item from the list (if any).
  public String getContact () {
    // Falls back to "" when the list is missing or empty.
    if (!hasContact()) {
      return "";
    }
    // Returns the first contact in the list.
    return get(630).get(0);
  }
  /**
   * Key 630 mapped to a non-empty list.
   */
  public boolean hasContact () { return containsKey(630) && get(630).size() > 0; }
  /**
   * Single-value setter for key 632 (2 * 256 + 120). Captions can be long; from 32768 encoded
   * bytes on, getBytes uses the extended length header.
   */
  public void setCaptionAbstract (String captionAbstract) {
    /* captionAbstract is kept as one string, so setCaptionAbstract() replaces the first value of
     * this IPTC data field with the given captionAbstract string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == captionAbstract) {
      // Null takes the clearing path.
      captionAbstract = "";
    }
    // Trimmed before the blank test; line breaks inside the text are kept.
    captionAbstract = captionAbstract.trim();
    // Blank empties the list but keeps the key.
    if (captionAbstract.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(632)) return;  // nothing to do
      get(632).clear();
    } else if (!containsKey(632) || get(632).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(632, new ArrayList<String>());
      get(632).add(captionAbstract);
    } else  {
      get(632).set(0, captionAbstract);
    }
  }

  /**
   * Returns the stored caption or "".
   */
  public String getCaptionAbstract () {
    if (!hasCaptionAbstract())  return "";
    return get(632).get(0);
  }

  /**
   * Key 632 mapped to a non-empty list.
   */
  public boolean hasCaptionAbstract () { return containsKey(632) && get(632).size() > 0; }
  /**
   * Removes index 0 when present.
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
   * Returns the live writer/editor list for key 634 (2 * 256 + 122) and creates it empty on first
   * access.
   */
  public ArrayList<String> getAllWriterEditors () {
    if (!containsKey(634)) {
      put(634, new ArrayList<String>());
    }
    return get(634);
  }
  /**
   * Clears all entries and keeps the key.
   */
  public void removeAllWriterEditors () {
    if (hasWriterEditor()) {
      get(634).clear();
    }
  }
  /**
   * Removes the first exactly equal entry.
   */
  public void removeWriterEditor (String writerEditor)  {
    if (hasWriterEditor()) {
      get(634).remove(writerEditor);
    }
  }
  /**
   * Appends the trimmed new entry, then removes the first match of the old one.
   */
  public void replaceWriterEditor (String writerEditorToBeReplaced, String writerEditor) {
    if (!containsKey(634)) {
      put(634, new ArrayList<String>());
    }
    // Raw type over the stored list, so the changes below act on the map directly.
    ArrayList writerEditors = get(634);
    // A null argument throws from trim before the old entry is touched.
    writerEditors.add(writerEditor.trim());
    // Only the first match is removed.
    writerEditors.remove(writerEditorToBeReplaced);
  }

  /* WriterEditor methods provide the ability to set, get, remove and modify the first
   * WriterEditor entry in an image's IPTC data.
   * Note that the setWriterEditor() method will add a new last-in-list writerEditor if the parameter
   * does not match any of the WriterEditors in this image and its IPTC data.
   */
  public void setWriterEditor (String writerEditor) {
    // Null is ignored rather than clearing.
    if (null == writerEditor)  return;
    // The trimmed form is used for both the check and storage.
    writerEditor = writerEditor.trim();
    // Blank input is dropped.
    if (writerEditor.isEmpty()) {
      return;
    }
    // Creates the list on demand.
    if (!containsKey(634)) {
      put(634, new ArrayList<String>());
    }
    // Adds the entry only if no equal one exists.
    if (!get(634).contains(writerEditor)) {
      get(634).add(writerEditor);
    }
  }
  // Note that getWriterEditor() only returns the first item from the list (if any).
  public String getWriterEditor () {
    // Falls back to "" when the list is missing or empty.
    if (!hasWriterEditor()) {
      return "";
    }
    // Returns the first entry in the list.
    return get(634).get(0);
  }
  /**
   * Key 634 mapped to a non-empty list.
   */
  public boolean hasWriterEditor () { return containsKey(634) && get(634).size() > 0; }
  /**
   * Single-value setter for key 637 (2 * 256 + 125). The value is held as a String and written
   * back as ISO-8859-1 bytes, one byte per character from U+0000 to U+00FF. Trimming drops any
   * characters at or below U+0020 at either end.
   */
  public void setRasterizedCaption (String rasterizedCaption) {
    /* rasterizedCaption is kept as one string, so setRasterizedCaption() replaces the first value of
     * this IPTC data field with the given rasterizedCaption string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == rasterizedCaption) {
      // Null takes the clearing path.
      rasterizedCaption = "";
    }
    // Trimmed before the blank test.
    rasterizedCaption = rasterizedCaption.trim();
    // Blank empties the list but keeps the key.
    if (rasterizedCaption.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(637)) return;  // nothing to do
      get(637).clear();
    } else if (!containsKey(637) || get(637).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(637, new ArrayList<String>());
      get(637).add(rasterizedCaption);
    } else  {
      get(637).set(0, rasterizedCaption);
    }
  }

  /**
   * Returns the stored string or "".
   */
  public String getRasterizedCaption () {
    if (!hasRasterizedCaption())  return "";
    return get(637).get(0);
  }

  /**
   * Key 637 mapped to a non-empty list.
   */
  public boolean hasRasterizedCaption () { return containsKey(637) && get(637).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeRasterizedCaption () { if (hasRasterizedCaption()) get(637).remove(0); }
  /**
   * Single-value setter for key 642 (2 * 256 + 130).
   */
  public void setImageType (String imageType) {
    /* imageType is kept as one string, so setImageType() replaces the first value of
     * this IPTC data field with the given imageType string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == imageType) {
      // Null takes the clearing path.
      imageType = "";
    }
    // Trimmed before the blank test.
    imageType = imageType.trim();
    // Blank empties the list but keeps the key.
    if (imageType.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(642)) return;  // nothing to do
      get(642).clear();
    } else if (!containsKey(642) || get(642).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(642, new ArrayList<String>());
      get(642).add(imageType);
    } else  {
      get(642).set(0, imageType);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getImageType () {
    if (!hasImageType())  return "";
    return get(642).get(0);
  }

  /**
   * Key 642 mapped to a non-empty list.
   */
  public boolean hasImageType () { return containsKey(642) && get(642).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeImageType () { if (hasImageType()) get(642).remove(0); }
  /**
   * Single-value setter for key 643 (2 * 256 + 131).
   */
  public void setImageOrientation (String imageOrientation) {
    /* imageOrientation is kept as one string, so setImageOrientation() replaces the first value of
     * this IPTC data field with the given imageOrientation string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == imageOrientation) {
      // Null takes the clearing path.
      imageOrientation = "";
    }
    // Trimmed before the blank test.
    imageOrientation = imageOrientation.trim();
    // Blank empties the list but keeps the key.
    if (imageOrientation.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(643)) return;  // nothing to do
      get(643).clear();
    } else if (!containsKey(643) || get(643).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(643, new ArrayList<String>());
      get(643).add(imageOrientation);
    } else  {
      get(643).set(0, imageOrientation);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getImageOrientation () {
    if (!hasImageOrientation())  return "";
    return get(643).get(0);
  }

  /**
   * Key 643 mapped to a non-empty list.
   */
  public boolean hasImageOrientation () { return containsKey(643) && get(643).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeImageOrientation () { if (hasImageOrientation()) get(643).remove(0); }
  /**
   * Single-value setter for key 647 (2 * 256 + 135).
   */
  public void setLanguageIdentifier (String languageIdentifier) {
    /* languageIdentifier is kept as one string, so setLanguageIdentifier() replaces the first value of
     * this IPTC data field with the given languageIdentifier string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == languageIdentifier) {
      // Null takes the clearing path.
      languageIdentifier = "";
    }
    // Trimmed before the blank test.
    languageIdentifier = languageIdentifier.trim();
    // Blank empties the list but keeps the key.
    if (languageIdentifier.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(647)) return;  // nothing to do
      get(647).clear();
    } else if (!containsKey(647) || get(647).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(647, new ArrayList<String>());
      get(647).add(languageIdentifier);
    } else  {
      get(647).set(0, languageIdentifier);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getLanguageIdentifier () {
    if (!hasLanguageIdentifier())  return "";
    return get(647).get(0);
  }

  /**
   * Key 647 mapped to a non-empty list.
   */
  public boolean hasLanguageIdentifier () { return containsKey(647) && get(647).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeLanguageIdentifier () { if (hasLanguageIdentifier()) get(647).remove(0); }
  /**
   * Single-value setter for key 662 (2 * 256 + 150).
   */
  public void setAudioType (String audioType) {
    /* audioType is kept as one string, so setAudioType() replaces the first value of
     * this IPTC data field with the given audioType string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == audioType) {
      // Null takes the clearing path.
      audioType = "";
    }
    // Trimmed before the blank test.
    audioType = audioType.trim();
    // Blank empties the list but keeps the key.
    if (audioType.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(662)) return;  // nothing to do
      get(662).clear();
    } else if (!containsKey(662) || get(662).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(662, new ArrayList<String>());
      get(662).add(audioType);
    } else  {
      get(662).set(0, audioType);
    }
  }

  /**
   * Returns the stored value or "".
   */
  public String getAudioType () {
    if (!hasAudioType())  return "";
    return get(662).get(0);
  }

  /**
   * Key 662 mapped to a non-empty list.
   */
  public boolean hasAudioType () { return containsKey(662) && get(662).size() > 0; }
  /**
   * Removes index 0 when present.
   */
  public void removeAudioType () { if (hasAudioType()) get(662).remove(0); }
  /**
   * Single-value setter for key 663 (2 * 256 + 151). It stores the trimmed text and clears on
   * blank input.
   */
  public void setAudioSamplingRate (String audioSamplingRate) {
    /* audioSamplingRate is kept as one string, so setAudioSamplingRate() replaces the first value of
     * this IPTC data field with the given audioSamplingRate string.
     * A null, empty or all-white-space string clears the field; other strings are trimmed.
     */
    if (null == audioSamplingRate) {
      // Null takes the clearing path.
      audioSamplingRate = "";
    }
    // Trimmed before the blank test.
    audioSamplingRate = audioSamplingRate.trim();
    // Blank empties the list but keeps the key.
    if (audioSamplingRate.isEmpty()) {
      // Early return for a missing key.
      if (!containsKey(663)) return;  // nothing to do
      get(663).clear();
    } else if (!containsKey(663) || get(663).isEmpty()) {
      // A fresh list for a missing or emptied field.
      put(663, new ArrayList<String>());
      get(663).add(audioSamplingRate);
    } else  {
      get(663).set(0, audioSamplingRate);
    }
  }

    /**
     * Returns index 0 of key 663, or "" when the key is missing or its list is empty.
     */
    public String getAudioSamplingRate() {
        if (!this.containsKey(663) || this.get(663).isEmpty())
            return "";
        return this.get(663).get(0);
    }
    /**
     * Written with size() <= 0, which for a list means the same as isEmpty; both the missing key
     * and the emptied list give false.
     */
    public boolean hasAudioSamplingRate() {
        if (!this.containsKey(663) || (this.get(663).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes the stored rate when hasAudioSamplingRate is true; otherwise a no-op.
     */
    public void removeAudioSamplingRate() {
        if (hasAudioSamplingRate())
            this.get(663).remove(0);
        return;
    }
    /**
     * Single-value setter for key 664 (2 * 256 + 152). It keeps one trimmed string; a blank
     * argument clears it.
     */
    public void setAudioSamplingResolution(String audioSamplingResolution) {
        // Null takes the clearing path.
        if (null == audioSamplingResolution)
            audioSamplingResolution = "";
        // Trimmed before the blank test.
        audioSamplingResolution = audioSamplingResolution.trim();
        // Blank input empties an existing list and is ignored for a missing key.
        if (audioSamplingResolution.isEmpty()) {
            // Returning here avoids calling clear on the null that get gives for an unmapped key.
            if (!this.containsKey(664))
                return;
            // The key stays mapped to an empty list, which the has-check treats as absent.
            this.get(664).clear();
        } else {
            // First value for this key: create the list and add.
            if (!this.containsKey(664)) {
                // The diamond infers ArrayList<String> from the map's value type.
                this.put(664, new ArrayList<>());
                // The list now holds exactly one element.
                this.get(664).add(audioSamplingResolution);
            } else if (this.get(664).isEmpty()) {
                // Key mapped to an emptied list: reuse it, so index 0 becomes the new value.
                this.get(664).add(audioSamplingResolution);
            } else {
                // Overwrites the existing value rather than appending.
                this.get(664).set(0, audioSamplingResolution);
            }
        }
        // The explicit return has no effect; the method would end here anyway.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getAudioSamplingResolution() {
        if (!this.containsKey(664) || this.get(664).isEmpty())
            return "";
        return this.get(664).get(0);
    }
    /**
     * Key 664 mapped to a non-empty list.
     */
    public boolean hasAudioSamplingResolution() {
        if (!this.containsKey(664) || (this.get(664).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeAudioSamplingResolution() {
        if (hasAudioSamplingResolution())
            this.get(664).remove(0);
        return;
    }
    /**
     * Single-value setter for key 665 (2 * 256 + 153).
     */
    public void setAudioDuration(String audioDuration) {
        // Null takes the clearing path.
        if (null == audioDuration)
            audioDuration = "";
        // Trimmed before the blank test.
        audioDuration = audioDuration.trim();
        // Blank input clears the field when present.
        if (audioDuration.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(665))
                return;
            // Empties the list and keeps the key.
            this.get(665).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(665)) {
                // A new list for key 665.
                this.put(665, new ArrayList<>());
                // Adds the value as index 0.
                this.get(665).add(audioDuration);
            } else if (this.get(665).isEmpty()) {
                // An emptied list is reused.
                this.get(665).add(audioDuration);
            } else {
                // Overwrites the one stored value.
                this.get(665).set(0, audioDuration);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getAudioDuration() {
        if (!this.containsKey(665) || this.get(665).isEmpty())
            return "";
        return this.get(665).get(0);
    }
    /**
     * Key 665 mapped to a non-empty list.
     */
    public boolean hasAudioDuration() {
        if (!this.containsKey(665) || (this.get(665).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeAudioDuration() {
        if (hasAudioDuration())
            this.get(665).remove(0);
        return;
    }
    /**
     * Single-value setter for key 666 (2 * 256 + 154).
     */
    public void setAudioOutcue(String audioOutcue) {
        // Null takes the clearing path.
        if (null == audioOutcue)
            audioOutcue = "";
        // Trimmed before the blank test.
        audioOutcue = audioOutcue.trim();
        // Blank input clears the field when present.
        if (audioOutcue.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(666))
                return;
            // Empties the list and keeps the key.
            this.get(666).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(666)) {
                // A new list for key 666.
                this.put(666, new ArrayList<>());
                // Adds the value as index 0.
                this.get(666).add(audioOutcue);
            } else if (this.get(666).isEmpty()) {
                // An emptied list is reused.
                this.get(666).add(audioOutcue);
            } else {
                // Overwrites the one stored value.
                this.get(666).set(0, audioOutcue);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getAudioOutcue() {
        if (!this.containsKey(666) || this.get(666).isEmpty())
            return "";
        return this.get(666).get(0);
    }
    /**
     * Key 666 mapped to a non-empty list.
     */
    public boolean hasAudioOutcue() {
        if (!this.containsKey(666) || (this.get(666).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeAudioOutcue() {
        if (hasAudioOutcue())
            this.get(666).remove(0);
        return;
    }
    /**
     * Single-value setter for key 712 (2 * 256 + 200).
     */
    public void setObjectdataPreviewFileFormat(String objectdataPreviewFileFormat) {
        // Null takes the clearing path.
        if (null == objectdataPreviewFileFormat)
            objectdataPreviewFileFormat = "";
        // Trimmed before the blank test.
        objectdataPreviewFileFormat = objectdataPreviewFileFormat.trim();
        // Blank input clears the field when present.
        if (objectdataPreviewFileFormat.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(712))
                return;
            // Empties the list and keeps the key.
            this.get(712).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(712)) {
                // A new list for key 712.
                this.put(712, new ArrayList<>());
                // Adds the value as index 0.
                this.get(712).add(objectdataPreviewFileFormat);
            } else if (this.get(712).isEmpty()) {
                // An emptied list is reused.
                this.get(712).add(objectdataPreviewFileFormat);
            } else {
                // Overwrites the one stored value.
                this.get(712).set(0, objectdataPreviewFileFormat);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getObjectdataPreviewFileFormat() {
        if (!this.containsKey(712) || this.get(712).isEmpty())
            return "";
        return this.get(712).get(0);
    }
    /**
     * Key 712 mapped to a non-empty list.
     */
    public boolean hasObjectdataPreviewFileFormat() {
        if (!this.containsKey(712) || (this.get(712).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeObjectdataPreviewFileFormat() {
        if (hasObjectdataPreviewFileFormat())
            this.get(712).remove(0);
        return;
    }
    /**
     * Single-value setter for key 713 (2 * 256 + 201).
     */
    public void setObjectdataPreviewFileFormatVersion(String objectdataPreviewFileFormatVersion) {
        // Null takes the clearing path.
        if (null == objectdataPreviewFileFormatVersion)
            objectdataPreviewFileFormatVersion = "";
        // Trimmed before the blank test.
        objectdataPreviewFileFormatVersion = objectdataPreviewFileFormatVersion.trim();
        // Blank input clears the field when present.
        if (objectdataPreviewFileFormatVersion.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(713))
                return;
            // Empties the list and keeps the key.
            this.get(713).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(713)) {
                // A new list for key 713.
                this.put(713, new ArrayList<>());
                // Adds the value as index 0.
                this.get(713).add(objectdataPreviewFileFormatVersion);
            } else if (this.get(713).isEmpty()) {
                // An emptied list is reused.
                this.get(713).add(objectdataPreviewFileFormatVersion);
            } else {
                // Overwrites the one stored value.
                this.get(713).set(0, objectdataPreviewFileFormatVersion);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getObjectdataPreviewFileFormatVersion() {
        if (!this.containsKey(713) || this.get(713).isEmpty())
            return "";
        return this.get(713).get(0);
    }
    /**
     * Key 713 mapped to a non-empty list.
     */
    public boolean hasObjectdataPreviewFileFormatVersion() {
        if (!this.containsKey(713) || (this.get(713).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeObjectdataPreviewFileFormatVersion() {
        if (hasObjectdataPreviewFileFormatVersion())
            this.get(713).remove(0);
        return;
    }
    /**
     * Single-value setter for key 714 (2 * 256 + 202). The data is held as a String, and getBytes
     * writes each character from U+0000 to U+00FF as one byte. Values of 32768 bytes or more get
     * the extended length header.
     */
    public void setObjectdataPreviewData(String objectdataPreviewData) {
        // Null takes the clearing path.
        if (null == objectdataPreviewData)
            objectdataPreviewData = "";
        // Trim drops any characters at or below U+0020 at both ends of the data.
        objectdataPreviewData = objectdataPreviewData.trim();
        // Blank input clears the field when present.
        if (objectdataPreviewData.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(714))
                return;
            // Empties the list and keeps the key.
            this.get(714).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(714)) {
                // A new list for key 714.
                this.put(714, new ArrayList<>());
                // Adds the value as index 0.
                this.get(714).add(objectdataPreviewData);
            } else if (this.get(714).isEmpty()) {
                // An emptied list is reused.
                this.get(714).add(objectdataPreviewData);
            } else {
                // Overwrites the one stored value.
                this.get(714).set(0, objectdataPreviewData);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored data string or "".
     */
    public String getObjectdataPreviewData() {
        if (!this.containsKey(714) || this.get(714).isEmpty())
            return "";
        return this.get(714).get(0);
    }
    /**
     * Key 714 mapped to a non-empty list.
     */
    public boolean hasObjectdataPreviewData() {
        if (!this.containsKey(714) || (this.get(714).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeObjectdataPreviewData() {
        if (hasObjectdataPreviewData())
            this.get(714).remove(0);
        return;
    }
    /**
     * Single-value setter for key 768, which is 3 * 256 + 0, the first key of record 3.
     */
    public void setRecord3Version(String record3Version) {
        // Null takes the clearing path.
        if (null == record3Version)
            record3Version = "";
        // Trimmed before the blank test.
        record3Version = record3Version.trim();
        // Blank input clears the field when present.
        if (record3Version.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(768))
                return;
            // Empties the list and keeps the key.
            this.get(768).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(768)) {
                // A new list for key 768.
                this.put(768, new ArrayList<>());
                // Adds the value as index 0.
                this.get(768).add(record3Version);
            } else if (this.get(768).isEmpty()) {
                // An emptied list is reused.
                this.get(768).add(record3Version);
            } else {
                // Overwrites the one stored value.
                this.get(768).set(0, record3Version);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getRecord3Version() {
        if (!this.containsKey(768) || this.get(768).isEmpty())
            return "";
        return this.get(768).get(0);
    }
    /**
     * Key 768 mapped to a non-empty list.
     */
    public boolean hasRecord3Version() {
        if (!this.containsKey(768) || (this.get(768).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeRecord3Version() {
        if (hasRecord3Version())
            this.get(768).remove(0);
        return;
    }
    /**
     * Single-value setter for key 778 (3 * 256 + 10).
     */
    public void setPictureNumber(String pictureNumber) {
        // Null takes the clearing path.
        if (null == pictureNumber)
            pictureNumber = "";
        // Trimmed before the blank test.
        pictureNumber = pictureNumber.trim();
        // Blank input clears the field when present.
        if (pictureNumber.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(778))
                return;
            // Empties the list and keeps the key.
            this.get(778).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(778)) {
                // A new list for key 778.
                this.put(778, new ArrayList<>());
                // Adds the value as index 0.
                this.get(778).add(pictureNumber);
            } else if (this.get(778).isEmpty()) {
                // An emptied list is reused.
                this.get(778).add(pictureNumber);
            } else {
                // Overwrites the one stored value.
                this.get(778).set(0, pictureNumber);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getPictureNumber() {
        if (!this.containsKey(778) || this.get(778).isEmpty())
            return "";
        return this.get(778).get(0);
    }
    /**
     * Key 778 mapped to a non-empty list.
     */
    public boolean hasPictureNumber() {
        if (!this.containsKey(778) || (this.get(778).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removePictureNumber() {
        if (hasPictureNumber())
            this.get(778).remove(0);
        return;
    }
    /**
     * Single-value setter for key 788 (3 * 256 + 20). The count is kept as text; getBytes writes
     * the characters, not a binary number.
     */
    public void setPixelsPerLineInScanningDirection(String pixelsPerLineInScanningDirection) {
        // Null takes the clearing path.
        if (null == pixelsPerLineInScanningDirection)
            pixelsPerLineInScanningDirection = "";
        // Trimmed before the blank test.
        pixelsPerLineInScanningDirection = pixelsPerLineInScanningDirection.trim();
        // Blank input clears the field when present.
        if (pixelsPerLineInScanningDirection.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(788))
                return;
            // Empties the list and keeps the key.
            this.get(788).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(788)) {
                // A new list for key 788.
                this.put(788, new ArrayList<>());
                // Adds the value as index 0.
                this.get(788).add(pixelsPerLineInScanningDirection);
            } else if (this.get(788).isEmpty()) {
                // An emptied list is reused.
                this.get(788).add(pixelsPerLineInScanningDirection);
            } else {
                // Overwrites the one stored value.
                this.get(788).set(0, pixelsPerLineInScanningDirection);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getPixelsPerLineInScanningDirection() {
        if (!this.containsKey(788) || this.get(788).isEmpty())
            return "";
        return this.get(788).get(0);
    }
    /**
     * Key 788 mapped to a non-empty list.
     */
    public boolean hasPixelsPerLineInScanningDirection() {
        if (!this.containsKey(788) || (this.get(788).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removePixelsPerLineInScanningDirection() {
        if (hasPixelsPerLineInScanningDirection())
            this.get(788).remove(0);
        return;
    }
    /**
     * Single-value setter for key 798 (3 * 256 + 30). The value is stored as text.
     */
    public void setNumberOfLines(String numberOfLines) {
        // Null takes the clearing path.
        if (null == numberOfLines)
            numberOfLines = "";
        // Trimmed before the blank test.
        numberOfLines = numberOfLines.trim();
        // Blank input clears the field when present.
        if (numberOfLines.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(798))
                return;
            // Empties the list and keeps the key.
            this.get(798).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(798)) {
                // A new list for key 798.
                this.put(798, new ArrayList<>());
                // Adds the value as index 0.
                this.get(798).add(numberOfLines);
            } else if (this.get(798).isEmpty()) {
                // An emptied list is reused.
                this.get(798).add(numberOfLines);
            } else {
                // Overwrites the one stored value.
                this.get(798).set(0, numberOfLines);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getNumberOfLines() {
        if (!this.containsKey(798) || this.get(798).isEmpty())
            return "";
        return this.get(798).get(0);
    }
    /**
     * Key 798 mapped to a non-empty list.
     */
    public boolean hasNumberOfLines() {
        if (!this.containsKey(798) || (this.get(798).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeNumberOfLines() {
        if (hasNumberOfLines())
            this.get(798).remove(0);
        return;
    }
    /**
     * Single-value setter for key 808 (3 * 256 + 40).
     */
    public void setPixelSizeInScanningDirection(String pixelSizeInScanningDirection) {
        // Null takes the clearing path.
        if (null == pixelSizeInScanningDirection)
            pixelSizeInScanningDirection = "";
        // Trimmed before the blank test.
        pixelSizeInScanningDirection = pixelSizeInScanningDirection.trim();
        // Blank input clears the field when present.
        if (pixelSizeInScanningDirection.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(808))
                return;
            // Empties the list and keeps the key.
            this.get(808).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(808)) {
                // A new list for key 808.
                this.put(808, new ArrayList<>());
                // Adds the value as index 0.
                this.get(808).add(pixelSizeInScanningDirection);
            } else if (this.get(808).isEmpty()) {
                // An emptied list is reused.
                this.get(808).add(pixelSizeInScanningDirection);
            } else {
                // Overwrites the one stored value.
                this.get(808).set(0, pixelSizeInScanningDirection);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getPixelSizeInScanningDirection() {
        if (!this.containsKey(808) || this.get(808).isEmpty())
            return "";
        return this.get(808).get(0);
    }
    /**
     * Key 808 mapped to a non-empty list.
     */
    public boolean hasPixelSizeInScanningDirection() {
        if (!this.containsKey(808) || (this.get(808).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removePixelSizeInScanningDirection() {
        if (hasPixelSizeInScanningDirection())
            this.get(808).remove(0);
        return;
    }
    /**
     * Single-value setter for key 818 (3 * 256 + 50).
     */
    public void setPixelSizePerpendicularToScanningDirection(String pixelSizePerpendicularToScanningDirection) {
        // Null takes the clearing path.
        if (null == pixelSizePerpendicularToScanningDirection)
            pixelSizePerpendicularToScanningDirection = "";
        // Trimmed before the blank test.
        pixelSizePerpendicularToScanningDirection = pixelSizePerpendicularToScanningDirection.trim();
        // Blank input clears the field when present.
        if (pixelSizePerpendicularToScanningDirection.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(818))
                return;
            // Empties the list and keeps the key.
            this.get(818).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(818)) {
                // A new list for key 818.
                this.put(818, new ArrayList<>());
                // Adds the value as index 0.
                this.get(818).add(pixelSizePerpendicularToScanningDirection);
            } else if (this.get(818).isEmpty()) {
                // An emptied list is reused.
                this.get(818).add(pixelSizePerpendicularToScanningDirection);
            } else {
                // Overwrites the one stored value.
                this.get(818).set(0, pixelSizePerpendicularToScanningDirection);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getPixelSizePerpendicularToScanningDirection() {
        if (!this.containsKey(818) || this.get(818).isEmpty())
            return "";
        return this.get(818).get(0);
    }
    /**
     * Key 818 mapped to a non-empty list.
     */
    public boolean hasPixelSizePerpendicularToScanningDirection() {
        if (!this.containsKey(818) || (this.get(818).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removePixelSizePerpendicularToScanningDirection() {
        if (hasPixelSizePerpendicularToScanningDirection())
            this.get(818).remove(0);
        return;
    }
    /**
     * Single-value setter for key 823 (3 * 256 + 55).
     */
    public void setSupplementType(String supplementType) {
        // Null takes the clearing path.
        if (null == supplementType)
            supplementType = "";
        // Trimmed before the blank test.
        supplementType = supplementType.trim();
        // Blank input clears the field when present.
        if (supplementType.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(823))
                return;
            // Empties the list and keeps the key.
            this.get(823).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(823)) {
                // A new list for key 823.
                this.put(823, new ArrayList<>());
                // Adds the value as index 0.
                this.get(823).add(supplementType);
            } else if (this.get(823).isEmpty()) {
                // An emptied list is reused.
                this.get(823).add(supplementType);
            } else {
                // Overwrites the one stored value.
                this.get(823).set(0, supplementType);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getSupplementType() {
        if (!this.containsKey(823) || this.get(823).isEmpty())
            return "";
        return this.get(823).get(0);
    }
    /**
     * Key 823 mapped to a non-empty list.
     */
    public boolean hasSupplementType() {
        if (!this.containsKey(823) || (this.get(823).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeSupplementType() {
        if (hasSupplementType())
            this.get(823).remove(0);
        return;
    }
    /**
     * Single-value setter for key 828 (3 * 256 + 60).
     */
    public void setColourRepresentation(String colourRepresentation) {
        // Null takes the clearing path.
        if (null == colourRepresentation)
            colourRepresentation = "";
        // Trimmed before the blank test.
        colourRepresentation = colourRepresentation.trim();
        // Blank input clears the field when present.
        if (colourRepresentation.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(828))
                return;
            // Empties the list and keeps the key.
            this.get(828).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(828)) {
                // A new list for key 828.
                this.put(828, new ArrayList<>());
                // Adds the value as index 0.
                this.get(828).add(colourRepresentation);
            } else if (this.get(828).isEmpty()) {
                // An emptied list is reused.
                this.get(828).add(colourRepresentation);
            } else {
                // Overwrites the one stored value.
                this.get(828).set(0, colourRepresentation);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getColourRepresentation() {
        if (!this.containsKey(828) || this.get(828).isEmpty())
            return "";
        return this.get(828).get(0);
    }
    /**
     * Key 828 mapped to a non-empty list.
     */
    public boolean hasColourRepresentation() {
        if (!this.containsKey(828) || (this.get(828).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeColourRepresentation() {
        if (hasColourRepresentation())
            this.get(828).remove(0);
        return;
    }
    /**
     * Single-value setter for key 832 (3 * 256 + 64).
     */
    public void setInterchangeColourSpace(String interchangeColourSpace) {
        // Null takes the clearing path.
        if (null == interchangeColourSpace)
            interchangeColourSpace = "";
        // Trimmed before the blank test.
        interchangeColourSpace = interchangeColourSpace.trim();
        // Blank input clears the field when present.
        if (interchangeColourSpace.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(832))
                return;
            // Empties the list and keeps the key.
            this.get(832).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(832)) {
                // A new list for key 832.
                this.put(832, new ArrayList<>());
                // Adds the value as index 0.
                this.get(832).add(interchangeColourSpace);
            } else if (this.get(832).isEmpty()) {
                // An emptied list is reused.
                this.get(832).add(interchangeColourSpace);
            } else {
                // Overwrites the one stored value.
                this.get(832).set(0, interchangeColourSpace);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getInterchangeColourSpace() {
        if (!this.containsKey(832) || this.get(832).isEmpty())
            return "";
        return this.get(832).get(0);
    }
    /**
     * Key 832 mapped to a non-empty list.
     */
    public boolean hasInterchangeColourSpace() {
        if (!this.containsKey(832) || (this.get(832).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeInterchangeColourSpace() {
        if (hasInterchangeColourSpace())
            this.get(832).remove(0);
        return;
    }
    /**
     * Single-value setter for key 833 (3 * 256 + 65).
     */
    public void setColourSequence(String colourSequence) {
        // Null takes the clearing path.
        if (null == colourSequence)
            colourSequence = "";
        // Trimmed before the blank test.
        colourSequence = colourSequence.trim();
        // Blank input clears the field when present.
        if (colourSequence.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(833))
                return;
            // Empties the list and keeps the key.
            this.get(833).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(833)) {
                // A new list for key 833.
                this.put(833, new ArrayList<>());
                // Adds the value as index 0.
                this.get(833).add(colourSequence);
            } else if (this.get(833).isEmpty()) {
                // An emptied list is reused.
                this.get(833).add(colourSequence);
            } else {
                // Overwrites the one stored value.
                this.get(833).set(0, colourSequence);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getColourSequence() {
        if (!this.containsKey(833) || this.get(833).isEmpty())
            return "";
        return this.get(833).get(0);
    }
    /**
     * Key 833 mapped to a non-empty list.
     */
    public boolean hasColourSequence() {
        if (!this.containsKey(833) || (this.get(833).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeColourSequence() {
        if (hasColourSequence())
            this.get(833).remove(0);
        return;
    }
    /**
     * Single-value setter for key 834 (3 * 256 + 66). Profile content is held as a String and
     * written back one byte per character. Trimming drops any characters at or below U+0020 at
     * either end.
     */
    public void setIccInputColourProfile(String iccInputColourProfile) {
        // Null takes the clearing path.
        if (null == iccInputColourProfile)
            iccInputColourProfile = "";
        // Trimmed before the blank test.
        iccInputColourProfile = iccInputColourProfile.trim();
        // Blank input clears the field when present.
        if (iccInputColourProfile.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(834))
                return;
            // Empties the list and keeps the key.
            this.get(834).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(834)) {
                // A new list for key 834.
                this.put(834, new ArrayList<>());
                // Adds the value as index 0.
                this.get(834).add(iccInputColourProfile);
            } else if (this.get(834).isEmpty()) {
                // An emptied list is reused.
                this.get(834).add(iccInputColourProfile);
            } else {
                // Overwrites the one stored value.
                this.get(834).set(0, iccInputColourProfile);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getIccInputColourProfile() {
        if (!this.containsKey(834) || this.get(834).isEmpty())
            return "";
        return this.get(834).get(0);
    }
    /**
     * Key 834 mapped to a non-empty list.
     */
    public boolean hasIccInputColourProfile() {
        if (!this.containsKey(834) || (this.get(834).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeIccInputColourProfile() {
        if (hasIccInputColourProfile())
            this.get(834).remove(0);
        return;
    }
    /**
     * Single-value setter for key 838 (3 * 256 + 70).
     */
    public void setColourCalibrationMatrixTable(String colourCalibrationMatrixTable) {
        // Null takes the clearing path.
        if (null == colourCalibrationMatrixTable)
            colourCalibrationMatrixTable = "";
        // Trimmed before the blank test.
        colourCalibrationMatrixTable = colourCalibrationMatrixTable.trim();
        // Blank input clears the field when present.
        if (colourCalibrationMatrixTable.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(838))
                return;
            // Empties the list and keeps the key.
            this.get(838).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(838)) {
                // A new list for key 838.
                this.put(838, new ArrayList<>());
                // Adds the value as index 0.
                this.get(838).add(colourCalibrationMatrixTable);
            } else if (this.get(838).isEmpty()) {
                // An emptied list is reused.
                this.get(838).add(colourCalibrationMatrixTable);
            } else {
                // Overwrites the one stored value.
                this.get(838).set(0, colourCalibrationMatrixTable);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getColourCalibrationMatrixTable() {
        if (!this.containsKey(838) || this.get(838).isEmpty())
            return "";
        return this.get(838).get(0);
    }
    /**
     * Key 838 mapped to a non-empty list.
     */
    public boolean hasColourCalibrationMatrixTable() {
        if (!this.containsKey(838) || (this.get(838).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeColourCalibrationMatrixTable() {
        if (hasColourCalibrationMatrixTable())
            this.get(838).remove(0);
        return;
    }
    /**
     * Single-value setter for key 848 (3 * 256 + 80).
     */
    public void setLookupTable(String lookupTable) {
        // Null takes the clearing path.
        if (null == lookupTable)
            lookupTable = "";
        // Trimmed before the blank test.
        lookupTable = lookupTable.trim();
        // Blank input clears the field when present.
        if (lookupTable.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(848))
                return;
            // Empties the list and keeps the key.
            this.get(848).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(848)) {
                // A new list for key 848.
                this.put(848, new ArrayList<>());
                // Adds the value as index 0.
                this.get(848).add(lookupTable);
            } else if (this.get(848).isEmpty()) {
                // An emptied list is reused.
                this.get(848).add(lookupTable);
            } else {
                // Overwrites the one stored value.
                this.get(848).set(0, lookupTable);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getLookupTable() {
        if (!this.containsKey(848) || this.get(848).isEmpty())
            return "";
        return this.get(848).get(0);
    }
    /**
     * Key 848 mapped to a non-empty list.
     */
    public boolean hasLookupTable() {
        if (!this.containsKey(848) || (this.get(848).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeLookupTable() {
        if (hasLookupTable())
            this.get(848).remove(0);
        return;
    }
    /**
     * Single-value setter for key 852 (3 * 256 + 84).
     */
    public void setNumberOfIndexEntries(String numberOfIndexEntries) {
        // Null takes the clearing path.
        if (null == numberOfIndexEntries)
            numberOfIndexEntries = "";
        // Trimmed before the blank test.
        numberOfIndexEntries = numberOfIndexEntries.trim();
        // Blank input clears the field when present.
        if (numberOfIndexEntries.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(852))
                return;
            // Empties the list and keeps the key.
            this.get(852).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(852)) {
                // A new list for key 852.
                this.put(852, new ArrayList<>());
                // Adds the value as index 0.
                this.get(852).add(numberOfIndexEntries);
            } else if (this.get(852).isEmpty()) {
                // An emptied list is reused.
                this.get(852).add(numberOfIndexEntries);
            } else {
                // Overwrites the one stored value.
                this.get(852).set(0, numberOfIndexEntries);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getNumberOfIndexEntries() {
        if (!this.containsKey(852) || this.get(852).isEmpty())
            return "";
        return this.get(852).get(0);
    }
    /**
     * Key 852 mapped to a non-empty list.
     */
    public boolean hasNumberOfIndexEntries() {
        if (!this.containsKey(852) || (this.get(852).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeNumberOfIndexEntries() {
        if (hasNumberOfIndexEntries())
            this.get(852).remove(0);
        return;
    }
    /**
     * Single-value setter for key 853 (3 * 256 + 85).
     */
    public void setColourpalette(String colourpalette) {
        // Null takes the clearing path.
        if (null == colourpalette)
            colourpalette = "";
        // Trimmed before the blank test.
        colourpalette = colourpalette.trim();
        // Blank input clears the field when present.
        if (colourpalette.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(853))
                return;
            // Empties the list and keeps the key.
            this.get(853).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(853)) {
                // A new list for key 853.
                this.put(853, new ArrayList<>());
                // Adds the value as index 0.
                this.get(853).add(colourpalette);
            } else if (this.get(853).isEmpty()) {
                // An emptied list is reused.
                this.get(853).add(colourpalette);
            } else {
                // Overwrites the one stored value.
                this.get(853).set(0, colourpalette);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getColourpalette() {
        if (!this.containsKey(853) || this.get(853).isEmpty())
            return "";
        return this.get(853).get(0);
    }
    /**
     * Key 853 mapped to a non-empty list.
     */
    public boolean hasColourpalette() {
        if (!this.containsKey(853) || (this.get(853).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeColourpalette() {
        if (hasColourpalette())
            this.get(853).remove(0);
        return;
    }
    /**
     * Single-value setter for key 854 (3 * 256 + 86).
     */
    public void setNumberOfBitsPerSample(String numberOfBitsPerSample) {
        // Null takes the clearing path.
        if (null == numberOfBitsPerSample)
            numberOfBitsPerSample = "";
        // Trimmed before the blank test.
        numberOfBitsPerSample = numberOfBitsPerSample.trim();
        // Blank input clears the field when present.
        if (numberOfBitsPerSample.isEmpty()) {
            // Early return for a missing key.
            if (!this.containsKey(854))
                return;
            // Empties the list and keeps the key.
            this.get(854).clear();
        } else {
            // First value creates the list.
            if (!this.containsKey(854)) {
                // A new list for key 854.
                this.put(854, new ArrayList<>());
                // Adds the value as index 0.
                this.get(854).add(numberOfBitsPerSample);
            } else if (this.get(854).isEmpty()) {
                // An emptied list is reused.
                this.get(854).add(numberOfBitsPerSample);
            } else {
                // Overwrites the one stored value.
                this.get(854).set(0, numberOfBitsPerSample);
            }
        }
        // The explicit return has no effect.
        return;
    }
    /**
     * Returns the stored value or "".
     */
    public String getNumberOfBitsPerSample() {
        if (!this.containsKey(854) || this.get(854).isEmpty())
            return "";
        return this.get(854).get(0);
    }
    /**
     * Key 854 mapped to a non-empty list.
     */
    public boolean hasNumberOfBitsPerSample() {
        if (!this.containsKey(854) || (this.get(854).size() <= 0))
            return false;
        return true;
    }
    /**
     * Removes index 0 when present.
     */
    public void removeNumberOfBitsPerSample() {
        if (hasNumberOfBitsPerSample())
            this.get(854).remove(0);
        return;
    }

	/**
	 * Sets a structured sampling image (TIFF/EP, DCR, Hasselblad, Kodak CMS, etc.).
	 * 
	 * @param samplingStructure a String; <code>null</code> or empty clears the data set
	 */
	public void setSamplingStructure(String samplingStructure){
		// Key 858 is 3 * 256 + 90. Null is routed into the clearing path.
		if(null == samplingStructure)
			samplingStructure = "";
		// Trimmed before the blank test.
		samplingStructure= samplingStructure.trim();
		// Blank empties an existing list and keeps the key.
		if(samplingStructure.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(858))
				return;
			get(858).clear();
		} else if(!hasSamplingStructure()){
			// Missing or emptied field gets a fresh one-element list.
			put(858, new ArrayList<String>());
			get(858).add(samplingStructure);
		} else 
			get(858).set(0, samplingStructure);
	} 

	/**
	 * Returns a structured sampling image (TIFF/EP, DCR, Hasselblad, Kodak CMS, etc.).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getSamplingStructure(){
		// Falls back to "" through hasSamplingStructure.
		if(!hasSamplingStructure())
			return "";
		// Returns the only stored value.
		return get(858).get(0);
	}

	/**
	 * Checks a structured sampling image (TIFF/EP, DCR, Hasselblad, Kodak CMS, etc.).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasSamplingStructure(){
		// Key 858 mapped to a non-empty list.
		return containsKey(858) && get(858).size() > 0;
	}

	/**
	 * Removes a structured sampling image (TIFF/EP, DCR, Hasselblad, Kodak CMS, etc.).
	 */
	public void removeSamplingStructure(){
		// Removes index 0 only when present.
		if(hasSamplingStructure())
			get(858).remove(0);
	}

	/**
	 * Sets a DCR quantisation scanning direction (TIFF/EP, DCR, CMS).
	 * 
	 * @param scanningDirection a String; <code>null</code> or empty clears the data set
	 */
	public void setScanningDirection(String scanningDirection){
		// Key 868 is 3 * 256 + 100. Null is routed into the clearing path.
		if(null == scanningDirection)
			scanningDirection = "";
		// Trimmed before the blank test.
		scanningDirection= scanningDirection.trim();
		// Blank empties an existing list and keeps the key.
		if(scanningDirection.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(868))
				return;
			get(868).clear();
		} else if(!hasScanningDirection()){
			// Missing or emptied field gets a fresh one-element list.
			put(868, new ArrayList<String>());
			get(868).add(scanningDirection);
		} else 
			get(868).set(0, scanningDirection);
	} 

	/**
	 * Returns a DCR quantisation scanning direction (TIFF/EP, DCR, CMS).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getScanningDirection(){
		// Falls back to "" through hasScanningDirection.
		if(!hasScanningDirection())
			return "";
		// Returns the only stored value.
		return get(868).get(0);
	}

	/**
	 * Checks a DCR quantisation scanning direction (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasScanningDirection(){
		// Key 868 mapped to a non-empty list.
		return containsKey(868) && get(868).size() > 0;
	}

	/**
	 * Removes a DCR quantisation scanning direction (TIFF/EP, DCR, CMS).
	 */
	public void removeScanningDirection(){
		// Removes index 0 only when present.
		if(hasScanningDirection())
			get(868).remove(0);
	}

	/**
	 * Sets an image rotation (TIFF/EP, DCR, CMS).
	 * 
	 * @param imageRotation a String; <code>null</code> or empty clears the data set
	 */
	public void setImageRotation(String imageRotation){
		// Key 870 is 3 * 256 + 102. The rotation is stored as text, so "90" and " 90 " both end up
		// as "90".
		if(null == imageRotation)
			imageRotation = "";
		// Trimmed before the blank test.
		imageRotation= imageRotation.trim();
		// Blank empties an existing list and keeps the key.
		if(imageRotation.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(870))
				return;
			get(870).clear();
		} else if(!hasImageRotation()){
			// Missing or emptied field gets a fresh one-element list.
			put(870, new ArrayList<String>());
			get(870).add(imageRotation);
		} else 
			get(870).set(0, imageRotation);
	} 

	/**
	 * Returns an image rotation (TIFF/EP, DCR, CMS).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getImageRotation(){
		// Falls back to "" through hasImageRotation.
		if(!hasImageRotation())
			return "";
		// Returns the only stored value.
		return get(870).get(0);
	}

	/**
	 * Checks an image rotation (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasImageRotation(){
		// Key 870 mapped to a non-empty list.
		return containsKey(870) && get(870).size() > 0;
	}

	/**
	 * Removes an image rotation (TIFF/EP, DCR, CMS).
	 */
	public void removeImageRotation(){
		// Removes index 0 only when present.
		if(hasImageRotation())
			get(870).remove(0);
	}

	/**
	 * Sets a data compression method (JPEG), (TIFF/EP, DCR, CMS).
	 * 
	 * @param dataCompressionMethod a String; <code>null</code> or empty clears the data set
	 */
	public void setDataCompressionMethod(String dataCompressionMethod){
		// Key 878 is 3 * 256 + 110. Null is routed into the clearing path.
		if(null == dataCompressionMethod)
			dataCompressionMethod = "";
		// Trimmed before the blank test.
		dataCompressionMethod= dataCompressionMethod.trim();
		// Blank empties an existing list and keeps the key.
		if(dataCompressionMethod.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(878))
				return;
			get(878).clear();
		} else if(!hasDataCompressionMethod()){
			// Missing or emptied field gets a fresh one-element list.
			put(878, new ArrayList<String>());
			get(878).add(dataCompressionMethod);
		} else 
			get(878).set(0, dataCompressionMethod);
	} 

	/**
	 * Returns a data compression method (JPEG), (TIFF/EP, DCR, CMS).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getDataCompressionMethod(){
		// Falls back to "" through hasDataCompressionMethod.
		if(!hasDataCompressionMethod())
			return "";
		// Returns the only stored value.
		return get(878).get(0);
	}

	/**
	 * Checks a data compression method (JPEG), (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasDataCompressionMethod(){
		// Key 878 mapped to a non-empty list.
		return containsKey(878) && get(878).size() > 0;
	}

	/**
	 * Removes a data compression method (JPEG), (TIFF/EP, DCR, CMS).
	 */
	public void removeDataCompressionMethod(){
		// Removes index 0 only when present.
		if(hasDataCompressionMethod())
			get(878).remove(0);
	}

	/**
	 * Sets a quantisation method (JPEG).
	 * 
	 * @param quantisationMethod a String; <code>null</code> or empty clears the data set
	 */
	public void setQuantisationMethod(String quantisationMethod){
		// Key 888 is 3 * 256 + 120. Null is routed into the clearing path.
		if(null == quantisationMethod)
			quantisationMethod = "";
		// Trimmed before the blank test.
		quantisationMethod= quantisationMethod.trim();
		// Blank empties an existing list and keeps the key.
		if(quantisationMethod.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(888))
				return;
			get(888).clear();
		} else if(!hasQuantisationMethod()){
			// Missing or emptied field gets a fresh one-element list.
			put(888, new ArrayList<String>());
			get(888).add(quantisationMethod);
		} else 
			get(888).set(0, quantisationMethod);
	} 

	/**
	 * Returns a quantisation method (JPEG).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getQuantisationMethod(){
		// Falls back to "" through hasQuantisationMethod.
		if(!hasQuantisationMethod())
			return "";
		// Returns the only stored value.
		return get(888).get(0);
	}

	/**
	 * Checks a quantisation method (JPEG).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasQuantisationMethod(){
		// Key 888 mapped to a non-empty list.
		return containsKey(888) && get(888).size() > 0;
	}

	/**
	 * Removes a quantisation method (JPEG).
	 */
	public void removeQuantisationMethod(){
		// Removes index 0 only when present.
		if(hasQuantisationMethod())
			get(888).remove(0);
	}

	/**
	 * Sets an image end points (TIFF/EP).
	 * 
	 * @param endPoints a String; <code>null</code> or empty clears the data set
	 */
	public void setEndPoints(String endPoints){
		// Key 893 is 3 * 256 + 125. Null is routed into the clearing path.
		if(null == endPoints)
			endPoints = "";
		// Trimmed before the blank test.
		endPoints= endPoints.trim();
		// Blank empties an existing list and keeps the key.
		if(endPoints.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(893))
				return;
			get(893).clear();
		} else if(!hasEndPoints()){
			// Missing or emptied field gets a fresh one-element list.
			put(893, new ArrayList<String>());
			get(893).add(endPoints);
		} else 
			get(893).set(0, endPoints);
	} 

	/**
	 * Returns an image end points (TIFF/EP).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getEndPoints(){
		// Falls back to "" through hasEndPoints.
		if(!hasEndPoints())
			return "";
		// Returns the only stored value.
		return get(893).get(0);
	}

	/**
	 * Checks an image end points (TIFF/EP).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasEndPoints(){
		// Key 893 mapped to a non-empty list.
		return containsKey(893) && get(893).size() > 0;
	}

	/**
	 * Removes an image end points (TIFF/EP).
	 */
	public void removeEndPoints(){
		// Removes index 0 only when present.
		if(hasEndPoints())
			get(893).remove(0);
	}

	/**
	 * Sets an excursion tolerance (TIFF/EP).
	 * 
	 * @param excursionTolerance a String; <code>null</code> or empty clears the data set
	 */
	public void setExcursionTolerance(String excursionTolerance){
		// Key 898 is 3 * 256 + 130. Null is routed into the clearing path.
		if(null == excursionTolerance)
			excursionTolerance = "";
		// Trimmed before the blank test.
		excursionTolerance= excursionTolerance.trim();
		// Blank empties an existing list and keeps the key.
		if(excursionTolerance.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(898))
				return;
			get(898).clear();
		} else if(!hasExcursionTolerance()){
			// Missing or emptied field gets a fresh one-element list.
			put(898, new ArrayList<String>());
			get(898).add(excursionTolerance);
		} else 
			get(898).set(0, excursionTolerance);
	} 

	/**
	 * Returns an excursion tolerance (TIFF/EP).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getExcursionTolerance(){
		// Falls back to "" through hasExcursionTolerance.
		if(!hasExcursionTolerance())
			return "";
		// Returns the only stored value.
		return get(898).get(0);
	}

	/**
	 * Checks an excursion tolerance (TIFF/EP).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasExcursionTolerance(){
		// Key 898 mapped to a non-empty list.
		return containsKey(898) && get(898).size() > 0;
	}

	/**
	 * Removes an excursion tolerance (TIFF/EP).
	 */
	public void removeExcursionTolerance(){
		// Removes index 0 only when present.
		if(hasExcursionTolerance())
			get(898).remove(0);
	}

	/**
	 * Sets a bit sampling (TIFF/EP, DCR, CMS).
	 * 
	 * @param bitsPerComponent a String; <code>null</code> or empty clears the data set
	 */
	public void setBitsPerComponent(String bitsPerComponent){
		// Key 903 is 3 * 256 + 135. Null is routed into the clearing path.
		if(null == bitsPerComponent)
			bitsPerComponent = "";
		// Trimmed before the blank test.
		bitsPerComponent= bitsPerComponent.trim();
		// Blank empties an existing list and keeps the key.
		if(bitsPerComponent.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(903))
				return;
			get(903).clear();
		} else if(!hasBitsPerComponent()){
			// Missing or emptied field gets a fresh one-element list.
			put(903, new ArrayList<String>());
			get(903).add(bitsPerComponent);
		} else 
			get(903).set(0, bitsPerComponent);
	} 

	/**
	 * Returns a bit sampling (TIFF/EP, DCR, CMS).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getBitsPerComponent(){
		// Falls back to "" through hasBitsPerComponent.
		if(!hasBitsPerComponent())
			return "";
		// Returns the only stored value.
		return get(903).get(0);
	}

	/**
	 * Checks a bit sampling (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasBitsPerComponent(){
		// Key 903 mapped to a non-empty list.
		return containsKey(903) && get(903).size() > 0;
	}

	/**
	 * Removes a bit sampling (TIFF/EP, DCR, CMS).
	 */
	public void removeBitsPerComponent(){
		// Removes index 0 only when present.
		if(hasBitsPerComponent())
			get(903).remove(0);
	}

	/**
	 * Sets a maximum density range (TIFF/EP, CMS).
	 * 
	 * @param maximumDensityRange a String; <code>null</code> or empty clears the data set
	 */
	public void setMaximumDensityRange(String maximumDensityRange){
		// Key 908 is 3 * 256 + 140. Null is routed into the clearing path.
		if(null == maximumDensityRange)
			maximumDensityRange = "";
		// Trimmed before the blank test.
		maximumDensityRange= maximumDensityRange.trim();
		// Blank empties an existing list and keeps the key.
		if(maximumDensityRange.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(908))
				return;
			get(908).clear();
		} else if(!hasMaximumDensityRange()){
			// Missing or emptied field gets a fresh one-element list.
			put(908, new ArrayList<String>());
			get(908).add(maximumDensityRange);
		} else 
			get(908).set(0, maximumDensityRange);
	} 

	/**
	 * Returns a maximum density range (TIFF/EP, CMS).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getMaximumDensityRange(){
		// Falls back to "" through hasMaximumDensityRange.
		if(!hasMaximumDensityRange())
			return "";
		// Returns the only stored value.
		return get(908).get(0);
	}

	/**
	 * Checks a maximum density range (TIFF/EP, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasMaximumDensityRange(){
		// Key 908 mapped to a non-empty list.
		return containsKey(908) && get(908).size() > 0;
	}

	/**
	 * Removes a maximum density range (TIFF/EP, CMS).
	 */
	public void removeMaximumDensityRange(){
		// Removes index 0 only when present.
		if(hasMaximumDensityRange())
			get(908).remove(0);
	}

	/**
	 * Sets a gamma compensated value (TIFF/EP, CMS).
	 * 
	 * @param gammaCompensatedValue a String; <code>null</code> or empty clears the data set
	 */
	public void setGammaCompensatedValue(String gammaCompensatedValue){
		// Key 913 is 3 * 256 + 145, the last record 3 key handled here. Null is routed into the
		// clearing path.
		if(null == gammaCompensatedValue)
			gammaCompensatedValue = "";
		// Trimmed before the blank test.
		gammaCompensatedValue= gammaCompensatedValue.trim();
		// Blank empties an existing list and keeps the key.
		if(gammaCompensatedValue.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(913))
				return;
			get(913).clear();
		} else if(!hasGammaCompensatedValue()){
			// Missing or emptied field gets a fresh one-element list.
			put(913, new ArrayList<String>());
			get(913).add(gammaCompensatedValue);
		} else 
			get(913).set(0, gammaCompensatedValue);
	} 

	/**
	 * Returns a gamma compensated value (TIFF/EP, CMS).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getGammaCompensatedValue(){
		// Falls back to "" through hasGammaCompensatedValue.
		if(!hasGammaCompensatedValue())
			return "";
		// Returns the only stored value.
		return get(913).get(0);
	}

	/**
	 * Checks a gamma compensated value (TIFF/EP, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasGammaCompensatedValue(){
		// Key 913 mapped to a non-empty list.
		return containsKey(913) && get(913).size() > 0;
	}

	/**
	 * Removes a gamma compensated value (TIFF/EP, CMS).
	 */
	public void removeGammaCompensatedValue(){
		// Removes index 0 only when present.
		if(hasGammaCompensatedValue())
			get(913).remove(0);
	}

	/**
	 * Sets a data size mode. This data set appears before a sequence of subfiles, and can be used to specify the mode of subfile sizes.
	 * 
	 * @param sizeMode a String; <code>null</code> or empty clears the data set
	 */
	public void setSizeMode(String sizeMode){
		// Key 1802 is 7 * 256 + 10 (7 * 256 = 1792), so getBytes writes it with header bytes 0x1c,
		// 7, 10.
		if(null == sizeMode)
			sizeMode = "";
		// Trimmed before the blank test.
		sizeMode= sizeMode.trim();
		// Blank empties an existing list and keeps the key.
		if(sizeMode.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(1802))
				return;
			get(1802).clear();
		} else if(!hasSizeMode()){
			// Missing or emptied field gets a fresh one-element list.
			put(1802, new ArrayList<String>());
			get(1802).add(sizeMode);
		} else 
			get(1802).set(0, sizeMode);
	} 

	/**
	 * Returns a data size mode.
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getSizeMode(){
		// Falls back to "" through hasSizeMode.
		if(!hasSizeMode())
			return "";
		// Returns the only stored value.
		return get(1802).get(0);
	}

	/**
	 * Checks a data size mode.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasSizeMode(){
		// Key 1802 mapped to a non-empty list.
		return containsKey(1802) && get(1802).size() > 0;
	}

	/**
	 * Removes a data size mode.
	 */
	public void removeSizeMode(){
		// Removes index 0 only when present.
		if(hasSizeMode())
			get(1802).remove(0);
	}

	/**
	 * Sets a maximum subfile size. Appears before a sequence of subfiles, and specifies the maximum size of subfiles.
	 * 
	 * @param maxSubfileSize a String; <code>null</code> or empty clears the data set
	 */
	public void setMaxSubfileSize(String maxSubfileSize){
		// Key 1812 is 7 * 256 + 20. The size is stored as text, not as a binary number.
		if(null == maxSubfileSize)
			maxSubfileSize = "";
		// Trimmed before the blank test.
		maxSubfileSize= maxSubfileSize.trim();
		// Blank empties an existing list and keeps the key.
		if(maxSubfileSize.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(1812))
				return;
			get(1812).clear();
		} else if(!hasMaxSubfileSize()){
			// Missing or emptied field gets a fresh one-element list.
			put(1812, new ArrayList<String>());
			get(1812).add(maxSubfileSize);
		} else 
			get(1812).set(0, maxSubfileSize);
	} 

	/**
	 * Returns a maximum subfile size.
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getMaxSubfileSize(){
		// Falls back to "" through hasMaxSubfileSize.
		if(!hasMaxSubfileSize())
			return "";
		// Returns the only stored value.
		return get(1812).get(0);
	}

	/**
	 * Checks a maximum subfile size.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasMaxSubfileSize(){
		// Key 1812 mapped to a non-empty list.
		return containsKey(1812) && get(1812).size() > 0;
	}

	/**
	 * Removes a maximum subfile size.
	 */
	public void removeMaxSubfileSize(){
		// Removes index 0 only when present.
		if(hasMaxSubfileSize())
			get(1812).remove(0);
	}

	/**
	 * Sets an announced object size (objectdata size announced).
	 * 
	 * @param objectdataSizeAnnounced a String; <code>null</code> or empty clears the data set
	 */
	public void setObjectdataSizeAnnounced(String objectdataSizeAnnounced){
		// Key 1882 is 7 * 256 + 90. Null is routed into the clearing path.
		if(null == objectdataSizeAnnounced)
			objectdataSizeAnnounced = "";
		// Trimmed before the blank test.
		objectdataSizeAnnounced= objectdataSizeAnnounced.trim();
		// Blank empties an existing list and keeps the key.
		if(objectdataSizeAnnounced.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(1882))
				return;
			get(1882).clear();
		} else if(!hasObjectdataSizeAnnounced()){
			// Missing or emptied field gets a fresh one-element list.
			put(1882, new ArrayList<String>());
			get(1882).add(objectdataSizeAnnounced);
		} else 
			get(1882).set(0, objectdataSizeAnnounced);
	} 

	/**
	 * Returns an announced object size (objectdata size announced).
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getObjectdataSizeAnnounced(){
		// Falls back to "" through hasObjectdataSizeAnnounced.
		if(!hasObjectdataSizeAnnounced())
			return "";
		// Returns the only stored value.
		return get(1882).get(0);
	}

	/**
	 * Checks an announced object size (objectdata size announced).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasObjectdataSizeAnnounced(){
		// Key 1882 mapped to a non-empty list.
		return containsKey(1882) && get(1882).size() > 0;
	}

	/**
	 * Removes an announced object size (objectdata size announced).
	 */
	public void removeObjectdataSizeAnnounced(){
		// Removes index 0 only when present.
		if(hasObjectdataSizeAnnounced())
			get(1882).remove(0);
	}

	/**
	 * Sets the maximum size of objects to be contained in the next subfile.
	 * 
	 * @param maximumObjectdataSize a String; <code>null</code> or empty clears the data set
	 */
	public void setMaximumObjectdataSize(String maximumObjectdataSize){
		// Key 1887 is 7 * 256 + 95. Null is routed into the clearing path.
		if(null == maximumObjectdataSize)
			maximumObjectdataSize = "";
		// Trimmed before the blank test.
		maximumObjectdataSize= maximumObjectdataSize.trim();
		// Blank empties an existing list and keeps the key.
		if(maximumObjectdataSize.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(1887))
				return;
			get(1887).clear();
		} else if(!hasMaximumObjectdataSize()){
			// Missing or emptied field gets a fresh one-element list.
			put(1887, new ArrayList<String>());
			get(1887).add(maximumObjectdataSize);
		} else 
			get(1887).set(0, maximumObjectdataSize);
	} 

	/**
	 * Returns the maximum size of objects to be contained in the next subfile.
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getMaximumObjectdataSize(){
		// Falls back to "" through hasMaximumObjectdataSize.
		if(!hasMaximumObjectdataSize())
			return "";
		// Returns the only stored value.
		return get(1887).get(0);
	}

	/**
	 * Checks the maximum size of objects to be contained in the next subfile.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasMaximumObjectdataSize(){
		// Key 1887 mapped to a non-empty list.
		return containsKey(1887) && get(1887).size() > 0;
	}

	/**
	 * Removes the maximum size of objects to be contained in the next subfile.
	 */
	public void removeMaximumObjectdataSize(){
		// Removes index 0 only when present.
		if(hasMaximumObjectdataSize())
			get(1887).remove(0);
	}

	/**
	 * Replaces all subfiles with the given list.
	 * 
	 * @param subfiles the new subfiles
	 */
	public void setAllSubfiles(ArrayList<String> subfiles){
		// Key 2058 is 8 * 256 + 10 (8 * 256 = 2048). The caller's list object is stored as it is,
		// with no copy, trim or duplicate check.
		put(2058, subfiles);
	}

	/**
	 * Returns all subfiles, creating an empty list if none exist.
	 */
	public ArrayList<String> getAllSubfiles(){
		// Lazily maps key 2058 to an empty list. The returned reference is the stored one, so
		// changes to it reach getBytes.
		if(!containsKey(2058))
			put(2058, new ArrayList<String>());
		// Returns the live list held under 2058.
		return get(2058);
	}

	/**
	 * Removes all subfiles
	 */
	public void removeAllSubfiles(){
		// Clears the list and keeps the key.
		if(hasSubfile())
			get(2058).clear();
	}

	/**
	 * Removes the given subfile
	 */
	public void removeSubfile(String subfile){
		// Removes the first exactly equal subfile.
		if(hasSubfile())
			get(2058).remove(subfile);
	}

	/**
	 * Appends the trimmed new subfile, then removes the first match of the old one. [s1, s2] with
	 * replaceSubfile("s1", "s3") gives [s2, s3].
	 */
	public void replaceSubfile(String subfileToBeReplaced, String subfile){
		// Creates the list if missing, so the add below always has a target.
		if(!containsKey(2058))
			put(2058, new ArrayList<String>());
		// Local alias of the stored list; changes through it are changes to the map's value.
		ArrayList<String> items = get(2058);
		// A null subfile throws here before the old entry is removed.
		items.add(subfile.trim());
		// Only the first match of the old subfile is removed.
		items.remove(subfileToBeReplaced);
	}

	/**
	 * Adds a subfile unless it is already present.
	 */
	public void setSubfile(String subfile){
		// Null is ignored, so this setter never clears.
		if(null == subfile)
			return;
		// The trimmed form is used for both the check and storage.
		subfile = subfile.trim();
		// Blank input is dropped.
		if(subfile.isEmpty())
			return;
		// Creates the list on demand.
		if(!containsKey(2058))
			put(2058, new ArrayList<String>());
		// Subfiles with identical text are kept once; a second equal value is not added.
		if(!get(2058).contains(subfile))
			get(2058).add(subfile);
	}

	/**
	 * Returns the first subfile.
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getSubfile(){
		// Falls back to "" when no subfile is stored.
		if(!hasSubfile())
			return "";
		// Returns the first subfile in the list.
		return get(2058).get(0);
	}

	/**
	 * Checks whether at least one subfile exists.
	 */
	public boolean hasSubfile(){
		// Key 2058 mapped to a non-empty list.
		return containsKey(2058) && get(2058).size() > 0;
	}

	/**
	 * Sets a confirmed object data size.
	 * 
	 * @param confirmedObjectdataSize a String; <code>null</code> or empty clears the data set
	 */
	public void setConfirmedObjectdataSize(String confirmedObjectdataSize){
		// Key 2314 is 9 * 256 + 10 (9 * 256 = 2304), the highest key handled by the typed
		// accessors.
		if(null == confirmedObjectdataSize)
			confirmedObjectdataSize = "";
		// Trimmed before the blank test.
		confirmedObjectdataSize= confirmedObjectdataSize.trim();
		// Blank empties an existing list and keeps the key.
		if(confirmedObjectdataSize.isEmpty()){
			// Early return when there is nothing to clear.
			if(!containsKey(2314))
				return;
			get(2314).clear();
		} else if(!hasConfirmedObjectdataSize()){
			// Missing or emptied field gets a fresh one-element list.
			put(2314, new ArrayList<String>());
			get(2314).add(confirmedObjectdataSize);
		} else 
			get(2314).set(0, confirmedObjectdataSize);
	} 

	/**
	 * Returns a confirmed object data size.
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getConfirmedObjectdataSize(){
		// Falls back to "" through hasConfirmedObjectdataSize.
		if(!hasConfirmedObjectdataSize())
			return "";
		// Returns the only stored value.
		return get(2314).get(0);
	}

	/**
	 * Checks a confirmed object data size.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasConfirmedObjectdataSize(){
		// Key 2314 mapped to a non-empty list.
		return containsKey(2314) && get(2314).size() > 0;
	}

	/**
	 * Removes a confirmed object data size.
	 */
	public void removeConfirmedObjectdataSize(){
		// Removes index 0 only when present.
		if(hasConfirmedObjectdataSize())
			get(2314).remove(0);
	}

	/**
	 * Serialises every map entry, including keys that have no typed accessor. Entries come in
	 * HashMap iteration order, not sorted by key, and no trailing zero byte is written, unlike
	 * getBytes. Each string becomes the marker 0x1c, the record byte, the data-set byte, a length
	 * header and the payload. Empty lists produce nothing.
	 */
	byte[] getBytes2() throws IOException{
		// All output is collected in memory and returned as one array at the end.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// entrySet order depends on HashMap hashing, so the key order in the output can differ
		// from ascending.
		for(Map.Entry<Integer, ArrayList<String>> entry : entrySet()){
			// A key mapped to null, for example through a setAll call with null, is skipped
			// instead of throwing in the loop below.
			if(null == entry.getValue())
				continue;
			// One data set per stored string, so a repeatable field with three values yields three
			// headers with the same key.
			for(String s : entry.getValue()){
				// Encoding with ISO-8859-1 gives one byte per character; characters outside that
				// set become the replacement byte '?'. The length below counts bytes, not
				// characters.
				byte payload[] = s.getBytes("ISO-8859-1");
				// Payload length in bytes, used to choose the header form.
				int len = payload.length;
				// 0x0008000 is 0x8000, that is 32768. The extended form starts with a byte that
				// has the top bit set (0x80), so a standard two-byte length must stay at 32767 or
				// less to keep that bit clear.
				if(len < 0x0008000){
					// Every data set starts with the marker byte 0x1c.
					bos.write(0x1c);
					// The key carries record and data set together, for example 592 = 2 * 256 +
					// 80.
					int tagName = entry.getKey();
					// Integer division gives the record: 592 / 256 = 2.
					bos.write(tagName / 256);
					// The remainder gives the data set: 592 % 256 = 80.
					bos.write(tagName % 256);
					// High byte of the length: for 300 bytes, 300 / 256 = 1.
					bos.write(len / 256);
					// Low byte: 300 % 256 = 44, and 1 * 256 + 44 = 300.
					bos.write(len % 256);
				} else{
					// extended data set: length-of-length marker followed by the length bytes
					bos.write(0x1c);
					// Same record and data-set split as in the standard branch.
					int tagName = entry.getKey();
					// Record byte.
					bos.write(tagName / 256);
					// Data-set byte.
					bos.write(tagName % 256);
					// Together with the next byte this forms 0x8003 or 0x8004: the top bit marks
					// the extended form and the rest counts the length bytes that follow.
					bos.write(0x80);
					// 8388607 is 0x7fffff, the largest value three bytes hold. Anything longer
					// needs four length bytes.
					if(8388607 < len){
						// Four length bytes follow.
						bos.write(0x04);
						// Top byte: for 9000000, 9000000 / 16777216 = 0.
						bos.write(len / 256 / 256 / 256);
						// Next byte: 9000000 / 65536 = 137, and 137 % 256 = 137.
						bos.write(len / 256 / 256 % 256);
						// Next byte: 9000000 / 256 = 35156, and 35156 % 256 = 84.
						bos.write(len / 256 % 256);
						// Last byte: 9000000 % 256 = 64. Check: 137 * 65536 + 84 * 256 + 64 =
						// 9000000.
						bos.write(len % 256);
					} else{
						// Three length bytes follow.
						bos.write(0x03);
						// For 40000 bytes: 40000 / 65536 = 0.
						bos.write(len / 256 / 256);
						// 40000 / 256 = 156, and 156 % 256 = 156.
						bos.write(len / 256 % 256);
						// 40000 % 256 = 64. Check: 156 * 256 + 64 = 40000.
						bos.write(len % 256);
					}
				}
				// The payload follows its header directly, with no separator.
				bos.write(payload);
			}
		}
		// Returns the collected bytes; nothing was written if every list was empty or null.
		return bos.toByteArray();
	}

	/**
	 * Checks if the data set allows multiple occurrences.
	 * 
	 * @param dataSet the data set (record * 256 + data set number)
	 * @return <code>true</code> if data set is repeatable
	 */
	public static boolean isRepeatable(int dataSet){
		// Returns true only for 261, 306, 516, 524, 532, 534, 537, 538, 539, 557, 559, 562, 592,
		// 597, 630, 634 and 2058. These are exactly the keys that have setAll/getAll list
		// accessors. Every other key, including ones not listed, falls through to false, so
		// set(int, String) overwrites them.
		switch(dataSet){
			// Record 1, data set 0: single value.
			case 256:
				return false;
			// 261 = 1 * 256 + 5, handled by the destination list methods.
			case 261:
				return true;
			// 276 = 1 * 256 + 20, handled by the single-value file format accessors.
			case 276:
				return false;
			case 278:
				return false;
			case 286:
				return false;
			case 296:
				return false;
			// 306 = 1 * 256 + 50, handled by the product list methods.
			case 306:
				return true;
			case 316:
				return false;
			case 326:
				return false;
			case 336:
				return false;
			case 346:
				return false;
			case 356:
				return false;
			case 376:
				return false;
			case 378:
				return false;
			// 512 starts record 2 (2 * 256 + 0).
			case 512:
				return false;
			case 515:
				return false;
			// 516 = 2 * 256 + 4, handled by the list methods for object attribute references.
			case 516:
				return true;
			case 517:
				return false;
			case 519:
				return false;
			case 520:
				return false;
			case 522:
				return false;
			// 524 = 2 * 256 + 12, handled by the subject reference list methods.
			case 524:
				return true;
			case 527:
				return false;
			// 532 = 2 * 256 + 20, the first of several list keys in a row.
			case 532:
				return true;
			case 534:
				return true;
			// 537 = 2 * 256 + 25; each keyword is its own data set.
			case 537:
				return true;
			case 538:
				return true;
			// 539 = 2 * 256 + 27, the last list key in that run.
			case 539:
				return true;
			case 542:
				return false;
			case 547:
				return false;
			case 549:
				return false;
			case 550:
				return false;
			case 552:
				return false;
			case 554:
				return false;
			// 557, 559 and 562 are list keys; each value is kept independently of the others.
			case 557:
				return true;
			case 559:
				return true;
			case 562:
				return true;
			case 567:
				return false;
			case 572:
				return false;
			case 574:
				return false;
			case 575:
				return false;
			case 577:
				return false;
			case 582:
				return false;
			case 587:
				return false;
			// 592 = 2 * 256 + 80; by-lines are a list.
			case 592:
				return true;
			// 597 = 2 * 256 + 85; by-line titles are a list.
			case 597:
				return true;
			case 602:
				return false;
			case 604:
				return false;
			case 607:
				return false;
			case 612:
				return false;
			case 613:
				return false;
			case 615:
				return false;
			case 617:
				return false;
			case 622:
				return false;
			case 627:
				return false;
			case 628:
				return false;
			// 630 = 2 * 256 + 118; contacts are a list.
			case 630:
				return true;
			case 632:
				return false;
			// 634 = 2 * 256 + 122; writer/editors are a list.
			case 634:
				return true;
			case 637:
				return false;
			case 642:
				return false;
			case 643:
				return false;
			case 647:
				return false;
			case 662:
				return false;
			case 663:
				return false;
			case 664:
				return false;
			case 665:
				return false;
			case 666:
				return false;
			case 712:
				return false;
			case 713:
				return false;
			case 714:
				return false;
			// 768 starts record 3 (3 * 256 + 0); every record 3 key handled here is single-value.
			case 768:
				return false;
			case 778:
				return false;
			case 788:
				return false;
			case 798:
				return false;
			case 808:
				return false;
			case 818:
				return false;
			case 823:
				return false;
			case 828:
				return false;
			case 832:
				return false;
			case 833:
				return false;
			case 834:
				return false;
			case 838:
				return false;
			case 848:
				return false;
			case 852:
				return false;
			case 853:
				return false;
			case 854:
				return false;
			case 858:
				return false;
			case 868:
				return false;
			case 870:
				return false;
			case 878:
				return false;
			case 888:
				return false;
			case 893:
				return false;
			case 898:
				return false;
			case 903:
				return false;
			case 908:
				return false;
			case 913:
				return false;
			// 1802 = 7 * 256 + 10, single-value.
			case 1802:
				return false;
			case 1812:
				return false;
			case 1882:
				return false;
			case 1887:
				return false;
			// 2058 = 8 * 256 + 10, the subfile list.
			case 2058:
				return true;
			// 2314 = 9 * 256 + 10, single-value.
			case 2314:
				return false;
			// Unknown keys count as single-value, so set() replaces rather than appends for them.
			default:
				return false;
		}
	}

	/**
	 * Sets a particular IPTC information
	 * 
	 * @param dataSet the data set
	 * @param value the value of the data set. If <code>null</code> or empty, nothing is set.
	 */
	public void set(int dataSet, String value){
		// Null is ignored, unlike the single-value setters, which clear on null.
		if(null == value)
			return;
		// The trimmed form is what gets stored.
		value = value.trim();
		// Blank input returns without clearing, so this method cannot remove values.
		if(value.isEmpty())
			return;
		// Covers a missing key and an emptied list in one test; either way a new one-element list
		// replaces what was there.
		if(!containsKey(dataSet) || get(dataSet).isEmpty()){
			// A fresh list guarantees index 0 exists for later overwrites.
			put(dataSet, new ArrayList <String>());
			get(dataSet).add(value);
		} else if(isRepeatable(dataSet))
			get(dataSet).add(value);
		else
			get(dataSet).set(0, value);
	}

	/**
	 * Prints all IPTC data onto System.out.
	 */
	public void debug(){
		// Builds the whole text first and prints it once between the separator lines.
		StringBuffer sb = new StringBuffer();
		// Same HashMap iteration order as getBytes2, not sorted by key.
		for(Map.Entry<Integer, ArrayList<String>> entry : entrySet()){
			// a list set to null (setAllSubfiles and the like) has nothing to print
			if(null == entry.getValue())
				continue;
			// Keys print in hex, so the record shows in the leading digit or digits. 537 = 0x219
			// prints as "219", which is record 2 and data set 0x19 = 25.
			sb.append(Integer.toHexString(entry.getKey()));
			// A tab separates the key from its values.
			sb.append('\t');
			// Tracks whether a value has been printed yet, so ", " goes only between values.
			boolean b = false;
			// An empty list still prints its key followed by an empty value part.
			for(String s : entry.getValue()){
				// The separator is added before every value except the first.
				if(b)
					sb.append(", ");
				// Values are printed as stored, with no quoting.
				sb.append(s);
				// From here on each further value is preceded by ", ".
				b = true;
			}
			// One line per key.
			sb.append('\n');
		}
		// Separator line before the dump.
		System.out.println("\n===================================\n");
		// Prints the collected lines.
		System.out.println(sb.toString());
		// Separator line after the dump.
		System.out.println("\n===================================\n");
	}

    /**
     * Create IPTC byte stream
     * @return the encoded datasets, followed by a zero byte.
     */
    byte[] getBytes() throws IOException {

        // Holds the key of the block being written. Each block below sets it before using it.
        int tagnum;

        // All data sets are gathered in memory and returned as one array.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Blocks appear in ascending key order, so the output is sorted by record and data set
        // whatever the map's own order. Only keys with a block here are written; values stored
        // under other keys through set(int, String) or put appear only in getBytes2. Key 256 is
        // written as 0x1c, 1, 0.
        if (hasModelVersion()) {
            // 256 = 1 * 256 + 0.
            tagnum = 256;
            // Every stored string is written, not just index 0, so extra values added through put
            // are serialised too.
            for (String s : get(tagnum)) {
                // ISO-8859-1 maps each character from U+0000 to U+00FF to one byte and replaces
                // anything else with '?'.
                byte[] data = s.getBytes("ISO-8859-1");
                // The length in bytes decides between the two header forms.
                int datalen = data.length;

                // 0x8000 is 32768. Lengths up to 32767 fit in 15 bits and leave the top bit clear.
                if (datalen < 0x8000) { // standard dataset: two-byte length
                    // Marker byte that starts each data set.
                    bos.write(0x1c);
                    // Record number: 256 / 256 = 1.
                    bos.write(tagnum / 256);
                    // Data-set number: 256 % 256 = 0.
                    bos.write(tagnum % 256);
                    // High length byte: a 300-byte value gives 1.
                    bos.write(datalen / 256);
                    // Low length byte: 300 % 256 = 44.
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    // Record byte, the same as in the standard form.
                    bos.write(tagnum / 256);
                    // Data-set byte.
                    bos.write(tagnum % 256);
                    // First byte of the length-of-length pair. Its top bit flags the extended
                    // form.
                    bos.write(0x80);
                    // 0x007fffff is 8388607. Longer payloads need four length bytes.
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        // For 9000000: 9000000 / 16777216 = 0.
                        bos.write(datalen / 256 / 256 / 256);
                        // (9000000 / 65536) % 256 = 137.
                        bos.write((datalen / 256 / 256) % 256);
                        // (9000000 / 256) % 256 = 84.
                        bos.write((datalen / 256) % 256);
                        // 9000000 % 256 = 64.
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        // For 40000: 40000 / 65536 = 0.
                        bos.write(datalen / 256 / 256);
                        // (40000 / 256) % 256 = 156.
                        bos.write((datalen / 256) % 256);
                        // 40000 % 256 = 64, and 156 * 256 + 64 = 40000.
                        bos.write(datalen % 256);
                    }
                }
                // Payload bytes follow the header directly.
                bos.write(data);
            }
        }

        // Key 261 gives header bytes 0x1c, 1, 5. This is a repeatable list, so each destination
        // becomes its own data set in list order.
        if (hasDestination()) {
            tagnum = 261;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 276 gives header bytes 0x1c, 1, 20. The setter keeps at most one value, so one data
        // set unless the list was filled through the map directly.
        if (hasFileFormat()) {
            tagnum = 276;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 278 gives header bytes 0x1c, 1, 22, written once per stored value.
        if (hasFileFormatVersion()) {
            tagnum = 278;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 286 gives header bytes 0x1c, 1, 30.
        if (hasServiceIdentifier()) {
            tagnum = 286;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 296 gives header bytes 0x1c, 1, 40.
        if (hasEnvelopeNumber()) {
            tagnum = 296;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 306 gives header bytes 0x1c, 1, 50. Each product in the list becomes a separate data
        // set.
        if (hasProduct()) {
            tagnum = 306;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 316 gives header bytes 0x1c, 1, 60.
        if (hasEnvelopePriority()) {
            tagnum = 316;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 326 gives header bytes 0x1c, 1, 70. An eight-digit date makes the length bytes 0, 8.
        if (hasDateSent()) {
            tagnum = 326;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 336 gives header bytes 0x1c, 1, 80. A six-digit time makes the length bytes 0, 6.
        if (hasTimeSent()) {
            tagnum = 336;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 346 gives header bytes 0x1c, 1, 90.
        if (hasCodedCharacterSet()) {
            tagnum = 346;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 356 gives header bytes 0x1c, 1, 100.
        if (hasUno()) {
            tagnum = 356;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 376 gives header bytes 0x1c, 1, 120.
        if (hasArmIdentifier()) {
            tagnum = 376;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 378 gives header bytes 0x1c, 1, 122, the last record 1 key written.
        if (hasArmVersion()) {
            tagnum = 378;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 512 gives header bytes 0x1c, 2, 0, the first record 2 data set in the output.
        if (hasRecord2Version()) {
            tagnum = 512;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 515 gives header bytes 0x1c, 2, 3.
        if (hasObjectTypeReferenceObject()) {
            tagnum = 515;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 516 gives header bytes 0x1c, 2, 4, repeated for every reference in the list.
        if (hasObjectattributeReference()) {
            tagnum = 516;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 517 gives header bytes 0x1c, 2, 5.
        if (hasObjectName()) {
            tagnum = 517;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 519 gives header bytes 0x1c, 2, 7.
        if (hasEditStatus()) {
            tagnum = 519;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 520 gives header bytes 0x1c, 2, 8.
        if (hasEditorialUpdate()) {
            tagnum = 520;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 522 gives header bytes 0x1c, 2, 10.
        if (hasUrgency()) {
            tagnum = 522;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 524 gives header bytes 0x1c, 2, 12, once per subject reference.
        if (hasSubjectReference()) {
            tagnum = 524;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 527 gives header bytes 0x1c, 2, 15.
        if (hasCategory()) {
            tagnum = 527;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 532 gives header bytes 0x1c, 2, 20, once per supplemental category.
        if (hasSupplementalCategory()) {
            tagnum = 532;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 534 gives header bytes 0x1c, 2, 22, once per fixture identifier.
        if (hasFixtureIdentifier()) {
            tagnum = 534;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 537 gives header bytes 0x1c, 2, 25. Three keywords produce three data sets, in list
        // order.
        if (hasKeywords()) {
            tagnum = 537;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 538 gives header bytes 0x1c, 2, 26, once per code.
        if (hasContentLocationCode()) {
            tagnum = 538;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 539 gives header bytes 0x1c, 2, 27, once per name.
        if (hasContentLocationName()) {
            tagnum = 539;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 542 gives header bytes 0x1c, 2, 30.
        if (hasReleaseDate()) {
            tagnum = 542;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 547 gives header bytes 0x1c, 2, 35.
        if (hasReleaseTime()) {
            tagnum = 547;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 549 gives header bytes 0x1c, 2, 37.
        if (hasExpirationDate()) {
            tagnum = 549;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 550 gives header bytes 0x1c, 2, 38.
        if (hasExpirationTime()) {
            tagnum = 550;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 552 gives header bytes 0x1c, 2, 40.
        if (hasSpecialInstructions()) {
            tagnum = 552;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 554 gives header bytes 0x1c, 2, 42.
        if (hasActionAdvised()) {
            tagnum = 554;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 557 gives header bytes 0x1c, 2, 45, once per service.
        if (hasReferenceService()) {
            tagnum = 557;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 559 gives header bytes 0x1c, 2, 47, once per date.
        if (hasReferenceDate()) {
            tagnum = 559;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 562 gives header bytes 0x1c, 2, 50, once per number.
        if (hasReferenceNumber()) {
            tagnum = 562;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 567 gives header bytes 0x1c, 2, 55.
        if (hasDateCreated()) {
            tagnum = 567;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 572 gives header bytes 0x1c, 2, 60.
        if (hasTimeCreated()) {
            tagnum = 572;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 574 gives header bytes 0x1c, 2, 62.
        if (hasDigitalCreationDate()) {
            tagnum = 574;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 575 gives header bytes 0x1c, 2, 63.
        if (hasDigitalCreationTime()) {
            tagnum = 575;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 577 gives header bytes 0x1c, 2, 65.
        if (hasOriginatingProgram()) {
            tagnum = 577;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 582 gives header bytes 0x1c, 2, 70.
        if (hasProgramVersion()) {
            tagnum = 582;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 587 gives header bytes 0x1c, 2, 75.
        if (hasObjectCycle()) {
            tagnum = 587;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 592 gives header bytes 0x1c, 2, 80, once per by-line.
        if (hasByLine()) {
            tagnum = 592;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 597 gives header bytes 0x1c, 2, 85, once per title.
        if (hasByLineTitle()) {
            tagnum = 597;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 602 gives header bytes 0x1c, 2, 90.
        if (hasCity()) {
            tagnum = 602;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 604 gives header bytes 0x1c, 2, 92.
        if (hasSubLocation()) {
            tagnum = 604;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 607 gives header bytes 0x1c, 2, 95.
        if (hasProvinceState()) {
            tagnum = 607;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 612 gives header bytes 0x1c, 2, 100.
        if (hasCountryPrimaryLocationCode()) {
            tagnum = 612;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 613 gives header bytes 0x1c, 2, 101.
        if (hasCountryPrimaryLocationName()) {
            tagnum = 613;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 615 gives header bytes 0x1c, 2, 103.
        if (hasOriginalTransmissionReference()) {
            tagnum = 615;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 617 gives header bytes 0x1c, 2, 105.
        if (hasHeadline()) {
            tagnum = 617;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 622 gives header bytes 0x1c, 2, 110.
        if (hasCredit()) {
            tagnum = 622;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 627 gives header bytes 0x1c, 2, 115.
        if (hasSource()) {
            tagnum = 627;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 628 gives header bytes 0x1c, 2, 116.
        if (hasCopyrightNotice()) {
            tagnum = 628;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 630 gives header bytes 0x1c, 2, 118, once per contact.
        if (hasContact()) {
            tagnum = 630;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 632 gives header bytes 0x1c, 2, 120. A caption of 32768 bytes or more takes the
        // extended branch.
        if (hasCaptionAbstract()) {
            tagnum = 632;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 634 gives header bytes 0x1c, 2, 122, once per writer/editor.
        if (hasWriterEditor()) {
            tagnum = 634;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 637 gives header bytes 0x1c, 2, 125.
        if (hasRasterizedCaption()) {
            tagnum = 637;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 642 gives header bytes 0x1c, 2, 130.
        if (hasImageType()) {
            tagnum = 642;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 643 gives header bytes 0x1c, 2, 131.
        if (hasImageOrientation()) {
            tagnum = 643;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 647 gives header bytes 0x1c, 2, 135.
        if (hasLanguageIdentifier()) {
            tagnum = 647;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 662 gives header bytes 0x1c, 2, 150.
        if (hasAudioType()) {
            tagnum = 662;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 663 gives header bytes 0x1c, 2, 151.
        if (hasAudioSamplingRate()) {
            tagnum = 663;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 664 gives header bytes 0x1c, 2, 152.
        if (hasAudioSamplingResolution()) {
            tagnum = 664;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 665 gives header bytes 0x1c, 2, 153.
        if (hasAudioDuration()) {
            tagnum = 665;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 666 gives header bytes 0x1c, 2, 154.
        if (hasAudioOutcue()) {
            tagnum = 666;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 712 gives header bytes 0x1c, 2, 200.
        if (hasObjectdataPreviewFileFormat()) {
            tagnum = 712;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 713 gives header bytes 0x1c, 2, 201.
        if (hasObjectdataPreviewFileFormatVersion()) {
            tagnum = 713;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 714 gives header bytes 0x1c, 2, 202. Large data here is the most likely case for the
        // extended length header.
        if (hasObjectdataPreviewData()) {
            tagnum = 714;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 768 gives header bytes 0x1c, 3, 0, the first record 3 data set written.
        if (hasRecord3Version()) {
            tagnum = 768;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 778 gives header bytes 0x1c, 3, 10.
        if (hasPictureNumber()) {
            tagnum = 778;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 788 gives header bytes 0x1c, 3, 20.
        if (hasPixelsPerLineInScanningDirection()) {
            tagnum = 788;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 798 gives header bytes 0x1c, 3, 30.
        if (hasNumberOfLines()) {
            tagnum = 798;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 808 gives header bytes 0x1c, 3, 40.
        if (hasPixelSizeInScanningDirection()) {
            tagnum = 808;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 818 gives header bytes 0x1c, 3, 50.
        if (hasPixelSizePerpendicularToScanningDirection()) {
            tagnum = 818;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 823 gives header bytes 0x1c, 3, 55.
        if (hasSupplementType()) {
            tagnum = 823;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 828 gives header bytes 0x1c, 3, 60.
        if (hasColourRepresentation()) {
            tagnum = 828;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 832 gives header bytes 0x1c, 3, 64.
        if (hasInterchangeColourSpace()) {
            tagnum = 832;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 833 gives header bytes 0x1c, 3, 65.
        if (hasColourSequence()) {
            tagnum = 833;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 834 gives header bytes 0x1c, 3, 66.
        if (hasIccInputColourProfile()) {
            tagnum = 834;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 838 gives header bytes 0x1c, 3, 70.
        if (hasColourCalibrationMatrixTable()) {
            tagnum = 838;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 848 gives header bytes 0x1c, 3, 80.
        if (hasLookupTable()) {
            tagnum = 848;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 852 gives header bytes 0x1c, 3, 84.
        if (hasNumberOfIndexEntries()) {
            tagnum = 852;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 853 gives header bytes 0x1c, 3, 85.
        if (hasColourpalette()) {
            tagnum = 853;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 854 gives header bytes 0x1c, 3, 86.
        if (hasNumberOfBitsPerSample()) {
            tagnum = 854;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 858 gives header bytes 0x1c, 3, 90.
        if (hasSamplingStructure()) {
            tagnum = 858;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 868 gives header bytes 0x1c, 3, 100.
        if (hasScanningDirection()) {
            tagnum = 868;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 870 gives header bytes 0x1c, 3, 102.
        if (hasImageRotation()) {
            tagnum = 870;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 878 gives header bytes 0x1c, 3, 110.
        if (hasDataCompressionMethod()) {
            tagnum = 878;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 888 gives header bytes 0x1c, 3, 120.
        if (hasQuantisationMethod()) {
            tagnum = 888;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 893 gives header bytes 0x1c, 3, 125.
        if (hasEndPoints()) {
            tagnum = 893;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 898 gives header bytes 0x1c, 3, 130.
        if (hasExcursionTolerance()) {
            tagnum = 898;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 903 gives header bytes 0x1c, 3, 135.
        if (hasBitsPerComponent()) {
            tagnum = 903;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 908 gives header bytes 0x1c, 3, 140.
        if (hasMaximumDensityRange()) {
            tagnum = 908;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 913 gives header bytes 0x1c, 3, 145, the last record 3 key written.
        if (hasGammaCompensatedValue()) {
            tagnum = 913;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 1802 gives header bytes 0x1c, 7, 10, since 1802 / 256 = 7 and 1802 % 256 = 10.
        if (hasSizeMode()) {
            tagnum = 1802;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 1812 gives header bytes 0x1c, 7, 20.
        if (hasMaxSubfileSize()) {
            tagnum = 1812;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 1882 gives header bytes 0x1c, 7, 90.
        if (hasObjectdataSizeAnnounced()) {
            tagnum = 1882;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 1887 gives header bytes 0x1c, 7, 95.
        if (hasMaximumObjectdataSize()) {
            tagnum = 1887;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 2058 gives header bytes 0x1c, 8, 10, once per subfile.
        if (hasSubfile()) {
            tagnum = 2058;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // Key 2314 gives header bytes 0x1c, 9, 10, the last block, since 2314 / 256 = 9 and 2314 %
        // 256 = 10.
        if (hasConfirmedObjectdataSize()) {
            tagnum = 2314;
            for (String s : get(tagnum)) {
                byte[] data = s.getBytes("ISO-8859-1");
                int datalen = data.length;

                if (datalen < 0x8000) { // standard dataset: two-byte length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(datalen / 256);
                    bos.write(datalen % 256);
                } else {
                    // extended dataset: count of length bytes, then the length
                    bos.write(0x1c);
                    bos.write(tagnum / 256);
                    bos.write(tagnum % 256);
                    bos.write(0x80);
                    if (0x007fffff < datalen) {
                        // 4 byte length
                        bos.write(0x04);
                        bos.write(datalen / 256 / 256 / 256);
                        bos.write((datalen / 256 / 256) % 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    } else {
                        // 3 byte length
                        bos.write(0x03);
                        bos.write(datalen / 256 / 256);
                        bos.write((datalen / 256) % 256);
                        bos.write(datalen % 256);
                    }
                }
                bos.write(data);
            }
        }

        // A single zero byte closes the stream. An empty map therefore yields a one-byte array.
        bos.write(0);

        // Returns the encoded data sets followed by that zero byte.
        return bos.toByteArray();
    }

    /**
     * Instance field shared by the Date overloads below. It gives eight digits in year, month, day
     * order in the JVM default time zone. SimpleDateFormat keeps internal state, so one instance
     * should not be used by two threads at once.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Companion field giving six digits of 24-hour hours, minutes and seconds, in the same default
     * time zone as dateFormat, so both halves describe the same instant.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

    /**
     * Splits one Date into the string fields at 326 and 336, in that order, through the string
     * setters. Each part is therefore trimmed and replaces any earlier value.
     */
    public void setDateSent(Date date) {
    	// The date half goes to key 326 as eight digits.
    	setDateSent(dateFormat.format(date));
    	// The time half goes to key 336 as six digits.
    	setTimeSent(timeFormat.format(date));
    }

    /**
     * Splits a Date into the release date at 542 and the release time at 547.
     */
    public void setReleaseDate(Date date) {
    	// Eight-digit date into key 542.
    	setReleaseDate(dateFormat.format(date));
    	// Six-digit time into key 547.
    	setReleaseTime(timeFormat.format(date));
    }

    /**
     * Splits a Date into the expiration date at 549 and the expiration time at 550.
     */
    public void setExpirationDate(Date date) {
    	// Eight-digit date into key 549.
    	setExpirationDate(dateFormat.format(date));
    	// Six-digit time into key 550.
    	setExpirationTime(timeFormat.format(date));
    }

    /**
     * Splits a Date into the creation date at 567 and the creation time at 572.
     */
    public void setDateCreated(Date date) {
    	// Eight-digit date into key 567.
    	setDateCreated(dateFormat.format(date));
    	// Six-digit time into key 572.
    	setTimeCreated(timeFormat.format(date));
    }

    /**
     * Splits a Date into the digital creation date at 574 and time at 575.
     */
    public void setDigitalCreationDate(Date date) {
    	// Eight-digit date into key 574.
    	setDigitalCreationDate(dateFormat.format(date));
    	// Six-digit time into key 575.
    	setDigitalCreationTime(timeFormat.format(date));
    }

}
