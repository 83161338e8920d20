package com.vallafen.component.EditTextSelectable;

/**
 * An item that ClickToSelectEditText can list: getLabel is the text shown for it.
 */
public interface Listable {
    String getLabel();
}
