/*
 * Shows the activity_upload_profile layout when created and defines no further input handling,
 * data loading or navigation.
 */
package com.app.findr.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.app.findr.R;

public class ProfileUploadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_profile);
    }
}
