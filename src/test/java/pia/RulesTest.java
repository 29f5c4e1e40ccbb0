package pia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ous.archiv.common.ArchServerAttrib;
import pia.search.SearchInfo;

/**
 * Regeln, auf denen Suche, Ordnerbaum und Attributtabelle beruhen.
 */
class RulesTest {

	@Test
	void wildcardsMatchTheWholeValue() {
		SearchInfo.COMPARISON_METHOD w = SearchInfo.COMPARISON_METHOD.WILDCARDS;
		assertTrue(w.match("IMG_*.JPG", "IMG_0312.JPG"));
		assertFalse(w.match("IMG_?.JPG", "IMG_12.JPG"));
		assertTrue(w.match("IMG_??.JPG", "IMG_12.JPG"));
		assertTrue(w.match("*", ""));
		assertTrue(w.match("a**b", "axxb"));
		assertFalse(w.match("a*b", "axxbc"));
		assertTrue(w.match("*b*", "abc"));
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
		assertEquals(3, values.size());
		ArchServerAttrib k1 = (ArchServerAttrib) values.get(1), k2 = (ArchServerAttrib) values.get(2);
		assertEquals(Arrays.asList("Hafen", 0, "Nebel", 1), Arrays.asList(k1.attribValue, k1.countId, k2.attribValue, k2.countId));
		// nur angeheftete Werte gehen in neue Bilder
		k2.setStatusIndicator(1);
		assertEquals(Arrays.asList(k2), panel.filterAttsForImage(panel.getInputValues()));
	}
}
