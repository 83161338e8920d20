/*
 * Runs the full-screen sign-in screen and the first check for a saved user. onCreate sets the
 * shared application context and builds LoginPresenterImpl, then asks the presenter for the stored
 * user. checkUser moves on to MainActivity only when that user exists and has a complete profile.
 * A login click validates the two fields, shows the busy state and calls the presenter. The
 * presenter's callbacks restore the button and then open MainActivity or RegisterActivity.
 * Separate clicks open the reset screen or the registration address.
 */
package com.vallafen.tms.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.vallafen.pc.user.User;
import com.vallafen.presenter.login.LoginContract;
import com.vallafen.presenter.login.LoginPresenterImpl;
import com.vallafen.tms.R;

import es.dmoral.toasty.Toasty;

public class LoginActivity extends AppCompatActivity implements LoginContract.LoginView {

    private LoginContract.LoginPresenter loginPresenter;

    /**
     * Assigned at the end of every onCreate, so it holds the most recently created instance;
     * nothing in this class clears it.
     */
    public static LoginActivity loginActivity;

    @BindView(R.id.txtUserName)
    EditableTextBlock txtUserName;

    @BindView(R.id.txtPassword)
    EditableTextBlock txtPassword;

    @BindView(R.id.btnLogin)
    LinearLayout btnLogin;

    @BindView(R.id.lblLogin)
    TextBlock lblLogin;

    @BindView(R.id.prbLogin)
    ProgressBar prbLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and the full-screen flag hides the
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Set before the presenter is built, because presenters read this field when they open the
        // database.
        Constant.APP_CONTEXT = getApplicationContext();
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenterImpl(this);
        // Runs before loginActivity is assigned; its answer comes back through checkUser(User).
        loginPresenter.checkUser();
        loginActivity = this;
    }


    @OnClick({R.id.lblForget, R.id.btnLogin, R.id.lblRegister})
    public void onClick(View view) {
        // One handler serves three bound views; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.lblForget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.lblRegister:
                // Opens the registration address from resources in whatever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_address) )));
                break;
            case R.id.btnLogin:
                login();
                break;
        }
    }

    private void login() {
        // The name and password are trimmed only for the emptiness checks and are sent untrimmed,
        // so " x " keeps its spaces.
        String userName = txtUserName.getText().toString();
        String password = txtPassword.getText().toString();

        // The fields are checked in order, so an empty name is reported before the password is
        // looked at.
        if (userName.trim().matches("")) {
            Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
            return;
        }
        if (password.trim().matches("")) {
            Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
            return;
        }
        // These three steps are reversed in onSuccess, onNetworkError and onError.
        lblLogin.setVisibility(View.GONE);
        prbLogin.setVisibility(View.VISIBLE);
        btnLogin.setEnabled(false);
        loginPresenter.login(userName, password);
    }

    @Override
    public void checkUser(User user) {
        // A null user or one with an incomplete profile leaves the login form on screen.
        if (user != null) {
            if (user.isCompleteProfile()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }


    @Override
    public void onSuccess(boolean hasProfile) {

        // The button is restored before branching, so coming back from RegisterActivity shows a
        // usable form.
        lblLogin.setVisibility(View.VISIBLE);
        prbLogin.setVisibility(View.GONE);
        btnLogin.setEnabled(true);

        Toasty.success(this, getString(R.string.success), Toast.LENGTH_LONG, false).show();
        Intent intent;
        // With a profile, login is finished and MainActivity opens. finish() only schedules the
        // close, so startActivity below still runs.
        if (hasProfile) {
            intent = new Intent(this, MainActivity.class);
            finish();
        } else {
            // Without a profile, RegisterActivity opens with isVisible set to true, and login
            // stays on the back stack.
            intent = new Intent(this, RegisterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isVisible", true);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onNetworkError() {
        // Restores the form, then shows the network warning from resources instead of a server
        // message.
        lblLogin.setVisibility(View.VISIBLE);
        prbLogin.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onError(String msg) {
        lblLogin.setVisibility(View.VISIBLE);
        prbLogin.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
        Toasty.error(this, msg, Toast.LENGTH_LONG, false).show();
    }


}
