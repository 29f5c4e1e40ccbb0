package prinetix;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Gemeinsame Konstanten fuer das Lesen und Schreiben von IPTC-Daten.
 */
public interface IptcConstants {

	/**
	 * Kopf des IPTC-Blocks im APP13-Segment: "Photoshop 3.0", 0x00, "8BIM",
	 * Ressource 0x0404, leerer Name 0x0000 und die oberen zwei Bytes der Groesse.
	 */
	List<Integer> ADOBE_TAG_BYTES = Collections.unmodifiableList(Arrays.asList(
			0x50, 0x68, 0x6f, 0x74, 0x6f, 0x73, 0x68, 0x6f, 0x70, 0x20, 0x33, 0x2e, 0x30, 0x00,
			0x38, 0x42, 0x49, 0x4d, 0x04, 0x04, 0x00, 0x00, 0x00, 0x00));
}
