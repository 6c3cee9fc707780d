/*
 * Routes the app's start. Users in the EEA with no stored personalizedAds value first get a black
 * screen and GDPRActivity, started for result with request code 556. Everyone else goes straight
 * to SplashScreen, and this activity finishes so it leaves no back-stack entry.
 */
package com.peltarel.developeroptions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState );


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // -1 is the default, meaning no value has been saved yet; any saved value, or being
        // outside the EEA, skips the GDPR screen.
        final int personalizedAds = prefs.getInt("personalizedAds", -1);
        if(personalizedAds == -1 && MyApplication.getInstance().isInEea())
        {
            setContentView(R.layout.black_screen);
            Intent i = new Intent(this, GDPRActivity.class);
            startActivityForResult(i, 556);
        }
        else
        {
            startActivity(new Intent(StartActivity.this, SplashScreen.class));
            finish();
            overridePendingTransition(0, 0); // Disable transition animation
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 556)
        {
            // Only RESULT_OK moves on; any other result from the GDPR screen leaves this activity
            // showing the black screen.
            if(resultCode == RESULT_OK)
            {
                startActivity(new Intent(StartActivity.this, SplashScreen.class));
                finish();
                overridePendingTransition(0, 0); // Disable transition animation
            }
        }
    }
}
