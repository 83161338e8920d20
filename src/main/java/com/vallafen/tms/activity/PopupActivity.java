/*
 * Shows a set of important notifications, passed as a parcelable list under the "list" extra, as
 * pages of a ViewFlipper inside a full-width window with a transparent background. Each
 * notification's HTML becomes one TextBlock page. Images in the HTML are loaded through Picasso,
 * and URL spans are replaced by clickable spans that open the link with ACTION_VIEW. The buttons
 * page the flipper or close the screen. Because the window is non-modal and watches outside
 * touches, a tap outside the window also closes it.
 */
package com.vallafen.tms.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vallafen.component.TextBlock;
import com.vallafen.pc.profile.ImportantNotificationModel;
import com.vallafen.tms.R;
import com.vallafen.tms.tools.PicassoImageGetter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class PopupActivity extends Activity {
    @BindView(R.id.vfrImportantMessage)
    ViewFlipper vfrImportantMessage;
    @BindView(R.id.crdImportantMessage)
    CardView crdImportantMessage;
    /**
     * Starts empty, so with no extras the page loop adds nothing and the card is not shown.
     */
    private List<ImportantNotificationModel> importantNotificationModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        // WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE, which onTouchEvent uses
        // to close.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        // Binding must follow setContentView, because the flipper and card are looked up in that
        // layout.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            importantNotificationModelList = extras.getParcelableArrayList("list");
        }

        for (ImportantNotificationModel importantNotificationModel : importantNotificationModelList) {
            final TextBlock textBlock = new TextBlock(this);

            // Each page gets its own image getter built for its own TextBlock.
            PicassoImageGetter imageGetter = new PicassoImageGetter(textBlock, getResources(), Picasso.get());
            Spanned spanned = Html.fromHtml(importantNotificationModel.getTxt(), imageGetter, null);
            // The Spanned from fromHtml is copied into a mutable builder so its URL spans can be
            // swapped.
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
            URLSpan[] urls = strBuilder.getSpans(0, spanned.length(), URLSpan.class);
            for (URLSpan span : urls) {
                makeLinkClickable(strBuilder, span);
            }
            textBlock.setText(strBuilder);

            vfrImportantMessage.addView(textBlock);
        }

        // The card is made visible only when there is at least one page; with an empty list it
        // keeps whatever visibility the layout gives it.
        if (importantNotificationModelList.size() > 0)
            crdImportantMessage.setVisibility(View.VISIBLE);
    }


    /**
     * Replaces one URLSpan with a ClickableSpan over the same start, end and flags, so the link
     * keeps its range but opening it goes through this activity's startActivity.
     */
    void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                try {
                    Intent intents = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(span.getURL()));
                    startActivity(intents);
                } catch (Exception ex) {
                    onError(ex.getMessage());
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    private void onError(String message) {
        Toasty.error(this, message, Toast.LENGTH_LONG, false).show();
    }

    @OnClick({R.id.btnLeft, R.id.btnRight, R.id.btnCancel, R.id.btnOk, R.id.btnClose})
    public void onClick(View view) {
        // Left and Cancel move to the next page; Right and Ok move to the previous one.
        // ViewFlipper wraps around, so showNext on the last page returns to the first.
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnCancel:
            case R.id.btnLeft:
                vfrImportantMessage.showNext();
                break;
            case R.id.btnOk:
            case R.id.btnRight:
                vfrImportantMessage.showPrevious();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside taps arrive as ACTION_OUTSIDE only because of the watch-outside flag set in
        // onCreate.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
