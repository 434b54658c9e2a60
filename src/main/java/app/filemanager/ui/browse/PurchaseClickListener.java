/*
 * Logs an "fm_premium_purchase" Firebase Analytics event when the clicked view's id passes
 * FormatUtils.isSupportedId. It does nothing else here.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.filemanager.util.FormatUtils;

public final class PurchaseClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    @Override
    public final void onClick(View view) {
        // Clicks from views whose id fails this check are ignored without logging.
        if (FormatUtils.isSupportedId(view.getId())) {
            Context context = settingsFragment.requireContext();
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            instance.logEvent("fm_premium_purchase", bundle);
        }
    }

    public PurchaseClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
}
