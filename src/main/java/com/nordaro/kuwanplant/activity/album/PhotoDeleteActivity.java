/*
 * Shows the activity_photo_delete layout; the activity has no other behaviour.
 */
package com.nordaro.kuwanplant.activity.album;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nordaro.kuwanplant.R;

public class PhotoDeleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_delete);
    }

}
