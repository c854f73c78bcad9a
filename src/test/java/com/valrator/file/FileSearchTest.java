/*
 * Checks that a folder scan builds a numbered list of file name and MD5 entries, then writes the
 * list's MD5, four breaks and, when getList gets true, the list itself to the list file.
 */
package com.valrator.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSearchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String dir;
	private String list;
	private String listing;

	@Before
	public void setUp() throws Exception {
		dir = tmp.getRoot().getPath();
		list = dir + "/whoami.html";
		write("a.html", "A");
		write("sub/b.jsp", "B");
		write("sub/deep/c.png", "C");
		write("sub/notes.txt", "N");
		write("whoami.html", "old list");
		// Deepest file comes first, numbered from 0; notes.txt and the list file whoami.html exist
		// but are not expected.
		listing = "0:c.png," + DigestUtils.md5Hex("C") + "<br/>1:b.jsp," + DigestUtils.md5Hex("B")
				+ "<br/>2:a.html," + DigestUtils.md5Hex("A") + "<br/>";
	}

	private void write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	@Test
	public void mainWritesDigestAndOneLineAWebFile() throws Exception {
		Main.main(new String[] { dir, list });
		assertEquals(DigestUtils.md5Hex(listing) + "<br/><br/><br/><br/>" + listing, Files.readString(new File(list).toPath()));
	}

	@Test
	public void getListFalseReturnsAndWritesTheDigestAlone() throws Exception {
		assertEquals(DigestUtils.md5Hex(listing), new FileSearch(dir, list).getList(false));
		// With false the digest is both returned and written, with the breaks but no listing.
		assertEquals(DigestUtils.md5Hex(listing) + "<br/><br/><br/><br/>", Files.readString(new File(list).toPath()));
	}

	@Test
	public void missingFolderKeepsTheListAndUnreadableFolderIsSkipped() throws Exception {
		// A failed scan leaves the old list content in place.
		assertThrows(IOException.class, () -> new FileSearch(dir + "/missing", list).getList(true));
		assertEquals("old list", Files.readString(new File(list).toPath()));
		File locked = new File(dir, "sub/deep");
		locked.setReadable(false);
		// Skips the rest of the test where the read bit has no effect.
		Assume.assumeFalse(locked.canRead());
		// Without sub/deep, c.png drops out and numbering starts at b.jsp.
		String rest = "0:b.jsp," + DigestUtils.md5Hex("B") + "<br/>1:a.html," + DigestUtils.md5Hex("A") + "<br/>";
		new FileSearch(dir, list).getList(true);
		// Restores access so TemporaryFolder can delete the tree.
		locked.setReadable(true);
		assertEquals(DigestUtils.md5Hex(rest) + "<br/><br/><br/><br/>" + rest, Files.readString(new File(list).toPath()));
	}
}
