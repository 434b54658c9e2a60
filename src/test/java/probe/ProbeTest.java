package probe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test public void a() {
        app.filetype.StorageVolumes.Companion.updateMountState(RuntimeEnvironment.getApplication());
        System.out.println("PROBE mounted=" + app.filetype.StorageVolumes.Companion.getStorageMounted() + " sd=" + app.filemanager.util.StoragePaths.sdCardPath);
        System.out.println("PROBE uri=" + app.filetype.FileManager.Companion.getOrCreate(RuntimeEnvironment.getApplication()).context);
    }
}
