/*
 * Lets a tap on a settings row flip the trash switch, then logs an "fm_settings_trash" Firebase
 * Analytics event.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xxx.aecaysung.filemanager.R;

public final class TrashSwitchClickListener implements View.OnClickListener {
    public final View rootView;
    public final SettingsFragment settingsFragment;

    @Override
    public final void onClick(View view) {
        ((SwitchCompat) rootView.findViewById(R.id.sw_turn_on_trash))
                .setChecked(!((SwitchCompat) rootView.findViewById(R.id.sw_turn_on_trash)).isChecked());
        Context context = settingsFragment.requireContext();
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The event carries no parameters, only its name.
        instance.logEvent("fm_settings_trash", bundle);
    }

    public TrashSwitchClickListener(View rootView, SettingsFragment settingsFragment) {
        this.rootView = rootView;
        this.settingsFragment = settingsFragment;
    }
}
