/*
 * Splash step before MainActivity: it starts loading an interstitial ad and shows the splash
 * layout with the version text. It then polls every 100 ms for up to 2 s and opens MainActivity as
 * soon as the ad reports loaded, or when the time runs out.
 */
package com.peltarel.developeroptions;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdController;

public class SplashScreen extends AppCompatActivity {
    private CountDownTimer timer;

    private void openMainActivity()
    {
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        // Finishing removes the splash, so Back from MainActivity does not return here.
        finish();
        overridePendingTransition(0, 0); // Disable transition animation
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdController adProvider = MyApplication.getInstance().getAdProvider();
        adProvider.loadInterstitial();

        setContentView(R.layout.splash_screen);
        TextView version = findViewById(R.id.textView2);
        version.setText("2.2");

        timer = new CountDownTimer(2000, 100) {    //Wait until the ad has loaded, at most 2 s
            @Override
            public void onTick(long millisUntilFinished) {
                if(adProvider.isInterstitialLoaded())
                {
                    openMainActivity();
                    // Stopping the timer keeps onFinish from opening MainActivity a second time.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                openMainActivity();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the timer ends opens nothing later.
        timer.cancel();
    }
}
