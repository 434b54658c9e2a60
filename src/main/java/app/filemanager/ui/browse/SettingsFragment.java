/*
 * Builds the settings screen: a switch for hidden files, a switch for the trash, rows that open
 * document, about and feedback dialogs, and purchase rows. setupViews binds each switch and row to
 * a listener. Dialogs go through showDialog, which shows a bottom sheet on the activity's fragment
 * manager and then attaches a callback. The trash switch saves its state at once and asks for
 * confirmation only when it is turned off.
 */
package app.filemanager.ui.browse;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.files.sort.RecentFilesRepository;
import app.filemanager.util.ConfigFlags;
import app.filemanager.util.FilePreferences;
import app.ui.dialog.AboutDialogFragment;
import app.ui.dialog.DetailBottomSheetFragment;
import app.ui.dialog.DialogHost;
import app.ui.dialog.FeedbackDialogFragment;
import app.ui.dialog.TrashTurnOffDialog;
import app.ui.dialog.WebViewDialog;

import com.xxx.aecaysung.filemanager.R;

/**
 * Settings page. Its repository is set by the component's inject when the fragment
 * attaches (HiltSettingsFragment.inject).
 */
public final class SettingsFragment extends HiltSettingsFragment {
    public RecentFilesRepository fileRepository;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    /**
     * The page has no menu of its own: onCreateOptionsMenu only clears the toolbar's items.
     */
    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return R.string.settings;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public void setupViews(View rootView) {
        SwitchCompat hiddenSwitch = rootView.findViewById(R.id.sw_show_hidden_file);
        // The saved value is applied before the listener is attached, so setting the initial state
        // does not fire HiddenFilesCheckedListener.
        hiddenSwitch.setChecked(FilePreferences.isHiddenEnabled(requireContext()));
        hiddenSwitch.setOnCheckedChangeListener(new HiddenFilesCheckedListener(this));

        SwitchCompat trashSwitch = rootView.findViewById(R.id.sw_turn_on_trash);
        // Same order for the trash switch, so its initial state never runs onTrashChecked or opens
        // the turn-off dialog.
        trashSwitch.setChecked(ConfigFlags.trashEnabled);
        trashSwitch.setOnCheckedChangeListener((button, isChecked) -> onTrashChecked(rootView, isChecked));

        // WebViewDialog picks its page by menuType, which is the clicked row's id.
        View.OnClickListener documentListener = view -> showDialog(new WebViewDialog(), "WebViewDialog", view.getId(), new DefaultDialogCallback());
        // The surrounding row has its own listener, which gets the root view as well as the
        // fragment.
        rootView.findViewById(R.id.ll_show_hidden_file).setOnClickListener(new HiddenFilesClickListener(rootView, this));
        rootView.findViewById(R.id.ll_turn_on_trash).setOnClickListener(new TrashSwitchClickListener(rootView, this));
        rootView.findViewById(R.id.tv_privacy_policy).setOnClickListener(documentListener);
        rootView.findViewById(R.id.tv_term_and_condition).setOnClickListener(documentListener);
        rootView.findViewById(R.id.tv_open_source_licenses).setOnClickListener(documentListener);
        // About shares the documents' default callback; only feedback gets a callback bound to
        // this fragment.
        rootView.findViewById(R.id.tv_about).setOnClickListener(view -> showDialog(new AboutDialogFragment(), "AboutDialogFragment", view.getId(), new DefaultDialogCallback()));
        rootView.findViewById(R.id.tv_feedback).setOnClickListener(view -> showDialog(new FeedbackDialogFragment(), "FeedbackDialogFragment", view.getId(), new FeedbackDialogCallback(this)));
        rootView.findViewById(R.id.tv_purchase).setOnClickListener(new PurchaseClickListener(this));
        rootView.findViewById(R.id.tv_restore_purchase).setOnClickListener(new RestorePurchaseClickListener(this));
    }

    /**
     * Stores the switch under "trash_on_key" and in ConfigFlags.trashEnabled. Turning it off asks first:
     * OK empties the trash (TrashToggleListener), Cancel turns the switch back on.
     */
    private void onTrashChecked(View rootView, boolean isChecked) {
        FilePreferences.getPreferences(requireContext()).edit().putBoolean("trash_on_key", isChecked).apply();
        ConfigFlags.trashEnabled = isChecked;
        if (!isChecked) {
            // No menuType is passed here, unlike the row dialogs, which pass the clicked view's
            // id.
            showDialog(new TrashTurnOffDialog(), "TrashTurnOffDialog", null, new TrashToggleListener(this, rootView));
        }
    }

    private void showDialog(DetailBottomSheetFragment dialog, String tag, Integer menuType, DialogHost.DialogCallback callback) {
        // The sheet is shown on the activity's fragment manager, not this fragment's child
        // manager, and the callback is set on it right after show.
        dialog.show(requireActivity().getSupportFragmentManager(), tag, menuType);
        dialog.setCallback(callback);
    }
}
