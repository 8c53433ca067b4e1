package com.ai.ipu.mobile.res;

import static org.junit.Assert.*;

import android.content.res.AssetManager;

import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.mobile.app.ApplicationManager;
import com.ai.ipu.mobile.res.assets.IAssetsFileOperation;
import com.ai.ipu.mobile.res.assets.impl.AssetsRecursion;

import java.io.*;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The app's R id by type and name; an unknown type fails */
    @Test
    public void getR() {
        assertEquals(0x7f020004, ResUtil.getR("drawable", "ic_launcher"));
        assertThrows(IpuBaseException.class, () -> ResUtil.getR("nosuchtype", "ic_launcher"));
    }

    /** The files of a folder and its subfolder that the filter takes, by relative path */
    @Test
    public void assetsRecursion() throws Exception {
        // assets/walk in an asset path added to the app's; c.skip is listed but can't be opened
        File apk = dir.newFile("walk.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : new String[] {"a.txt", "sub/", "sub/b.txt", "c.skip/"}) {
                zip.putNextEntry(new ZipEntry("assets/walk/" + name));
                zip.write(name.endsWith("/") ? new byte[0] : name.getBytes());
            }
        }
        AssetManager.class.getMethod("addAssetPath", String.class)
                .invoke(ApplicationManager.getContext().getAssets(), apk.getPath());

        Map<String, String> done = new HashMap<>();
        new AssetsRecursion(new IAssetsFileOperation() {
            public boolean fileFliter(String fileName) {
                // Robolectric lists walk/sub/b.txt in walk as "sub/b.txt" too; a device doesn't
                return fileName.endsWith(".txt") && !fileName.contains("/");
            }

            public void fileDo(InputStream in, String filePath) throws Exception {
                done.put(filePath, new String(in.readAllBytes()));
            }
        }).recursion("walk");
        assertEquals(Map.of("a.txt", "a.txt", "sub/b.txt", "sub/b.txt"), done);
    }
}
