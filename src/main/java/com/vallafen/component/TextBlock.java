/*
 * Subclasses AppCompatTextView unchanged; the two constructors let it be created in code or
 * inflated from layout XML with attributes.
 */
package com.vallafen.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text label.
 */
public class TextBlock extends AppCompatTextView {

    public TextBlock(Context context) {
        super(context);
    }

    public TextBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
