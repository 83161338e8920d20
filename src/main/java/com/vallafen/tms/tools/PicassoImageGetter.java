/*
 * Supplies drawables for the img tags of Html.fromHtml, loading each source through Picasso.
 * getDrawable returns an empty placeholder at once. When Picasso delivers the bitmap, the
 * placeholder takes the bitmap's size and draws it. The TextView's text is then set again so the
 * layout makes room for the image.
 */
package com.vallafen.tms.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads the images of an HTML text through Picasso; each one shows in the TextView once loaded.
 */
public class PicassoImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Resources resources;
    private final Picasso picasso;

    public PicassoImageGetter(TextView textView, Resources resources, Picasso picasso) {
        this.textView = textView;
        this.resources = resources;
        this.picasso = picasso;
    }

    @Override
    public Drawable getDrawable(String source) {
        PlaceHolder placeHolder = new PlaceHolder();
        // The placeholder is itself the Picasso target. Until the load finishes it has zero bounds
        // and draws nothing, because its drawable is still null.
        picasso.load(source).into(placeHolder);
        return placeHolder;
    }

    private class PlaceHolder extends BitmapDrawable implements Target {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The inner drawable and the placeholder both get the bitmap's pixel size, so the
            // image shows unscaled.
            drawable = new BitmapDrawable(resources, bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Setting the same text again makes the TextView lay out its spans anew and read the
            // new bounds.
            textView.setText(textView.getText());
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
