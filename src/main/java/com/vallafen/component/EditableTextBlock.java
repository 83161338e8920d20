/*
 * Subclasses AppCompatEditText unchanged; the two constructors let it be created in code or
 * inflated from layout XML with attributes.
 */
package com.vallafen.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field.
 */
public class EditableTextBlock extends AppCompatEditText {

    public EditableTextBlock(Context context) {
        super(context);
    }

    public EditableTextBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
