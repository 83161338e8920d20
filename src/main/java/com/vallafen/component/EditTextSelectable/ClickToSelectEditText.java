package com.vallafen.component.EditTextSelectable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that can't be typed in: a tap lists the items' labels, and the chosen one becomes its
 * text and its selected item, and is handed to the listener.
 */
public class ClickToSelectEditText<T extends Listable> extends AppCompatEditText {

    public interface OnItemSelectedListener<T> {
        void onItemSelectedListener(T item, int position);
    }

    private List<T> items = new ArrayList<>();
    private T selectedItem;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public ClickToSelectEditText(Context context) {
        super(context);
        init();
    }

    public ClickToSelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFocusable(false);
        setLongClickable(false);
        setOnClickListener(view -> {
            String[] labels = new String[items.size()];
            for (int i = 0; i < items.size(); i++) labels[i] = items.get(i).getLabel();
            new AlertDialog.Builder(getContext())
                    .setTitle(getHint())
                    .setItems(labels, (dialog, which) -> {
                        setSelectedItem(which);
                        if (onItemSelectedListener != null)
                            onItemSelectedListener.onItemSelectedListener(selectedItem, which);
                    })
                    .show();
        });
    }

    /**
     * Replaces the items; nothing is selected until one is chosen.
     */
    public void setItems(List<T> items) {
        this.items = items;
        selectedItem = null;
    }

    /**
     * Selects the item at position and shows its label; a position outside the list selects none.
     */
    public void setSelectedItem(int position) {
        selectedItem = position >= 0 && position < items.size() ? items.get(position) : null;
        setText(selectedItem == null ? "" : selectedItem.getLabel());
    }

    /**
     * Emptying the text clears the selection.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == 0) selectedItem = null;
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
