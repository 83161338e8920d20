/*
 * Static helper functions for AppCompat and ConstraintLayout widgets, each making one call on its
 * argument and returning the result or nothing. They cover tint list and tint mode getters for
 * AppCompat widgets, outline setup on the image filter button and view, and elevation reads on
 * constraint helpers. The object holds no state, so the only link between calls is the state of
 * the widget passed in. For outlines, a provider is installed, invalidateOutline asks the view to
 * rebuild its outline from the provider currently set, and setClipToOutline decides whether
 * drawing is cut to that outline.
 */
package androidx.core.animation

object AnimatorKtExternalSyntheticApiModelOutline0 {
    /**
     * AppCompatSpinner appears only in the background tint pair: this list getter and its mode
     * getter further down.
     */
    @JvmStatic fun backgroundTintList(appcompatspinner : androidx.appcompat.widget.AppCompatSpinner) : android.content.res.ColorStateList? = appcompatspinner.getBackgroundTintList()
    /**
     * In this object, buttonTintList and buttonTintMode are provided only for
     * AppCompatRadioButton.
     */
    @JvmStatic fun buttonTintList(appcompatradiobutton : androidx.appcompat.widget.AppCompatRadioButton) : android.content.res.ColorStateList? = appcompatradiobutton.getButtonTintList()
    @JvmStatic fun backgroundTintList(appcompatradiobutton : androidx.appcompat.widget.AppCompatRadioButton) : android.content.res.ColorStateList? = appcompatradiobutton.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompatedittext : androidx.appcompat.widget.AppCompatEditText) : android.content.res.ColorStateList? = appcompatedittext.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompatimagebutton : androidx.appcompat.widget.AppCompatImageButton) : android.content.res.ColorStateList? = appcompatimagebutton.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompatimageview : androidx.appcompat.widget.AppCompatImageView) : android.content.res.ColorStateList? = appcompatimageview.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompatmultiautocompletetextview : androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView) : android.content.res.ColorStateList? = appcompatmultiautocompletetextview.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompattoggleButton : androidx.appcompat.widget.AppCompatToggleButton) : android.content.res.ColorStateList? = appcompattoggleButton.getBackgroundTintList()
    @JvmStatic fun backgroundTintList(appcompattextview : androidx.appcompat.widget.AppCompatTextView) : android.content.res.ColorStateList? = appcompattextview.getBackgroundTintList()
    /**
     * Image tint getters cover only the image view and image button, and both pass a null from the
     * widget through untouched.
     */
    @JvmStatic fun imageTintList(appcompatimageview : androidx.appcompat.widget.AppCompatImageView) : android.content.res.ColorStateList? = appcompatimageview.getImageTintList()
    @JvmStatic fun imageTintList(appcompatimagebutton : androidx.appcompat.widget.AppCompatImageButton) : android.content.res.ColorStateList? = appcompatimagebutton.getImageTintList()
    /**
     * Compound-drawable tint applies to drawables placed beside the text. Each of the five
     * text-based widgets here gets one list overload and one mode overload.
     */
    @JvmStatic fun compoundDrawableTintList(appcompattextview : androidx.appcompat.widget.AppCompatTextView) : android.content.res.ColorStateList? = appcompattextview.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintList(appcompattoggleButton : androidx.appcompat.widget.AppCompatToggleButton) : android.content.res.ColorStateList? = appcompattoggleButton.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintList(appcompatedittext : androidx.appcompat.widget.AppCompatEditText) : android.content.res.ColorStateList? = appcompatedittext.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintList(appcompatradiobutton : androidx.appcompat.widget.AppCompatRadioButton) : android.content.res.ColorStateList? = appcompatradiobutton.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintList(appcompatmultiautocompletetextview : androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView) : android.content.res.ColorStateList? = appcompatmultiautocompletetextview.getCompoundDrawableTintList()
    @JvmStatic fun compoundDrawableTintMode(appcompattoggleButton : androidx.appcompat.widget.AppCompatToggleButton) : android.graphics.PorterDuff.Mode? = appcompattoggleButton.getCompoundDrawableTintMode()
    @JvmStatic fun compoundDrawableTintMode(appcompatedittext : androidx.appcompat.widget.AppCompatEditText) : android.graphics.PorterDuff.Mode? = appcompatedittext.getCompoundDrawableTintMode()
    @JvmStatic fun compoundDrawableTintMode(appcompatradiobutton : androidx.appcompat.widget.AppCompatRadioButton) : android.graphics.PorterDuff.Mode? = appcompatradiobutton.getCompoundDrawableTintMode()
    @JvmStatic fun compoundDrawableTintMode(appcompattextview : androidx.appcompat.widget.AppCompatTextView) : android.graphics.PorterDuff.Mode? = appcompattextview.getCompoundDrawableTintMode()
    @JvmStatic fun compoundDrawableTintMode(appcompatmultiautocompletetextview : androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView) : android.graphics.PorterDuff.Mode? = appcompatmultiautocompletetextview.getCompoundDrawableTintMode()
    @JvmStatic fun imageTintMode(appcompatimagebutton : androidx.appcompat.widget.AppCompatImageButton) : android.graphics.PorterDuff.Mode? = appcompatimagebutton.getImageTintMode()
    @JvmStatic fun imageTintMode(appcompatimageview : androidx.appcompat.widget.AppCompatImageView) : android.graphics.PorterDuff.Mode? = appcompatimageview.getImageTintMode()
    /**
     * Background tint modes are given for the same eight widget types as the background tint lists
     * above, so every list getter has a matching mode getter.
     */
    @JvmStatic fun backgroundTintMode(appcompatspinner : androidx.appcompat.widget.AppCompatSpinner) : android.graphics.PorterDuff.Mode? = appcompatspinner.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatradiobutton : androidx.appcompat.widget.AppCompatRadioButton) : android.graphics.PorterDuff.Mode? = appcompatradiobutton.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompattextview : androidx.appcompat.widget.AppCompatTextView) : android.graphics.PorterDuff.Mode? = appcompattextview.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompattoggleButton : androidx.appcompat.widget.AppCompatToggleButton) : android.graphics.PorterDuff.Mode? = appcompattoggleButton.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatedittext : androidx.appcompat.widget.AppCompatEditText) : android.graphics.PorterDuff.Mode? = appcompatedittext.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatimagebutton : androidx.appcompat.widget.AppCompatImageButton) : android.graphics.PorterDuff.Mode? = appcompatimagebutton.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatimageview : androidx.appcompat.widget.AppCompatImageView) : android.graphics.PorterDuff.Mode? = appcompatimageview.getBackgroundTintMode()
    @JvmStatic fun backgroundTintMode(appcompatmultiautocompletetextview : androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView) : android.graphics.PorterDuff.Mode? = appcompatmultiautocompletetextview.getBackgroundTintMode()
    @JvmStatic fun buttonTintMode(appcompatradiobutton : androidx.appcompat.widget.AppCompatRadioButton) : android.graphics.PorterDuff.Mode? = appcompatradiobutton.getButtonTintMode()
    /**
     * Installing a provider does not by itself clip the drawing; clipping also needs
     * setClipToOutline(true) below.
     */
    @JvmStatic fun setOutlineProvider(imagefilterbutton : androidx.constraintlayout.utils.widget.ImageFilterButton, viewoutlineprovider : android.view.ViewOutlineProvider) : Unit {
        imagefilterbutton.setOutlineProvider(viewoutlineprovider)
    }
    /**
     * The button rebuilds its outline from the provider now installed. Call this after any state
     * the provider reads has changed, otherwise the old outline stays in use.
     */
    @JvmStatic fun invalidateOutline(imagefilterbutton : androidx.constraintlayout.utils.widget.ImageFilterButton) : Unit {
        imagefilterbutton.invalidateOutline()
    }
    /**
     * True cuts the button's drawing to its outline and false draws it unclipped, using whatever
     * outline the provider last produced.
     */
    @JvmStatic fun setClipToOutline(imagefilterbutton : androidx.constraintlayout.utils.widget.ImageFilterButton, clipToOutline : Boolean) : Unit {
        imagefilterbutton.setClipToOutline(clipToOutline)
    }
    /**
     * These are the same three outline calls for ImageFilterView, with the same meaning. The
     * button and view versions share no state.
     */
    @JvmStatic fun setOutlineProvider(imagefilterview : androidx.constraintlayout.utils.widget.ImageFilterView, viewoutlineprovider : android.view.ViewOutlineProvider) : Unit {
        imagefilterview.setOutlineProvider(viewoutlineprovider)
    }
    @JvmStatic fun invalidateOutline(imagefilterview : androidx.constraintlayout.utils.widget.ImageFilterView) : Unit {
        imagefilterview.invalidateOutline()
    }
    @JvmStatic fun setClipToOutline(imagefilterview : androidx.constraintlayout.utils.widget.ImageFilterView, clipToOutline : Boolean) : Unit {
        imagefilterview.setClipToOutline(clipToOutline)
    }
    /**
     * Elevation reads return a non-null Float straight from the view. If an argument fits several
     * of these overloads, Kotlin binds it to the most specific parameter type, but every version
     * calls the same getter, so the result is the same either way.
     */
    @JvmStatic fun elevation(virtuallayout : androidx.constraintlayout.widget.VirtualLayout) : Float = virtuallayout.getElevation()
    @JvmStatic fun elevation(layer : androidx.constraintlayout.helper.widget.Layer) : Float = layer.getElevation()
    @JvmStatic fun elevation(constraintHelper : androidx.constraintlayout.widget.ConstraintHelper) : Float = constraintHelper.getElevation()
}
