/*
 * Adds no behavior to AppCompatTextView. It has only the context-and-attributes constructor that
 * inflation uses, and the base class draws any spans set on it.
 */
package com.xxx.aecaysung.filemanager.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for file names, whose text the list sets as a SpannableString to highlight search matches.
 */
public class SpannableTextView extends AppCompatTextView {
    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
