/*
 * Subclasses AppCompatButton unchanged; the two constructors let it be created in code or inflated
 * from layout XML with attributes.
 */
package com.vallafen.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button.
 */
public class ButtonView extends AppCompatButton {

    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
