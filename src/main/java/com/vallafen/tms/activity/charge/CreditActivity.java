/*
 * Reads an amount and sends it to the presenter as a long. On success it opens BrowserActivity and
 * passes the presenter's message as the extra "url". Errors and network failures appear as toasts,
 * and navToLogin replaces this screen with the login screen.
 */
package com.vallafen.tms.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.pc.Constant;
import com.vallafen.presenter.credit.CreditContract;
import com.vallafen.presenter.credit.CreditPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.BrowserActivity;
import com.vallafen.tms.activity.LoginActivity;

import es.dmoral.toasty.Toasty;

/**
 * Charges the account: the amount goes to the server, whose answer is the payment page.
 */
public class CreditActivity extends AppCompatActivity implements CreditContract.CreditView {

    private EditableTextBlock txtAmount;
    private CreditContract.CreditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        Constant.APP_CONTEXT = getApplicationContext();
        presenter = new CreditPresenterImpl(this);
        txtAmount = findViewById(R.id.txtAmount);
        findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            // Trimmed, so an entry of only spaces counts as empty and "  500 " reaches the
            // presenter as 500.
            String amount = txtAmount.getText().toString().trim();
            // An empty amount stops here with a warning, and nothing is sent.
            if (amount.isEmpty()) {
                Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
                return;
            }
            presenter.credit(Long.parseLong(amount));
        });
    }

    @Override
    public void onNetworkError() {
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onError(String message) {
        Toasty.error(this, message, Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onSuccess(String message) {
        Intent intent = new Intent(this, BrowserActivity.class);
        // The success message is used as the page address, under the key "url".
        intent.putExtra("url", message);
        startActivity(intent);
    }

    @Override
    public void navToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish removes this screen, so going back does not return to it.
        finish();
    }
}
