/*
 * Settings menu that loads a banner ad and sends each tapped entry to its screen: edit profile,
 * blocked users, terms, privacy policy, or a support email. onCreate binds the views, requests the
 * ad, then calls init, which stores the Context used for intents and makes this activity the click
 * listener for every entry.
 */
package com.app.findr.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in init and used as the Context for every intent and the error toast; clicks can only
     * arrive after init, so it is always set before it is read.
     */
    Context activtiy;
    /**
     * Shared by the navigation cases, and each case overwrites it before starting its activity.
     */
    Intent in = null;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.edit_profile)
    TextView edit_profile;
    @BindView(R.id.manage_block_user)
    TextView manage_block_user;
    @BindView(R.id.support)
    TextView support;
    @BindView(R.id.term_and_condition)
    TextView term_and_condition;
    @BindView(R.id.privacy_policy)
    TextView privacy_policy;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // A default request with no extra targeting; loading starts as soon as the ad view is
        // bound.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        activtiy = this;
        back.setOnClickListener(this);
        edit_profile.setOnClickListener(this);
        manage_block_user.setOnClickListener(this);
        support.setOnClickListener(this);
        term_and_condition.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
        version.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_profile:
                in = new Intent(activtiy, EditProfile.class);
                startActivity(in);
                break;
            case R.id.manage_block_user:
                in = new Intent(activtiy, BlockList.class);
                startActivity(in);
                break;
            case R.id.support:
                openMailAccount();
                break;
            case R.id.term_and_condition:
                in = new Intent(activtiy, TermsActivity.class);
                in.putExtra("keyword","terms_and_condition");
                startActivity(in);
                break;
            case R.id.privacy_policy:
                in = new Intent(activtiy, TermsActivity.class);
                in.putExtra("keyword","privacy_and_policy");
                startActivity(in);
                break;
        }
    }

    private void openMailAccount() {
        try {
            // SENDTO with a mailto URI limits the chooser to apps that handle email addresses,
            // with the subject and the support_text body prefilled.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto: support@app-support.example"));
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Support Example-app");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.support_text));
            startActivity(Intent.createChooser(intent, "Example App"));
        } catch (Exception e) {
            Toast.makeText(activtiy, "Application not installed", Toast.LENGTH_LONG).show();
        }
    }
}
