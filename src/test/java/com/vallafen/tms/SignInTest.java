/*
 * Signs in through the login screen against the API server, then opens the main screen from the
 * intent that login started and checks the stored user and the name and credit it shows.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallafen.tms.activity.LoginActivity;
import com.vallafen.tms.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends AppTest {

    @Test
    public void signInReachesMainWithNameAndCredit() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.txtUserName)).setText("09121234567");
        // The server's account gets the same password as the one typed, because the server accepts
        // a user only on an exact password match.
        api.accounts.get("09121234567").password = LONG_PASSWORD;
        ((TextView) login.findViewById(R.id.txtPassword)).setText(LONG_PASSWORD);
        click(login, R.id.btnLogin);

        Intent main = waitForStarted(login, MainActivity.class);
        assertEquals("09121234567", storedUser().getUserName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The name is filled in only after the main screen's request returns, so the test waits
        // for it first.
        waitFor(() -> ((TextView) activity.findViewById(R.id.lblName)).getText().length() > 0);
        assertEquals("علی رضایی", ((TextView) activity.findViewById(R.id.lblName)).getText().toString());
        assertEquals("500,000 ریال", ((TextView) activity.findViewById(R.id.lblCharge)).getText().toString());
    }
}
