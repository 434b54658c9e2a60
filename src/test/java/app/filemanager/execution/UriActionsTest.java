/*
 * Checks that the share and pick actions turn selected files into content URIs from the app's file
 * provider. Each test gets a fresh Activity and two files in external storage. Its params target
 * the files' shared parent and carry the activity, which the action starts an intent from or
 * finishes. The share is read back from the intent the activity started, and the pick from the
 * activity's result intent. One item gives a single URI, while two give a URI list or a clip.
 */
package app.filemanager.execution;

import static app.filemanager.execution.ExecuteRunner.info;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.fileinfo.AbsFileInfo;
import app.filetype.FileManager;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriActionsTest {
    /**
     * Every URI both actions produce must begin with this prefix; files are then matched only by
     * the end of the path.
     */
    private static final String AUTHORITY = "content://com.example.filemanager.provider/";
    private final ExecuteRunner runner = new ExecuteRunner();
    private Activity activity;
    private File a;
    private File b;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the app keeps the first context it shares from; each test has a new activity
        FileManager.Companion.instance = null;
        File root = Environment.getExternalStorageDirectory();
        a = new File(root, "a.txt");
        b = new File(root, "b.png");
        assertTrue(a.createNewFile() && b.createNewFile());
    }

    private ActionParams params(int id, File... files) {
        AbsFileInfo[] items = new AbsFileInfo[files.length];
        for (int i = 0; i < files.length; i++) items[i] = info(files[i]);
        ActionParams params = runner.params(id, a.getParentFile(), items);
        params.activity = activity;
        return params;
    }

    @Test
    public void shareSendsOneFileOrSeveralThroughTheFileProvider() {
        new ShareAction().execute(params(R.id.menu_share, a), runner);
        // The started intent wraps the send intent in EXTRA_INTENT; getNextStartedActivity also
        // takes it off the list, so the second share reads a new one.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // a.txt on its own gives the type text/plain.
        assertEquals("text/plain", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.toString().startsWith(AUTHORITY) && uri.toString().endsWith("/a.txt"));

        new ShareAction().execute(params(R.id.menu_share, a, b), runner);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // With a.txt and b.png, the second URI ends in b.png, so the URIs keep the items' order.
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.get(1).toString().endsWith("/b.png"));
    }

    @Test
    public void pickReturnsTheUriOrTheClipOfUris() {
        new PickResultAction().execute(params(R.id.menu_done, a), runner);
        // The pick sets RESULT_OK and then finishes the activity, as the isFinishing check below
        // shows.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getData().toString().startsWith(AUTHORITY));
        assertTrue(activity.isFinishing());

        // A second pick on the same activity replaces the result with one carrying both URIs as
        // clip data; the mask check accepts any other flags set alongside the read grant.
        new PickResultAction().execute(params(R.id.menu_done, a, b), runner);
        result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getClipData().getItemCount());
        assertTrue(result.getClipData().getItemAt(1).getUri().toString().endsWith("/b.png"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
