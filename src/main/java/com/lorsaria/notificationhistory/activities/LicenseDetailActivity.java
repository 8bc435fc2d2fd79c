/*
 * Shows license text: onCreate runs setupScreen, which sets the toolbar title and back icon, adds
 * side margins to the WebView and colours the status bar on API 21 and later. It then loads the
 * first file listed in the "license" assets folder into the WebView. A failure to list the folder
 * is only logged, and nothing is loaded.
 */
package com.lorsaria.notificationhistory.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    String assetFolder = "license";
    String pathSeparator = "/";


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item triggers back navigation, and the event still goes on to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected Complete getCompleteListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    private void setupScreen() {
        setupToolbar();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // Margins are in pixels: 20 on the left and right, none on the top and bottom.
        params.setMargins(20,0,20,0);
        wvAll.setLayoutParams(params);
        // setStatusBarColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadLicense();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        CustomTextView title = toolbar.findViewById(R.id.tvTitle);
        title.setText(getString(R.string.license_credits));
        ((AppCompatImageView)toolbar.findViewById(R.id.ivBack)).setImageResource(R.drawable.ic_back);
        // The toolbar's own back icon calls onBackPressed, the same as the home menu item.
        toolbar.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadLicense() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // setInitialScale takes a percentage.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

        String[] files = null;
        try {
            // Only files[0] is loaded; any other files in the folder are ignored.
            files = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(files[0])) {
                wvAll.loadUrl("file:///android_asset"+pathSeparator+assetFolder+pathSeparator+files[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
