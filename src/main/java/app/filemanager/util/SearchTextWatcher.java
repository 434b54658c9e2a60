package app.filemanager.util;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final h.a.z1.i_2<String> text;

    public SearchTextWatcher(h.a.z1.i_2<String> text) {
        this.text = text;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Every change pushes the new text into the state. If t ends up null, String.valueOf yields
     * the four-letter string "null", not an empty one.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        h.a.z1.i_2<String> textState = this.text;
        CharSequence t = charSequence != null ? g.v.c_2.t(charSequence) : null;
        String valueOf = String.valueOf(t);
        textState.setValue(valueOf);
    }
}
