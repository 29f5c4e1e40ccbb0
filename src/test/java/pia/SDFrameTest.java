/*
 * Tests the main window SDFrame with its tree, attribute panels, dialogs, search, PDF export,
 * preview and calibration worker on a real Swing UI. Each test gets a fresh user.home holding
 * myPIA, with Urlaub (two JPEGs plus a Strand subfolder with one) and an empty Familie, and builds
 * the frame on the event thread. onEdt runs UI steps there and rethrows their exceptions on the
 * test thread; edit types into the value column of a table, and select expands a tree path below
 * myPIA. Results are mostly checked on disk, through .att files and IPTC data read back with
 * IptcReader.
 */
package pia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFTextStripperByArea;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pia.search.Result;
import pia.search.SearchInfo;
import prinetix.IptcData;
import prinetix.IptcReader;
import prinetix.IptcWriter;

/**
 * Die Aufgaben des Hauptfensters, so wie SDFrame die Teile verbindet (braucht ein Display, z.B. Xvfb).
 */
class SDFrameTest {

	@TempDir
	Path home;
	SDFrame frame;
	File root;

	/**
	 * Like Runnable but allowed to throw checked exceptions, so test lambdas can call such methods
	 * directly.
	 */
	interface Action {
		void run() throws Exception;
	}

