package ru.pelraro.cloud.ui.settings.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.pelraro.cloud.base.ResultCallbacks;
import ru.pelraro.cloud.feature.protectionandsecurity.settings.SettingsPinConfigurationFragment;
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity;
import ru.pelraro.cloud.ui.settingsRedesign.SettingsFragment;
import ru.pelraro.cloud.ui.settingsRedesign.about.AboutActivity;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigFragment;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading.SettingsAutoUploadSelectiveBucketsFragment;
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.ChangeIconFragment;
import ru.pelraro.cloud.ui.settingsRedesign.notifications.SettingsPushNotificationsFragment;

/**
 * The settings screen. The intent action picks a section (auto upload, its folders, notifications,
 * app icon, pin code) that opens over the settings list, or alone when asked to go without back
 * stack; with no known action the list alone is shown. The intent's extras go to the section as
 * its arguments, the source as "EXTRA_SOURCE".
 */
public class SettingsActivity extends SettingsBaseActivity implements ResultCallbacks {

    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    private static final String EXTRA_EXP_ID = "EXTRA_EXP_ID";
    private static final String EXTRA_WITHOUT_BACK_STACK = "EXTRA_WITHOUT_BACK_STACK";
    private static final int PIN_VERIFY_REQUEST_CODE = 10124;

    public static void start(Context context) {
        start(context, null, null, null, false);
    }

    public static void start(Context context, String action, String expId, String source, boolean withoutBackStack) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_EXP_ID, expId);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_WITHOUT_BACK_STACK, withoutBackStack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithAction(Context context, String action, String expId, String source) {
        start(context, action, expId, source, false);
    }

    public static void startWithExpIdAndSource(Context context, String action, String expId, String source) {
        start(context, action, expId, source, false);
    }

    public static void startWithoutBackStack(Context context, String action, String source, boolean withoutBackStack) {
        start(context, action, null, source, withoutBackStack);
    }

    public static void startWithSource(Context context, String source) {
        start(context, null, null, source, false);
    }

    public static void startFromFragment(Activity activity) {
        start(activity);
    }

    public static void launchSettings(Context context) {
        start(context);
    }

    // Sections the settings list opens over itself, with back stack.
    public void showAutoUploadFragment() {
        showScreens(new Intent("ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT"), false);
    }

    public void showPinConfigurationFragment() {
        showScreens(new Intent("ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT"), false);
    }

    public void showPushNotificationsFragment() {
        showScreens(new Intent("ru.pelraro.cloud.ACTION_SHOW_NOTIFICATIONS_SETTINGS_FRAGMENT"), false);
    }

    public void showChangeIconFragment() {
        showScreens(new Intent("ru.pelraro.cloud.ACTION_SHOW_CHANGE_ICON_SETTINGS_FRAGMENT"), false);
    }

    // Checks the stored PIN first; the pin configuration opens in onActivityResult once it is confirmed.
    public void openPinVerify() {
        startActivityForResult(new Intent(this, PinCodeCheckerActivity.class), PIN_VERIFY_REQUEST_CODE);
    }

    // Tells the caller that a setting changed.
    public void markResultChanged() {
        setResult(RESULT_OK);
    }

    public void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    // Public so a section (the pin configuration) can turn the host's VPN snackbar off.
    @Override
    public void setShowSnackbar(boolean show) {
        super.setShowSnackbar(show);
    }

    // The pin configuration's set up, turn off and change: SettingsPinEditActivity sets, checks and
    // clears, or changes the pin; in the temporary set flow it checks against and returns the given pin.
    @Override
    public void onOperationDone(boolean cancelled, boolean withSuccess) {
        openPinEdit(withSuccess ? "V0005" : "V0001", null);
    }

    @Override
    public void onWarning(boolean withSuccess, String message) {
        openPinEdit(withSuccess ? "V0007" : "V0002", message);
    }

    @Override
    public void onFailure(boolean withErrorCode, String message) {
        openPinEdit(withErrorCode ? "V0006" : "V0003", message);
    }

    private void openPinEdit(String action, String pinCode) {
        Intent intent = new Intent(this, SettingsPinEditActivity.class);
        intent.setAction(action);
        if (pinCode != null) {
            intent.putExtra("B0003", pinCode);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showScreens(getIntent(), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIN_VERIFY_REQUEST_CODE && resultCode == RESULT_OK) {
            showPinConfigurationFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showScreens(intent, false);
    }

    private void showScreens(Intent intent, boolean withList) {
        Fragment section = sectionFor(intent.getAction());
        boolean withoutBackStack = intent.getBooleanExtra(EXTRA_WITHOUT_BACK_STACK, false);
        FragmentManager manager = getSupportFragmentManager();
        if (withList && (section == null || !withoutBackStack)) {
            manager.beginTransaction().replace(android.R.id.content, new SettingsFragment(), "SettingsFragment").commit();
        }
        if (section == null) {
            return;
        }
        Bundle args = section.getArguments() != null ? section.getArguments() : new Bundle();
        if (intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        args.putString(EXTRA_SOURCE, intent.getStringExtra(EXTRA_SOURCE));
        section.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction().replace(android.R.id.content, section);
        if (!withoutBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private static Fragment sectionFor(String action) {
        if (action == null) {
            return null;
        }
        switch (action) {
            case "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT":
                return SettingsAutoUploadConfigFragment.Companion.newInstance();
            case "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_BUCKETS_FRAGMENT":
                return SettingsAutoUploadSelectiveBucketsFragment.Companion.newInstance();
            case "ru.pelraro.cloud.ACTION_SHOW_NOTIFICATIONS_SETTINGS_FRAGMENT":
                return SettingsPushNotificationsFragment.Companion.newInstance();
            case "ru.pelraro.cloud.ACTION_SHOW_CHANGE_ICON_SETTINGS_FRAGMENT":
                return ChangeIconFragment.Companion.newInstance();
            case "ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT":
            case "ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT_FOR_TEMPORARY_SET":
                return SettingsPinConfigurationFragment.Companion.newInstance();
            default:
                return null;
        }
    }
}
