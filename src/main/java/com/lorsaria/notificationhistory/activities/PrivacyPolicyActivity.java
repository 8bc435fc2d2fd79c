/*
 * A screen with a toolbar and a WebView that sets the privacy policy title and back arrow, then
 * loads the address given by the launching intent.
 */
package com.lorsaria.notificationhistory.activities;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

/**
 * Shows the page of the "url" extra.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected Complete getCompleteListener() {
        // With no listener, BaseActivity neither fetches consent nor registers its connectivity
        // receiver for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and binds the views, so the fields below are usable only
        // after it.
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        tvTitle.setText(getString(R.string.privacy_policy));
        ivBack.setImageResource(R.drawable.ic_back);
        // The toolbar's back arrow behaves like the system back button.
        ivBack.setOnClickListener(view -> onBackPressed());
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }
}
