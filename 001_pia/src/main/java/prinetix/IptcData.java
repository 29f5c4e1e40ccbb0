package prinetix;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each integer key maps to a list of strings. Single-valued fields are read and written at index 0
 * only. Repeatable fields (destination, product, object attribute reference, subject reference)
 * keep every value in insertion order. Clearing a field empties its list but leaves the key in the
 * map, so presence must be tested with the hasX methods, not containsKey.
 */
public class IptcData extends HashMap<Integer, ArrayList<String>>
        implements IptcConstants {

    /**
     * Null is treated like an empty string. After trimming, an empty value clears the field.
     * Anything else becomes the value at index 0; for example, "  4 " is stored as "4".
     */
    public void setModelVersion(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

        if (value.isEmpty()) {
            // A missing key stays missing, so clearing an unset field does not add an empty entry.
            if (!containsKey(256)) {
                return;
            }
            get(256).clear();
        } else {
            // hasModelVersion is false both when the key is missing and when a cleared, empty list
            // remains; putting a fresh list covers both cases. When a value exists, only index 0
            // is overwritten, so any further entries in the list are kept.
            if (!hasModelVersion()) {
                put(256, new ArrayList<>());
                get(256).add(value);
            } else {
                get(256).set(0, value);
            }
        }
    }

    /**
     * Returns "" both when the field was never set and after it was cleared, so callers cannot
     * tell these apart.
     */
    public String getModelVersion() {
        if (!hasModelVersion()) {
            return "";
        }
        return get(256).get(0);
    }

    /**
     * The size check is needed because clearing leaves the key mapped to an empty list, and get(0)
     * on that list would throw.
     */
    public boolean hasModelVersion() {
        return containsKey(256) && get(256).size() > 0;
    }

    /**
     * Removes only index 0, so if the list held more entries, the next one becomes the model
     * version. Unlike setModelVersion(""), this does not empty the whole list.
     */
    public void removeModelVersion() {
        if (hasModelVersion()) {
            get(256).remove(0);
        }
    }

    /**
     * Stores the given list itself and replaces all previous values, so later changes to the
     * caller's list show up here. Unlike setDestination, no trimming, blank filtering or duplicate
     * check is applied.
     */
    public void setAllDestinations(ArrayList<String> values) {
        put(261, values);
    }

    /**
     * When the key is missing, this creates and stores an empty list, so even a read leaves the
     * key present. The returned list is the one held in the map, so changes to it change this
     * record.
     */
    public ArrayList<String> getAllDestinations() {
        if (!containsKey(261)) {
            put(261, new ArrayList<>());
        }
        return get(261);
    }

    /**
     * Empties the list but keeps the key.
     */
    public void removeAllDestinations() {
        if (hasDestination()) {
            get(261).clear();
        }
    }

    /**
     * Removes only the first element equal to value, and the comparison is made without trimming.
     */
    public void removeDestination(String value) {
        if (hasDestination()) {
            get(261).remove(value);
        }
    }

    /**
     * newvalue must not be null, because it is trimmed before use. The new value is appended at
     * the end rather than placed where the old one stood. Only the first element equal to the
     * untrimmed oldvalue is removed. Example: ["a","c"] with oldvalue "a" and newvalue " b "
     * becomes ["c","b"]. Because the add comes before the remove, replacing "a" with "a" moves it
     * to the end instead of dropping it. If oldvalue is absent, the call only appends.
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
     * Adds one value to the repeatable field. Null, empty and all-whitespace input is ignored
     * rather than clearing the field. The value is trimmed before the duplicate check, so " a "
     * after "a" leaves a single "a".
     */
    public void setDestination(String value) {
        if (null == value) {
            return;
        }
        value = value.trim();

        if (value.isEmpty()) {
            return;
        } else {
            if (!containsKey(261)) {
                put(261, new ArrayList<>());
            }
            if (!get(261).contains(value)) {
                get(261).add(value);
            }
        }
        return;
    }

    /**
     * Returns only the first stored destination, or "" when there is none.
     */
    public String getDestination() {
        if (!hasDestination()) {
            return "";
        }
        return get(261).get(0);
    }

    public boolean hasDestination() {
        return containsKey(261) && get(261).size() > 0;
    }

    /**
     * Same rules as setModelVersion: null or blank clears the field, and anything else is trimmed
     * and written at index 0.
     */
    public void setFileFormat(String value) {
        if (null == value) {
            value = "";
        }
        value = value.trim();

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

    public String getFileFormat() {
        if (!hasFileFormat()) {
            return "";
        }
        return get(276).get(0);
    }

    public boolean hasFileFormat() {
        return containsKey(276) && get(276).size() > 0;
    }

    public void removeFileFormat() {
        if (hasFileFormat()) {
            get(276).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getFileFormatVersion() {
        if (!hasFileFormatVersion()) {
            return "";
        }
        return get(278).get(0);
    }

    public boolean hasFileFormatVersion() {
        return containsKey(278) && get(278).size() > 0;
    }

    public void removeFileFormatVersion() {
        if (hasFileFormatVersion()) {
            get(278).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getServiceIdentifier() {
        if (!hasServiceIdentifier()) {
            return "";
        }
        return get(286).get(0);
    }

    public boolean hasServiceIdentifier() {
        return containsKey(286) && get(286).size() > 0;
    }

    public void removeServiceIdentifier() {
        if (hasServiceIdentifier()) {
            get(286).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getEnvelopeNumber() {
        if (!hasEnvelopeNumber()) {
            return "";
        }
        return get(296).get(0);
    }

    public boolean hasEnvelopeNumber() {
        return containsKey(296) && get(296).size() > 0;
    }

    public void removeEnvelopeNumber() {
        if (hasEnvelopeNumber()) {
            get(296).remove(0);
        }
    }

    /**
     * Same rules as setAllDestinations: the list is stored as given.
     */
    public void setAllProducts(ArrayList<String> values) {
        put(306, values);
    }

    /**
     * As with getAllDestinations, a read creates the key and returns the live list.
     */
    public ArrayList<String> getAllProducts() {
        if (!containsKey(306)) {
            put(306, new ArrayList<>());
        }
        return get(306);
    }

    public void removeAllProducts() {
        if (hasProduct()) {
            get(306).clear();
        }
    }

    public void removeProduct(String value) {
        if (hasProduct()) {
            get(306).remove(value);
        }
    }

    /**
     * Same rules as replaceDestination: the new value is appended, and only the first exact match
     * of oldvalue is removed.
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
     * Same rules as setDestination: blank input is ignored, and trimmed duplicates are skipped.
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
     * Returns only the first product, or "" when there is none.
     */
    public String getProduct() {
        if (!hasProduct()) {
            return "";
        }
        return get(306).get(0);
    }

    public boolean hasProduct() {
        return containsKey(306) && get(306).size() > 0;
    }

    /**
     * Same rules as setModelVersion.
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

    public String getEnvelopePriority() {
        if (!hasEnvelopePriority()) {
            return "";
        }
        return get(316).get(0);
    }

    public boolean hasEnvelopePriority() {
        return containsKey(316) && get(316).size() > 0;
    }

    public void removeEnvelopePriority() {
        if (hasEnvelopePriority()) {
            get(316).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion. The value is stored as trimmed text, and its format is not
     * checked.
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

    public String getDateSent() {
        if (!hasDateSent()) {
            return "";
        }
        return get(326).get(0);
    }

    public boolean hasDateSent() {
        return containsKey(326) && get(326).size() > 0;
    }

    public void removeDateSent() {
        if (hasDateSent()) {
            get(326).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion. The value is stored as trimmed text, and its format is not
     * checked.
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

    public String getTimeSent() {
        if (!hasTimeSent()) {
            return "";
        }
        return get(336).get(0);
    }

    public boolean hasTimeSent() {
        return containsKey(336) && get(336).size() > 0;
    }

    public void removeTimeSent() {
        if (hasTimeSent()) {
            get(336).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getCodedCharacterSet() {
        if (!hasCodedCharacterSet()) {
            return "";
        }
        return get(346).get(0);
    }

    public boolean hasCodedCharacterSet() {
        return containsKey(346) && get(346).size() > 0;
    }

    public void removeCodedCharacterSet() {
        if (hasCodedCharacterSet()) {
            get(346).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getUno() {
        if (!hasUno()) {
            return "";
        }
        return get(356).get(0);
    }

    public boolean hasUno() {
        return containsKey(356) && get(356).size() > 0;
    }

    public void removeUno() {
        if (hasUno()) {
            get(356).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getArmIdentifier() {
        if (!hasArmIdentifier()) {
            return "";
        }
        return get(376).get(0);
    }

    public boolean hasArmIdentifier() {
        return containsKey(376) && get(376).size() > 0;
    }

    public void removeArmIdentifier() {
        if (hasArmIdentifier()) {
            get(376).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getArmVersion() {
        if (!hasArmVersion()) {
            return "";
        }
        return get(378).get(0);
    }

    public boolean hasArmVersion() {
        return containsKey(378) && get(378).size() > 0;
    }

    public void removeArmVersion() {
        if (hasArmVersion()) {
            get(378).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getRecord2Version() {
        if (!hasRecord2Version()) {
            return "";
        }
        return get(512).get(0);
    }

    public boolean hasRecord2Version() {
        return containsKey(512) && get(512).size() > 0;
    }

    public void removeRecord2Version() {
        if (hasRecord2Version()) {
            get(512).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getObjectTypeReferenceObject() {
        if (!hasObjectTypeReferenceObject()) {
            return "";
        }
        return get(515).get(0);
    }

    public boolean hasObjectTypeReferenceObject() {
        return containsKey(515) && get(515).size() > 0;
    }

    public void removeObjectTypeReferenceObject() {
        if (hasObjectTypeReferenceObject()) {
            get(515).remove(0);
        }
    }

    /**
     * Same rules as setAllDestinations: the list is stored as given.
     */
    public void setAllObjectattributeReferences(ArrayList<String> values) {
        put(516, values);
    }

    /**
     * As with getAllDestinations, a read creates the key and returns the live list.
     */
    public ArrayList<String> getAllObjectattributeReferences() {
        if (!containsKey(516)) {
            put(516, new ArrayList<>());
        }
        return get(516);
    }

    public void removeAllObjectattributeReferences() {
        if (hasObjectattributeReference()) {
            get(516).clear();
        }
    }

    public void removeObjectattributeReference(String value) {
        if (hasObjectattributeReference()) {
            get(516).remove(value);
        }
    }

    /**
     * Same rules as replaceDestination. newvalue must not be null.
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
     * Same rules as setDestination: blank input is ignored, and trimmed duplicates are skipped.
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

    public String getObjectattributeReference() {
        if (!hasObjectattributeReference()) {
            return "";
        }
        return get(516).get(0);
    }

    public boolean hasObjectattributeReference() {
        return containsKey(516) && get(516).size() > 0;
    }

    /**
     * Same rules as setModelVersion.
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

    public String getObjectName() {
        if (!hasObjectName()) {
            return "";
        }
        return get(517).get(0);
    }

    public boolean hasObjectName() {
        return containsKey(517) && get(517).size() > 0;
    }

    public void removeObjectName() {
        if (hasObjectName()) {
            get(517).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getEditStatus() {
        if (!hasEditStatus()) {
            return "";
        }
        return get(519).get(0);
    }

    public boolean hasEditStatus() {
        return containsKey(519) && get(519).size() > 0;
    }

    public void removeEditStatus() {
        if (hasEditStatus()) {
            get(519).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion.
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

    public String getEditorialUpdate() {
        if (!hasEditorialUpdate()) {
            return "";
        }
        return get(520).get(0);
    }

    public boolean hasEditorialUpdate() {
        return containsKey(520) && get(520).size() > 0;
    }

    public void removeEditorialUpdate() {
        if (hasEditorialUpdate()) {
            get(520).remove(0);
        }
    }

    /**
     * Same rules as setModelVersion. The value is stored as trimmed text, and no range is checked.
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

    public String getUrgency() {
        if (!hasUrgency()) {
            return "";
        }
        return get(522).get(0);
    }

    public boolean hasUrgency() {
        return containsKey(522) && get(522).size() > 0;
    }

    public void removeUrgency() {
        if (hasUrgency()) {
            get(522).remove(0);
        }
    }

    /**
     * Same rules as setAllDestinations: the list is stored as given.
     */
    public void setAllSubjectReferences(ArrayList<String> values) {
        put(524, values);
    }

    /**
     * As with getAllDestinations, a read creates the key and returns the live list.
     */
    public ArrayList<String> getAllSubjectReferences() {
        if (!containsKey(524)) {
            put(524, new ArrayList<>());
        }
        return get(524);
    }

    public void removeAllSubjectReferences() {
        if (hasSubjectReference()) {
            get(524).clear();
        }
    }

    public void removeSubjectReference(String value) {
        if (hasSubjectReference()) {
            get(524).remove(value);
        }
    }

    /**
     * Same rules as replaceDestination. newvalue must not be null.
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
     * Same rules as setDestination: blank input is ignored, and trimmed duplicates are skipped.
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

    public String getSubjectReference() {
        if (!hasSubjectReference()) {
            return "";
        }
        return get(524).get(0);
    }

    public boolean hasSubjectReference() {
        return containsKey(524) && get(524).size() > 0;
    }

    /**
     * Same rules as setModelVersion. Passing null or a blank value is the way to clear this field.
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

    public String getCategory() {
        if (!hasCategory()) {
            return "";
        }
        return get(527).get(0);
    }

    public boolean hasCategory() {
        return containsKey(527) && get(527).size() > 0;
    }

}