	static void onEdt(Action a) throws Exception {
		// Exceptions are caught inside the event-thread task and rethrown here unchanged; errors
		// such as failed assertions are not caught and reach the caller wrapped by invokeAndWait.
		Exception[] ex = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				a.run();
			} catch (Exception e) {
				ex[0] = e;
			}
		});
		if (ex[0] != null) throw ex[0];
	}

	static File jpeg(File f, int w, int h) throws Exception {
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/**
	 * Edits column 1, the value column, of the given row through its cell editor, which must be a
	 * text component; stopCellEditing commits the typed value to the model.
	 */
	static void edit(JTable t, int row, String value) {
		t.changeSelection(row, 1, false, false);
		assertTrue(t.editCellAt(row, 1));
		((JTextComponent) t.getEditorComponent()).setText(value);
		t.getCellEditor().stopCellEditing();
	}

	/**
	 * Depth-first search that returns the first component of the given type, or null if none
	 * matches. A non-null text casts the candidate to AbstractButton, so text may only be combined
	 * with button types.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	@BeforeEach
	void start() throws Exception {
		System.setProperty("user.home", home.toString());
		root = new File(home.toFile(), "myPIA");
		jpeg(new File(root, "Urlaub/0001.jpg"), 40, 30);
		jpeg(new File(root, "Urlaub/0002.jpg"), 40, 30);
		jpeg(new File(root, "Urlaub/Strand/0001.jpg"), 40, 30);
		new File(root, "Familie").mkdirs();
		onEdt(() -> frame = new SDFrame());
	}

	void select(String... path) throws Exception {
		// Paths are given below the root, so the root's node name myPIA is put first.
		Object[] names = new Object[path.length + 1];
		names[0] = "myPIA";
		System.arraycopy(path, 0, names, 1, path.length);
		onEdt(() -> frame.tree.expandAndSelectPath(names));
	}

	@Test
	void startShowsTreeAndFolderImages() throws Exception {
		// Start-up creates the .piar folder under the root and no .pia folder.
		assertTrue(new File(root, ".piar").isDirectory());
		assertFalse(new File(root, ".pia").exists());
		select("Urlaub");
		// The image list holds only the direct images of Urlaub, not the one in Strand.
		select(".piar"); // nicht im Baum: die Auswahl bleibt
		assertEquals(new File(root, "Urlaub"), frame.tree.getSelectedDir());
		assertEquals(Arrays.asList("0001.jpg", "0002.jpg"), Arrays.asList(frame.imageListModel.toArray()));
	}

	@Test
	void folderAttributesSavedOnSwitchAndOnExit() throws Exception {
		select("Urlaub");
		onEdt(() -> edit(frame.attributePanel.getTable(), 0, "Kamera A"));
		select("Familie");
		// Switching folders writes the previous folder's attributes to its .att file; for the
		// current folder, saveState does the writing.
		assertTrue(new File(root, "Urlaub/.att").exists());
		onEdt(() -> edit(frame.attributePanel.getTable(), 0, "Kamera B"));
		onEdt(() -> frame.saveState());
		assertEquals("Kamera B", ((ous.archiv.common.ArchServerAttrib) AttributePanel.readAtts(new File(root, "Familie/.att")).get(0)).attribValue);
		select("Urlaub");
		// Returning to Urlaub reloads Kamera A from its .att file.
		assertEquals("Kamera A", frame.attributePanel.getTable().getValueAt(0, 1).toString());
	}

	@Test
	void dateCellOfAnotherFolderOpensWithItsOwnValue() throws Exception {
		select("Urlaub");
		onEdt(() -> edit(frame.attributePanel.getTable(), 2, "20100512"));
		select("Familie");
		onEdt(() -> {
			JTable t = frame.attributePanel.getTable();
			t.changeSelection(2, 1, false, false);
			assertTrue(t.editCellAt(2, 1));
			// The editor opened in Familie must start empty, not with the date typed in Urlaub.
			assertEquals("", ((JTextComponent) t.getEditorComponent()).getText());
			t.getCellEditor().stopCellEditing();
		});
		assertEquals("", frame.attributePanel.getTable().getValueAt(2, 1).toString());
	}

	@Test
	void newFolderCopiesAttributesAndIsRenamedInPlace() throws Exception {
		select("Urlaub");
		onEdt(() -> edit(frame.attributePanel.getTable(), 0, "Kamera A"));
		select("Familie");
		select("Urlaub");
		// jmiNew creates a folder under the selection named after DiskDirTree.New, gives it a .att
		// file and starts inline renaming in the tree.
		onEdt(() -> frame.tree.jmiNew.doClick());
		File created = new File(root, "Urlaub/" + SDFrame.bundle.getString("DiskDirTree.New"));
		assertTrue(new File(created, ".att").exists());
		onEdt(() -> {
			assertTrue(frame.tree.m_tree.isEditing());
			// Committing the new name in the tree editor renames the folder on disk, and its .att
			// moves with it.
			find(frame.tree.m_tree, JTextComponent.class, null).setText("Berge");
			frame.tree.m_tree.getCellEditor().stopCellEditing();
		});
		assertTrue(new File(root, "Urlaub/Berge/.att").exists());
		assertTrue(!created.exists());
	}

	@Test
	void importRenumbersAndWritesCaptions() throws Exception {
		File ext = new File(home.toFile(), "ext/Ausflug");
		jpeg(new File(ext, "b.jpg"), 20, 20);
		jpeg(new File(ext, "A Strand.jpg"), 20, 20);
		jpeg(new File(ext, "sub/x.jpg"), 20, 20);
		// importDirectory is private, so it is invoked by reflection with the source folder, the
		// parent folder and the new folder name.
		Method m = DiskDirTree.class.getDeclaredMethod("importDirectory", File.class, File.class, String.class);
		m.setAccessible(true);
		frame.tree.jCbTitles.setSelected(true);
		// With titles on, files are renumbered in name order ("A Strand.jpg" before "b.jpg"), each
		// name without its extension becomes the IPTC caption, and subfolders are numbered on
		// their own.
		m.invoke(frame.tree, ext, new File(root, "Familie"), "Ausflug");
		assertEquals("A Strand", IptcReader.read(new File(root, "Familie/Ausflug/0001.jpg")).getCaptionAbstract());
		assertEquals("b", IptcReader.read(new File(root, "Familie/Ausflug/0002.jpg")).getCaptionAbstract());
		assertTrue(new File(root, "Familie/Ausflug/sub/0001.jpg").exists());
		frame.tree.jCbTitles.setSelected(false);
		m.invoke(frame.tree, ext, new File(root, "Familie"), "Kopie");
		// With titles off, the imported file has the same length as its source.
		assertEquals(new File(ext, "b.jpg").length(), new File(root, "Familie/Kopie/0002.jpg").length());
	}

	@Test
	void imageAttributesOfOneImageWrittenOnOk() throws Exception {
		File img = new File(root, "Urlaub/0001.jpg");
		onEdt(() -> {
			AttributeDialog d = new AttributeDialog(frame, "t", false, SDFrame.bundle, img);
			// Row 4 holds the caption, which OK writes into the image's IPTC data.
			edit(d.imagePanel.getTable(), 4, "Sonnenuntergang");
			find(d.getContentPane(), AbstractButton.class, "OK").doClick();
		});
		assertEquals("Sonnenuntergang", IptcReader.read(img).getCaptionAbstract());
	}

	@Test
	void severalImagesKeepDifferingValuesAndGetSharedOnes() throws Exception {
		File a = new File(root, "Urlaub/0001.jpg"), b = new File(root, "Urlaub/0002.jpg");
		IptcData da = new IptcData();
		da.setCaptionAbstract("Hafen");
		da.setSource("Alt");
		IptcWriter.insertIptcToJpeg(a, a, da);
		IptcData db = new IptcData();
		db.setCaptionAbstract("Strand");
		db.setSource("Alt");
		IptcWriter.insertIptcToJpeg(b, b, db);
		onEdt(() -> {
			AttributeDialog d = new AttributeDialog(frame, "t", false, SDFrame.bundle, new Vector<File>(Arrays.asList(a, b)));
			JTable t = d.imagePanel.getTable();
			assertEquals("Alt", t.getValueAt(0, 1).toString());
			// A value shared by all images is shown as is, while differing ones show as <xxx>.
			// Editing only row 0 writes the new source to both images, and each keeps its own
			// caption.
			assertEquals("<xxx>", t.getValueAt(4, 1).toString());
			edit(t, 0, "Neu");
			find(d.getContentPane(), AbstractButton.class, "OK").doClick();
		});
		assertEquals("Neu", IptcReader.read(a).getSource());
		assertEquals("Hafen", IptcReader.read(a).getCaptionAbstract());
		assertEquals("Neu", IptcReader.read(b).getSource());
		assertEquals("Strand", IptcReader.read(b).getCaptionAbstract());
	}

	@Test
	void imageWithUnreadableIptcIsNotOverwritten() throws Exception {
		File good = new File(root, "Urlaub/0001.jpg"), bad = new File(root, "Urlaub/0002.jpg");
		IptcData d = new IptcData();
		d.setCaptionAbstract("Hafen");
		byte[] withIptc = IptcWriter.insertIptcToJpeg(bad, d);
		// ein Füllbyte hinter dem JFIF-Segment: das Lesen scheitert, das Schreiben ginge
		byte[] padded = new byte[withIptc.length + 1];
		// Copies the first 20 bytes, leaves a zero byte at index 20 and shifts the rest one place
		// on.
		System.arraycopy(withIptc, 0, padded, 0, 20);
		System.arraycopy(withIptc, 20, padded, 21, withIptc.length - 20);
		Files.write(bad.toPath(), padded);
		onEdt(() -> {
			// Both the single-image dialog and the two-image dialog are confirmed with OK, and the
			// file must stay unchanged byte for byte.
			for (AttributeDialog dialog : Arrays.asList(new AttributeDialog(frame, "t", false, SDFrame.bundle, bad),
					new AttributeDialog(frame, "t", false, SDFrame.bundle, new Vector<File>(Arrays.asList(good, bad)))))
				find(dialog.getContentPane(), AbstractButton.class, "OK").doClick();
		});
		assertArrayEquals(padded, Files.readAllBytes(bad.toPath()));
	}

	@Test
	void searchFindsImagesAndFolderAttributesAndMarksTree() throws Exception {
		File img = new File(root, "Urlaub/Strand/0001.jpg");
		IptcData d = new IptcData();
		d.setKeywords("Sonne");
		IptcWriter.insertIptcToJpeg(img, img, d);
		select("Familie");
		// Row 6 of Familie's folder attributes gets a value starting with Sonne, so the folder's
		// .att file matches as well.
		onEdt(() -> edit(frame.attributePanel.getTable(), 6, "Sonnenschirm"));
		select("Urlaub");
		SearchInfo info = new SearchInfo();
		// The lowercase keyword with STARTS_WITH, while isCaseSensitive is still unset, matches
		// both Sonne and Sonnenschirm: two files in all.
		info.keyword = "sonne";
		info.startDirectory = root;
		info.comparisonMethod = SearchInfo.COMPARISON_METHOD.STARTS_WITH;
		info.iptcCodes = new Vector<Integer>(Arrays.asList(537, 632));
		SearchProcess p = new SearchProcess(frame, info, SDFrame.bundle);
		// onSearchStarting runs on the event thread before execute, as the frame itself would call
		// it.
		onEdt(() -> frame.onSearchStarting());
		p.execute();
		Result r = p.get();
		onEdt(() -> { }); // done() ist gelaufen
		assertEquals(2, r.matchedFilesCount);
		assertEquals(Arrays.asList("0001.jpg"), r.getMatchedFiles(new File(root, "Urlaub/Strand")));
		assertEquals(Arrays.asList(".att"), r.getMatchedFiles(new File(root, "Familie")));
		assertTrue(r.getMatchedFiles(new File(root, "Urlaub")).isEmpty());
		// Results are keyed by absolute path, and the root itself also has an entry.
		assertTrue(r.containsKey(root.getAbsolutePath()));
		// With case sensitivity on, "sonne" matches neither value.
		info.isCaseSensitive = true;
		SearchProcess p2 = new SearchProcess(frame, info, SDFrame.bundle);
		p2.execute();
		assertEquals(0, p2.get().matchedFilesCount);
	}

	@Test
	void contextMenuCreatesPdfWithChapters() throws Exception {
		Vector<JMenuItem>[] items = new Vector[1];
		onEdt(() -> items[0] = frame.getContextMenus(ContextMenuProvider.TYPE_TREENODE, frame.tree.top));
		assertEquals(3, items[0].size());
		File pdf = new File(home.toFile(), "u.pdf");
		// A return value of 0 from createPdf is taken as success.
		assertEquals(0, PDFMaker.createPdf(new File(root, "Urlaub"), pdf));
		PDDocument doc = PDDocument.load(pdf);
		// Titelseite, 2 Bilder, Kapitel Strand, 1 Bild
		assertEquals(5, doc.getNumberOfPages());
		doc.close();
		// ein Titel in zwei Zeilen steht ganz auf der Seite
		File longName = new File(root, "Familie/Sommer an der Nordsee mit den Großeltern und allen Enkelkindern Ende");
		longName.mkdirs();
		assertEquals(0, PDFMaker.createPdf(longName, pdf));
		doc = PDDocument.load(pdf);
		PDPage page = (PDPage) doc.getDocumentCatalog().getAllPages().get(0);
		PDFTextStripperByArea text = new PDFTextStripperByArea();
		text.addRegion("Seite", new Rectangle2D.Float(0, 0, page.getMediaBox().getWidth(), page.getMediaBox().getHeight()));
		text.extractRegions(page);
		assertTrue(text.getTextForRegion("Seite").contains("Ende"));
		doc.close();
	}

	@Test
	void previewZoomsWithWheel() throws Exception {
		File big = jpeg(new File(root, "Familie/0001.jpg"), 1000, 800);
		onEdt(() -> {
			PreviewImageScrollPanel p = frame.preview;
			// Sizing and laying out the panel first gives the viewport a width that images can be
			// fitted to.
			p.setSize(300, 200);
			p.doLayout();
			p.getViewport().doLayout();
			p.setImage(big.getAbsolutePath());
			// Forty wheel steps with rotation -1 zoom in until the view is wider than the
			// 1000-pixel image.
			for (int i = 0; i < 40; i++)
				p.mouseWheelMoved(new MouseWheelEvent(p, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
						MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			assertTrue(p.getViewport().getView().getPreferredSize().width > 1000);
			// das nächste Bild passt wieder in den sichtbaren Bereich
			p.setImage(jpeg(new File(root, "Familie/0002.jpg"), 900, 600).getAbsolutePath());
			// myCurrentScale is private and read by reflection; the next image must be scaled back
			// so that 900 times the scale fits the viewport width.
			Field scale = PreviewImageScrollPanel.class.getDeclaredField("myCurrentScale");
			scale.setAccessible(true);
			assertTrue(900 * scale.getDouble(p) <= p.getViewport().getWidth());
		});
	}

	@Test
	void calibrationWorkerStartedByProgramProcessesTransferredImages() throws Exception {
		// Starting the worker creates transferredImages.txt, and a line written to it must be
		// copied unchanged to processedImages.txt.
		frame.startCalibrationWorker();
		File transferred = new File(root, ".piar/transferredImages.txt");
		assertTrue(transferred.exists());
		String line = "/DCIM/IMG_1.JPG\t" + new File(root, "Urlaub/0001.jpg") + "\tdate";
		Files.write(transferred.toPath(), Arrays.asList(line));
		File processed = new File(root, ".piar/processedImages.txt");
		// Polls for up to about ten seconds until processedImages.txt exists and has content.
		for (int i = 0; i < 100 && (!processed.exists() || processed.length() == 0); i++)
			Thread.sleep(100);
		assertEquals(Arrays.asList(line), Files.readAllLines(processed.toPath()));
		// After a short pause, the calibration progress bar must be back at 0.
		Thread.sleep(200);
		assertEquals(0, frame.calibrationBar.getValue());
	}
}
