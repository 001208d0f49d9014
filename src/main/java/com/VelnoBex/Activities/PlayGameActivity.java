/*
 * Starts one game: it reads the GameModel that the "GM" extra carries as Gson JSON and loads that
 * game's link into the WebView of activity_play_game.
 */
package com.VelnoBex.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.VelnoBex.Models.GameModel;
import com.VelnoBex.R;
import com.google.gson.Gson;

/**
 * Plays the game that GamesAdapter sends under "GM" in a full-screen WebView.
 */
public class PlayGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);

        // Gson maps the JSON by field name, so the sender has to serialize this same GameModel
        // class.
        GameModel model = new Gson().fromJson(getIntent().getStringExtra("GM"), GameModel.class);
        WebView webView = findViewById(R.id.webView);
        // HTML5 games need JavaScript and DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(model.getgLink());
    }
}
