/*
 * Shows the terms and privacy page by loading the fixed Constant.terms_condition URL into a
 * WebView with JavaScript and DOM storage turned on. The inner WebViewClient shows the progress
 * bar while a page loads and hides it when loading ends. The back button closes the activity.
 */
package com.app.findr.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.model.StaticResponse;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from the "keyword" intent extra, so it is null when the caller sets no such extra.
     */
    String keyword;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.progress)
    ProgressBar progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // Must follow setContentView so the bound views exist before init() uses them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        keyword = getIntent().getStringExtra("keyword");
        back.setOnClickListener(this);
        title.setText("Terms & Condition / Privacy Policy");
        // Setting a client keeps link navigation inside this WebView instead of handing it to an
        // external browser, and its callbacks drive the progress bar.
        content.setWebViewClient(new WebViewClient());
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);
        content.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // A transparent background lets the layout's own background show behind the page.
        content.setBackgroundColor(Color.TRANSPARENT);
        content.loadUrl(Constant.terms_condition);
    }

    private void callService() {
        try {
            progress.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsObj = new JsonObject();
            jsObj.addProperty("page_slug", keyword);
            Log.d("request", jsObj.toString());
            apiInterface.getStaticPagesContent(jsObj).enqueue(new Callback<StaticResponse>() {
                @Override
                public void onResponse(Call<StaticResponse> call, Response<StaticResponse> response) {
                    progress.setVisibility(View.GONE);
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            content.loadData(response.body().getPage_data().get(0).getPage_content(), "text/html", "UTF-8");
                        } else {
                            Method.showAlert(TermsActivity.this, "", getString(R.string.server_error));
                        }
                    } else {
                        Method.showAlert(TermsActivity.this, "", getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<StaticResponse> call, Throwable t) {
                    Log.d("error", "" + t.getMessage());
                    progress.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }





    /**
     * Kept as an inner class so it can reach the activity's progress bar. It shows the bar on each
     * page start and hides it on each page finish, redirects included.
     */
    class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress.setVisibility(View.GONE);

        }
    }
}
