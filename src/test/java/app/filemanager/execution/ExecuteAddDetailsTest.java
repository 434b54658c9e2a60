/*
 * Checks that the details action hands its checked items to the detail sheet, and that the sheet's
 * bound name row counts them by kind. The test makes one file and one folder under external
 * storage, builds a themed AppCompatActivity and shows the sheet for the detail menu id. It then
 * points the params' dialog at the sheet before executing the action. Last, it compares the
 * sheet's items with the params' items and inflates the sheet's binding directly to read the
 * summary text.
 */
package app.filemanager.execution;

import static app.filemanager.execution.ExecuteRunner.info;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.DetailDialogBindingBase;
import app.ui.dialog.DetailDialogFragment;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExecuteAddDetailsTest {
    @Test
    public void detailsGetTheCheckedItemsAndCountThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File a = new File(root, "a.txt");
        File dir = new File(root, "Dir");
        dir.mkdirs();
        assertTrue(a.createNewFile());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the controller's activity before setup creates it, so the theme is
        // in place when the activity and the sheet inflate their views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        DetailDialogFragment sheet = new DetailDialogFragment();
        sheet.show(activity.getSupportFragmentManager(), "detailBottomFragment", R.id.menu_detail);
        ExecuteRunner runner = new ExecuteRunner();
        ActionParams params = runner.params(R.id.menu_detail, root, info(a), info(dir));
        // This replaces ExecuteRunner as the dialog host, so the action reports to the sheet whose
        // items are checked below.
        params.dialog = sheet;
        new ExecuteAddDetails().execute(params, runner);

        // There is no await here, so the items must already be on the sheet when execute returns.
        assertEquals(params.items, sheet.items);

        // The sheet binds its items as its onCreateView does (showing it needs the UI core's Hilt
        // activity; its "contains" row is filled later on the main thread).
        DetailDialogBindingBase binding = DetailDialogBindingBase.inflate(LayoutInflater.from(activity), null, false);
        binding.setItems(sheet.items);
        binding.executePendingBindings();
        TextView name = binding.getRoot().findViewById(R.id.name_detail_bottom_file);
        // One a.txt and one Dir give a count of one file and one folder in this row.
        assertEquals("1 files/ 1 folders", name.getText().toString());
    }
}
