package prinetix;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each key maps to a list of string values, so one key can hold several entries. Single-valued
 * fields use only index 0 of their list. An empty list under a key counts as absent for every
 * has... method here.
 */
public class IptcData extends HashMap<Integer, ArrayList<String>> implements IptcConstants {

  /**
   * Drops only the first value stored under key 527, and any further values move up one place.
   */
  public void removeCategory() {
    if (hasCategory()) {
      (get(527)).remove(0);
    }
  }

  /**
   * Stores the given list itself, not a copy, so later changes made through this class show up in
   * the caller's list and the other way round. Any list key 532 held before is replaced.
   */
  public void setAllSupplementalCategorys(ArrayList<String> supplementalCategorys) {
    put(532, supplementalCategorys);
  }

  /**
   * Creates and stores an empty list on first call, so the key exists afterwards even though
   * hasSupplementalCategory still returns false. The returned list is the live one, so adding to
   * it changes this data directly.
   */
  public ArrayList<String> getAllSupplementalCategorys() {
    if (!containsKey(532)) {
      put(532, new ArrayList<String>());
    }
    return (ArrayList<String>) get(532);
  }

  /**
   * Empties the list but leaves the key in the map.
   */
  public void removeAllSupplementalCategorys() {
    if (hasSupplementalCategory()) {
      (get(532)).clear();
    }
  }

  /**
   * Removes only the first entry equal to the argument, compared without trimming.
   * setSupplementalCategory never adds duplicates, but the setAll and replace methods can, so a
   * second copy may remain.
   */
  public void removeSupplementalCategory(String supplementalCategory) {
    if (hasSupplementalCategory()) {
      (get(532)).remove(supplementalCategory);
    }
  }

  /**
   * The new value is trimmed and appended at the end, not put in the old value's place, and no
   * duplicate check is made. For ["a", "b"], replacing "a" with "c" gives ["b", "c"]. Adding
   * before removing matters when both texts are equal: with ["a", "b"], replacing "a" with "a"
   * removes the earlier copy and leaves ["b", "a"]. If the old value is absent, this is a plain
   * append. A null new value throws on trim, possibly after the empty list has already been
   * created.
   */
  public void replaceSupplementalCategory(String supplementalCategoryToBeReplaced, String supplementalCategory) {
    if (!containsKey(532)) {
      put(532, new ArrayList<String>());
    }
    (get(532)).add(supplementalCategory.trim());
    (get(532)).remove(supplementalCategoryToBeReplaced);
  }

  /**
   * Null or blank input is ignored. Otherwise the trimmed value is appended unless an equal entry
   * is already present, so repeated calls keep one copy.
   */
  public void setSupplementalCategory(String supplementalCategory) {
    if (null == supplementalCategory) {
      return;
    }
    supplementalCategory = supplementalCategory.trim();
    if (supplementalCategory.isEmpty()) {
      return;
    }
    if (!containsKey(532)) {
      put(532, new ArrayList<String>());
    }
    if (!(get(532)).contains(supplementalCategory)) {
      (get(532)).add(supplementalCategory);
    }

  }

  /**
   * Returns the first stored value, or an empty string when there is none. Unlike
   * getAllSupplementalCategorys, this never creates the key.
   */
  public String getSupplementalCategory() {
    if (!containsKey(532) || get(532).isEmpty()) {
      return "";
    }
    return get(532).get(0);
  }

