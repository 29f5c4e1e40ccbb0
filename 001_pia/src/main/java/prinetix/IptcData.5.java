package prinetix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each data set key (record * 256 + data set number) to its values. Single data sets keep
 * their value at index 0. Clearing leaves the key mapped to an empty list, so the has methods
 * check both the key and the list size.
 */
public class IptcData extends HashMap<Integer, ArrayList <String> > implements IptcConstants{

	/**
	 * Sets a structured sampling image (TIFF/EP, DCR, Hasselblad, Kodak CMS, etc.).
	 * 
	 * @param samplingStructure a String; <code>null</code> or empty clears the data set
	 */
	public void setSamplingStructure(String samplingStructure){
		// A null value is treated like an empty one, which clears the data set. The same rule
		// holds for every single-value setter below.
		if(null == samplingStructure)
			samplingStructure = "";
		samplingStructure= samplingStructure.trim();
		// An empty value clears the list but keeps the key, so hasSamplingStructure turns false
		// while containsKey(858) stays true.
		if(samplingStructure.isEmpty()){
			if(!containsKey(858))
				return;
			get(858).clear();
		} else if(!hasSamplingStructure()){
			// The put replaces any empty list left by an earlier clear. An existing value is
			// overwritten at index 0, and any later entries in the list are left alone.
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
		if(!hasSamplingStructure())
			return "";
		// Index 0 is the single value. hasSamplingStructure guarantees the list is not empty here.
		return get(858).get(0);
	}

	/**
	 * Checks a structured sampling image (TIFF/EP, DCR, Hasselblad, Kodak CMS, etc.).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasSamplingStructure(){
		return containsKey(858) && get(858).size() > 0;
	}

	/**
	 * Removes a structured sampling image (TIFF/EP, DCR, Hasselblad, Kodak CMS, etc.).
	 */
	public void removeSamplingStructure(){
		// Only the first entry is removed, and the key stays mapped to the list.
		if(hasSamplingStructure())
			get(858).remove(0);
	}

	/**
	 * Sets a DCR quantisation scanning direction (TIFF/EP, DCR, CMS).
	 * 
	 * @param scanningDirection a String; <code>null</code> or empty clears the data set
	 */
	public void setScanningDirection(String scanningDirection){
		if(null == scanningDirection)
			scanningDirection = "";
		scanningDirection= scanningDirection.trim();
		if(scanningDirection.isEmpty()){
			if(!containsKey(868))
				return;
			get(868).clear();
		} else if(!hasScanningDirection()){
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
		if(!hasScanningDirection())
			return "";
		return get(868).get(0);
	}

	/**
	 * Checks a DCR quantisation scanning direction (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasScanningDirection(){
		return containsKey(868) && get(868).size() > 0;
	}

	/**
	 * Removes a DCR quantisation scanning direction (TIFF/EP, DCR, CMS).
	 */
	public void removeScanningDirection(){
		if(hasScanningDirection())
			get(868).remove(0);
	}

	/**
	 * Sets an image rotation (TIFF/EP, DCR, CMS).
	 * 
	 * @param imageRotation a String; <code>null</code> or empty clears the data set
	 */
	public void setImageRotation(String imageRotation){
		if(null == imageRotation)
			imageRotation = "";
		imageRotation= imageRotation.trim();
		if(imageRotation.isEmpty()){
			if(!containsKey(870))
				return;
			get(870).clear();
		} else if(!hasImageRotation()){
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
		if(!hasImageRotation())
			return "";
		return get(870).get(0);
	}

	/**
	 * Checks an image rotation (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasImageRotation(){
		return containsKey(870) && get(870).size() > 0;
	}

	/**
	 * Removes an image rotation (TIFF/EP, DCR, CMS).
	 */
	public void removeImageRotation(){
		if(hasImageRotation())
			get(870).remove(0);
	}

	/**
	 * Sets a data compression method (JPEG), (TIFF/EP, DCR, CMS).
	 * 
	 * @param dataCompressionMethod a String; <code>null</code> or empty clears the data set
	 */
	public void setDataCompressionMethod(String dataCompressionMethod){
		if(null == dataCompressionMethod)
			dataCompressionMethod = "";
		dataCompressionMethod= dataCompressionMethod.trim();
		if(dataCompressionMethod.isEmpty()){
			if(!containsKey(878))
				return;
			get(878).clear();
		} else if(!hasDataCompressionMethod()){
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
		if(!hasDataCompressionMethod())
			return "";
		return get(878).get(0);
	}

	/**
	 * Checks a data compression method (JPEG), (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasDataCompressionMethod(){
		return containsKey(878) && get(878).size() > 0;
	}

	/**
	 * Removes a data compression method (JPEG), (TIFF/EP, DCR, CMS).
	 */
	public void removeDataCompressionMethod(){
		if(hasDataCompressionMethod())
			get(878).remove(0);
	}

	/**
	 * Sets a quantisation method (JPEG).
	 * 
	 * @param quantisationMethod a String; <code>null</code> or empty clears the data set
	 */
	public void setQuantisationMethod(String quantisationMethod){
		if(null == quantisationMethod)
			quantisationMethod = "";
		quantisationMethod= quantisationMethod.trim();
		if(quantisationMethod.isEmpty()){
			if(!containsKey(888))
				return;
			get(888).clear();
		} else if(!hasQuantisationMethod()){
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
		if(!hasQuantisationMethod())
			return "";
		return get(888).get(0);
	}

	/**
	 * Checks a quantisation method (JPEG).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasQuantisationMethod(){
		return containsKey(888) && get(888).size() > 0;
	}

	/**
	 * Removes a quantisation method (JPEG).
	 */
	public void removeQuantisationMethod(){
		if(hasQuantisationMethod())
			get(888).remove(0);
	}

	/**
	 * Sets an image end points (TIFF/EP).
	 * 
	 * @param endPoints a String; <code>null</code> or empty clears the data set
	 */
	public void setEndPoints(String endPoints){
		if(null == endPoints)
			endPoints = "";
		endPoints= endPoints.trim();
		if(endPoints.isEmpty()){
			if(!containsKey(893))
				return;
			get(893).clear();
		} else if(!hasEndPoints()){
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
		if(!hasEndPoints())
			return "";
		return get(893).get(0);
	}

	/**
	 * Checks an image end points (TIFF/EP).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasEndPoints(){
		return containsKey(893) && get(893).size() > 0;
	}

	/**
	 * Removes an image end points (TIFF/EP).
	 */
	public void removeEndPoints(){
		if(hasEndPoints())
			get(893).remove(0);
	}

	/**
	 * Sets an excursion tolerance (TIFF/EP).
	 * 
	 * @param excursionTolerance a String; <code>null</code> or empty clears the data set
	 */
	public void setExcursionTolerance(String excursionTolerance){
		if(null == excursionTolerance)
			excursionTolerance = "";
		excursionTolerance= excursionTolerance.trim();
		if(excursionTolerance.isEmpty()){
			if(!containsKey(898))
				return;
			get(898).clear();
		} else if(!hasExcursionTolerance()){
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
		if(!hasExcursionTolerance())
			return "";
		return get(898).get(0);
	}

	/**
	 * Checks an excursion tolerance (TIFF/EP).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasExcursionTolerance(){
		return containsKey(898) && get(898).size() > 0;
	}

	/**
	 * Removes an excursion tolerance (TIFF/EP).
	 */
	public void removeExcursionTolerance(){
		if(hasExcursionTolerance())
			get(898).remove(0);
	}

	/**
	 * Sets a bit sampling (TIFF/EP, DCR, CMS).
	 * 
	 * @param bitsPerComponent a String; <code>null</code> or empty clears the data set
	 */
	public void setBitsPerComponent(String bitsPerComponent){
		if(null == bitsPerComponent)
			bitsPerComponent = "";
		bitsPerComponent= bitsPerComponent.trim();
		if(bitsPerComponent.isEmpty()){
			if(!containsKey(903))
				return;
			get(903).clear();
		} else if(!hasBitsPerComponent()){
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
		if(!hasBitsPerComponent())
			return "";
		return get(903).get(0);
	}

	/**
	 * Checks a bit sampling (TIFF/EP, DCR, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasBitsPerComponent(){
		return containsKey(903) && get(903).size() > 0;
	}

	/**
	 * Removes a bit sampling (TIFF/EP, DCR, CMS).
	 */
	public void removeBitsPerComponent(){
		if(hasBitsPerComponent())
			get(903).remove(0);
	}

	/**
	 * Sets a maximum density range (TIFF/EP, CMS).
	 * 
	 * @param maximumDensityRange a String; <code>null</code> or empty clears the data set
	 */
	public void setMaximumDensityRange(String maximumDensityRange){
		if(null == maximumDensityRange)
			maximumDensityRange = "";
		maximumDensityRange= maximumDensityRange.trim();
		if(maximumDensityRange.isEmpty()){
			if(!containsKey(908))
				return;
			get(908).clear();
		} else if(!hasMaximumDensityRange()){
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
		if(!hasMaximumDensityRange())
			return "";
		return get(908).get(0);
	}

	/**
	 * Checks a maximum density range (TIFF/EP, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasMaximumDensityRange(){
		return containsKey(908) && get(908).size() > 0;
	}

	/**
	 * Removes a maximum density range (TIFF/EP, CMS).
	 */
	public void removeMaximumDensityRange(){
		if(hasMaximumDensityRange())
			get(908).remove(0);
	}

	/**
	 * Sets a gamma compensated value (TIFF/EP, CMS).
	 * 
	 * @param gammaCompensatedValue a String; <code>null</code> or empty clears the data set
	 */
	public void setGammaCompensatedValue(String gammaCompensatedValue){
		if(null == gammaCompensatedValue)
			gammaCompensatedValue = "";
		gammaCompensatedValue= gammaCompensatedValue.trim();
		if(gammaCompensatedValue.isEmpty()){
			if(!containsKey(913))
				return;
			get(913).clear();
		} else if(!hasGammaCompensatedValue()){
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
		if(!hasGammaCompensatedValue())
			return "";
		return get(913).get(0);
	}

	/**
	 * Checks a gamma compensated value (TIFF/EP, CMS).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasGammaCompensatedValue(){
		return containsKey(913) && get(913).size() > 0;
	}

	/**
	 * Removes a gamma compensated value (TIFF/EP, CMS).
	 */
	public void removeGammaCompensatedValue(){
		if(hasGammaCompensatedValue())
			get(913).remove(0);
	}

	/**
	 * Sets a data size mode. This data set appears before a sequence of subfiles, and can be used to specify the mode of subfile sizes.
	 * 
	 * @param sizeMode a String; <code>null</code> or empty clears the data set
	 */
	public void setSizeMode(String sizeMode){
		if(null == sizeMode)
			sizeMode = "";
		sizeMode= sizeMode.trim();
		if(sizeMode.isEmpty()){
			if(!containsKey(1802))
				return;
			get(1802).clear();
		} else if(!hasSizeMode()){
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
		if(!hasSizeMode())
			return "";
		return get(1802).get(0);
	}

	/**
	 * Checks a data size mode.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasSizeMode(){
		return containsKey(1802) && get(1802).size() > 0;
	}

	/**
	 * Removes a data size mode.
	 */
	public void removeSizeMode(){
		if(hasSizeMode())
			get(1802).remove(0);
	}

	/**
	 * Sets a maximum subfile size. Appears before a sequence of subfiles, and specifies the maximum size of subfiles.
	 * 
	 * @param maxSubfileSize a String; <code>null</code> or empty clears the data set
	 */
	public void setMaxSubfileSize(String maxSubfileSize){
		if(null == maxSubfileSize)
			maxSubfileSize = "";
		maxSubfileSize= maxSubfileSize.trim();
		if(maxSubfileSize.isEmpty()){
			if(!containsKey(1812))
				return;
			get(1812).clear();
		} else if(!hasMaxSubfileSize()){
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
		if(!hasMaxSubfileSize())
			return "";
		return get(1812).get(0);
	}

	/**
	 * Checks a maximum subfile size.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasMaxSubfileSize(){
		return containsKey(1812) && get(1812).size() > 0;
	}

	/**
	 * Removes a maximum subfile size.
	 */
	public void removeMaxSubfileSize(){
		if(hasMaxSubfileSize())
			get(1812).remove(0);
	}

	/**
	 * Sets an announced object size (objectdata size announced).
	 * 
	 * @param objectdataSizeAnnounced a String; <code>null</code> or empty clears the data set
	 */
	public void setObjectdataSizeAnnounced(String objectdataSizeAnnounced){
		if(null == objectdataSizeAnnounced)
			objectdataSizeAnnounced = "";
		objectdataSizeAnnounced= objectdataSizeAnnounced.trim();
		if(objectdataSizeAnnounced.isEmpty()){
			if(!containsKey(1882))
				return;
			get(1882).clear();
		} else if(!hasObjectdataSizeAnnounced()){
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
		if(!hasObjectdataSizeAnnounced())
			return "";
		return get(1882).get(0);
	}

	/**
	 * Checks an announced object size (objectdata size announced).
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasObjectdataSizeAnnounced(){
		return containsKey(1882) && get(1882).size() > 0;
	}

	/**
	 * Removes an announced object size (objectdata size announced).
	 */
	public void removeObjectdataSizeAnnounced(){
		if(hasObjectdataSizeAnnounced())
			get(1882).remove(0);
	}

	/**
	 * Sets the maximum size of objects to be contained in the next subfile.
	 * 
	 * @param maximumObjectdataSize a String; <code>null</code> or empty clears the data set
	 */
	public void setMaximumObjectdataSize(String maximumObjectdataSize){
		if(null == maximumObjectdataSize)
			maximumObjectdataSize = "";
		maximumObjectdataSize= maximumObjectdataSize.trim();
		if(maximumObjectdataSize.isEmpty()){
			if(!containsKey(1887))
				return;
			get(1887).clear();
		} else if(!hasMaximumObjectdataSize()){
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
		if(!hasMaximumObjectdataSize())
			return "";
		return get(1887).get(0);
	}

	/**
	 * Checks the maximum size of objects to be contained in the next subfile.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasMaximumObjectdataSize(){
		return containsKey(1887) && get(1887).size() > 0;
	}

	/**
	 * Removes the maximum size of objects to be contained in the next subfile.
	 */
	public void removeMaximumObjectdataSize(){
		if(hasMaximumObjectdataSize())
			get(1887).remove(0);
	}

	/**
	 * Replaces all subfiles with the given list.
	 * 
	 * @param subfiles the new subfiles
	 */
	public void setAllSubfiles(ArrayList<String> subfiles){
		// Stores the caller's list itself. Later changes the caller makes to that list show up
		// here, and the values are not trimmed or checked for duplicates. A null list is stored as
		// given and skipped by getBytes2.
		put(2058, subfiles);
	}

	/**
	 * Returns all subfiles, creating an empty list if none exist.
	 */
	public ArrayList<String> getAllSubfiles(){
		// Creates and stores an empty list when the key is missing, so the returned list is live.
		// Adding to it adds subfiles directly.
		if(!containsKey(2058))
			put(2058, new ArrayList<String>());
		return get(2058);
	}

	/**
	 * Removes all subfiles
	 */
	public void removeAllSubfiles(){
		// Clears the list but keeps key 2058 mapped.
		if(hasSubfile())
			get(2058).clear();
	}

	/**
	 * Removes the given subfile
	 */
	public void removeSubfile(String subfile){
		// The String argument selects ArrayList.remove(Object), which removes only the first equal
		// entry. It does not remove by index.
		if(hasSubfile())
			get(2058).remove(subfile);
	}

	/**
	 * Replaces one subfile with another. subfile must not be null because it is trimmed. The new
	 * value goes at the end of the list, not at the old entry's position, and no duplicate check
	 * is made.
	 */
	public void replaceSubfile(String subfileToBeReplaced, String subfile){
		if(!containsKey(2058))
			put(2058, new ArrayList<String>());
		ArrayList<String> items = get(2058);
		// Adding before removing means that if both arguments are equal after trimming, the remove
		// takes the earlier entry and the new copy stays, moving it to the end. If
		// subfileToBeReplaced is absent, the new value is still added.
		items.add(subfile.trim());
		// subfileToBeReplaced is not trimmed, so it must match the stored text exactly.
		items.remove(subfileToBeReplaced);
	}

	/**
	 * Adds a subfile unless it is already present.
	 */
	public void setSubfile(String subfile){
		// A null or blank subfile is ignored rather than clearing the list.
		if(null == subfile)
			return;
		subfile = subfile.trim();
		if(subfile.isEmpty())
			return;
		if(!containsKey(2058))
			put(2058, new ArrayList<String>());
		// Repeated calls with the same text keep a single entry, and the comparison is made on the
		// trimmed value.
		if(!get(2058).contains(subfile))
			get(2058).add(subfile);
	}

	/**
	 * Returns the first subfile.
	 * 
	 * @return a not <code>null</code> String
	 */
	public String getSubfile(){
		if(!hasSubfile())
			return "";
		// Only the first subfile is returned. Use getAllSubfiles for the rest.
		return get(2058).get(0);
	}

	/**
	 * Checks whether at least one subfile exists.
	 */
	public boolean hasSubfile(){
		return containsKey(2058) && get(2058).size() > 0;
	}

	/**
	 * Sets a confirmed object data size.
	 * 
	 * @param confirmedObjectdataSize a String; <code>null</code> or empty clears the data set
	 */
	public void setConfirmedObjectdataSize(String confirmedObjectdataSize){
		if(null == confirmedObjectdataSize)
			confirmedObjectdataSize = "";
		confirmedObjectdataSize= confirmedObjectdataSize.trim();
		if(confirmedObjectdataSize.isEmpty()){
			if(!containsKey(2314))
				return;
			get(2314).clear();
		} else if(!hasConfirmedObjectdataSize()){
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
		if(!hasConfirmedObjectdataSize())
			return "";
		return get(2314).get(0);
	}

	/**
	 * Checks a confirmed object data size.
	 * 
	 * @return <code>true</code> if the single data set exists
	 */
	public boolean hasConfirmedObjectdataSize(){
		return containsKey(2314) && get(2314).size() > 0;
	}

	/**
	 * Removes a confirmed object data size.
	 */
	public void removeConfirmedObjectdataSize(){
		if(hasConfirmedObjectdataSize())
			get(2314).remove(0);
	}

	/**
	 * Serialises every value as an IPTC data set: the 0x1c marker, two key bytes, a length field,
	 * then the payload. Entries come out in HashMap iteration order, not sorted by record and data
	 * set number. Keys whose list is null are skipped, and an empty list writes nothing.
	 */
	byte[] getBytes2() throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for(Map.Entry<Integer, ArrayList<String>> entry : entrySet()){
			if(null == entry.getValue())
				continue;
			for(String s : entry.getValue()){
				// Characters outside ISO-8859-1 cannot be encoded and are replaced by the
				// charset's substitute byte, so such text does not survive a round trip.
				byte payload[] = s.getBytes("ISO-8859-1");
				int len = payload.length;
				// Payloads shorter than 0x8000 bytes use a plain two-byte length. For example, key
				// 2058 with 100 bytes gives 1c 08 0a 00 64.
				if(len < 0x0008000){
					bos.write(0x1c);
					int tagName = entry.getKey();
					// write(int) keeps only the low 8 bits, so the key is split into its high byte
					// (record) and low byte (data set number).
					bos.write(tagName / 256);
					bos.write(tagName % 256);
					bos.write(len / 256);
					bos.write(len % 256);
				} else{
					// extended data set: length-of-length marker followed by the length bytes
					bos.write(0x1c);
					int tagName = entry.getKey();
					bos.write(tagName / 256);
					bos.write(tagName % 256);
					// With the extended form, the two length bytes become 0x80 and a count of the
					// length bytes that follow. For example, 40000 bytes gives 80 03 00 9c 40.
					bos.write(0x80);
					// 8388607 is 0x7fffff, the largest length that fits in three bytes. Anything
					// larger uses four length bytes.
					if(8388607 < len){
						bos.write(0x04);
						bos.write(len / 256 / 256 / 256);
						bos.write(len / 256 / 256 % 256);
						bos.write(len / 256 % 256);
						bos.write(len % 256);
					} else{
						bos.write(0x03);
						bos.write(len / 256 / 256);
						bos.write(len / 256 % 256);
						bos.write(len % 256);
					}
				}
				bos.write(payload);
			}
		}
		return bos.toByteArray();
	}

	/**
	 * Checks if the data set allows multiple occurrences.
	 * 
	 * @param dataSet the data set (record * 256 + data set number)
	 * @return <code>true</code> if data set is repeatable
	 */
	public static boolean isRepeatable(int dataSet){
		// The key is record * 256 + data set number. For example, 2058 is record 8, data set 10.
		// Any key not listed counts as non-repeatable, so set() overwrites it instead of
		// appending.
		switch(dataSet){
			case 256:
				return false;
			case 261:
				return true;
			case 276:
				return false;
			case 278:
				return false;
			case 286:
				return false;
			case 296:
				return false;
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
			case 512:
				return false;
			case 515:
				return false;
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
			case 524:
				return true;
			case 527:
				return false;
			case 532:
				return true;
			case 534:
				return true;
			case 537:
				return true;
			case 538:
				return true;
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
			case 592:
				return true;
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
			case 630:
				return true;
			case 632:
				return false;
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
			case 1802:
				return false;
			case 1812:
				return false;
			case 1882:
				return false;
			case 1887:
				return false;
			case 2058:
				return true;
			case 2314:
				return false;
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
		// Unlike the typed setters, a null or blank value here is ignored rather than clearing the
		// data set.
		if(null == value)
			return;
		value = value.trim();
		if(value.isEmpty())
			return;
		// A missing key or an empty list gets a fresh list holding only this value. After that,
		// repeatable data sets append and all others overwrite index 0.
		if(!containsKey(dataSet) || get(dataSet).isEmpty()){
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
		StringBuffer sb = new StringBuffer();
		for(Map.Entry<Integer, ArrayList<String>> entry : entrySet()){
			// Keys are printed in hex. For example, 2058 prints as 80a, with the record in the
			// high byte and the data set number in the low byte.
			sb.append(Integer.toHexString(entry.getKey()));
			sb.append('\t');
			// Tracks whether a value has already been written, so the separator goes only between
			// values and not before the first one.
			boolean b = false;
			for(String s : entry.getValue()){
				if(b)
					sb.append(", ");
				sb.append(s);
				b = true;
			}
			sb.append('\n');
		}
		System.out.println("\n===================================\n");
		System.out.println(sb.toString());
		System.out.println("\n===================================\n");
	}
}
