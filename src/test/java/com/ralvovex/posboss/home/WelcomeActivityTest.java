/*
 * Checks WelcomeActivity: it requests its banner, counts down, then finishes and opens
 * LoginActivity or MainActivity depending on whether UserSession holds a token.
 */
package com.ralvovex.posboss.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** A1: the splash counts down, then opens login or, with a stored token, the main screen. */
public class WelcomeActivityTest extends ServerTest {

    /**
     * Answers the banner, waits for its request, advances the clock past the countdown and returns
     * the screen that was started.
     */
    private Intent nextAfterCountdown() {
        server.answer("GET", "/ja/v1/boss/banner/6", "{\"statusCode\":0,\"data\":[]}");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil(() -> server.last("GET", "/ja/v1/boss/banner/6") != null);
        // Nothing has started before the countdown ends, so the 4-second advance is what triggers
        // the move.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // idleFor moves the paused main looper's clock forward and runs posts that fall due within
        // 4 seconds, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void opensLoginWithoutToken() {
        assertEquals(LoginActivity.class.getName(), nextAfterCountdown().getComponent().getClassName());
    }

    @Test
    public void opensMainWithStoredToken() {
        // The token is stored before the splash is built.
        UserSession.getInstance().updateToken("stored-token");
        assertEquals(MainActivity.class.getName(), nextAfterCountdown().getComponent().getClassName());
    }
}
