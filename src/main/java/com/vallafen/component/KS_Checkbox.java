/*
 * Subclasses AppCompatCheckBox unchanged; the two constructors let it be created in code or
 * inflated from layout XML with attributes.
 */
package com.vallafen.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box.
 */
public class KS_Checkbox extends AppCompatCheckBox {

    public KS_Checkbox(Context context) {
        super(context);
    }

    public KS_Checkbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
