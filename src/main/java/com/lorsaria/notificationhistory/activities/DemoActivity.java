/*
 * Shows a promotion screen built from ad data stored in a local file. The file's JSON is parsed
 * with Gson into AdDataResponse, and its ChangeStatus supplies the logo, description, button text
 * and store URL. Tapping tvNavigate opens that URL in another app, and Back closes every activity
 * in the task affinity.
 */
package com.lorsaria.notificationhistory.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AdDataResponse;
import com.lorsaria.notificationhistory.datalayers.model.ChangeStatus;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.FileUtils;
import com.google.gson.Gson;

public class DemoActivity extends BaseActivity
{
    AdDataResponse adData;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    @Override
    protected Integer getLayoutId()
    {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        showChangeStatus();
    }

    /**
     * Read the stored ad data and show its logo, description and button text.
     */
    private void showChangeStatus()
    {
        String jsonData = FileUtils.readFromFile(this);
        Gson gson = new Gson();
        // The parsed response is kept in this field because the click handler reads the URL from
        // it later.
        adData = gson.fromJson(jsonData, AdDataResponse.class);
        ChangeStatus changeStatuses = adData.getChangeStatus();
        try
        {
            // Glide failures are caught and printed, so a bad logo leaves the image empty without
            // stopping the rest of the setup.
            Glide.with(this).load(changeStatuses.getAppLogo()).into(ivLogo);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        tvDescription.setText(changeStatuses.getDescription());
        // Splits the button text on "##"; exactly two parts fill both views, "Install##Open"
        // giving "Install" and "Open". Any other count puts the whole text in tvNavigate and
        // leaves tvName as laid out. Trailing empty parts are dropped by split, so "Install##" has
        // one part and is shown whole.
        if (changeStatuses.getButtonText().split("##").length == 2)
        {
            String[] text = changeStatuses.getButtonText().split("##");
            tvName.setText(text[0]);
            tvNavigate.setText(text[1]);

        }
        else
        {
            tvNavigate.setText(changeStatuses.getButtonText());

        }
    }

    /**
     * Open the given url in another app.
     */
    private void openUrl(String url)
    {
        // An empty or null URL does nothing; any failure to start the viewer, such as no app
        // handling the URI, is swallowed.
        if (!TextUtils.isEmpty(url))
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // finishAffinity closes this activity and every activity below it with the same affinity,
        // rather than just returning to the previous screen.
        finishAffinity();
    }


    @OnClick(R.id.tvNavigate)
    public void onViewClicked()
    {
        openUrl(adData.getChangeStatus().getPlayStoreUrl());

    }

    @Override
    protected Complete getCompleteListener()
    {
        // No Complete listener is given to the base class for this screen.
        return null;
    }
}
