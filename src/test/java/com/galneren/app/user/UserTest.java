/*
 * Tests sign-in gating on the main menu, the login form and the registration form. Login state
 * lives in SPUtils' default store under isLogin, username and password, which the tests both set
 * and read back. The form tests submit to the server and wait for a toast or for the activity to
 * finish. toast() takes the text from a plain toast or from the view ToastUtils attaches.
 */
package com.galneren.app.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.galneren.app.AppTestBase;
import com.galneren.app.R;
import com.galneren.app.main.MainActivity;
import com.galneren.app.query.QueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * MainActivity reads this store's isLogin value when it resumes, as mainMenuNeedsSignIn shows.
     */
    private final SPUtils sp = SPUtils.getInstance();

    // ToastUtils shows its text in a view of its own.
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // With no toast, or a toast without a view, the text falls back to what ShadowToast
        // recorded.
        View v = t == null ? null : t.getView();
        return v == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) v.findViewById(android.R.id.message)).getText().toString();
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String opened(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reaches LoginActivity as a user does, through the login entry on MainActivity.
     */
    private LoginActivity login() {
        MainActivity m = launch(MainActivity.class, new Intent(app, MainActivity.class));
        m.findViewById(R.id.login).performClick();
        return launch(LoginActivity.class, shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void mainMenuNeedsSignIn() {
        ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity m = c.get();
        TextView login = m.findViewById(R.id.login);
        assertEquals("Sign in", login.getText().toString());
        // While signed out, every menu entry, including the login entry itself, opens
        // LoginActivity.
        for (int id : new int[]{R.id.query, R.id.compare, R.id.history, R.id.first_web,
                R.id.second_web, R.id.third_web, R.id.messageView, R.id.login}) {
            m.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), opened(m));
        }
        sp.put("isLogin", true);
        sp.put("username", "mara.feed");
        sp.put("password", "Soy#2024");
        // Pausing and resuming makes the activity read the stored login state again, turning the
        // entry into Logout.
        c.pause().resume();
        assertEquals("Logout", login.getText().toString());
        m.findViewById(R.id.query).performClick();
        assertEquals(QueryActivity.class.getName(), opened(m));
        // Logout starts nothing and clears isLogin and both stored credentials.
        login.performClick();
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals("Sign in", login.getText().toString());
        assertFalse(sp.getBoolean("isLogin"));
        assertEquals("", sp.getString("username") + sp.getString("password"));
    }

    @Test
    public void signIn() {
        LoginActivity l = login();
        set(l, R.id.username, "mara.feed");
        // With the password still empty, the form is rejected on the device with a prompt.
        l.findViewById(R.id.sign_in_button).performClick();
        assertEquals("Please enter your username and password below.", toast());
        set(l, R.id.password, "Soy#2023");
        l.findViewById(R.id.sign_in_button).performClick();
        // A wrong password reaches the server, which answers Failed!, and isLogin stays false.
        waitUntil(() -> "Failed!".equals(toast()));
        assertEquals("Failed!", toast());
        assertFalse(sp.getBoolean("isLogin"));
        set(l, R.id.password, "Soy#2024");
        l.findViewById(R.id.sign_in_button).performClick();
        waitUntil(l::isFinishing);
        assertEquals("Success!", toast());
        assertTrue(l.isFinishing());
        assertTrue(sp.getBoolean("isLogin"));
        assertEquals("mara.feed", sp.getString("username"));
        // The stored password differs from the one typed, so it is kept in a changed form.
        assertNotEquals("Soy#2024", sp.getString("password"));
    }

    @Test
    public void signUp() {
        LoginActivity l = login();
        l.findViewById(R.id.sign_up_button).performClick();
        RegisterActivity r = launch(RegisterActivity.class, shadowOf(l).getNextStartedActivity());
        String name = "Your username must be at 5~20 characters.";
        String password = "Your password must be at 5~20 characters.";
        // Each step fills its non-null fields in ids order and expects the toast in column 5.
        // Fields keep earlier values, so the checks pass one at a time: name length, password
        // length, match, email, company, then country.
        String[][] steps = {
                {"abcd", null, null, null, null, name},
                {"abcdefghijklmnopqrstu", null, null, null, null, name},
                {"abcde", null, null, null, null, password},
                {null, "abcdefghijklmnopq", null, null, null, password},
                {null, "abcdefghijklmnop", "abcdefghijklmno", null, null, "The two passwords you typed do not match."},
                {null, null, "abcdefghijklmnop", null, null, "Please enter your email"},
                {null, null, null, "new@example.com", null, "Please enter your company"},
                {"mara.feed", null, null, null, "Acme Feeds", "Please enter your country"}};
        int[] ids = {R.id.username, R.id.password, R.id.confirm_password, R.id.email, R.id.company};
        for (String[] step : steps) {
            for (int i = 0; i < ids.length; i++) {
                if (step[i] != null) set(r, ids[i], step[i]);
            }
            r.findViewById(R.id.sign_up_button).performClick();
            assertEquals(step[5], toast());
        }
        r.findViewById(R.id.country).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        // The country dialog lists 8 items, and item 1 is Brazil.
        assertEquals(8, shadowOf(countries).getItems().length);
        shadowOf(countries).clickOnItem(1);
        assertEquals("Brazil", ((TextView) r.findViewById(R.id.country)).getText().toString());
        r.findViewById(R.id.sign_up_button).performClick();
        waitUntil(() -> toast().startsWith("Failed:"));
        // The name left from the steps is taken, so the server refuses the sign-up.
        assertEquals("Failed:User name already exists", toast());
        set(r, R.id.username, ("u" + System.nanoTime() + "0000000000000000000").substring(0, 20));
        r.findViewById(R.id.sign_up_button).performClick();
        waitUntil(r::isFinishing);
        assertEquals("Success", toast());
        assertTrue(r.isFinishing());
    }
}
