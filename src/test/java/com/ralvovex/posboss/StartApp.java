/*
 * Drives the app from the splash screen through login to the main screen against the test server,
 * loading its answers and the account from files under stubs/example, and prints each screen's
 * shown texts. Each screen is built from the Intent the one before it started, so the order
 * splash, login, main must hold. show and texts walk the view tree recursively: empty fields print
 * their hint, password input is masked and check boxes get their state.
 */
package com.ralvovex.posboss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.home.WelcomeActivity;
import com.ralvovex.posboss.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the app from its launcher
 * activity against the server stand-in with the example data in stubs/example, goes from the
 * splash through the login to the main screen as a user would, and prints what each screen shows.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws IOException {
        server.answerFrom("stubs/example/answers.json");
        // account.json needs string fields storeNo, telephone and password; a missing one makes
        // get return null and getAsString throw.
        JsonObject account = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/example/account.json")), StandardCharsets.UTF_8)).getAsJsonObject();

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(splash);
        // Moves the main looper's clock on four seconds so the tasks the splash delayed within
        // that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show(login);
        ((EditText) login.findViewById(R.id.et_store_no)).setText(account.get("storeNo").getAsString());
        ((EditText) login.findViewById(R.id.et_user)).setText(account.get("telephone").getAsString());
        ((EditText) login.findViewById(R.id.et_password)).setText(account.get("password").getAsString());
        // Printed again to show the filled fields.
        show(login);
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives on an io thread, so the looper is idled until a screen is
        // started.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        next = shadowOf(login).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil(() -> server.last("GET", "/ja/v1/boss/home/pageData") != null);
        // One more pass of the main looper, to run what the answer posted before the screen is
        // printed.
        idleUntil(() -> true);
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), "    ");
    }

    private static void texts(View view, String indent) {
        // isShown also needs every ancestor visible, so hidden branches are skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty field prints its hint in brackets.
            if (tv instanceof EditText && text.isEmpty() && tv.getHint() != null) text = "[" + tv.getHint() + "]";
            // Password inputs print one * per character; a text starting with "[" is taken as that
            // hint and left as it is.
            if (tv instanceof EditText && (tv.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0 && !text.startsWith("[")) {
                text = text.replaceAll(".", "*");
            }
            // Check boxes, radio buttons and switches print "(x) " or "( ) " before their text.
            if (tv instanceof CompoundButton) text = (((CompoundButton) tv).isChecked() ? "(x) " : "( ) ") + text;
            // Newlines become spaces so each view prints on one line; blank texts print nothing.
            if (!text.isEmpty()) System.out.println(indent + text.replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }
}
