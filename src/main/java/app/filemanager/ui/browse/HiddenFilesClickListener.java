/*
 * Lets a tap on a whole settings row flip the show-hidden-files switch, then logs an
 * "fm_settings_hidden_files" Firebase Analytics event.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xxx.aecaysung.filemanager.R;

public final class HiddenFilesClickListener implements View.OnClickListener {
    public final View rootView;
    public final SettingsFragment settingsFragment;

    @Override
    public final void onClick(View view) {
        ((SwitchCompat) rootView.findViewById(R.id.sw_show_hidden_file))
                .setChecked(!((SwitchCompat) rootView.findViewById(R.id.sw_show_hidden_file)).isChecked());
        Context context = settingsFragment.requireContext();
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The event carries no parameters, only its name.
        instance.logEvent("fm_settings_hidden_files", bundle);
    }

    public HiddenFilesClickListener(View rootView, SettingsFragment settingsFragment) {
        this.rootView = rootView;
        this.settingsFragment = settingsFragment;
    }
}
