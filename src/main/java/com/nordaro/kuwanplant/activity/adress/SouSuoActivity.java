/*
 * Shows the activity_sou_suo layout; the activity has no other behaviour.
 */
package com.nordaro.kuwanplant.activity.adress;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nordaro.kuwanplant.R;

public class SouSuoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou_suo);
    }

}
