package prinetix;
import java.util.ArrayList;
import java.util.HashMap;

// Get, set, has and remove accessors for audio, preview, picture scanning and colour fields,
// each stored as a list of strings keyed by its record and dataset number (record * 256 + dataset).
public class IptcData extends HashMap<Integer, ArrayList<String>> implements IptcConstants {

    /**
     * Key 663 is record 2, dataset 151 (2 * 256 + 151). Every key must map to a non-null list: a
     * null list added through the inherited HashMap methods passes containsKey and then makes
     * get(...).isEmpty() throw NullPointerException.
     */
    public String getAudioSamplingRate() {
        // Returns "" both when the key is absent and when its list is empty. The setters never
        // store a blank value, so "" means nothing was set through them.
        if (!this.containsKey(663) || this.get(663).isEmpty())
            return "";
        return this.get(663).get(0);
    }
    public boolean hasAudioSamplingRate() {
        // size() <= 0 is the same test as isEmpty() in the getter, so has and get agree on whether
        // a value exists.
        if (!this.containsKey(663) || (this.get(663).size() <= 0))
            return false;
        return true;
    }
    public void removeAudioSamplingRate() {
        // Removes only the first value. A later value shifts to index 0 and becomes what
        // getAudioSamplingRate returns. The key is never dropped, even when its list ends up
        // empty.
        if (hasAudioSamplingRate())
            this.get(663).remove(0);
        return;
    }
    /**
     * Key 664 is record 2, dataset 152 (2 * 256 + 152). HashMap is not synchronized, so the
     * containsKey, get and put steps here need outside locking if the map is shared between
     * threads.
     */
    public void setAudioSamplingResolution(String audioSamplingResolution) {
        if (null == audioSamplingResolution)
            audioSamplingResolution = "";
        // Null counts as empty, and trimming runs before the emptiness test. So "  " clears the
        // field and " x " is stored as "x".
        audioSamplingResolution = audioSamplingResolution.trim();
        if (audioSamplingResolution.isEmpty()) {
            if (!this.containsKey(664))
                return;
            // Clears every value under 664, not just the first, so a blank set after repeated
            // values leaves none. The key stays mapped to an empty list, which the getter and has
            // method treat as absent.
            this.get(664).clear();
        } else {
            // The list is created only for a non-empty value, so a blank set on an absent field
            // never adds key 664.
            if (!this.containsKey(664)) {
                this.put(664, new ArrayList<>());
                this.get(664).add(audioSamplingResolution);
            } else if (this.get(664).isEmpty()) {
                this.get(664).add(audioSamplingResolution);
            } else {
                // Replaces index 0 only and keeps later values, so ["a", "b"] set to "c" becomes
                // ["c", "b"].
                this.get(664).set(0, audioSamplingResolution);
            }
        }
        return;
    }
    public String getAudioSamplingResolution() {
        if (!this.containsKey(664) || this.get(664).isEmpty())
            return "";
        return this.get(664).get(0);
    }
    public boolean hasAudioSamplingResolution() {
        if (!this.containsKey(664) || (this.get(664).size() <= 0))
            return false;
        return true;
    }
    public void removeAudioSamplingResolution() {
        // Like the other remove methods, this drops only index 0. A second value, if any, is
        // returned by the getter afterwards.
        if (hasAudioSamplingResolution())
            this.get(664).remove(0);
        return;
    }
    /**
     * Key 665 is record 2, dataset 153 (2 * 256 + 153).
     */
    public void setAudioDuration(String audioDuration) {
        if (null == audioDuration)
            audioDuration = "";
        audioDuration = audioDuration.trim();
        if (audioDuration.isEmpty()) {
            if (!this.containsKey(665))
                return;
            this.get(665).clear();
        } else {
            if (!this.containsKey(665)) {
                this.put(665, new ArrayList<>());
                this.get(665).add(audioDuration);
            } else if (this.get(665).isEmpty()) {
                this.get(665).add(audioDuration);
            } else {
                this.get(665).set(0, audioDuration);
            }
        }
        return;
    }
    public String getAudioDuration() {
        if (!this.containsKey(665) || this.get(665).isEmpty())
            return "";
        return this.get(665).get(0);
    }
    public boolean hasAudioDuration() {
        if (!this.containsKey(665) || (this.get(665).size() <= 0))
            return false;
        return true;
    }
    public void removeAudioDuration() {
        if (hasAudioDuration())
            this.get(665).remove(0);
        return;
    }
    /**
     * Key 666 is record 2, dataset 154 (2 * 256 + 154).
     */
    public void setAudioOutcue(String audioOutcue) {
        if (null == audioOutcue)
            audioOutcue = "";
        audioOutcue = audioOutcue.trim();
        if (audioOutcue.isEmpty()) {
            if (!this.containsKey(666))
                return;
            this.get(666).clear();
        } else {
            if (!this.containsKey(666)) {
                this.put(666, new ArrayList<>());
                this.get(666).add(audioOutcue);
            } else if (this.get(666).isEmpty()) {
                this.get(666).add(audioOutcue);
            } else {
                this.get(666).set(0, audioOutcue);
            }
        }
        return;
    }
    public String getAudioOutcue() {
        if (!this.containsKey(666) || this.get(666).isEmpty())
            return "";
        return this.get(666).get(0);
    }
    public boolean hasAudioOutcue() {
        if (!this.containsKey(666) || (this.get(666).size() <= 0))
            return false;
        return true;
    }
    public void removeAudioOutcue() {
        if (hasAudioOutcue())
            this.get(666).remove(0);
        return;
    }
    /**
     * Key 712 is record 2, dataset 200 (2 * 256 + 200).
     */
    public void setObjectdataPreviewFileFormat(String objectdataPreviewFileFormat) {
        if (null == objectdataPreviewFileFormat)
            objectdataPreviewFileFormat = "";
        objectdataPreviewFileFormat = objectdataPreviewFileFormat.trim();
        if (objectdataPreviewFileFormat.isEmpty()) {
            if (!this.containsKey(712))
                return;
            this.get(712).clear();
        } else {
            if (!this.containsKey(712)) {
                this.put(712, new ArrayList<>());
                this.get(712).add(objectdataPreviewFileFormat);
            } else if (this.get(712).isEmpty()) {
                this.get(712).add(objectdataPreviewFileFormat);
            } else {
                this.get(712).set(0, objectdataPreviewFileFormat);
            }
        }
        return;
    }
    public String getObjectdataPreviewFileFormat() {
        if (!this.containsKey(712) || this.get(712).isEmpty())
            return "";
        return this.get(712).get(0);
    }
    public boolean hasObjectdataPreviewFileFormat() {
        if (!this.containsKey(712) || (this.get(712).size() <= 0))
            return false;
        return true;
    }
    public void removeObjectdataPreviewFileFormat() {
        if (hasObjectdataPreviewFileFormat())
            this.get(712).remove(0);
        return;
    }
    /**
     * Key 713 is record 2, dataset 201 (2 * 256 + 201).
     */
    public void setObjectdataPreviewFileFormatVersion(String objectdataPreviewFileFormatVersion) {
        if (null == objectdataPreviewFileFormatVersion)
            objectdataPreviewFileFormatVersion = "";
        objectdataPreviewFileFormatVersion = objectdataPreviewFileFormatVersion.trim();
        if (objectdataPreviewFileFormatVersion.isEmpty()) {
            if (!this.containsKey(713))
                return;
            this.get(713).clear();
        } else {
            if (!this.containsKey(713)) {
                this.put(713, new ArrayList<>());
                this.get(713).add(objectdataPreviewFileFormatVersion);
            } else if (this.get(713).isEmpty()) {
                this.get(713).add(objectdataPreviewFileFormatVersion);
            } else {
                this.get(713).set(0, objectdataPreviewFileFormatVersion);
            }
        }
        return;
    }
    public String getObjectdataPreviewFileFormatVersion() {
        if (!this.containsKey(713) || this.get(713).isEmpty())
            return "";
        return this.get(713).get(0);
    }
    public boolean hasObjectdataPreviewFileFormatVersion() {
        if (!this.containsKey(713) || (this.get(713).size() <= 0))
            return false;
        return true;
    }
    public void removeObjectdataPreviewFileFormatVersion() {
        if (hasObjectdataPreviewFileFormatVersion())
            this.get(713).remove(0);
        return;
    }
    /**
     * Key 714 is record 2, dataset 202 (2 * 256 + 202).
     */
    public void setObjectdataPreviewData(String objectdataPreviewData) {
        if (null == objectdataPreviewData)
            objectdataPreviewData = "";
        // Preview data is trimmed like every other field, so leading or trailing whitespace in it
        // is never stored.
        objectdataPreviewData = objectdataPreviewData.trim();
        if (objectdataPreviewData.isEmpty()) {
            if (!this.containsKey(714))
                return;
            this.get(714).clear();
        } else {
            if (!this.containsKey(714)) {
                this.put(714, new ArrayList<>());
                this.get(714).add(objectdataPreviewData);
            } else if (this.get(714).isEmpty()) {
                this.get(714).add(objectdataPreviewData);
            } else {
                this.get(714).set(0, objectdataPreviewData);
            }
        }
        return;
    }
    public String getObjectdataPreviewData() {
        if (!this.containsKey(714) || this.get(714).isEmpty())
            return "";
        return this.get(714).get(0);
    }
    public boolean hasObjectdataPreviewData() {
        if (!this.containsKey(714) || (this.get(714).size() <= 0))
            return false;
        return true;
    }
    public void removeObjectdataPreviewData() {
        if (hasObjectdataPreviewData())
            this.get(714).remove(0);
        return;
    }
    /**
     * Key 768 is record 3, dataset 0 (3 * 256 + 0), the lowest key in record 3.
     */
    public void setRecord3Version(String record3Version) {
        if (null == record3Version)
            record3Version = "";
        record3Version = record3Version.trim();
        if (record3Version.isEmpty()) {
            if (!this.containsKey(768))
                return;
            this.get(768).clear();
        } else {
            if (!this.containsKey(768)) {
                this.put(768, new ArrayList<>());
                this.get(768).add(record3Version);
            } else if (this.get(768).isEmpty()) {
                this.get(768).add(record3Version);
            } else {
                this.get(768).set(0, record3Version);
            }
        }
        return;
    }
    public String getRecord3Version() {
        if (!this.containsKey(768) || this.get(768).isEmpty())
            return "";
        return this.get(768).get(0);
    }
    public boolean hasRecord3Version() {
        if (!this.containsKey(768) || (this.get(768).size() <= 0))
            return false;
        return true;
    }
    public void removeRecord3Version() {
        if (hasRecord3Version())
            this.get(768).remove(0);
        return;
    }
    /**
     * Key 778 is record 3, dataset 10 (3 * 256 + 10).
     */
    public void setPictureNumber(String pictureNumber) {
        if (null == pictureNumber)
            pictureNumber = "";
        pictureNumber = pictureNumber.trim();
        if (pictureNumber.isEmpty()) {
            if (!this.containsKey(778))
                return;
            this.get(778).clear();
        } else {
            if (!this.containsKey(778)) {
                this.put(778, new ArrayList<>());
                this.get(778).add(pictureNumber);
            } else if (this.get(778).isEmpty()) {
                this.get(778).add(pictureNumber);
            } else {
                this.get(778).set(0, pictureNumber);
            }
        }
        return;
    }
    public String getPictureNumber() {
        if (!this.containsKey(778) || this.get(778).isEmpty())
            return "";
        return this.get(778).get(0);
    }
    public boolean hasPictureNumber() {
        if (!this.containsKey(778) || (this.get(778).size() <= 0))
            return false;
        return true;
    }
    public void removePictureNumber() {
        if (hasPictureNumber())
            this.get(778).remove(0);
        return;
    }
    /**
     * Key 788 is record 3, dataset 20 (3 * 256 + 20).
     */
    public void setPixelsPerLineInScanningDirection(String pixelsPerLineInScanningDirection) {
        if (null == pixelsPerLineInScanningDirection)
            pixelsPerLineInScanningDirection = "";
        pixelsPerLineInScanningDirection = pixelsPerLineInScanningDirection.trim();
        if (pixelsPerLineInScanningDirection.isEmpty()) {
            if (!this.containsKey(788))
                return;
            this.get(788).clear();
        } else {
            if (!this.containsKey(788)) {
                this.put(788, new ArrayList<>());
                this.get(788).add(pixelsPerLineInScanningDirection);
            } else if (this.get(788).isEmpty()) {
                this.get(788).add(pixelsPerLineInScanningDirection);
            } else {
                this.get(788).set(0, pixelsPerLineInScanningDirection);
            }
        }
        return;
    }
    public String getPixelsPerLineInScanningDirection() {
        if (!this.containsKey(788) || this.get(788).isEmpty())
            return "";
        return this.get(788).get(0);
    }
    public boolean hasPixelsPerLineInScanningDirection() {
        if (!this.containsKey(788) || (this.get(788).size() <= 0))
            return false;
        return true;
    }
    public void removePixelsPerLineInScanningDirection() {
        if (hasPixelsPerLineInScanningDirection())
            this.get(788).remove(0);
        return;
    }
    /**
     * Key 798 is record 3, dataset 30 (3 * 256 + 30).
     */
    public void setNumberOfLines(String numberOfLines) {
        if (null == numberOfLines)
            numberOfLines = "";
        // The count is kept as text and never parsed, so a non-numeric value is stored as given
        // after trimming.
        numberOfLines = numberOfLines.trim();
        if (numberOfLines.isEmpty()) {
            if (!this.containsKey(798))
                return;
            this.get(798).clear();
        } else {
            if (!this.containsKey(798)) {
                this.put(798, new ArrayList<>());
                this.get(798).add(numberOfLines);
            } else if (this.get(798).isEmpty()) {
                this.get(798).add(numberOfLines);
            } else {
                this.get(798).set(0, numberOfLines);
            }
        }
        return;
    }
    public String getNumberOfLines() {
        if (!this.containsKey(798) || this.get(798).isEmpty())
            return "";
        return this.get(798).get(0);
    }
    public boolean hasNumberOfLines() {
        if (!this.containsKey(798) || (this.get(798).size() <= 0))
            return false;
        return true;
    }
    public void removeNumberOfLines() {
        if (hasNumberOfLines())
            this.get(798).remove(0);
        return;
    }
    /**
     * Key 808 is record 3, dataset 40 (3 * 256 + 40).
     */
    public void setPixelSizeInScanningDirection(String pixelSizeInScanningDirection) {
        if (null == pixelSizeInScanningDirection)
            pixelSizeInScanningDirection = "";
        pixelSizeInScanningDirection = pixelSizeInScanningDirection.trim();
        if (pixelSizeInScanningDirection.isEmpty()) {
            if (!this.containsKey(808))
                return;
            this.get(808).clear();
        } else {
            if (!this.containsKey(808)) {
                this.put(808, new ArrayList<>());
                this.get(808).add(pixelSizeInScanningDirection);
            } else if (this.get(808).isEmpty()) {
                this.get(808).add(pixelSizeInScanningDirection);
            } else {
                this.get(808).set(0, pixelSizeInScanningDirection);
            }
        }
        return;
    }
    public String getPixelSizeInScanningDirection() {
        if (!this.containsKey(808) || this.get(808).isEmpty())
            return "";
        return this.get(808).get(0);
    }
    public boolean hasPixelSizeInScanningDirection() {
        if (!this.containsKey(808) || (this.get(808).size() <= 0))
            return false;
        return true;
    }
    public void removePixelSizeInScanningDirection() {
        if (hasPixelSizeInScanningDirection())
            this.get(808).remove(0);
        return;
    }
    /**
     * Key 818 is record 3, dataset 50 (3 * 256 + 50).
     */
    public void setPixelSizePerpendicularToScanningDirection(String pixelSizePerpendicularToScanningDirection) {
        if (null == pixelSizePerpendicularToScanningDirection)
            pixelSizePerpendicularToScanningDirection = "";
        pixelSizePerpendicularToScanningDirection = pixelSizePerpendicularToScanningDirection.trim();
        if (pixelSizePerpendicularToScanningDirection.isEmpty()) {
            if (!this.containsKey(818))
                return;
            this.get(818).clear();
        } else {
            if (!this.containsKey(818)) {
                this.put(818, new ArrayList<>());
                this.get(818).add(pixelSizePerpendicularToScanningDirection);
            } else if (this.get(818).isEmpty()) {
                this.get(818).add(pixelSizePerpendicularToScanningDirection);
            } else {
                this.get(818).set(0, pixelSizePerpendicularToScanningDirection);
            }
        }
        return;
    }
    public String getPixelSizePerpendicularToScanningDirection() {
        if (!this.containsKey(818) || this.get(818).isEmpty())
            return "";
        return this.get(818).get(0);
    }
    public boolean hasPixelSizePerpendicularToScanningDirection() {
        if (!this.containsKey(818) || (this.get(818).size() <= 0))
            return false;
        return true;
    }
    public void removePixelSizePerpendicularToScanningDirection() {
        if (hasPixelSizePerpendicularToScanningDirection())
            this.get(818).remove(0);
        return;
    }
    /**
     * Key 823 is record 3, dataset 55 (3 * 256 + 55).
     */
    public void setSupplementType(String supplementType) {
        if (null == supplementType)
            supplementType = "";
        supplementType = supplementType.trim();
        if (supplementType.isEmpty()) {
            if (!this.containsKey(823))
                return;
            this.get(823).clear();
        } else {
            if (!this.containsKey(823)) {
                this.put(823, new ArrayList<>());
                this.get(823).add(supplementType);
            } else if (this.get(823).isEmpty()) {
                this.get(823).add(supplementType);
            } else {
                this.get(823).set(0, supplementType);
            }
        }
        return;
    }
    public String getSupplementType() {
        if (!this.containsKey(823) || this.get(823).isEmpty())
            return "";
        return this.get(823).get(0);
    }
    public boolean hasSupplementType() {
        if (!this.containsKey(823) || (this.get(823).size() <= 0))
            return false;
        return true;
    }
    public void removeSupplementType() {
        if (hasSupplementType())
            this.get(823).remove(0);
        return;
    }
    /**
     * Key 828 is record 3, dataset 60 (3 * 256 + 60).
     */
    public void setColourRepresentation(String colourRepresentation) {
        if (null == colourRepresentation)
            colourRepresentation = "";
        colourRepresentation = colourRepresentation.trim();
        if (colourRepresentation.isEmpty()) {
            if (!this.containsKey(828))
                return;
            this.get(828).clear();
        } else {
            if (!this.containsKey(828)) {
                this.put(828, new ArrayList<>());
                this.get(828).add(colourRepresentation);
            } else if (this.get(828).isEmpty()) {
                this.get(828).add(colourRepresentation);
            } else {
                this.get(828).set(0, colourRepresentation);
            }
        }
        return;
    }
    public String getColourRepresentation() {
        if (!this.containsKey(828) || this.get(828).isEmpty())
            return "";
        return this.get(828).get(0);
    }
    public boolean hasColourRepresentation() {
        if (!this.containsKey(828) || (this.get(828).size() <= 0))
            return false;
        return true;
    }
    public void removeColourRepresentation() {
        if (hasColourRepresentation())
            this.get(828).remove(0);
        return;
    }
    /**
     * Key 832 is record 3, dataset 64 (3 * 256 + 64).
     */
    public void setInterchangeColourSpace(String interchangeColourSpace) {
        if (null == interchangeColourSpace)
            interchangeColourSpace = "";
        interchangeColourSpace = interchangeColourSpace.trim();
        if (interchangeColourSpace.isEmpty()) {
            if (!this.containsKey(832))
                return;
            this.get(832).clear();
        } else {
            if (!this.containsKey(832)) {
                this.put(832, new ArrayList<>());
                this.get(832).add(interchangeColourSpace);
            } else if (this.get(832).isEmpty()) {
                this.get(832).add(interchangeColourSpace);
            } else {
                this.get(832).set(0, interchangeColourSpace);
            }
        }
        return;
    }
    public String getInterchangeColourSpace() {
        if (!this.containsKey(832) || this.get(832).isEmpty())
            return "";
        return this.get(832).get(0);
    }
    public boolean hasInterchangeColourSpace() {
        if (!this.containsKey(832) || (this.get(832).size() <= 0))
            return false;
        return true;
    }
    public void removeInterchangeColourSpace() {
        if (hasInterchangeColourSpace())
            this.get(832).remove(0);
        return;
    }
    /**
     * Key 833 is record 3, dataset 65 (3 * 256 + 65).
     */
    public void setColourSequence(String colourSequence) {
        if (null == colourSequence)
            colourSequence = "";
        colourSequence = colourSequence.trim();
        if (colourSequence.isEmpty()) {
            if (!this.containsKey(833))
                return;
            this.get(833).clear();
        } else {
            if (!this.containsKey(833)) {
                this.put(833, new ArrayList<>());
                this.get(833).add(colourSequence);
            } else if (this.get(833).isEmpty()) {
                this.get(833).add(colourSequence);
            } else {
                this.get(833).set(0, colourSequence);
            }
        }
        return;
    }
    public String getColourSequence() {
        if (!this.containsKey(833) || this.get(833).isEmpty())
            return "";
        return this.get(833).get(0);
    }
    public boolean hasColourSequence() {
        if (!this.containsKey(833) || (this.get(833).size() <= 0))
            return false;
        return true;
    }
    public void removeColourSequence() {
        if (hasColourSequence())
            this.get(833).remove(0);
        return;
    }
    /**
     * Key 834 is record 3, dataset 66 (3 * 256 + 66).
     */
    public void setIccInputColourProfile(String iccInputColourProfile) {
        if (null == iccInputColourProfile)
            iccInputColourProfile = "";
        iccInputColourProfile = iccInputColourProfile.trim();
        if (iccInputColourProfile.isEmpty()) {
            if (!this.containsKey(834))
                return;
            this.get(834).clear();
        } else {
            if (!this.containsKey(834)) {
                this.put(834, new ArrayList<>());
                this.get(834).add(iccInputColourProfile);
            } else if (this.get(834).isEmpty()) {
                this.get(834).add(iccInputColourProfile);
            } else {
                this.get(834).set(0, iccInputColourProfile);
            }
        }
        return;
    }
    public String getIccInputColourProfile() {
        if (!this.containsKey(834) || this.get(834).isEmpty())
            return "";
        return this.get(834).get(0);
    }
    public boolean hasIccInputColourProfile() {
        if (!this.containsKey(834) || (this.get(834).size() <= 0))
            return false;
        return true;
    }
    public void removeIccInputColourProfile() {
        if (hasIccInputColourProfile())
            this.get(834).remove(0);
        return;
    }
    /**
     * Key 838 is record 3, dataset 70 (3 * 256 + 70).
     */
    public void setColourCalibrationMatrixTable(String colourCalibrationMatrixTable) {
        if (null == colourCalibrationMatrixTable)
            colourCalibrationMatrixTable = "";
        colourCalibrationMatrixTable = colourCalibrationMatrixTable.trim();
        if (colourCalibrationMatrixTable.isEmpty()) {
            if (!this.containsKey(838))
                return;
            this.get(838).clear();
        } else {
            if (!this.containsKey(838)) {
                this.put(838, new ArrayList<>());
                this.get(838).add(colourCalibrationMatrixTable);
            } else if (this.get(838).isEmpty()) {
                this.get(838).add(colourCalibrationMatrixTable);
            } else {
                this.get(838).set(0, colourCalibrationMatrixTable);
            }
        }
        return;
    }
    public String getColourCalibrationMatrixTable() {
        if (!this.containsKey(838) || this.get(838).isEmpty())
            return "";
        return this.get(838).get(0);
    }
    public boolean hasColourCalibrationMatrixTable() {
        if (!this.containsKey(838) || (this.get(838).size() <= 0))
            return false;
        return true;
    }
    public void removeColourCalibrationMatrixTable() {
        if (hasColourCalibrationMatrixTable())
            this.get(838).remove(0);
        return;
    }
    /**
     * Key 848 is record 3, dataset 80 (3 * 256 + 80).
     */
    public void setLookupTable(String lookupTable) {
        if (null == lookupTable)
            lookupTable = "";
        lookupTable = lookupTable.trim();
        if (lookupTable.isEmpty()) {
            if (!this.containsKey(848))
                return;
            this.get(848).clear();
        } else {
            if (!this.containsKey(848)) {
                this.put(848, new ArrayList<>());
                this.get(848).add(lookupTable);
            } else if (this.get(848).isEmpty()) {
                this.get(848).add(lookupTable);
            } else {
                this.get(848).set(0, lookupTable);
            }
        }
        return;
    }
    public String getLookupTable() {
        if (!this.containsKey(848) || this.get(848).isEmpty())
            return "";
        return this.get(848).get(0);
    }
    public boolean hasLookupTable() {
        if (!this.containsKey(848) || (this.get(848).size() <= 0))
            return false;
        return true;
    }
    public void removeLookupTable() {
        if (hasLookupTable())
            this.get(848).remove(0);
        return;
    }
    /**
     * Key 852 is record 3, dataset 84 (3 * 256 + 84).
     */
    public void setNumberOfIndexEntries(String numberOfIndexEntries) {
        if (null == numberOfIndexEntries)
            numberOfIndexEntries = "";
        numberOfIndexEntries = numberOfIndexEntries.trim();
        if (numberOfIndexEntries.isEmpty()) {
            if (!this.containsKey(852))
                return;
            this.get(852).clear();
        } else {
            if (!this.containsKey(852)) {
                this.put(852, new ArrayList<>());
                this.get(852).add(numberOfIndexEntries);
            } else if (this.get(852).isEmpty()) {
                this.get(852).add(numberOfIndexEntries);
            } else {
                this.get(852).set(0, numberOfIndexEntries);
            }
        }
        return;
    }
    public String getNumberOfIndexEntries() {
        if (!this.containsKey(852) || this.get(852).isEmpty())
            return "";
        return this.get(852).get(0);
    }
    public boolean hasNumberOfIndexEntries() {
        if (!this.containsKey(852) || (this.get(852).size() <= 0))
            return false;
        return true;
    }
    public void removeNumberOfIndexEntries() {
        if (hasNumberOfIndexEntries())
            this.get(852).remove(0);
        return;
    }
    /**
     * Key 853 is record 3, dataset 85 (3 * 256 + 85).
     */
    public void setColourpalette(String colourpalette) {
        if (null == colourpalette)
            colourpalette = "";
        colourpalette = colourpalette.trim();
        if (colourpalette.isEmpty()) {
            if (!this.containsKey(853))
                return;
            this.get(853).clear();
        } else {
            if (!this.containsKey(853)) {
                this.put(853, new ArrayList<>());
                this.get(853).add(colourpalette);
            } else if (this.get(853).isEmpty()) {
                this.get(853).add(colourpalette);
            } else {
                this.get(853).set(0, colourpalette);
            }
        }
        return;
    }
    public String getColourpalette() {
        if (!this.containsKey(853) || this.get(853).isEmpty())
            return "";
        return this.get(853).get(0);
    }
    public boolean hasColourpalette() {
        if (!this.containsKey(853) || (this.get(853).size() <= 0))
            return false;
        return true;
    }
    public void removeColourpalette() {
        if (hasColourpalette())
            this.get(853).remove(0);
        return;
    }
    /**
     * Key 854 is record 3, dataset 86 (3 * 256 + 86).
     */
    public void setNumberOfBitsPerSample(String numberOfBitsPerSample) {
        if (null == numberOfBitsPerSample)
            numberOfBitsPerSample = "";
        numberOfBitsPerSample = numberOfBitsPerSample.trim();
        if (numberOfBitsPerSample.isEmpty()) {
            if (!this.containsKey(854))
                return;
            this.get(854).clear();
        } else {
            if (!this.containsKey(854)) {
                this.put(854, new ArrayList<>());
                this.get(854).add(numberOfBitsPerSample);
            } else if (this.get(854).isEmpty()) {
                this.get(854).add(numberOfBitsPerSample);
            } else {
                this.get(854).set(0, numberOfBitsPerSample);
            }
        }
        return;
    }
    public String getNumberOfBitsPerSample() {
        if (!this.containsKey(854) || this.get(854).isEmpty())
            return "";
        return this.get(854).get(0);
    }
    public boolean hasNumberOfBitsPerSample() {
        if (!this.containsKey(854) || (this.get(854).size() <= 0))
            return false;
        return true;
    }
    public void removeNumberOfBitsPerSample() {
        if (hasNumberOfBitsPerSample())
            this.get(854).remove(0);
        return;
    }
}
