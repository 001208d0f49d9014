/*
 * Shows the splash layout for three seconds, then opens MainActivity and closes itself. The timer
 * started in onCreate is cancelled in onDestroy, so a splash destroyed early never launches
 * MainActivity.
 */
package com.VelnoBex.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.VelnoBex.R;

public class SplashScreen extends AppCompatActivity {
    public static final String TAG = "TAG";
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        try {
            // Runs 3000 ms with a tick every 1000 ms; onTick does nothing, so only onFinish acts.
            countDownTimer = new CountDownTimer(3000  , 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent(SplashScreen.this.getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    // Finishing takes the splash off the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            };
            countDownTimer.start();
        } catch (Exception e){
            Log.e(TAG, "onCreate: " + e.toString());
        }
    }

    // Back or a rotation destroys this splash; only the one on screen opens MainActivity.
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
