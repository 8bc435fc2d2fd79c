/*
 * Shows and edits the app's preferences stored in AppPref: three on/off switches, the app language
 * and the history log size, plus rows for clearing stored history, the block list, licenses,
 * sharing, removing ads, the privacy policy and consent. onCreate runs setupScreen, which hides
 * rows based on stored flags, loads the saved values into the views and only then attaches the
 * switch listeners, so every later toggle writes straight to AppPref. Row taps go through
 * onViewClicked to dialogs or other activities. The language and log-size dialogs check the saved
 * option in onShow before they start listening. onComplete and onPrivacyPolicyLoaded implement the
 * Complete and Privacy interfaces and finish banner loading and the privacy-policy launch.
 */
package com.lorsaria.notificationhistory.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.interfaces.Privacy;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.PopUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

public class SettingsActivity extends BaseActivity implements Complete, Privacy {

    /**
     * Sent as the StaticData.FROM_SCREEN extra when BlockAppsActivity is opened, so that screen
     * receives this activity's name as its caller.
     */
    private static final String sourceName = "SettingsActivity";
    /**
     * The views below are injected by ButterKnife from activity_settings and stay null until
     * binding has run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switchOpenAdvanceHistory)
    SwitchCompat switchOpenAdvanceHistory;
    @BindView(R.id.switchHideHistory)
    SwitchCompat switchHideHistory;
    @BindView(R.id.switchDisableLog)
    SwitchCompat switchDisableLog;
    @BindView(R.id.llInApp)
    LinearLayout llInApp;
    @BindView(R.id.llPrivacyPolicy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.llConsentChange)
    LinearLayout llConsentChange;
    @BindView(R.id.llAppVersion)
    LinearLayout llAppVersion;
    @BindView(R.id.tvAppVersion)
    CustomTextView tvAppVersion;
    @BindView(R.id.llLicenses)
    LinearLayout llLicenses;
    @BindView(R.id.tvSelectedLanguage)
    CustomTextView tvSelectedLanguage;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * setupToolbar looks up the same back icon again through toolbar.findViewById instead of using
     * this field.
     */
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    @BindView(R.id.tvLogSize)
    CustomTextView tvLogSize;
    @BindView(R.id.llOpenAdvanceHistory)
    LinearLayout llOpenAdvanceHistory;
    @BindView(R.id.llHideHistory)
    LinearLayout llHideHistory;
    @BindView(R.id.llDisableLog)
    LinearLayout llDisableLog;
    @BindView(R.id.llHistoryLogSize)
    LinearLayout llHistoryLogSize;
    @BindView(R.id.llBlockList)
    LinearLayout llBlockList;
    @BindView(R.id.llClearHistory)
    LinearLayout llClearHistory;
    @BindView(R.id.llChangeLanguage)
    LinearLayout llChangeLanguage;
    @BindView(R.id.llShareApp)
    LinearLayout llShareApp;
    /**
     * Assigned in setupScreen. The flag checks in setupScreen, openConsentChange and onComplete
     * call AppPref.getInstance directly instead of using this field.
     */
    private AppPref appPref;

