/*
 * Robolectric test that fills storage with media of several kinds, launches the main screen and
 * taps each category tile on Home. For each tile it checks which folders the page lists and the
 * count shown on each row. The count covers only that page's kind. DCIM/Camera holds two jpgs and
 * one mp3, so it shows "2 items" under images and "1 items" under audio. Back returns to Home
 * before the next tile. Last, one folder of the image page is opened to check it lists only
 * images.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.file;
import static com.xxx.aecaysung.filemanager.BrowseTest.row;
import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static com.xxx.aecaysung.filemanager.BrowseTest.text;
import static com.xxx.aecaysung.filemanager.BrowseTest.tap;
import static org.junit.Assert.assertEquals;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category pages list the folders holding their kind of media, each folder only its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class CategoryTest {
    /**
     * Runs before every test method, so each test begins right after AppHost.newProcess.
     */
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    @Test
    public void categoryRootsListFoldersAndAFolderItsKind() throws Exception {
        File root = AppHost.storage();
        file(root, "DCIM/Camera/a.jpg", 10, 0);
        file(root, "DCIM/Camera/b.jpg", 10, 0);
        file(root, "DCIM/Camera/memo.mp3", 10, 0);
        file(root, "Pictures/c.png", 10, 0);
        file(root, "Music/song.mp3", 10, 0);
        file(root, "Movies/clip.mp4", 10, 0);
        file(root, "Docs/report.pdf", 10, 0);
        file(root, "Download/setup.apk", 10, 0);
        MainActivity main = AppHost.launch(MainActivity.class).get();

        // Each row holds a tile id, the folder names its page must show, and the count text for
        // each of those folders in the same order; Download appears under both the apk and the
        // download tiles.
        Object[][] pages = {
            {R.id.image_button_container, new String[]{"Camera", "Pictures"}, new String[]{"2 items", "1 items"}},
            {R.id.video_button_container, new String[]{"Movies"}, new String[]{"1 items"}},
            {R.id.audio_button_container, new String[]{"Camera", "Music"}, new String[]{"1 items", "1 items"}},
            {R.id.document_button_container, new String[]{"Docs"}, new String[]{"1 items"}},
            {R.id.apk_button_container, new String[]{"Download"}, new String[]{"1 items"}},
            {R.id.download_button_container, new String[]{"Download"}, new String[]{"1 items"}},
        };
        for (Object[] page : pages) {
            tap(main.findViewById((Integer) page[0]));
            String[] folders = (String[]) page[1];
            shows(main, folders);
            for (int i = 0; i < folders.length; i++) {
                // The folder name is the assertion message, so a wrong count names the row it came
                // from.
                assertEquals(folders[i], ((String[]) page[2])[i], text(row(main, folders[i]), R.id.tv_number));
            }
            // Back returns to Home, where the next tile id is looked up, so the loop keeps its
            // order.
            main.onBackPressed();
            AppHost.idle(300);
        }

        // A folder of the Images page lists its images only.
        tap(main.findViewById(R.id.image_button_container));
        shows(main, "Camera", "Pictures");
        tap(row(main, "Camera"));
        shows(main, "a.jpg", "b.jpg");
        // The path bar starts with the page name, then the opened folder.
        assertEquals(List.of("Image", "Camera"), BrowseTest.pathBar(main));
    }
}
