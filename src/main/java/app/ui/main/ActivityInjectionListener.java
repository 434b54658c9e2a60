/*
 * Injects the activity's dependencies the first time a context becomes available. The injected
 * flag turns any later callback into a no-op. The generated component is cast to ActivityInjector,
 * and the activity to MainActivity, for the inject call.
 */
package app.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

public class ActivityInjectionListener implements OnContextAvailableListener {

    public final InjectableActivity activity;

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityInjector) activity.generatedComponent()).inject((MainActivity) activity);
        }
    }

    public ActivityInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }
}
