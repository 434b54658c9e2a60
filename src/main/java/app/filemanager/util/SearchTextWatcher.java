/*
 * Publishes the trimmed text of an edited field into a MutableStateFlow on every change, so
 * anything collecting the flow sees only the latest query.
 */
package app.filemanager.util;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SearchTextWatcher implements TextWatcher {
    public final MutableStateFlow<String> text;

    public SearchTextWatcher(MutableStateFlow<String> text) {
        this.text = text;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        MutableStateFlow<String> textState = this.text;
        // A null sequence becomes the string "null" through String.valueOf. Other text loses
        // leading and trailing whitespace, so "  cat " publishes "cat". Setting a value equal to
        // the current one does not notify collectors.
        CharSequence t = charSequence != null ? StringsKt.trim(charSequence) : null;
        String valueOf = String.valueOf(t);
        textState.setValue(valueOf);
    }
}