  /**
   * True only when the list exists and holds at least one value.
   */
  public boolean hasSupplementalCategory() {
    if (containsKey(532) && (get(532)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * The key 534 methods follow the same rules as the key 532 methods above.
   */
  public void setAllFixtureIdentifiers(ArrayList<String> fixtureIdentifiers) {
    put(534, fixtureIdentifiers);
  }

  public ArrayList<String> getAllFixtureIdentifiers() {
    if (!containsKey(534)) {
      put(534, new ArrayList<String>());
    }
    return (ArrayList<String>) get(534);
  }

  public void removeAllFixtureIdentifiers() {
    if (hasFixtureIdentifier()) {
      (get(534)).clear();
    }
  }

  public void removeFixtureIdentifier(String fixtureIdentifier) {
    if (hasFixtureIdentifier()) {
      (get(534)).remove(fixtureIdentifier);
    }
  }

  public void replaceFixtureIdentifier(String fixtureIdentifierToBeReplaced, String fixtureIdentifier) {
    if (!containsKey(534)) {
      put(534, new ArrayList<String>());
    }
    (get(534)).add(fixtureIdentifier.trim());
    (get(534)).remove(fixtureIdentifierToBeReplaced);
  }

  public void setFixtureIdentifier(String fixtureIdentifier) {
    if (null == fixtureIdentifier) {
      return;
    }
    fixtureIdentifier = fixtureIdentifier.trim();
    if (fixtureIdentifier.isEmpty()) {
      return;
    }
    if (!containsKey(534)) {
      put(534, new ArrayList<String>());
    }
    if (!(get(534)).contains(fixtureIdentifier)) {
      (get(534)).add(fixtureIdentifier);
    }

  }

  public String getFixtureIdentifier() {
    if (!containsKey(534) || get(534).isEmpty()) {
      return "";
    }
    return get(534).get(0);
  }

  public boolean hasFixtureIdentifier() {
    if (containsKey(534) && (get(534)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * The key 537 methods follow the same rules as the key 532 methods above.
   */
  public void setAllKeywordss(ArrayList<String> keywordss) {
    put(537, keywordss);
  }

  public ArrayList<String> getAllKeywordss() {
    if (!containsKey(537)) {
      put(537, new ArrayList<String>());
    }
    return (ArrayList<String>) get(537);
  }

  public void removeAllKeywordss() {
    if (hasKeywords()) {
      (get(537)).clear();
    }
  }

  public void removeKeywords(String keywords) {
    if (hasKeywords()) {
      (get(537)).remove(keywords);
    }
  }

  public void replaceKeywords(String keywordsToBeReplaced, String keywords) {
    if (!containsKey(537)) {
      put(537, new ArrayList<String>());
    }
    (get(537)).add(keywords.trim());
    (get(537)).remove(keywordsToBeReplaced);
  }

  public void setKeywords(String keywords) {
    if (null == keywords) {
      return;
    }
    keywords = keywords.trim();
    if (keywords.isEmpty()) {
      return;
    }
    if (!containsKey(537)) {
      put(537, new ArrayList<String>());
    }
    if (!(get(537)).contains(keywords)) {
      (get(537)).add(keywords);
    }

  }

  public String getKeywords() {
    if (!containsKey(537) || get(537).isEmpty()) {
      return "";
    }
    return get(537).get(0);
  }

  public boolean hasKeywords() {
    if (containsKey(537) && (get(537)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * The key 538 methods follow the same rules as the key 532 methods above.
   */
  public void setAllContentLocationCodes(ArrayList<String> contentLocationCodes) {
    put(538, contentLocationCodes);
  }

  public ArrayList<String> getAllContentLocationCodes() {
    if (!containsKey(538)) {
      put(538, new ArrayList<String>());
    }
    return (ArrayList<String>) get(538);
  }

  public void removeAllContentLocationCodes() {
    if (hasContentLocationCode()) {
      (get(538)).clear();
    }
  }

  public void removeContentLocationCode(String contentLocationCode) {
    if (hasContentLocationCode()) {
      (get(538)).remove(contentLocationCode);
    }
  }

  public void replaceContentLocationCode(String contentLocationCodeToBeReplaced, String contentLocationCode) {
    if (!containsKey(538)) {
      put(538, new ArrayList<String>());
    }
    (get(538)).add(contentLocationCode.trim());
    (get(538)).remove(contentLocationCodeToBeReplaced);
  }

  public void setContentLocationCode(String contentLocationCode) {
    if (null == contentLocationCode) {
      return;
    }
    contentLocationCode = contentLocationCode.trim();
    if (contentLocationCode.isEmpty()) {
      return;
    }
    if (!containsKey(538)) {
      put(538, new ArrayList<String>());
    }
    if (!(get(538)).contains(contentLocationCode)) {
      (get(538)).add(contentLocationCode);
    }

  }

  public String getContentLocationCode() {
    if (!containsKey(538) || get(538).isEmpty()) {
      return "";
    }
    return get(538).get(0);
  }

  public boolean hasContentLocationCode() {
    if (containsKey(538) && (get(538)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * The key 539 methods follow the same rules as the key 532 methods above.
   */
  public void setAllContentLocationNames(ArrayList<String> contentLocationNames) {
    put(539, contentLocationNames);
  }

  public ArrayList<String> getAllContentLocationNames() {
    if (!containsKey(539)) {
      put(539, new ArrayList<String>());
    }
    return (ArrayList<String>) get(539);
  }

  public void removeAllContentLocationNames() {
    if (hasContentLocationName()) {
      (get(539)).clear();
    }
  }

  public void removeContentLocationName(String contentLocationName) {
    if (hasContentLocationName()) {
      (get(539)).remove(contentLocationName);
    }
  }

  public void replaceContentLocationName(String contentLocationNameToBeReplaced, String contentLocationName) {
    if (!containsKey(539)) {
      put(539, new ArrayList<String>());
    }
    (get(539)).add(contentLocationName.trim());
    (get(539)).remove(contentLocationNameToBeReplaced);
  }

  public void setContentLocationName(String contentLocationName) {
    if (null == contentLocationName) {
      return;
    }
    contentLocationName = contentLocationName.trim();
    if (contentLocationName.isEmpty()) {
      return;
    }
    if (!containsKey(539)) {
      put(539, new ArrayList<String>());
    }
    if (!(get(539)).contains(contentLocationName)) {
      (get(539)).add(contentLocationName);
    }

  }

  public String getContentLocationName() {
    if (!containsKey(539) || get(539).isEmpty()) {
      return "";
    }
    return get(539).get(0);
  }

  public boolean hasContentLocationName() {
    if (containsKey(539) && (get(539)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * A null or blank argument clears the stored value; anything else is trimmed and stored at index
   * 0. Only index 0 is overwritten, so setting "z" over ["x", "y"] gives ["z", "y"].
   */
  public void setReleaseDate(String releaseDate) {
    if (null == releaseDate) {
      releaseDate = "";
    }
    releaseDate = releaseDate.trim();
    // Clearing keeps the key with an empty list. When the key is missing, nothing is created.
    if (releaseDate.isEmpty()) {
      if (!containsKey(542)) {
        return;
      }
      get(542).clear();
    } else if (!containsKey(542)) {
      put(542, new ArrayList<String>());
      get(542).add(releaseDate);
    } else if (get(542).isEmpty()) {
      get(542).add(releaseDate);
    } else {
      get(542).set(0, releaseDate);
    }
  }

  public String getReleaseDate() {
    if (!containsKey(542) || get(542).isEmpty()) {
      return "";
    }
    return get(542).get(0);
  }

  public boolean hasReleaseDate() {
    if (containsKey(542) && (get(542)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Removes only index 0, while setReleaseDate(null) clears the whole list. With one value stored,
   * both give the same result.
   */
  public void removeReleaseDate() {
    if (hasReleaseDate()) {
      (get(542)).remove(0);
    }
  }

  /**
   * The key 547 methods follow the same rules as the key 542 methods above.
   */
  public void setReleaseTime(String releaseTime) {
    if (null == releaseTime) {
      releaseTime = "";
    }
    releaseTime = releaseTime.trim();
    if (releaseTime.isEmpty()) {
      if (!containsKey(547)) {
        return;
      }
      get(547).clear();
    } else if (!containsKey(547)) {
      put(547, new ArrayList<String>());
      get(547).add(releaseTime);
    } else if (get(547).isEmpty()) {
      get(547).add(releaseTime);
    } else {
      get(547).set(0, releaseTime);
    }
  }

  public String getReleaseTime() {
    if (!containsKey(547) || get(547).isEmpty()) {
      return "";
    }
    return get(547).get(0);
  }

  public boolean hasReleaseTime() {
    if (containsKey(547) && (get(547)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeReleaseTime() {
    if (hasReleaseTime()) {
      (get(547)).remove(0);
    }
  }

  /**
   * The key 549 methods follow the same rules as the key 542 methods above.
   */
  public void setExpirationDate(String expirationDate) {
    if (null == expirationDate) {
      expirationDate = "";
    }
    expirationDate = expirationDate.trim();
    if (expirationDate.isEmpty()) {
      if (!containsKey(549)) {
        return;
      }
      get(549).clear();
    } else if (!containsKey(549)) {
      put(549, new ArrayList<String>());
      get(549).add(expirationDate);
    } else if (get(549).isEmpty()) {
      get(549).add(expirationDate);
    } else {
      get(549).set(0, expirationDate);
    }
  }

  public String getExpirationDate() {
    if (!containsKey(549) || get(549).isEmpty()) {
      return "";
    }
    return get(549).get(0);
  }

  public boolean hasExpirationDate() {
    if (containsKey(549) && (get(549)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeExpirationDate() {
    if (hasExpirationDate()) {
      (get(549)).remove(0);
    }
  }

  /**
   * The key 550 methods follow the same rules as the key 542 methods above.
   */
  public void setExpirationTime(String expirationTime) {
    if (null == expirationTime) {
      expirationTime = "";
    }
    expirationTime = expirationTime.trim();
    if (expirationTime.isEmpty()) {
      if (!containsKey(550)) {
        return;
      }
      get(550).clear();
    } else if (!containsKey(550)) {
      put(550, new ArrayList<String>());
      get(550).add(expirationTime);
    } else if (get(550).isEmpty()) {
      get(550).add(expirationTime);
    } else {
      get(550).set(0, expirationTime);
    }
  }

  public String getExpirationTime() {
    if (!containsKey(550) || get(550).isEmpty()) {
      return "";
    }
    return get(550).get(0);
  }

  public boolean hasExpirationTime() {
    if (containsKey(550) && (get(550)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeExpirationTime() {
    if (hasExpirationTime()) {
      (get(550)).remove(0);
    }
  }

  /**
   * The key 552 methods follow the same rules as the key 542 methods above.
   */
  public void setSpecialInstructions(String specialInstructions) {
    if (null == specialInstructions) {
      specialInstructions = "";
    }
    specialInstructions = specialInstructions.trim();
    if (specialInstructions.isEmpty()) {
      if (!containsKey(552)) {
        return;
      }
      get(552).clear();
    } else if (!containsKey(552)) {
      put(552, new ArrayList<String>());
      get(552).add(specialInstructions);
    } else if (get(552).isEmpty()) {
      get(552).add(specialInstructions);
    } else {
      get(552).set(0, specialInstructions);
    }
  }

  public String getSpecialInstructions() {
    if (!containsKey(552) || get(552).isEmpty()) {
      return "";
    }
    return get(552).get(0);
  }

  public boolean hasSpecialInstructions() {
    if (containsKey(552) && (get(552)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeSpecialInstructions() {
    if (hasSpecialInstructions()) {
      (get(552)).remove(0);
    }
  }

  /**
   * The key 554 methods follow the same rules as the key 542 methods above.
   */
  public void setActionAdvised(String actionAdvised) {
    if (null == actionAdvised) {
      actionAdvised = "";
    }
    actionAdvised = actionAdvised.trim();
    if (actionAdvised.isEmpty()) {
      if (!containsKey(554)) {
        return;
      }
      get(554).clear();
    } else if (!containsKey(554)) {
      put(554, new ArrayList<String>());
      get(554).add(actionAdvised);
    } else if (get(554).isEmpty()) {
      get(554).add(actionAdvised);
    } else {
      get(554).set(0, actionAdvised);
    }
  }

  public String getActionAdvised() {
    if (!containsKey(554) || get(554).isEmpty()) {
      return "";
    }
    return get(554).get(0);
  }

  public boolean hasActionAdvised() {
    if (containsKey(554) && (get(554)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeActionAdvised() {
    if (hasActionAdvised()) {
      (get(554)).remove(0);
    }
  }

  /**
   * The key 557 methods follow the same rules as the key 532 methods above.
   */
  public void setAllReferenceServices(ArrayList<String> referenceServices) {
    put(557, referenceServices);
  }

  public ArrayList<String> getAllReferenceServices() {
    if (!containsKey(557)) {
      put(557, new ArrayList<String>());
    }
    return (ArrayList<String>) get(557);
  }

  public void removeAllReferenceServices() {
    if (hasReferenceService()) {
      (get(557)).clear();
    }
  }

  public void removeReferenceService(String referenceService) {
    if (hasReferenceService()) {
      (get(557)).remove(referenceService);
    }
  }

  public void replaceReferenceService(String referenceServiceToBeReplaced, String referenceService) {
    if (!containsKey(557)) {
      put(557, new ArrayList<String>());
    }
    (get(557)).add(referenceService.trim());
    (get(557)).remove(referenceServiceToBeReplaced);
  }

  public void setReferenceService(String referenceService) {
    if (null == referenceService) {
      return;
    }
    referenceService = referenceService.trim();
    if (referenceService.isEmpty()) {
      return;
    }
    if (!containsKey(557)) {
      put(557, new ArrayList<String>());
    }
    if (!(get(557)).contains(referenceService)) {
      (get(557)).add(referenceService);
    }

  }

  public String getReferenceService() {
    if (!containsKey(557) || get(557).isEmpty()) {
      return "";
    }
    return get(557).get(0);
  }

  public boolean hasReferenceService() {
    if (containsKey(557) && (get(557)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * The key 559 methods follow the same rules as the key 532 methods above.
   */
  public void setAllReferenceDates(ArrayList<String> referenceDates) {
    put(559, referenceDates);
  }

  public ArrayList<String> getAllReferenceDates() {
    if (!containsKey(559)) {
      put(559, new ArrayList<String>());
    }
    return (ArrayList<String>) get(559);
  }

  public void removeAllReferenceDates() {
    if (hasReferenceDate()) {
      (get(559)).clear();
    }
  }

  public void removeReferenceDate(String referenceDate) {
    if (hasReferenceDate()) {
      (get(559)).remove(referenceDate);
    }
  }

  public void replaceReferenceDate(String referenceDateToBeReplaced, String referenceDate) {
    if (!containsKey(559)) {
      put(559, new ArrayList<String>());
    }
    (get(559)).add(referenceDate.trim());
    (get(559)).remove(referenceDateToBeReplaced);
  }

  public void setReferenceDate(String referenceDate) {
    if (null == referenceDate) {
      return;
    }
    referenceDate = referenceDate.trim();
    if (referenceDate.isEmpty()) {
      return;
    }
    if (!containsKey(559)) {
      put(559, new ArrayList<String>());
    }
    if (!(get(559)).contains(referenceDate)) {
      (get(559)).add(referenceDate);
    }

  }

  public String getReferenceDate() {
    if (!containsKey(559) || get(559).isEmpty()) {
      return "";
    }
    return get(559).get(0);
  }

  public boolean hasReferenceDate() {
    if (containsKey(559) && (get(559)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * The key 562 methods follow the same rules as the key 532 methods above.
   */
  public void setAllReferenceNumbers(ArrayList<String> referenceNumbers) {
    put(562, referenceNumbers);
  }

  public ArrayList<String> getAllReferenceNumbers() {
    if (!containsKey(562)) {
      put(562, new ArrayList<String>());
    }
    return (ArrayList<String>) get(562);
  }

  public void removeAllReferenceNumbers() {
    if (hasReferenceNumber()) {
      (get(562)).clear();
    }
  }

  public void removeReferenceNumber(String referenceNumber) {
    if (hasReferenceNumber()) {
      (get(562)).remove(referenceNumber);
    }
  }

  public void replaceReferenceNumber(String referenceNumberToBeReplaced, String referenceNumber) {
    if (!containsKey(562)) {
      put(562, new ArrayList<String>());
    }
    (get(562)).add(referenceNumber.trim());
    (get(562)).remove(referenceNumberToBeReplaced);
  }

  public void setReferenceNumber(String referenceNumber) {
    if (null == referenceNumber) {
      return;
    }
    referenceNumber = referenceNumber.trim();
    if (referenceNumber.isEmpty()) {
      return;
    }
    if (!containsKey(562)) {
      put(562, new ArrayList<String>());
    }
    if (!(get(562)).contains(referenceNumber)) {
      (get(562)).add(referenceNumber);
    }

  }

  public String getReferenceNumber() {
    if (!containsKey(562) || get(562).isEmpty()) {
      return "";
    }
    return get(562).get(0);
  }

  public boolean hasReferenceNumber() {
    if (containsKey(562) && (get(562)).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * The key 567 methods follow the same rules as the key 542 methods above.
   */
  public void setDateCreated(String dateCreated) {
    if (null == dateCreated) {
      dateCreated = "";
    }
    dateCreated = dateCreated.trim();
    if (dateCreated.isEmpty()) {
      if (!containsKey(567)) {
        return;
      }
      get(567).clear();
    } else if (!containsKey(567)) {
      put(567, new ArrayList<String>());
      get(567).add(dateCreated);
    } else if (get(567).isEmpty()) {
      get(567).add(dateCreated);
    } else {
      get(567).set(0, dateCreated);
    }
  }

  public String getDateCreated() {
    if (!containsKey(567) || get(567).isEmpty()) {
      return "";
    }
    return get(567).get(0);
  }

  public boolean hasDateCreated() {
    if (containsKey(567) && (get(567)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeDateCreated() {
    if (hasDateCreated()) {
      (get(567)).remove(0);
    }
  }

  /**
   * The key 572 methods follow the same rules as the key 542 methods above.
   */
  public void setTimeCreated(String timeCreated) {
    if (null == timeCreated) {
      timeCreated = "";
    }
    timeCreated = timeCreated.trim();
    if (timeCreated.isEmpty()) {
      if (!containsKey(572)) {
        return;
      }
      get(572).clear();
    } else if (!containsKey(572)) {
      put(572, new ArrayList<String>());
      get(572).add(timeCreated);
    } else if (get(572).isEmpty()) {
      get(572).add(timeCreated);
    } else {
      get(572).set(0, timeCreated);
    }
  }

  public String getTimeCreated() {
    if (!containsKey(572) || get(572).isEmpty()) {
      return "";
    }
    return get(572).get(0);
  }

  public boolean hasTimeCreated() {
    if (containsKey(572) && (get(572)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeTimeCreated() {
    if (hasTimeCreated()) {
      (get(572)).remove(0);
    }
  }

  /**
   * The key 574 methods follow the same rules as the key 542 methods above.
   */
  public void setDigitalCreationDate(String digitalCreationDate) {
    if (null == digitalCreationDate) {
      digitalCreationDate = "";
    }
    digitalCreationDate = digitalCreationDate.trim();
    if (digitalCreationDate.isEmpty()) {
      if (!containsKey(574)) {
        return;
      }
      get(574).clear();
    } else if (!containsKey(574)) {
      put(574, new ArrayList<String>());
      get(574).add(digitalCreationDate);
    } else if (get(574).isEmpty()) {
      get(574).add(digitalCreationDate);
    } else {
      get(574).set(0, digitalCreationDate);
    }
  }

  public String getDigitalCreationDate() {
    if (!containsKey(574) || get(574).isEmpty()) {
      return "";
    }
    return get(574).get(0);
  }

  public boolean hasDigitalCreationDate() {
    if (containsKey(574) && (get(574)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeDigitalCreationDate() {
    if (hasDigitalCreationDate()) {
      (get(574)).remove(0);
    }
  }

  /**
   * The key 575 methods follow the same rules as the key 542 methods above.
   */
  public void setDigitalCreationTime(String digitalCreationTime) {
    if (null == digitalCreationTime) {
      digitalCreationTime = "";
    }
    digitalCreationTime = digitalCreationTime.trim();
    if (digitalCreationTime.isEmpty()) {
      if (!containsKey(575)) {
        return;
      }
      get(575).clear();
    } else if (!containsKey(575)) {
      put(575, new ArrayList<String>());
      get(575).add(digitalCreationTime);
    } else if (get(575).isEmpty()) {
      get(575).add(digitalCreationTime);
    } else {
      get(575).set(0, digitalCreationTime);
    }
  }

  public String getDigitalCreationTime() {
    if (!containsKey(575) || get(575).isEmpty()) {
      return "";
    }
    return get(575).get(0);
  }

  public boolean hasDigitalCreationTime() {
    if (containsKey(575) && (get(575)).size() > 0) {
      return true;
    }
    return false;
  }

  public void removeDigitalCreationTime() {
    if (hasDigitalCreationTime()) {
      (get(575)).remove(0);
    }
  }

  /**
   * Key 577 follows the same set and get rules as key 542 above.
   */
  public void setOriginatingProgram(String originatingProgram) {
    if (null == originatingProgram) {
      originatingProgram = "";
    }
    originatingProgram = originatingProgram.trim();
    if (originatingProgram.isEmpty()) {
      if (!containsKey(577)) {
        return;
      }
      get(577).clear();
    } else if (!containsKey(577)) {
      put(577, new ArrayList<String>());
      get(577).add(originatingProgram);
    } else if (get(577).isEmpty()) {
      get(577).add(originatingProgram);
    } else {
      get(577).set(0, originatingProgram);
    }
  }

  public String getOriginatingProgram() {
    if (!containsKey(577) || get(577).isEmpty()) {
      return "";
    }
    return get(577).get(0);
  }

}
