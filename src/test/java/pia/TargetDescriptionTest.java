/*
 * Exercises the static registry of time-windowed target folders in TargetDescription and its
 * per-folder image numbering. Each test builds its folders under a JUnit temporary directory
 * through the folder helper. The window test relies on replaceAll starting the registry afresh
 * before createTarget adds the next target.
 */
package pia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TargetDescriptionTest {

	@TempDir
	Path dir;

	/**
	 * Creates the named folder and empty files inside it; the results of mkdirs and createNewFile
	 * are not checked.
	 */
	File folder(String name, String... files) throws Exception {
		File f = dir.resolve(name).toFile();
		f.mkdirs();
		for (String n : files) new File(f, n).createNewFile();
		return f;
	}

	@Test
	void eachTimeGetsTheTargetOfItsWindow() throws Exception {
		TargetDescription a = TargetDescription.replaceAll(folder("a"));
		TargetDescription b = TargetDescription.createTarget(folder("b"));
		// The old target still answers at the switch time itself, and the new one answers only one
		// unit later; after a later time has been asked for, the expired target no longer answers
		// for earlier times.
		long switchTime = b.toBeUsedFrom;
		assertEquals(switchTime, a.toBeUsedUntil);
		assertSame(a, TargetDescription.getTargetFor(switchTime - 1));
		assertSame(a, TargetDescription.getTargetFor(switchTime));
		assertSame(b, TargetDescription.getTargetFor(switchTime + 1));
		// das abgelaufene Ziel ist nun entfernt
		assertSame(b, TargetDescription.getTargetFor(switchTime - 1));
	}

	@Test
	void nextPathFollowsHighestNumber() throws Exception {
		// x.jpg carries no number and must not count; the highest number is 0010, so the next
		// paths are 0011.jpg and then 0012.jpg.
		File f = folder("c", "0010.jpg", "0002.JPG", "0007.jpg", "x.jpg");
		TargetDescription t = TargetDescription.replaceAll(f);
		assertEquals(new File(f, "0011.jpg").getAbsolutePath(), t.getNextFullPath());
		assertEquals(new File(f, "0012.jpg").getAbsolutePath(), t.getNextFullPath());
		TargetDescription e = TargetDescription.replaceAll(folder("empty"));
		assertEquals("0001.jpg", new File(e.getNextFullPath()).getName());
	}

	@Test
	void renumberingLeavesTheGapAndResetsTheCounter() throws Exception {
		File f = folder("d", "0002.jpg", "0005.jpg", "0009.jpg");
		TargetDescription t = TargetDescription.replaceAll(f);
		// Moves the counter to 0010 first, so the last assertion shows that the counter restarts
		// from the renamed files.
		t.getNextFullPath();
		// Expects 0002, 0005 and 0009 to become 0001, 0004 and 0005, with 0002 and 0003 left free,
		// and the next path to follow the new highest number, 0006.
		assertEquals(null, TargetDescription.renameTargetContent(f, 1, 2));
		assertArrayEquals(new String[] { "0001.jpg", "0004.jpg", "0005.jpg" }, TargetDescription.getFilenames(f));
		assertEquals("0006.jpg", new File(t.getNextFullPath()).getName());
	}
}
