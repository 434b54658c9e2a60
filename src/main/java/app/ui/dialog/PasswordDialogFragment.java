/*
 * Extends the edit-text dialog for extraction. onCreateView decides whether the password field is
 * shown and pre-fills a unique folder name. It then binds the confirm button to
 * PasswordConfirmClickListener, passing the ZipTask and that decision. viewCache is emptied both
 * by clearViewCache and when the view is destroyed, so no cached views outlive the dialog's view.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.fileinfo.AbsFileInfo;
import app.operation.archive.ArchiveOperation;
import app.operation.archive.ZipTask;

import com.xxx.aecaysung.filemanager.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extract dialog: the name of the folder to extract into and, for a zip with encrypted entries,
 * its password. fileInfo and targetDirectory must be set before the view is created.
 */
public final class PasswordDialogFragment extends EditTextDialogFragment {
    public AbsFileInfo fileInfo;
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
        return R.layout.dialog_password;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.extract);
    }

    @Override
    public String getConfirmButtonText() {
        return getString(R.string.extract);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Only a zip (410) carries a password; ZipTask tells whether any of its entries is encrypted.
        ArchiveOperation operation = new ZipTask();
        // Because of the short-circuit, isEncrypted runs only for zips, and every other type opens
        // without a password field.
        boolean requiresPassword = fileInfo.typeCode == 410 && operation.isEncrypted(fileInfo.path);
        rootView.findViewById(R.id.edt_password_container).setVisibility(requiresPassword ? View.VISIBLE : View.GONE);
        // The default folder name is the archive's name without its extension, made unique.
        String name = fileInfo.name;
        int dot = name.lastIndexOf('.');
        // Example: "photos.tar.gz" cut at its last dot gives "photos.tar". For ".backup" the dot
        // is at 0, so the whole name is kept. The result then goes to makeUniqueName with an empty
        // second argument.
        String folderName = makeUniqueName(dot > 0 ? name.substring(0, dot) : name, "");
        ((EditText) rootView.findViewById(R.id.edt_input)).setText(folderName);
        ((EditText) rootView.findViewById(R.id.edt_input)).setSelection(folderName.length());
        ((Button) rootView.findViewById(R.id.file_edit_ok)).setOnClickListener(new PasswordConfirmClickListener(this, requiresPassword, operation, rootView));
        return rootView;
    }
}
