/*
 * Runs a password change in a dialog-sized window. It reads the current password, the new one and
 * its repeat, and trims each. It stops if any is empty or if the two new values differ. Otherwise
 * it passes the current and new passwords to ChangePasswordPresenterImpl. The presenter reports
 * back through onSuccess, onNetworkError or onError, and each shows a toast. The window stays open
 * with its fields filled after any of these.
 */
package com.vallafen.tms.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.presenter.change_password.ChangePasswordContract;
import com.vallafen.presenter.change_password.ChangePasswordPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.tools.ViewUtils;

import es.dmoral.toasty.Toasty;

public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordContract.ChangePasswordView {

    private ChangePasswordContract.ChangePasswordPresenter changePasswordPresenter;

    @BindView(R.id.txtPassword)
    EditableTextBlock txtPassword;

    @BindView(R.id.txtNewPassword)
    EditableTextBlock txtNewPassword;

    @BindView(R.id.txtRetryNewPassword)
    EditableTextBlock txtRetryNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Stretches the window to full width with content height; finishing on outside touch is
        // turned off. The transparent background leaves only the layout's own drawing visible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);

        // Built after ButterKnife.bind, so the bound fields already exist when the presenter can
        // first call back.
        changePasswordPresenter = new ChangePasswordPresenterImpl(this);

        // lock to portrait below Android 8.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        // The binding connects only btnSubmit to this method.
        if (view.getId() == R.id.btnSubmit) {
            changePassword();
        }
    }

    private void changePassword() {
        // Trimming makes a spaces-only entry count as empty, and it also strips surrounding spaces
        // from the values that are sent.
        String password = txtPassword.getText().toString().trim();
        String newPassword = txtNewPassword.getText().toString().trim();
        String retryNewPassword = txtRetryNewPassword.getText().toString().trim();

        // The checks short-circuit, so fields after the first one that fails are not checked.
        if (ViewUtils.checkTextIsEmpty(this, password) || ViewUtils.checkTextIsEmpty(this, newPassword)
                || ViewUtils.checkTextIsEmpty(this, retryNewPassword))
            return;

        // The comparison runs on trimmed text, so "abc " and "abc" count as equal.
        if (!newPassword.equals(retryNewPassword)) {
            Toasty.warning(this, getString(R.string.password_not_equal), Toast.LENGTH_LONG, false).show();
            return;
        }
        // The repeat field is used only for the match check and is not sent.
        changePasswordPresenter.changePassword(password, newPassword);
    }

    @Override
    public void onSuccess() {
        // Nothing is cleared and the activity is not finished, so the entered passwords remain on
        // screen.
        Toasty.success(this, getString(R.string.success), Toast.LENGTH_LONG, false).show();

    }

    @Override
    public void onNetworkError() {
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onError(String msg) {
        // The message comes from the presenter unchanged, so it may be a server text or an
        // exception message.
        Toasty.error(this, msg, Toast.LENGTH_LONG, false).show();
    }

 
}
