/*
 * Static helper functions that each take one framework or AppCompat object and make a single
 * accessor call on it. They read the dialog's back-invoked dispatcher, write a Configuration's
 * color mode, and read the tint list and tint mode of several AppCompat widgets. Nothing is stored
 * between calls and no method depends on another, so call order does not matter. Each result comes
 * straight from the object's own getter, with no caching or conversion.
 */
package androidx.activity

object ComponentDialogExternalSyntheticApiModelOutline0 {
    /**
     * The return type is declared non-null, so a null from the platform getter fails here at the
     * Kotlin boundary instead of reaching the caller.
     */
    @JvmStatic fun onBackInvokedDispatcher(componentdialog : androidx.activity.ComponentDialog) : android.window.OnBackInvokedDispatcher = componentdialog.getOnBackInvokedDispatcher()
    /**
     * This changes the Configuration instance that was passed in, not a copy, so the caller's
     * object holds the new mode afterwards. The Int is stored exactly as given, with no range
     * check.
     */
    @JvmStatic fun setColorMode(configuration : android.content.res.Configuration, colorMode : Int) : Unit {
        configuration.colorMode = colorMode
    }
    /**
     * The tint getters return nullable types, so a null from the widget passes through unchanged
     * and callers must handle it.
     */
    @JvmStatic fun buttonTintList(appcompatcheckbox : androidx.appcompat.widget.AppCompatCheckBox) : android.content.res.ColorStateList? = appcompatcheckbox.getButtonTintList()
    @JvmStatic fun backgroundTintList(appcompatbutton : androidx.appcompat.widget.AppCompatButton) : android.content.res.ColorStateList? = appcompatbutton.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompatautocompletetextview : androidx.appcompat.widget.AppCompatAutoCompleteTextView) : android.content.res.ColorStateList? = appcompatautocompletetextview.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompatcheckedtextview : androidx.appcompat.widget.AppCompatCheckedTextView) : android.content.res.ColorStateList? = appcompatcheckedtextview.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompatcheckbox : androidx.appcompat.widget.AppCompatCheckBox) : android.content.res.ColorStateList? = appcompatcheckbox.getBackgroundTintList()
    /**
     * Each mode getter pairs with a list getter above: the PorterDuff.Mode controls how the tint
     * colour is blended, and like the list it may be null.
     */
    @JvmStatic fun backgroundTintMode(appcompatbutton : androidx.appcompat.widget.AppCompatButton) : android.graphics.PorterDuff.Mode? = appcompatbutton.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatautocompletetextview : androidx.appcompat.widget.AppCompatAutoCompleteTextView) : android.graphics.PorterDuff.Mode? = appcompatautocompletetextview.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatcheckedtextview : androidx.appcompat.widget.AppCompatCheckedTextView) : android.graphics.PorterDuff.Mode? = appcompatcheckedtextview.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatcheckbox : androidx.appcompat.widget.AppCompatCheckBox) : android.graphics.PorterDuff.Mode? = appcompatcheckbox.getBackgroundTintMode()
    @JvmStatic fun compoundDrawableTintList(appcompatcheckedtextview : androidx.appcompat.widget.AppCompatCheckedTextView) : android.content.res.ColorStateList? = appcompatcheckedtextview.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintList(appcompatbutton : androidx.appcompat.widget.AppCompatButton) : android.content.res.ColorStateList? = appcompatbutton.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintList(appcompatautocompletetextview : androidx.appcompat.widget.AppCompatAutoCompleteTextView) : android.content.res.ColorStateList? = appcompatautocompletetextview.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintList(appcompatcheckbox : androidx.appcompat.widget.AppCompatCheckBox) : android.content.res.ColorStateList? = appcompatcheckbox.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintMode(appcompatcheckedtextview : androidx.appcompat.widget.AppCompatCheckedTextView) : android.graphics.PorterDuff.Mode? = appcompatcheckedtextview.getCompoundDrawableTintMode()
    @JvmStatic fun compoundDrawableTintMode(appcompatbutton : androidx.appcompat.widget.AppCompatButton) : android.graphics.PorterDuff.Mode? = appcompatbutton.getCompoundDrawableTintMode()
    @JvmStatic fun compoundDrawableTintMode(appcompatautocompletetextview : androidx.appcompat.widget.AppCompatAutoCompleteTextView) : android.graphics.PorterDuff.Mode? = appcompatautocompletetextview.getCompoundDrawableTintMode()
    @JvmStatic fun compoundDrawableTintMode(appcompatcheckbox : androidx.appcompat.widget.AppCompatCheckBox) : android.graphics.PorterDuff.Mode? = appcompatcheckbox.getCompoundDrawableTintMode()
    /**
     * Check-mark tint exists only for AppCompatCheckedTextView and button tint only for
     * AppCompatCheckBox, so each of those names has a single overload here.
     */
    @JvmStatic fun checkMarkTintList(appcompatcheckedtextview : androidx.appcompat.widget.AppCompatCheckedTextView) : android.content.res.ColorStateList? = appcompatcheckedtextview.getCheckMarkTintList()
    @JvmStatic fun buttonTintMode(appcompatcheckbox : androidx.appcompat.widget.AppCompatCheckBox) : android.graphics.PorterDuff.Mode? = appcompatcheckbox.getButtonTintMode()
    @JvmStatic fun checkMarkTintMode(appcompatcheckedtextview : androidx.appcompat.widget.AppCompatCheckedTextView) : android.graphics.PorterDuff.Mode? = appcompatcheckedtextview.getCheckMarkTintMode()
}
