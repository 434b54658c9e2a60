/*
 * Robolectric test of ChildCountLoader's folder item count. A first request is answered
 * asynchronously, later ones at once, and countHidden decides whether dot-named files count. Each
 * row is a plain TextView tagged with the folder's path, as the list binds it.
 */
package app.data.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.fileinfo.DirectoryInfo;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChildCountLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A folder row as the list binds it: the count view's tag holds the folder's path. */
    private static TextView row(DirectoryInfo info) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTag(info.path);
        ChildCountLoader.getInstance().count(view, info);
        return view;
    }

    @Test
    public void folderRowShowsItsItemCount() throws Exception {
        File folder = tmp.newFolder("docs");
        new File(folder, "a.txt").createNewFile();
        new File(folder, "b.txt").createNewFile();
        new File(folder, ".hidden").createNewFile();
        DirectoryInfo info = new DirectoryInfo();
        info.load(folder, 0, true);
        ChildCountLoader loader = ChildCountLoader.getInstance();
        // countHidden is a field on the shared singleton, so the test sets it explicitly and
        // resets it at the end to keep later tests unaffected.
        loader.countHidden = false;

        // A miss is counted by a worker and shown when its result comes back; hidden names are left out.
        TextView first = row(info);
        // Up to 500 rounds of 10 ms, about five seconds. Each round runs the queued main-looper
        // tasks so the worker's result can reach the view.
        for (int i = 0; i < 500 && first.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2 items", first.getText().toString());

        // Then the cache answers at once; with hidden files shown, they count too.
        assertEquals("2 items", row(info).getText().toString());
        loader.countHidden = true;
        // Asserted without waiting, so a changed countHidden takes effect on the very next
        // request, with no further worker pass.
        assertEquals("3 items", row(info).getText().toString());
        loader.countHidden = false;
    }
}
