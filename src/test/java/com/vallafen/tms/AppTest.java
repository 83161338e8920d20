package com.vallafen.tms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.PicassoProvider;
import com.vallafen.model.AppDatabase;
import com.vallafen.pc.user.User;
import com.vallafen.stub.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the API stand-in: a fresh stand-in and database for
 * each test, and a wait that lets the presenters' IO finish and their results reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiStub api;

    @Before
    public void startApi() throws Exception {
        api = ApiStub.start();
        System.setProperty("tms.api.url", api.url());
        AppDatabase.destroyInstance();
        // The platform creates the manifest's providers when the app starts; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.vallafen.tms.com.squareup.picasso");
    }

    @After
    public void stopApi() {
        // Runs what is left on the main thread, ButterKnife's re-enabling of clicks among it.
        shadowOf(Looper.getMainLooper()).idle();
        api.stop();
        AppDatabase.destroyInstance();
    }

    /** Stores a signed-in user, as LoginPresenterImpl does after ValidateUser. */
    protected User signIn(String userName, String password, boolean completeProfile) {
        User user = new User();
        user.setUserName(userName);
        user.setPassword(password);
        user.setCompleteProfile(completeProfile);
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).userDao().saveUser(user);
        return user;
    }

    /** Stops the stand-in, as a server that goes down, and gives its port for apiBack. */
    protected int apiDown() {
        int port = URI.create(api.url()).getPort();
        api.stop();
        return port;
    }

    protected void apiBack(int port) throws IOException {
        ApiStub down = api;
        api = ApiStub.start(port);
        api.accounts.putAll(down.accounts);
    }

    /** With the demo's user name it passes 57 bytes, past which wrapped Base64 would break the header. */
    protected static final String LONG_PASSWORD = "a pass phrase long enough for two lines of Base64";

    protected User signInDemo() {
        api.accounts.get("09121234567").password = LONG_PASSWORD;
        return signIn("09121234567", LONG_PASSWORD, true);
    }

    protected User storedUser() {
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).userDao().findCurrentUser();
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view that a person can see and press, and runs what the click left on the main thread. */
    protected static void click(Activity activity, int id) {
        press(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view that a person can see and press, and leaves what the click posted waiting. */
    protected static void press(View view) {
        assertPressable(view);
        view.performClick();
    }

    private static void assertPressable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Taps the row at position of a list, which must be shown with a size, and runs what the tap left. */
    protected static void clickItem(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not laid out", row);
        assertPressable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen's side menu, lets its drawer slide in, and taps the item at position. */
    protected static void openMenu(Activity main, int position) {
        click(main, R.id.btnMenu);
        // The drawer slides as frames are drawn.
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        clickItem(main.findViewById(R.id.lstMenu), position);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent waitForStarted(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = nextStarted(activity);
            while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())))
                intent = nextStarted(activity);
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }
}
