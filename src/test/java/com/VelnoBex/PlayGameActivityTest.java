/*
 * Builds the launch intent the way the game list does, with the game as Gson JSON under "GM" and
 * "offline" under "TP", then starts PlayGameActivity. It checks that the WebView got the game's
 * link with JavaScript and DOM storage on, and that the link points at a bundled asset.
 */
package com.VelnoBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.VelnoBex.Activities.PlayGameActivity;
import com.VelnoBex.Models.GameModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WebView renders nothing under Robolectric, so the test can only check the URL it was given
 * and its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {

    @Test
    public void playerLoadsTheGamesLinkInItsWebView() throws Exception {
        GameModel game = new GameModel("Tetris", "file:///android_asset/Tetris/index.html",
                "file:///android_asset/Tetris/icon.PNG", "Single Player");
        // As GamesAdapter builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class);
        intent.putExtra("GM", new Gson().toJson(game));
        intent.putExtra("TP", "offline");

        PlayGameActivity player = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
        WebView webView = player.findViewById(R.id.webView);
        // getLastLoadedUrl returns the argument of the last loadUrl call.
        assertEquals("file:///android_asset/Tetris/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // open throws IOException when the asset is missing, which fails the test.
        player.getAssets().open("Tetris/index.html").close();
    }
}
