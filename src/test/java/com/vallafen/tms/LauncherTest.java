/*
 * Checks that the package's launch intent resolves to LoginActivity and that the login screen
 * shows the user name, password and login controls. It runs with RobolectricTestRunner directly,
 * without AppTest or a sign-in.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallafen.tms.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheLoginForm() {
        // The launch intent is resolved from the package manager for com.vallafen.tms.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.vallafen.tms");
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtUserName).getVisibility());
        assertNotNull(activity.findViewById(R.id.txtPassword));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
    }
}
