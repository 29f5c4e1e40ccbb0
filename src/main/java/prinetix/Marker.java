/*
 * Holds a JPEG marker's description and whether a two-byte segment length follows the marker; that
 * flag defaults to false.
 */
package prinetix;

public class Marker {
	private String myDescription;
	private boolean iHaveLength = false;
	
	public Marker(String description) {
		myDescription = description;
	}
	
	public Marker(String description, boolean hasLength) {
		myDescription = description;
		iHaveLength = hasLength;
	}
	
	public String Description() {
		return myDescription;
	}
	
	public boolean HasLength() {
		return iHaveLength;
	}
}
