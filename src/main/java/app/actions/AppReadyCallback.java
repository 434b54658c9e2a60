/*
 * Single-method callback that is handed the MyApplication instance.
 */
package app.actions;

import com.xxx.aecaysung.filemanager.MyApplication;

public interface AppReadyCallback {
    void onApplicationReady(MyApplication application);
}
