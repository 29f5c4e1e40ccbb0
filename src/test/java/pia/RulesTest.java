/*
 * Unit checks of the rules that search, folder tree and attribute table rely on. They cover the
 * wildcard and other comparison methods, numbering of folder names that are already taken, and how
 * AttributePanel turns table rows into attribute values with counters. They also cover the typing
 * limits of DatumDokument and TextDokument, and the cloning and serialization of ArchServerAttDef.
 * The folder-name test reaches the private getNodeName through reflection. The group test adds
 * attribute types to the static AttributePanel.attTypes and removes them again in finally.
 */
package pia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ous.archiv.common.ArchServerAttDef;
import ous.archiv.common.ArchServerAttrib;
import ous.index.common.IndServerValueTable;
import pia.search.SearchInfo;

/**
 * Regeln, auf denen Suche, Ordnerbaum und Attributtabelle beruhen.
 */
class RulesTest {

	@Test
	void wildcardsMatchTheWholeValue() {
		SearchInfo.COMPARISON_METHOD w = SearchInfo.COMPARISON_METHOD.WILDCARDS;
		// A pattern must cover the whole value: ? stands for exactly one character, so IMG_?.JPG
		// misses IMG_12.JPG, and a*b fails on axxbc because of the trailing c.
		assertTrue(w.match("IMG_*.JPG", "IMG_0312.JPG"));
		assertFalse(w.match("IMG_?.JPG", "IMG_12.JPG"));
		assertTrue(w.match("IMG_??.JPG", "IMG_12.JPG"));
		// * also matches the empty string, and consecutive stars behave like a single one.
		assertTrue(w.match("*", ""));
		assertTrue(w.match("a**b", "axxb"));
		assertFalse(w.match("a*b", "axxbc"));
		assertTrue(w.match("*b*", "abc"));
		// EQUAL does not accept a prefix, while ENDS_WITH compares only the end of the value.
		assertFalse(SearchInfo.COMPARISON_METHOD.EQUAL.match("abc", "abcd"));
		assertTrue(SearchInfo.COMPARISON_METHOD.ENDS_WITH.match("cd", "abcd"));
	}

	@Test
	void nodeNamesAreNumberedWhenTaken(@TempDir Path dir) throws Exception {
		new File(dir.toFile(), "Neu").mkdir();
		new File(dir.toFile(), "Neu (1)").mkdir();
		new File(dir.toFile(), "Neu (3)").mkdir();
		Method m = DiskDirTree.class.getDeclaredMethod("getNodeName", File.class, String.class);
		m.setAccessible(true);
		DiskDirTree tree = new DiskDirTree(dir.toFile());
		// A free name comes back unchanged. A taken one gets the lowest free number in
		// parentheses, so with (1) taken Neu becomes Neu (2), and Neu (3) is treated as a base
		// name of its own and gets (1).
		assertEquals("Andere", m.invoke(tree, dir.toFile(), "Andere"));
		assertEquals("Neu (2)", m.invoke(tree, dir.toFile(), "Neu"));
		assertEquals("Neu (3) (1)", m.invoke(tree, dir.toFile(), "Neu (3)"));
	}

	@Test
	void inputValuesKeepFilledRowsWithCounts() {
		AttributePanel panel = new AttributePanel(true);
		panel.setzeAttribute(0, true);
		Vector<ArchServerAttrib> atts = new Vector<ArchServerAttrib>();
		atts.add(new ArchServerAttrib(2, 0, "Kamera", 0, 0));
		atts.add(new ArchServerAttrib(8, 0, "Hafen", 0, 0));
		atts.add(new ArchServerAttrib(8, 0, "Nebel", 0, 1));
		panel.tabelleFuellen(atts);
		Vector values = panel.getInputValues();
		// All three filled rows are kept, and the two type-8 rows keep their count ids 0 and 1.
		assertEquals(3, values.size());
		ArchServerAttrib k1 = (ArchServerAttrib) values.get(1), k2 = (ArchServerAttrib) values.get(2);
		assertEquals(Arrays.asList("Hafen", 0, "Nebel", 1), Arrays.asList(k1.attribValue, k1.countId, k2.attribValue, k2.countId));
		// nur angeheftete Werte gehen in neue Bilder
		k2.setStatusIndicator(1);
		assertEquals(Arrays.asList(k2), panel.filterAttsForImage(panel.getInputValues()));
	}

