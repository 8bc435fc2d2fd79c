/*
 * Shows an exit screen where Yes closes the app's task stack and No returns, with a privacy policy
 * link and up to four promoted-app tiles. On each onResume, unless the REMOVE_ADS_KEY preference
 * is set, loadAds parses the cached ad JSON or asks the server for it. It then calls showAds,
 * which picks distinct random indices into adsList and fills the tiles. A server reply arrives
 * through adLoad, which reruns loadAds. Tapping a tile opens a dialog for the ad at that tile's
 * stored index, and the dialog can open the ad's store link.
 */
package com.lorsaria.notificationhistory.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AdDataResponse;
import com.lorsaria.notificationhistory.datalayers.model.AdsOfThisCategory;
import com.lorsaria.notificationhistory.datalayers.serverad.OnAdLoaded;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.FileUtils;
import com.lorsaria.notificationhistory.utils.PopUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends BaseActivity implements OnAdLoaded {

    @BindView(R.id.btnYes)
    AppCompatButton btnYes;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;

    /**
     * Indices into adsList chosen by showAds for the four tiles; onViewClicked reads them to find
     * the ad a tapped tile shows.
     */
    int adIndex1;
    int adIndex2;
    int adIndex3;
    int adIndex4;
    /**
     * One Animation object per tile, so each image view runs its own zoom instead of sharing one
     * instance.
     */
    Animation zoomAnim1;
    Animation zoomAnim2;
    Animation zoomAnim3;
    Animation zoomAnim4;

    /**
     * Starts empty so the size checks in showAds and onViewClicked work before any ad data is
     * read.
     */
    List<AdsOfThisCategory> adsList = new ArrayList<>();
    /**
     * Stays null until a cached ad file has been parsed; openPrivacyPolicy reads its privacy URL.
     */
    AdDataResponse adResponse;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected Complete getCompleteListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added to the window, which is why
        // this comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        zoomAnim1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
    }

    private void loadAds() {
        // Reads the cached ad JSON; only the ads of the first category in its data list are used.
        String adsString = FileUtils.readFromFile(this);
        if (!TextUtils.isEmpty(adsString)) {
            Gson gson = new Gson();
            adResponse = gson.fromJson(adsString, AdDataResponse.class);
            adsList = adResponse.getData().get(0).getAdsOfThisCategory();
        } else {
            // Nothing is cached yet, so this asks the server with this activity as the OnAdLoaded
            // listener, and adLoad reruns this method when the reply is in.
            loadServerAds(this);
        }
        // Runs at once even right after a server request, so the tiles show whatever adsList held
        // before, which is empty on a first load.
        showAds();
    }


    @OnClick({R.id.btnNo, R.id.btnYes, R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // Closes this activity and the activities below it in the task that share its
                // affinity, whereas No closes only this screen.
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // The size check stops a tap made before any ads were loaded from indexing an
                // empty list; the index comes from the latest showAds.
                if (adsList.size() > 0) {
                    showAdPopup(adsList.get(adIndex1));
                }
                break;
            case R.id.llAds2:
                if (adsList.size() > 0) {
                    showAdPopup(adsList.get(adIndex2));
                }
                break;
            case R.id.llAds3:
                if (adsList.size() > 0) {
                    showAdPopup(adsList.get(adIndex3));
                }
                break;
            case R.id.llAds4:
                if (adsList.size() > 0) {
                    showAdPopup(adsList.get(adIndex4));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Ads are loaded before super.onResume and skipped when the REMOVE_ADS_KEY preference is
        // true; it reads as false when unset.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadAds();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // fills the ad slots with distinct random ads
    public void showAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        // Tiles 1 and 2 need at least two ads, and each index is redrawn until it differs from the
        // earlier ones. With 2 ads the first pick is 0 or 1, and the second loop ends as soon as
        // it draws the other value.
        if (adsList.size() >= 2) {
            adIndex1 = randomAdIndex();
            FileUtils.loadImage(ivAds1, adsList.get(adIndex1).getAppLogo(), adsList.get(adIndex1).getAppName(), tvAds1, ExitActivity.this);
            adIndex2 = randomAdIndex();
            while (adIndex1 == adIndex2) {
                adIndex2 = randomAdIndex();
            }
            FileUtils.loadImage(ivAds2, adsList.get(adIndex2).getAppLogo(), adsList.get(adIndex2).getAppName(), tvAds2, ExitActivity.this);

        }
        // Tiles 3 and 4 are filled only with four or more ads, so four distinct indices exist;
        // with exactly four, adIndex4 ends as the one value from 0 to 3 not yet taken.
        if (adsList.size() > 3) {
            adIndex3 = randomAdIndex();
            while (adIndex1 == adIndex3 || adIndex2 == adIndex3) {
                adIndex3 = randomAdIndex();
            }
            FileUtils.loadImage(ivAds3, adsList.get(adIndex3).getAppLogo(), adsList.get(adIndex3).getAppName(), tvAds3, ExitActivity.this);

            adIndex4 = randomAdIndex();
            while (adIndex1 == adIndex4 || adIndex2 == adIndex4 || adIndex3 == adIndex4) {
                adIndex4 = randomAdIndex();
            }
            FileUtils.loadImage(ivAds4, adsList.get(adIndex4).getAppLogo(), adsList.get(adIndex4).getAppName(), tvAds4, ExitActivity.this);

        }

        // More than three ads shows both rows and exactly two shows only the first row. Any other
        // count, meaning zero, one or three, hides rlAdLayout altogether.
        if (adsList.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (adsList.size() == 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }
        ivAds1.startAnimation(zoomAnim1);
        ivAds4.startAnimation(zoomAnim4);
        ivAds2.startAnimation(zoomAnim2);
        ivAds3.startAnimation(zoomAnim3);
    }

    /**
     * Returns a uniform index from 0 to size-1: with min 0 the bound is the size, so 5 ads give
     * nextInt(5) and a result from 0 to 4. Random.nextInt needs a positive bound, and showAds
     * calls this only once the list holds at least two ads.
     */
    public int randomAdIndex() {
        int min = 0;
        int max = adsList.size() - 1;
        return new Random().nextInt((max - min) + 1) + min;
    }

    //move to privacy policy screen
    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        startScreen(intent, false);
    }

    @Override
    public void adLoad(boolean success) {
        // The server callback can arrive after the views were unbound and nulled. A null
        // rlAdLayout means there is nothing to fill. After a failed load the cache is still empty,
        // and loadAds would only fetch again at once, so the slots stay as they are.
        if (rlAdLayout != null && success) {
            loadAds();
        }
    }

    private void showAdPopup(AdsOfThisCategory ad) {
        // The dialog gets a listener that opens this ad's store link when it fires.
        PopUtils.showAdDialog(this, ad, view -> openPlayStore(ad, view));
    }

    private void openPlayStore(AdsOfThisCategory ad, View v) {
        // An empty link does nothing, and any exception from starting the view intent, such as no
        // app able to handle the URI, is caught and ignored.
        if (!TextUtils.isEmpty(ad.getPlayStoreUrl())) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(ad.getPlayStoreUrl()));
                startActivity(intent);
            } catch (Exception ignore) {
            }
        }
    }
}
