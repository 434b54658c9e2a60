/*
 * Extends the edit-text dialog into a compress form. The parent's onCreateView builds the layout,
 * and this class adds a Zip/7z spinner, the confirm listener, the password checkbox listener, an
 * icon shown only when ConfigFlags.enabled is false, and a prefilled default name. formatIndex is
 * the shared state: the spinner listener writes it, while updateConfirmState and fillDefaultName
 * derive the extension from it and CompressConfirmListener sends it to the callback.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.filemanager.util.ConfigFlags;
import app.filemanager.util.StoragePaths;

import com.xxx.aecaysung.filemanager.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CompressDialogFragment extends EditTextDialogFragment {
    public static final int requestCode = 0;
    /**
     * 0 stands for Zip and ".zip", 1 for 7z and ".7z". It starts at 0, so the first default name
     * and the first conflict check use ".zip".
     */
    public int formatIndex;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_compress;
    }

    @Override
    public String getTitleText() {
        String text = getString(R.string.compress);
        return text;
    }

    @Override
    public String getConfirmButtonText() {
        String text = getString(R.string.compress);
        return text;
    }

    @Override
    public void updateConfirmState(String inputTrim, View rootView) {
        // Conflicts are checked on the full file name, so changing the format can turn a clash on
        // or off.
        String extension = this.formatIndex == 0 ? ".zip" : ".7z";
        HashSet<String> names = this.existingNames;
        // The lookup uses the lowercased input plus extension. For "Photos" with Zip it looks up
        // "photos.zip", and a hit shows tv_conflict and disables the confirm button, which is then
        // dimmed to 0.3 alpha.
        String lowerInput = inputTrim.toLowerCase(Locale.ROOT);
        boolean contains = names.contains(lowerInput + extension);
        boolean disabled = true;
        // Confirm is enabled only for a non-empty name with no conflict.
        if (true ^ (inputTrim.length() == 0) && !contains) {
            disabled = false;
        }
        ((Button) rootView.findViewById(R.id.file_edit_ok)).setEnabled(!disabled);
        ((Button) rootView.findViewById(R.id.file_edit_ok)).setAlpha(!disabled ? 1.0f : 0.3f);
        ((TextView) rootView.findViewById(R.id.tv_conflict)).setVisibility(contains ? View.VISIBLE : View.GONE);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The parent builds the layout. checkNotNull throws if it returned null, which stops the
        // findViewById calls below from running on a missing view.
        View rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        Intrinsics.checkNotNull(rootView);
        // The order of the entries must match formatIndex: position 0 is Zip and position 1 is 7z.
        String[] formats = {"Zip", "7z"};
        ((AppCompatSpinner) rootView.findViewById(R.id.compress_spinner)).setAdapter(new ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, formats));
        ((AppCompatSpinner) rootView.findViewById(R.id.compress_spinner)).setOnItemSelectedListener(new FormatSelectedListener(rootView));
        ((Button) rootView.findViewById(R.id.file_edit_ok)).setOnClickListener(new CompressConfirmListener(this, rootView));
        ((ImageView) rootView.findViewById(R.id.im_compress_crown)).setVisibility(ConfigFlags.enabled ? View.GONE : View.VISIBLE);
        ((CheckBox) rootView.findViewById(R.id.cb_password)).setOnCheckedChangeListener(new CompressPasswordToggleListener(rootView));
        // The default name is filled in after the listeners are attached, and the cursor ends up
        // after its last character.
        fillDefaultName(rootView);
        return rootView;
    }

    private final class FormatSelectedListener implements AdapterView.OnItemSelectedListener {

        final View rootView;

        FormatSelectedListener(View view) {
            this.rootView = view;
        }

        @Override // android.widget.AdapterView.OnItemSelectedListener
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Any position other than 0 maps to 7z.
            CompressDialogFragment.this.formatIndex = position == 0 ? 0 : 1;
            CompressDialogFragment fragment = CompressDialogFragment.this;
            String input = StringsKt.trim(((EditText) this.rootView.findViewById(R.id.edt_input)).getText().toString()).toString();
            // The conflict state is recomputed with the new extension, since "Photos" may clash as
            // ".zip" but not as ".7z".
            fragment.updateConfirmState(input, this.rootView);
            // Choosing 7z unticks the password box and hides its container. Choosing Zip shows the
            // container again without ticking the box.
            if (CompressDialogFragment.this.formatIndex == 1) {
                ((CheckBox) this.rootView.findViewById(R.id.cb_password)).setChecked(false);
                ((LinearLayoutCompat) this.rootView.findViewById(R.id.checkbox_password_container)).setVisibility(View.GONE);
                return;
            }
            ((LinearLayoutCompat) this.rootView.findViewById(R.id.checkbox_password_container)).setVisibility(View.VISIBLE);
        }

        /**
         * With nothing selected, the spinner falls back to Zip.
         */
        @Override // android.widget.AdapterView.OnItemSelectedListener
        public void onNothingSelected(AdapterView<?> adapterView) {
            ((AppCompatSpinner) this.rootView.findViewById(R.id.compress_spinner)).setSelection(0);
        }
    }

    private void fillDefaultName(View rootView) {
        // The base name comes from the storage label of the target directory, and the current
        // format's extension is passed along with it.
        String storageLabel = StoragePaths.getStorageLabel(getTargetDirectory(), requireContext());
        String extension = this.formatIndex == 0 ? ".zip" : ".7z";
        String uniqueName = makeUniqueName(storageLabel, extension);
        ((EditText) rootView.findViewById(R.id.edt_input)).setText(uniqueName);
        ((EditText) rootView.findViewById(R.id.edt_input)).setSelection(uniqueName.length());
    }
}
