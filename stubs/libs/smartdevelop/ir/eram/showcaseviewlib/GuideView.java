// Stand-in for the GuideView library (not served by the registry): a dimmed layer over the
// activity with the text below (or above) its target; a touch anywhere dismisses it and tells the
// listener which target it showed.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Only dims the screen, without the library's highlighted cut-out around the target.
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final GuideListener guideListener;
    private final TextView message;

    private GuideView(Context context, Builder builder) {
        super(context);
        target = builder.targetView;
        guideListener = builder.guideListener;
        setBackgroundColor(0xB0000000);
        message = new TextView(context);
        message.setText(builder.contentText);
        message.setTextColor(Color.BLACK);
        message.setBackgroundColor(Color.WHITE);
        message.setPadding(24, 24, 24, 24);
        if (builder.typeface != null) message.setTypeface(builder.typeface);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        boolean below = location[1] < decor.getHeight() / 2;
        message.setY(below ? location[1] + target.getHeight() : Math.max(0, location[1] - 200));
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (guideListener != null) guideListener.onDismiss(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) dismiss();
        return true;
    }

    public static class Builder {
        private final Context context;
        private String contentText;
        private View targetView;
        private Typeface typeface;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * Gravity is ignored here; in the library it sets where the message is placed.
         */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        /**
         * DismissType is ignored here, so any touch dismisses. In the library the chosen type
         * decides where a touch dismisses.
         */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setContentTypeFace(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, this);
        }
    }
}
