/*
 * Component contract that performs member injection into a MainActivity.
 */
package app.ui.main;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

public interface ActivityInjector {
    void inject(MainActivity activity);
}