	@Test
	void groupsAreNumberedAndNewSubRowsGoIntoEachGroup() {
		// All three definitions have type 9, with subNo 0 for the Person heading and subNo 1 and 2
		// for Name and Rolle.
		ArchServerAttDef person = new ArchServerAttDef(9, 0, 0, 5, true, true, false, "Person", "", "", 0);
		ArchServerAttDef name = new ArchServerAttDef(9, 1, 0, 1, false, true, false, "Name", "", "", 32);
		ArchServerAttDef role = new ArchServerAttDef(9, 2, 0, 1, false, true, false, "Rolle", "", "", 32);
		// attTypes is static and shared, which is why these definitions are removed in finally so
		// other tests stay unaffected.
		AttributePanel.attTypes.addAll(Arrays.asList(person, name, role));
		try {
			AttributePanel panel = new AttributePanel(true);
			Object[][] rows = { { person, "" }, { name, "Anna" }, { role, "Fahrerin" }, { person, "" }, { name, "Bernd" } };
			for (Object[] r : rows)
				panel.tm.addRow(new Object[] { r[0], new ArchServerAttrib(((ArchServerAttDef) r[0]).typeId, ((ArchServerAttDef) r[0]).subNo, (String) r[1], 0) });
			Vector values = panel.getInputValues();
			int[] counts = new int[3];
			// Each value is encoded as countId × 10 + subCountId, so group 1, sub 0 reads 10: Anna
			// and Fahrerin give 0, Bernd gives 10.
			for (int i = 0; i < 3; i++)
				counts[i] = ((ArchServerAttrib) values.get(i)).countId * 10 + ((ArchServerAttrib) values.get(i)).subCountId;
			// Anna und Fahrerin in Gruppe 0, Bernd in Gruppe 1
			assertEquals(Arrays.asList(0, 0, 10), Arrays.asList(counts[0], counts[1], counts[2]));
			// Removing row 2 (Fahrerin) shifts the rows, so row 3 is then Bernd; what remains is
			// Person, Name, Person.
			panel.tm.removeRow(2);
			// die Überschrift der zweiten Gruppe ist nun die letzte Zeile
			panel.tm.removeRow(3);
			// The timeout guards against insertEmptyAttributes never returning. One empty Rolle
			// row must be added under each of the two groups, giving Person, Name, Rolle, Person,
			// Rolle.
			assertTimeoutPreemptively(Duration.ofSeconds(5),
					() -> panel.insertEmptyAttributes(new Vector<int[]>(Arrays.asList(new int[] { 9, 2 }))));
			assertEquals(5, panel.tm.getRowCount());
			assertEquals(role, panel.tm.getValueAt(2, 0));
			assertEquals(person, panel.tm.getValueAt(3, 0));
			assertEquals(role, panel.tm.getValueAt(4, 0));
		} finally {
			AttributePanel.attTypes.removeAll(Arrays.asList(person, name, role));
		}
	}

	@Test
	void datesAndTextsCanBeTypedUpToTheirLimits() throws Exception {
		// Jahr zuerst, ohne Nullen: Ziffer für Ziffer; ohne Bereich reicht das Jahr bis 2010
		DatumDokument strict = new DatumDokument(1845, 2010, false), plain = new DatumDokument(false);
		for (char c : "19870512".toCharArray())
			strict.insertString(strict.getLength(), String.valueOf(c), null);
		for (char c : "20051130".toCharArray())
			plain.insertString(plain.getLength(), String.valueOf(c), null);
		assertEquals("1987-05-12", strict.getText(0, strict.getLength()));
		assertEquals("2005-11-30", plain.getText(0, plain.getLength()));
		// With a limit of five characters, both the X and the YZ insertions after abcde are
		// rejected.
		TextDokument text = new TextDokument(5);
		text.insertString(0, "abcde", null);
		text.insertString(0, "X", null);
		text.insertString(2, "YZ", null);
		assertEquals("abcde", text.getText(0, text.getLength()));
	}

	@Test
	void archiveDefinitionsKeepTheirClassWhenClonedAndSerialized() throws Exception {
		ArchServerAttDef def = new ArchServerAttDef(8, 0, 3, 1, true, true, false, "Stichwort", "", "", 64);
		def.valueTableId = 5;
		def.valueTable = new IndServerValueTable();
		// classId survives clone, and after the serialization round trip it comes back together
		// with valueTableId and the value table's createdBy.
		assertEquals(3, ((ArchServerAttDef) def.clone()).classId);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(def);
		out.close();
		ArchServerAttDef back = (ArchServerAttDef) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(Arrays.asList(3, 5, ""), Arrays.asList(back.classId, back.valueTableId, back.valueTable.createdBy));
	}
}
