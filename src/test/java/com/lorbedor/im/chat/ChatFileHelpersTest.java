/*
 * Unit checks on helper classes under Robolectric. They cover FileUtil's parsing of names,
 * extensions and types from paths and URLs, FileNameHelper.normalize, and FileUtil.listFiles over
 * a temporary folder. They also cover LanguageSlugUtil's mapping of locale tags and codes to
 * slugs, and SelectedUserStore's shared selection. That selection merges directly saved uids with
 * those of saved users and empties on clearSelected.
 */
package com.lorbedor.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbedor.imsdk.cache.file.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.FileNameHelper;
import unnamed.LanguageSlugUtil;
import unnamed.SelectedUserStore;

@RunWith(RobolectricTestRunner.class)
public class ChatFileHelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileNamesAndTypesComeFromPathsAndUrls() {
        // The query and fragment are dropped and the name keeps its case, while the extension
        // below comes back lower-cased.
        assertEquals("c.JPG", FileUtil.getFileName("https://h/a/b/c.JPG?x=1#y"));
        assertEquals("jpg", FileUtil.getFileExtension("https://h/a/b/c.JPG?x=1"));
        // A name without a dot gets the generic type "file"; with several dots, the last one
        // decides, so report.final.pdf is a pdf.
        assertEquals("file", FileUtil.getFileType("README"));
        assertEquals("pdf", FileUtil.getFileType("/sdcard/report.final.pdf"));
        // Surrounding spaces are trimmed and each slash or colon becomes an underscore: " a/b:.txt
        // " gives a_b_.txt.
        assertEquals("a_b_.txt", FileNameHelper.normalize(" a/b:.txt "));
    }

    @Test
    public void listFilesRecursesFiltersAndSorts() throws IOException {
        File root = tmp.newFolder("cache");
        File sub = new File(root, "sub");
        assertTrue(sub.mkdirs());
        // Sizes are the sort key, so a.dat (1 byte) must come before b.dat (3 bytes) even though
        // it is deeper; skip.tmp is filtered out.
        write(new File(root, "b.dat"), 3);
        write(new File(sub, "a.dat"), 1);
        write(new File(root, "skip.tmp"), 2);

        List<File> files = FileUtil.listFiles(root, f -> f.getName().endsWith(".dat"), true,
                (x, y) -> Long.compare(x.length(), y.length()));
        assertEquals(Arrays.asList("a.dat", "b.dat"), Arrays.asList(files.get(0).getName(), files.get(1).getName()));
        // Without recursion only root's b.dat matches, and a null comparator is accepted.
        assertEquals(1, FileUtil.listFiles(root, f -> f.getName().endsWith(".dat"), false, null).size());
    }

    @Test
    public void chineseScriptsAndLegacyCodesMapToTranslationSlugs() {
        // The script subtag decides the Chinese slug: Hant gives zh-TW and Hans gives zh-CN, and
        // region HK with language zh also gives zh-TW.
        assertEquals("zh-TW", LanguageSlugUtil.getSlugByTag("zh-Hant-TW"));
        assertEquals("zh-CN", LanguageSlugUtil.getSlugByTag("zh-Hans"));
        assertEquals("zh-TW", LanguageSlugUtil.getSlug("HK", "zh"));
        // The legacy language codes in and nb map to the slugs id and no.
        assertEquals("id", LanguageSlugUtil.getSlug("ID", "in"));
        assertEquals("no", LanguageSlugUtil.getSlug("NO", "nb"));
    }

    @Test
    public void pickerSelectionIsHandedBackThenCleared() {
        // The store is one shared instance for the whole process, so clearing it at the end also
        // leaves nothing behind for later tests.
        SelectedUserStore store = SelectedUserStore.getInstance();
        store.saveSelectedUserIds(Arrays.asList("u1"));
        store.saveSelected(Arrays.asList(new SelectedUserStore.SelectedUser("u2", "Two", "a2")));
        Set<String> uids = store.getSelectedUids();
        assertTrue(uids.contains("u1") && uids.contains("u2"));
        assertEquals("a2", store.getSelectedSessions().get(0).getAvatarUrl());
        store.clearSelected();
        assertTrue(store.getSelectedUids().isEmpty());
        assertTrue(store.getSelectedSessions().isEmpty());
    }

    /**
     * Writes a file of exactly the given length in zero bytes; the length is the sort key in
     * listFilesRecursesFiltersAndSorts.
     */
    private static void write(File f, int bytes) throws IOException {
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(new byte[bytes]);
        }
    }
}