    @Override
    protected Integer getLayoutId() {
        // Supplies activity_settings to the base class as this screen's layout.
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    /**
     * Sets up the whole screen. It runs from onCreate once the base class has bound the views.
     */
    private void setupScreen() {
        // Hides both the consent row and the remove-ads row when ads are already removed or
        // IS_FROM_PLAY_STORE is not set. For example, REMOVE_ADS_KEY false with IS_FROM_PLAY_STORE
        // true leaves both rows visible at this point.
        if (AppPref.getInstance(SettingsActivity.this).getValue("REMOVE_ADS_KEY", false) || !AppPref.getInstance(SettingsActivity.this).getValue("IS_FROM_PLAY_STORE", false)) {
            llConsentChange.setVisibility(View.GONE);
            llInApp.setVisibility(View.GONE);
        }

        // The consent row also needs EEA_USER, so it stays visible only when ads are not removed,
        // IS_FROM_PLAY_STORE is true and EEA_USER is true.
        if (!AppPref.getInstance(context).getValue("EEA_USER", false)) {
            llConsentChange.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("YOUR_PLAY_LICENSE_KEY")) {
            llInApp.setVisibility(View.GONE);
        }
        setupToolbar();
        showAppVersion();
        // appPref must be assigned before showSavedSettings and setupSwitchListeners run, because
        // both read it. Moving this line later would cause a NullPointerException.
        appPref = AppPref.getInstance(this);
        // Saved values are pushed into the switches before setupSwitchListeners attaches its
        // listeners. This way the initial setChecked calls do not write the same values back.
        showSavedSettings();
        setupSwitchListeners();
    }

    /**
     * Fills in the version label: the app_version string with "1.1.4" appended directly, with no
     * separator added.
     */
    private void showAppVersion() {
        tvAppVersion.setText(getString(R.string.app_version).concat("1.1.4"));
    }

    /**
     * Called from the Share row.
     */
    private void shareApp() {
        StaticUtils.shareApp(SettingsActivity.this, getString(R.string.share_app_message, getString(R.string.app_name)));
    }

    private void setupSwitchListeners() {

        // Any listener already attached is detached before the new ones are installed.
        switchOpenAdvanceHistory.setOnCheckedChangeListener(null);
        switchHideHistory.setOnCheckedChangeListener(null);
        switchDisableLog.setOnCheckedChangeListener(null);
        // Each listener stores the switch's state under its StaticData key. Row taps in
        // onViewClicked toggle the switch, which fires the same listener, so tapping the row and
        // tapping the switch both persist the value.
        switchOpenAdvanceHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPref.setValue(StaticData.OPEN_ADVANCE_HISTORY, switchOpenAdvanceHistory.isChecked());
            }
        });

        switchHideHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPref.setValue(StaticData.HIDE_HISTORY, switchHideHistory.isChecked());
            }
        });

        switchDisableLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPref.setValue(StaticData.DISABLE_LOG, switchDisableLog.isChecked());
            }
        });
    }

    /**
     * Shows the saved language and settings. Any language code other than fr, de, ru or es,
     * including the default "en", is shown as English.
     */
    private void showSavedSettings() {

        String appLanguage = appPref.getValue(StaticData.APP_LANGUAGE, "en");
        switch (appLanguage) {
            case "fr":
                tvSelectedLanguage.setText(getString(R.string.french));
                break;
            case "de":
                tvSelectedLanguage.setText(getString(R.string.german));
                break;
            case "ru":
                tvSelectedLanguage.setText(getString(R.string.russian));
                break;
            case "es":
                tvSelectedLanguage.setText(getString(R.string.spanish));
                break;
            default:
                tvSelectedLanguage.setText(getString(R.string.english));
                break;
        }
        // All three switches default to off when no value is stored.
        switchOpenAdvanceHistory.setChecked(appPref.getValue(StaticData.OPEN_ADVANCE_HISTORY, false));
        switchHideHistory.setChecked(appPref.getValue(StaticData.HIDE_HISTORY, false));
        switchDisableLog.setChecked(appPref.getValue(StaticData.DISABLE_LOG, false));
        // The default size comes from the twenty_five string resource through Integer.parseInt, so
        // that resource must hold a plain integer or parseInt throws NumberFormatException.
        tvLogSize.setText(String.valueOf(appPref.getValue(StaticData.HISTORY_LOG_SIZE, Integer.parseInt(getString(R.string.twenty_five)))));
    }

    private void setupToolbar() {
        // Installs the toolbar as the action bar, then sets its title and back icon. Tapping the
        // back icon runs onBackPressed.
        setSupportActionBar(toolbar);
        ((CustomTextView) toolbar.findViewById(R.id.tvTitle)).setText(getString(R.string.title_activity_settings));
        ((AppCompatImageView) toolbar.findViewById(R.id.ivBack)).setImageResource(R.drawable.ic_back);
        toolbar.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Handles every settings row. Rows hidden in setupScreen or
     * onComplete cannot be clicked.
     */
    @OnClick({R.id.llShareApp, R.id.llLicenses, R.id.llBlockList, R.id.llOpenAdvanceHistory, R.id.llHideHistory, R.id.llDisableLog, R.id.llHistoryLogSize, R.id.llClearHistory, R.id.llChangeLanguage, R.id.llInApp, R.id.llPrivacyPolicy, R.id.llConsentChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llClearHistory:
                showClearDataDialog();
                break;
            case R.id.llBlockList:
                // Passes sourceName so the opened BlockAppsActivity receives this screen's name.
                Intent intent = new Intent(SettingsActivity.this, BlockAppsActivity.class);
                intent.putExtra(StaticData.FROM_SCREEN, sourceName);
                startActivity(intent);
                break;
            case R.id.llLicenses:
                openLicenses();
                break;
            case R.id.llOpenAdvanceHistory:
                // setChecked fires the listener attached in setupSwitchListeners, which writes the
                // new value to AppPref.
                switchOpenAdvanceHistory.setChecked(!switchOpenAdvanceHistory.isChecked());
                break;
            case R.id.llHideHistory:
                switchHideHistory.setChecked(!switchHideHistory.isChecked());
                break;
            case R.id.llDisableLog:
                switchDisableLog.setChecked(!switchDisableLog.isChecked());
                break;
            case R.id.llHistoryLogSize:
                showLogSizeDialog();
                break;
            case R.id.llChangeLanguage:
                showLanguageDialog();
                break;
            case R.id.llInApp:
                openInApp();
                break;
            case R.id.llPrivacyPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llConsentChange:
                openConsentChange();
                break;
            case R.id.llShareApp:
                shareApp();
                break;
        }

    }

    private void openInApp() {
        // Without a connection, only the no-internet popup is shown. Otherwise, confirming the buy
        // dialog leads to onInAppPopupConfirmed.
        if (StaticUtils.isNetworkAvailable(SettingsActivity.this)) {
            PopUtils.showBuyAdFreeDialog(SettingsActivity.this, this::onInAppPopupConfirmed);
        } else {
            PopUtils.showNoInternetDialog(SettingsActivity.this);
        }
    }

    /**
     * Target of the method reference passed to showBuyAdFreeDialog. It starts the remove-ads
     * purchase through launchRemoveAdsPurchase.
     */
    private void onInAppPopupConfirmed(View view) {
        launchRemoveAdsPurchase();
    }

    private void showLanguageDialog() {
        Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.layout_dialog_language);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // A transparent window background lets the dialog layout draw its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The MATCH_PARENT width set just above is replaced with 90% of the screen width using
            // integer division. For example, a screenWidth of 1085 gives 1085 - 108 = 977 pixels.
            layoutParams.width = StaticData.screenWidth - (StaticData.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RadioGroup rgLanguage = dialog.findViewById(R.id.rgLanguage);
        // Seeding happens in onShow with the group's listener removed first. Otherwise, checking
        // the saved button would fire the listener, write the language again and recreate the
        // activity before the user chose anything.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                rgLanguage.setOnCheckedChangeListener(null);
                // Uses the same fallback as showSavedSettings: any code other than fr, es, de or
                // ru checks the English button.
                String appLanguage = appPref.getValue(StaticData.APP_LANGUAGE, "en");
                switch (appLanguage) {
                    case "fr":
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbFrench)).setChecked(true);
                        break;
                    case "es":
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbSpanish)).setChecked(true);
                        break;
                    case "de":
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbGerman)).setChecked(true);
                        break;
                    case "ru":
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbRussian)).setChecked(true);
                        break;
                    default:
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbEnglish)).setChecked(true);
                        break;
                }
                rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The choice is mapped back to a code by comparing the tapped button's
                        // label, ignoring case, with the localized language names. A label that
                        // matches none of them stores "en", so the button texts in the layout must
                        // equal those string resources.
                        String selectedRadioOption = ((AppCompatRadioButton) dialog.findViewById(checkedId)).getText().toString();
                        if (selectedRadioOption.equalsIgnoreCase(getString(R.string.french))) {
                            appPref.setValue(StaticData.APP_LANGUAGE, "fr");
                        } else if (selectedRadioOption.equalsIgnoreCase(getString(R.string.german))) {
                            appPref.setValue(StaticData.APP_LANGUAGE, "de");
                        } else if (selectedRadioOption.equalsIgnoreCase(getString(R.string.russian))) {
                            appPref.setValue(StaticData.APP_LANGUAGE, "ru");
                        } else if (selectedRadioOption.equalsIgnoreCase(getString(R.string.spanish))) {
                            appPref.setValue(StaticData.APP_LANGUAGE, "es");
                        } else {
                            appPref.setValue(StaticData.APP_LANGUAGE, "en");
                        }
                        // Applies the stored code as the locale, then recreate rebuilds this
                        // activity so its views load strings for the new language.
                        StaticUtils.setLocale(SettingsActivity.this, appPref.getValue(StaticData.APP_LANGUAGE, "en"));
                        SettingsActivity.this.recreate();
                        tvSelectedLanguage.setText(selectedRadioOption);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    private void showClearDataDialog() {
        Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.layout_dialog_clear_data);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = StaticData.screenWidth - (StaticData.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rowsAffected;
                // The dialog is dismissed before the data is cleared, so the toast appears over
                // the settings screen.
                dialog.dismiss();
                // clearData returns a row count. For example, 12 rows removed shows the success
                // message and 0 shows the nothing-to-clear message. Any negative value shows
                // neither message.
                rowsAffected = QueryClass.getInstance(SettingsActivity.this).clearData();
                if (rowsAffected > 0) {
                    showLongMessage(getString(R.string.error_clear_data_success), true);
                } else if (rowsAffected == 0) {
                    showLongMessage(getString(R.string.error_no_data_to_clear), true);
                }
            }
        });
        dialog.show();
    }

    private void showLogSizeDialog() {
        Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.layout_dialog_log_size);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Same window sizing as the language dialog: transparent background and 90% of screen
        // width.
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = StaticData.screenWidth - (StaticData.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RadioGroup rgLogSize = dialog.findViewById(R.id.rgLogSize);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // As in the language dialog, the listener is detached while the saved size is
                // checked, so seeding does not write a value or dismiss the dialog.
                rgLogSize.setOnCheckedChangeListener(null);
                int appLogSize = appPref.getValue(StaticData.HISTORY_LOG_SIZE, Integer.parseInt(getString(R.string.twenty_five)));
                // 5, 10, 15 and 50 each check their own button. Any other value, including the 25
                // default, checks rbTwentyFive. For example, a stored 30 shows 25 checked without
                // changing the stored value.
                switch (appLogSize) {
                    case 5:
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbFive)).setChecked(true);
                        break;
                    case 10:
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbTen)).setChecked(true);
                        break;
                    case 15:
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbFifteen)).setChecked(true);
                        break;
                    case 50:
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbFifty)).setChecked(true);
                        break;
                    default:
                        ((AppCompatRadioButton) dialog.findViewById(R.id.rbTwentyFive)).setChecked(true);
                        break;
                }
                rgLogSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The stored size is the tapped button's label parsed as an int, so every
                        // option label must be a plain integer. The summary row then shows that
                        // same label text.
                        appPref.setValue(StaticData.HISTORY_LOG_SIZE, Integer.parseInt(((AppCompatRadioButton) dialog.findViewById(checkedId)).getText().toString()));
                        tvLogSize.setText(((AppCompatRadioButton) dialog.findViewById(checkedId)).getText().toString());
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }


    private void openLicenses() {
        startActivity(new Intent(SettingsActivity.this, LicenseDetailActivity.class));
    }

    private void openPrivacyPolicy() {
        if (StaticUtils.isNetworkAvailable(SettingsActivity.this)) {
            // While consentRequesting is set, the tap is ignored, so no second request starts.
            if (consentRequesting) {
                return;
            }
            // Without cached consent data, fetchPrivacyPolicy is given this activity as its
            // Privacy callback, and onPrivacyPolicyLoaded then opens the page. With cached data,
            // the page opens at once.
            if (StaticData.consentData == null) {
                fetchPrivacyPolicy(this);
            } else {
                launchPrivacyPolicy();
            }
        } else {
            PopUtils.showNoInternetDialog(SettingsActivity.this);
        }
    }

    private void launchPrivacyPolicy() {
        Intent intent = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
        // Needs StaticData.consentData to be non-null. The privacy-policy address is read from its
        // nested account data and passed under the "url" extra.
        intent.putExtra("url", StaticData.consentData.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    private void openConsentChange() {
        if (StaticUtils.isNetworkAvailable(SettingsActivity.this)) {
            // Once ads are removed, the consent row does nothing even if it is still visible.
            if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
                return;
            }
            if (StaticData.consentData == null) {
                // Fetches consent data when none is cached, passing this activity as the callback.
                // Otherwise, the consent dialog is shown with the cached data and the true flag.
                fetchConsent(this);
            } else {
                showConsentDialog(true, this, StaticData.consentData);
            }
        } else {
            PopUtils.showNoInternetDialog(SettingsActivity.this);
        }
    }

    @Override
    protected Complete getCompleteListener() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onComplete() {
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            llConsentChange.setVisibility(View.GONE);
            llInApp.setVisibility(View.GONE);
        } else {
            AdUtils.loadBannerAd(rlAds, this);
        }
    }

    @Override
    public void onPrivacyPolicyLoaded() {
        launchPrivacyPolicy();
    }
}
