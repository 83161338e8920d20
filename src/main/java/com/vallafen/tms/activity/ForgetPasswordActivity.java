/*
 * Requests a password reset by user name from a dialog-sized window. The submit click reads the
 * app code from resources and rejects an empty name. It then swaps the submit label for a progress
 * bar, disables the button and asks ResetPasswordPresenterImpl to reset. onNetworkError and
 * onError restore the button and show a toast. onSuccess shows a confirm dialog whose two buttons
 * both close this screen. navToLogin opens the login screen, clearing the activities above it.
 */
package com.vallafen.tms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.pc.Constant;
import com.vallafen.presenter.reset_password.ResetPasswordContract;
import com.vallafen.presenter.reset_password.ResetPasswordPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.tools.ConfirmDialog;

import es.dmoral.toasty.Toasty;

public class ForgetPasswordActivity extends AppCompatActivity implements ResetPasswordContract.ResetPasswordView {

    private ResetPasswordContract.ResetPasswordPresenter resetPasswordPresenter;

    @BindView(R.id.txtUserName)
    EditableTextBlock txtUserName;

    @BindView(R.id.btnSubmit)
    LinearLayout btnSubmit;

    @BindView(R.id.lblSubmit)
    TextBlock lblSubmit;

    @BindView(R.id.prbSubmit)
    ProgressBar prbSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets the shared application context before the presenter is built; presenters such as
        // UserProfilePresenterImpl read this field in their constructors.
        Constant.APP_CONTEXT=getApplicationContext();
        ButterKnife.bind(this);
        resetPasswordPresenter = new ResetPasswordPresenterImpl(this);
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            resetPassword();
        }
    }

    private void resetPassword() {
        String userName = txtUserName.getText().toString().trim();

        // Runs before the name check, so a value in R.string.appCode that is not an integer throws
        // NumberFormatException even when the name is empty.
        int appCode = Integer.parseInt(getResources().getString(R.string.appCode));

        // matches("") is true only for an empty string, which after trimming means empty or spaces
        // only.
        if (userName.trim().matches("")) {
            Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
            return;
        }
        // Hides the label, shows the spinner and disables the button so a second request cannot
        // start while one is waiting. The error callbacks undo all three steps.
        lblSubmit.setVisibility(View.GONE);
        prbSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(false);
        // The trimmed name and the parsed app code are sent together.
        resetPasswordPresenter.resetPassword(userName, appCode);
    }

    @Override
    public void onSuccess() {

        // Shows the escaped message and button text. The busy state is not restored, because both
        // buttons close this activity.
        ConfirmDialog.alertDialog(this,
                "\u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062c\u062f\u06cc\u062f \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u067e\u06cc\u0627\u0645\u06a9 \u06af\u0631\u062f\u06cc\u062f",
                "\u062a\u0627\u06cc\u06cc\u062f", new ConfirmDialog.Callback() {
            // Both buttons dismiss the dialog first and then finish, so no dialog outlives the
            // activity.
            @Override
            public void onPositiveButtonClick(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onNetworkError() {
        // Restores the state set in resetPassword, so the user can submit again.
        lblSubmit.setVisibility(View.VISIBLE);
        prbSubmit.setVisibility(View.GONE);
        btnSubmit.setEnabled(true);
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onError(String msg) {
        // Same restore as onNetworkError, but shows the presenter's message as an error toast.
        lblSubmit.setVisibility(View.VISIBLE);
        prbSubmit.setVisibility(View.GONE);
        btnSubmit.setEnabled(true);
        Toasty.error(this, msg, Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void navToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // If a LoginActivity is already in the task, this flag closes every activity above it,
        // this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
