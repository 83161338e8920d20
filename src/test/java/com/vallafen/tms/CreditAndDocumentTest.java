/*
 * Robolectric tests for the credit charge screen, the in-app browser it opens, and the document
 * upload screen. The charge test follows the url given to the started BrowserActivity and reads
 * the page served there. The browser test drives the shadow WebViewClient by hand. The upload test
 * answers the file-picker intent with a file Uri through the activity shadow, then checks the
 * state label the screen rebuilds.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallafen.tms.activity.BrowserActivity;
import com.vallafen.tms.activity.UploadDocumentActivity;
import com.vallafen.tms.activity.charge.CreditActivity;
import com.vallafen.tms.tools.WebAppInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CreditAndDocumentTest extends AppTest {

    @Test
    public void chargeOpensTheUnpaidPaymentPageAndCreditStays() throws Exception {
        signInDemo();
        Activity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        click(credit, R.id.btnSubmit);
        assertEquals(credit.getString(R.string.invalide_text), toast());

        ((TextView) credit.findViewById(R.id.txtAmount)).setText("200000");
        click(credit, R.id.btnSubmit);
        String url = waitForStarted(credit, BrowserActivity.class).getStringExtra("url");
        assertTrue(url.contains("amount=200000"));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("پرداخت انجام نشد"));
        }
        assertEquals(500000, api.accounts.get("09121234567").credit);
    }

    @Test
    public void browserLoadsThePageWithItsBridgeAndProgress() {
        Intent intent = new Intent().putExtra("url", "https://smspanel.example/pay");
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://smspanel.example/pay", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getJavascriptInterface("Android") instanceof WebAppInterface);
        // A redirect starts a second page before the first finishes; one dialog serves both.
        shadow.getWebViewClient().onPageStarted(webView, "https://smspanel.example/pay", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.getWebViewClient().onPageStarted(webView, "https://smspanel.example/pay?step=2", null);
        shadow.getWebViewClient().onPageFinished(webView, "https://smspanel.example/pay?step=2");
        // After two page starts and a single finish, no dialog shown so far may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        click(browser, R.id.btnBack);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void uploadSendsTheFileUnderItsCodeAndShowsTheState() throws Exception {
        signInDemo();
        Activity upload = Robolectric.buildActivity(UploadDocumentActivity.class).setup().get();
        TextView state = upload.findViewById(R.id.lblState);
        waitFor(() -> state.getText().length() > 0);
        assertEquals("دریافت شده: M1 | ارسال نشده: M2, S1, T1", state.getText().toString());
        ListView documents = upload.findViewById(R.id.lstDocuments);
        assertEquals(4, documents.getAdapter().getCount());

        // An empty temp file picked for item 1 is refused with the empty-file toast; the 3-byte
        // file that follows is accepted and the state is reloaded.
        File empty = File.createTempFile("card", ".jpg");
        clickItem(documents, 1);
        Intent pick = nextStarted(upload);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker result is delivered through the shadow, with the file's Uri as the intent
        // data.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        waitForToast("فایل ارسالی خالی است");

        File card = File.createTempFile("card", ".jpg");
        Files.write(card.toPath(), new byte[]{1, 2, 3});
        clickItem(documents, 1);
        shadowOf(upload).receiveResult(nextStarted(upload), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        waitFor(() -> state.getText().toString().equals("دریافت شده: M1, M2 | ارسال نشده: S1, T1"));
        assertEquals(upload.getString(R.string.success), toast());
    }
}
