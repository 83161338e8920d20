/*
 * Drives the account screens through Robolectric against the ApiStub server that AppTest starts
 * for each test. The tests cover login and its error paths, the registration link, password reset,
 * mobile registration, profile completion, password change, exit from the side menu, and the
 * return to login on an unauthorized answer. Each test builds an activity, types into fields and
 * clicks. It then checks the started intents, the latest toast, the user stored in AppDatabase and
 * the accounts held by api.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vallafen.pc.CityModel;
import com.vallafen.tms.activity.ChangePasswordActivity;
import com.vallafen.tms.activity.ForgetPasswordActivity;
import com.vallafen.tms.activity.LoginActivity;
import com.vallafen.tms.activity.MainActivity;
import com.vallafen.tms.activity.RegisterActivity;
import com.vallafen.tms.activity.charge.CreditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

public class AccountTest extends AppTest {

    /**
     * Waits because the dialog is shown only after the presenter's background work reaches the
     * main thread. The final waitFor(() -> true) idles the main looper once, so the click's
     * effects have run before the caller asserts.
     */
    private static void clickDialogButton(int which) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        waitFor(() -> true);
    }

    @Test
    public void storedCompleteUserSkipsLogin() {
        // A stored user with a complete profile makes the login screen start MainActivity and
        // finish itself during setup, with no click.
        signInDemo();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithIncompleteProfileOpensTheProfileForm() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtUserName, "09351234567");
        type(login, R.id.txtPassword, "newcomer");
        click(login, R.id.btnLogin);
        // The login screen stays open under the profile form, so the same activity is used again
        // below.
        Intent register = waitForStarted(login, RegisterActivity.class);
        assertTrue(register.getBooleanExtra("isVisible", false));
        assertFalse(storedUser().isCompleteProfile());

        // Back out of the form and sign in as another account: that one is the current user.
        type(login, R.id.txtUserName, "09121234567");
        type(login, R.id.txtPassword, "secret");
        click(login, R.id.btnLogin);
        waitForStarted(login, MainActivity.class);
        // After the second login, storedUser returns the second account.
        assertEquals("09121234567", storedUser().getUserName());
    }

    @Test
    public void loginErrorsWarnAndGiveTheButtonBack() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtUserName, "09121234567");
        // With no password typed, the warning toast is read without waiting, and the button stays
        // enabled.
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.invalide_text), toast());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());

        type(login, R.id.txtPassword, "wrong");
        // press leaves the posted work waiting, so the button can be seen disabled before the
        // answer is handled.
        press(login.findViewById(R.id.btnLogin));
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        // A wrong password comes back as the toast text Unauthorized. The button is then enabled
        // again and no user is stored.
        waitForToast("Unauthorized");
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        assertNull(storedUser());

        // Port 0 binds a free port. Closing the socket when the try ends leaves nothing listening
        // there, so the next login screen's request fails as a network error.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("tms.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/api/mainAPI/");
        }
        Activity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(offline, R.id.txtUserName, "09121234567");
        type(offline, R.id.txtPassword, "secret");
        click(offline, R.id.btnLogin);
        waitForToast(offline.getString(R.string.network_error));
        assertTrue(offline.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void loginLinksOpenRegistrationPageAndForgetPassword() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.lblRegister);
        // The register label opens register_address with ACTION_VIEW, not an in-app screen.
        Intent view = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(login.getString(R.string.register_address), view.getDataString());
        click(login, R.id.lblForget);
        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forgetPasswordResetsTheAccount() {
        Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.txtUserName, "09000000000");
        click(forget, R.id.btnSubmit);
        // An unknown user name gets an error toast and the screen stays usable for the next
        // attempt.
        waitForToast("کاربری با این نام یافت نشد");

        type(forget, R.id.txtUserName, "09121234567");
        click(forget, R.id.btnSubmit);
        // A known account gets a dialog. Its positive button finishes the screen, and by then the
        // server's password is no longer secret.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(forget.isFinishing());
        assertNotEquals("secret", api.accounts.get("09121234567").password);
    }

    @Test
    public void registerByMobileCreatesTheAccount() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.txtMobile, "0913111223");
        click(register, R.id.btnSubmit);
        // Ten digits fail the format check and the toast is read at once; the eleven-digit number
        // below is accepted.
        assertEquals("فرمت شماره موبایل صحیح نمیباشد", toast());

        type(register, R.id.txtMobile, "09131112233");
        click(register, R.id.btnSubmit);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(register.isFinishing());
        assertTrue(api.accounts.containsKey("09131112233"));
    }

    @Test
    public void completeProfileSendsNamesOfProvinceAndCity() throws Exception {
        signIn("09351234567", "newcomer", false);
        // Built first so that the test can check that completing the profile finishes the login
        // screen as well as the form.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = new Intent().putExtra("isVisible", true);
        // isVisible true opens RegisterActivity as the profile form, the same extra the login test
        // sees for an incomplete profile.
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Spinner province = register.findViewById(R.id.ddlProvince);
        Spinner city = register.findViewById(R.id.ddlCity);
        // The layout pass selects the first province, as on a device, and its cities show the form.
        waitFor(() -> cityIdAtTop(city) == 11 && register.findViewById(R.id.llData).isShown());
        // A failed city list offers retry; the third province has no cities, and none can be sent.
        int port = apiDown();
        // With the server down, selecting the third province makes its city request fail and shows
        // btnRetry.
        province.setSelection(2);
        waitFor(() -> register.findViewById(R.id.btnRetry).isShown());
        // apiBack restarts on the same port and copies the accounts, so the signed-in account
        // still exists.
        apiBack(port);
        click(register, R.id.btnRetry);
        waitFor(() -> city.getAdapter().getCount() == 0 && register.findViewById(R.id.llData).isShown());
        type(register, R.id.txtFirstName, "مریم");
        type(register, R.id.txtLastName, "کریمی");
        type(register, R.id.txtOrganizationName, "کتاب");
        type(register, R.id.txtEmail, "m@example.com");
        type(register, R.id.txtNationalCode, "0012345679");
        type(register, R.id.txtPostalCode, "8174000000");
        type(register, R.id.txtAddress, "خیابان اول");
        type(register, R.id.txtMobile, "09351234567");
        click(register, R.id.btnSubmit);
        // With the city spinner empty, submitting gives a toast that is read without waiting.
        assertEquals("شهر را انتخاب نمائید", toast());

        province.setSelection(1);
        // The second province's cities start with id 21, and selecting index 1 picks its second
        // city.
        waitFor(() -> cityIdAtTop(city) == 21 && register.findViewById(R.id.llData).isShown());
        city.setSelection(1);
        type(register, R.id.txtNationalCode, "0012345678");
        click(register, R.id.btnSubmit);
        // The codes ending 8 and 9 differ only in their last digit: the form rejects the first and
        // accepts the second.
        assertEquals("کدملی بدرستی وارد نشده است", toast());

        type(register, R.id.txtNationalCode, "0012345679");
        click(register, R.id.btnSubmit);
        waitForStarted(register, MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(register.isFinishing());
        assertTrue(storedUser().isCompleteProfile());
        // The server's profile holds the names of the chosen province and city, not their ids.
        assertEquals("اصفهان", api.accounts.get("09351234567").profile.get("Province").getAsString());
        assertEquals("کاشان", api.accounts.get("09351234567").profile.get("City").getAsString());
    }

    /**
     * Returns the first city's id, or 0 while the spinner has no adapter or no rows, so waitFor
     * can poll it before the list arrives.
     */
    private static int cityIdAtTop(Spinner city) {
        return city.getAdapter() == null || city.getAdapter().isEmpty() ? 0 : ((CityModel) city.getAdapter().getItem(0)).getId();
    }

    @Test
    public void changePasswordReachesTheServer() {
        // Gives the account the long password both on the server and in the stored user.
        signInDemo();
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.txtNewPassword, "fresh1");
        type(change, R.id.txtRetryNewPassword, "fresh1");
        click(change, R.id.btnSubmit);
        // Without the current password the form warns with invalide_text.
        assertEquals(change.getString(R.string.invalide_text), toast());
        // The server checks the current password that was typed.
        type(change, R.id.txtPassword, "wrong");
        click(change, R.id.btnSubmit);
        waitForToast("Unauthorized");
        // A rejected change leaves the server's password as it was.
        assertEquals(LONG_PASSWORD, api.accounts.get("09121234567").password);

        type(change, R.id.txtPassword, LONG_PASSWORD);
        type(change, R.id.txtRetryNewPassword, "fresh2");
        click(change, R.id.btnSubmit);
        // Mismatched new passwords get password_not_equal, read without waiting.
        assertEquals(change.getString(R.string.password_not_equal), toast());

        type(change, R.id.txtRetryNewPassword, "fresh1");
        click(change, R.id.btnSubmit);
        waitForToast(change.getString(R.string.success));
        assertEquals("fresh1", api.accounts.get("09121234567").password);
        // Success updates both the server's account and the stored user, so later requests sign in
        // with the new password.
        assertEquals("fresh1", storedUser().getPassword());
    }

    @Test
    public void exitFromTheDrawerForgetsTheUser() {
        signInDemo();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 6 of the side menu shows a dialog. Confirming it removes the stored user, opens
        // login and finishes the main screen.
        openMenu(main, 6);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(storedUser());
        waitForStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unauthorizedAnswerForgetsTheUserAndOpensLogin() {
        // The server does not accept the stored password "stale", so the credit request's
        // unauthorized answer clears the user and opens login.
        signIn("09121234567", "stale", true);
        Activity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        type(credit, R.id.txtAmount, "10000");
        click(credit, R.id.btnSubmit);
        waitForStarted(credit, LoginActivity.class);
        assertNull(storedUser());
    }
}
