/*
 * Logs an "fm_restore_purchase" Firebase Analytics event when the clicked view's id passes
 * FormatUtils.isSupportedId. It does nothing else here.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.filemanager.util.FormatUtils;

public final class RestorePurchaseClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    @Override
    public final void onClick(View view) {
        // Views whose id fails this check produce no event.
        if (FormatUtils.isSupportedId(view.getId())) {
            Context context = settingsFragment.requireContext();
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            instance.logEvent("fm_restore_purchase", bundle);
        }
    }

    public RestorePurchaseClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
}
