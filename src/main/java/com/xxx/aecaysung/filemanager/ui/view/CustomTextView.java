/*
 * Adds nothing to AppCompatTextView beyond the two-argument constructor that layout inflation
 * calls, so it is built from XML with its attributes.
 */
package com.xxx.aecaysung.filemanager.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's plain text view, used by layouts and code wherever a label is shown.
 */
public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
