/*
 * Drives the create-folder action through ExecuteRunner. Executing it registers a name-dialog
 * callback on the runner, and the test answers that callback with a name as the user would. It
 * then waits for the result, checks that the folder exists, and checks that the dialog was
 * dismissed exactly once.
 */
package app.filemanager.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecuteCreateFolderTest {
    @Test
    public void theNameFromTheDialogBecomesAFolder() throws Exception {
        ExecuteRunner runner = new ExecuteRunner();
        File root = Environment.getExternalStorageDirectory();
        new ExecuteCreateFolder().execute(runner.params(R.id.create_folder, root), runner);

        // The callback is only stored while execute runs, so this must come after it; the runner
        // is passed as the host the callback reports back to.
        runner.dialogCallback.onNameEntered(runner, "New folder");
        assertTrue(runner.await().succeeded);
        assertTrue(new File(root, "New folder").isDirectory());
        assertEquals(1, runner.dismissed);
    }
}
