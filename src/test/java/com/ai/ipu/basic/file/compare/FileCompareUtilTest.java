/*
 * Tests that checkFileSame reports identical files as equal, catches one changed byte and a length
 * difference, and throws on a missing path or on folders.
 */
package com.ai.ipu.basic.file.compare;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCompareUtilTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Files the same, one byte off in the middle block, other length, missing file, unreadable (folders) */
    @Test
    public void checkFileSame() throws Exception {
        byte[] data = new byte[5 * 512 * 1024]; // blocks at 0 and 1 MiB, a half block at 2 MiB
        File one = dir.newFile(), two = dir.newFile();
        Files.write(one.toPath(), data);
        Files.write(two.toPath(), data);
        assertTrue(FileCompareUtil.checkFileSame(one.getPath(), two.getPath()));

        // Offset 3 * 512 * 1024 = 1,572,864 sits half way into the second 1 MiB block, away from
        // any block edge.
        data[3 * 512 * 1024] = 1;
        Files.write(two.toPath(), data);
        assertFalse(FileCompareUtil.checkFileSame(one, two));

        // Ten zero bytes match the start of the all-zero first file, so only the length tells them
        // apart.
        Files.write(two.toPath(), new byte[10]);
        assertFalse(FileCompareUtil.checkFileSame(one, two));

        assertThrows(FileNotFoundException.class,
                () -> FileCompareUtil.checkFileSame(one.getPath(), dir.getRoot() + "/none"));
        // Each newFolder call makes a distinct folder, and reading a directory as file content
        // raises an IOException.
        assertThrows(IOException.class, () -> FileCompareUtil.checkFileSame(dir.newFolder(), dir.newFolder()));
    }
}
