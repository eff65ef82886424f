/*
 * Runs the sign-in screen, showing a saved-accounts fragment or a credentials fragment in one
 * container based on the accounts that AccountsViewModel emits. Logins can start from the
 * fragments, from credentials carried in the launch intent, or from social and mail SDK activity
 * results, and every route ends in a ServiceCommands call. The service reports back through the
 * AuthView callbacks. onLoginSuccess asks AuthViewModel to load the root path, and handleLoadState
 * turns that outcome into finishAuthFlow or an error. finishAuthFlow picks the exit from the
 * intent action, and dialog results keyed by request code complete the permission and error-report
 * steps.
 */
package ru.pelraro.cloud.ui.views.auth;

import android.accounts.Account;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.yandex.authsdk.YandexAuthException;
import com.yandex.authsdk.YandexAuthToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ru.pelraro.auth.sdk.AuthError;
import ru.pelraro.auth.sdk.AuthResult;
import ru.pelraro.auth.sdk.MailRuAuthSdk;
import ru.pelraro.auth.sdk.MailRuCallback;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.EventTracker;
import ru.pelraro.cloud.analytics.LoginTracker;
import ru.pelraro.cloud.analytics.radar.RadarTracker;
import ru.pelraro.cloud.authorization.AuthIntents;
import ru.pelraro.cloud.authorization.AuthManager;
import ru.pelraro.cloud.authorization.accountmanager.AccountData;
import ru.pelraro.cloud.authorization.accountmanager.CloudAccountInfo;
import ru.pelraro.cloud.authorization.accountmanager.CloudAccountManager;
import ru.pelraro.cloud.base.BasePresenterActivity;
import ru.pelraro.cloud.data.dbs.cloud.model.CloudAccount;
import ru.pelraro.cloud.faces.base.model.LoadState;
import ru.pelraro.cloud.net.exceptions.AuthNativeMailLoginException;
import ru.pelraro.cloud.net.exceptions.AuthRateLimitException;
import ru.pelraro.cloud.net.exceptions.GmailRequiredException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.net.exceptions.OutlookRequiredException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.UserBlockedException;
import ru.pelraro.cloud.net.exceptions.YandexRequiredException;
import ru.pelraro.cloud.platform.PlatformInfo;
import ru.pelraro.cloud.presentation.auth.AccountsViewModel;
import ru.pelraro.cloud.presentation.auth.AuthLoadResult;
import ru.pelraro.cloud.presentation.auth.AuthViewModel;
import ru.pelraro.cloud.service.ServiceCommands;
import ru.pelraro.cloud.service.network.tasks.auth.oauth.GoogleOAuthType;
import ru.pelraro.cloud.service.network.tasks.auth.oauth.OAuthType;
import ru.pelraro.cloud.service.network.tasks.auth.oauth.OkOAuthType;
import ru.pelraro.cloud.service.network.tasks.auth.oauth.VkOAuthType;
import ru.pelraro.cloud.service.network.tasks.auth.oauth.YandexOAuthType;
import ru.pelraro.cloud.ui.dialogs.AlertDialogs;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.PermissionsDialog;
import ru.pelraro.cloud.ui.quicksettings.QuickSettingsActivity;
import ru.pelraro.cloud.ui.views.AuthActivitySecondStep;
import ru.pelraro.cloud.ui.views.AuthContract;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.ui.views.SocialAuthHelper;
import ru.pelraro.cloud.ui.views.auth.fragments.AuthCredentialsFragment;
import ru.pelraro.cloud.ui.views.auth.fragments.AuthMailAccountsFragment;
import ru.pelraro.cloud.utils.AppPreferences;
import ru.pelraro.cloud.utils.EmailUtils;
import ru.pelraro.cloud.utils.LogUtils;
import ru.pelraro.cloud.utils.LoginStore;
import ru.pelraro.cloud.utils.ReportUtils;
import ru.pelraro.cloud.utils.SessionCache;
import systembar.SystemBarUtils;
import ru.pelraro.cloud.utils.collections.CollectionUtils;
import com.vk.superapp.multiaccount.api.AccountStatus;
import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkListener;

public class AuthActivityNew extends BasePresenterActivity<AuthContract.Presenter>
        implements DialogResultListener, AuthScreenListener, AuthContract.AuthView {

    /**
     * Extras bundle read from the launch intent. It is handed to the credentials fragment,
     * MainActivity and QuickSettingsActivity, and is saved with the instance state.
     * showCredentials writes its own keys into this same bundle, so those keys travel on to the
     * later screens.
     */
    private Bundle authExtras;

    /**
     * Login hint taken from authExtras and forwarded only to the saved-accounts fragment.
     */
    private String loginHint;

    private AccountsViewModel accountsViewModel;
    /**
     * Serialized names of the loaded accounts. It stays null until the first accounts emission,
     * and hasAccounts treats null and empty the same way.
     */
    private ArrayList<String> accountNames;
    private AccountStatus authState;
    private AuthViewModel authViewModel;

    /**
     * Set when the permissions dialog is declined, and restored after recreation. onRequestResult
     * forwards a result only while this is true and then clears it, so each decline passes on at
     * most one result.
     */
    private boolean resultDelivered;

    /**
     * Becomes true once a login from intent credentials has been sent. Later account or status
     * emissions then leave the current fragment in place instead of replacing it mid-login.
     */
    private boolean loginStarted = false;

    /**
     * The action set here is the one that finishAuthFlow, onNewIntent and the dialog handlers
     * treat as the mode that returns a result to the caller and finishes.
     */
    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, AuthActivityNew.class);
        i.setAction("a0001");
        return i;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observers are registered before loadAccounts runs further down, so the first accounts
        // and status values reach onAccountsLoaded and onAuthStateLoaded.
        authViewModel = ViewModelProviders.of(this, null).get(AuthViewModel.class);
        accountsViewModel = AccountsViewModel.create(this, this);

        authViewModel.loadState.observe(this, this::handleLoadState);
        accountsViewModel.accounts.observe(this, this::onAccountsLoaded);
        accountsViewModel.accountStatus.observe(this, this::onAuthStateLoaded);

        // FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
        // displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        prepareScreen();

        setContentView(R.layout.auth_activity_new);

        String platformName = PlatformInfo.getDisplayName();
        // The platform label is revealed only for a non-empty name; otherwise it keeps its layout
        // visibility.
        if (platformName.length() > 0) {
            TextView tv = ((TextView) findViewById(R.id.platformText));
            tv.setText(platformName);
            tv.setVisibility(View.VISIBLE);
        }

        // The window stays non-fullscreen so the status bar shows, while the layout flags below
        // let content draw underneath it with stable insets.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        SystemBarUtils.setBarColor(this, getResources().getColor(R.color.theme_background_screen));

        View imageLogo = findViewById(R.id.logoImageView);
        if (imageLogo != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageLogo.getLayoutParams();

            // The system status_bar_height dimension is looked up by name, and 0 is used if it is
            // absent. The logo moves up by that amount: a bar of 72 px with a top margin of 100 px
            // leaves a margin of 28 px.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int result = 0;
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }

            layoutParams.topMargin -= result;

            imageLogo.setLayoutParams(layoutParams);
        }

        // Only resultDelivered is restored here; authExtras is read from the intent again below.
        if (savedInstanceState != null) {
            resultDelivered = savedInstanceState.getBoolean("b0010", false);
        }

        accountsViewModel.loadAccounts();

        authExtras = getIntent().getBundleExtra("b0005");
        if (authExtras != null) {
            loginHint = authExtras.getString("b0011", null);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        Intent intent = getIntent();
        // This runs on every resume, for as long as the current intent carries credentials. The
        // identity hash passed along lets onSecondStepRequired ignore callbacks meant for another
        // instance of this activity.
        if (AuthIntents.hasCredentials(intent)) {
            ServiceCommands.login(intent.getStringExtra("LOGIN_EXTRA"),
                    intent.getStringExtra("PASSWORD_EXTRA"),
                    System.identityHashCode(this));

            loginStarted = true;

            Analytics.getInstance().trackExternalLogin();
            LoginTracker.getInstance().onLoginStarted();

            Fragment credentialsFragment = getCurrentFragment();
            // The visible fragment is told that an external login began, if it supports that, so
            // it can reflect the state.
            if (credentialsFragment instanceof ExternalLoginListener) {
                ((ExternalLoginListener) credentialsFragment).onExternalLoginStarted();
            }
        }
    }

    /**
     * A null state is ignored. Loading shows progress and returns. Success stores the profile
     * state and finishes the flow. An error is routed as a root-path load error and then hides
     * progress.
     */
    private void handleLoadState(@Nullable LoadState loadState) {
        if(loadState == null) {
            return;
        }

        if(loadState.isLoading()) {
            setFragmentLoading(true);
            return;
        }

        if (loadState.isSuccess()) {
            // Success data is cast without a check, so the load must deliver an AuthLoadResult.
            AuthLoadResult data = (AuthLoadResult) loadState.data;
            AppPreferences.getInstance().setProfileState(data.profile.state);
            onAuthFinished();
        }

        if (loadState.isError()) {
            onLoadError("/", loadState.error);
            setFragmentLoading(false);
        }
    }

    /**
     * Both this observer and onAuthStateLoaded funnel into showAccountsOrLogin. Each emission can
     * therefore replace the fragment again and add another back-stack entry.
     */
    private void onAccountsLoaded(@Nullable ArrayList<CloudAccount> accounts) {
        if (accounts == null) {
            return;
        }

        accountNames = CloudAccount.serializeAccounts(accounts);

        showAccountsOrLogin();
    }

    private void onAuthStateLoaded(@Nullable AccountStatus state) {
        if (state == null) {
            return;
        }
        authState = state;

        showAccountsOrLogin();
    }

    /**
     * Preferences are reloaded before deciding. With saved accounts, the accounts fragment is
     * shown and the method returns, unless the extras flag read into openSuggestion is set; then
     * the credentials fragment is pushed on top with the autologin preview on. With no accounts,
     * only the credentials fragment is shown, with the preview off.
     */
    private void showAccountsOrLogin() {
        if (loginStarted) {
            return;
        }

        AppPreferences.getInstance().reload(this);
        boolean hasAccounts = hasAccounts();
        boolean openSuggestion = (authExtras != null && authExtras.getBoolean("b0004", false));
        if (hasAccounts) {
            Bundle args = new Bundle();
            args.putStringArrayList("b0001", accountNames);
            args.putBoolean("b0002", true);
            args.putString("b0011", loginHint);
            args.putString("b0003", getLaunchSource());
            final String tag = "AuthMailAccountsFragment";
            Fragment fragment = AuthMailAccountsFragment.newInstance(args);
            showFragment(fragment, tag, false);
            if (!openSuggestion) {
                return;
            }
        }

        showCredentials(null, hasAccounts);
    }

    private void showCredentials(String lastEditedAccount, boolean showAutologinPreView) {
        // The existing authExtras bundle is reused rather than copied. The account key is written
        // only when the argument is non-null, so a value from an earlier call stays in the shared
        // bundle.
        Bundle args = authExtras == null ? new Bundle() : authExtras;
        args.putBoolean("b0001", showAutologinPreView);
        args.putString("b0003", getLaunchSource());
        if (lastEditedAccount != null) {
            args.putString("b0002", lastEditedAccount);
        }
        final Fragment fragment = AuthCredentialsFragment.newInstance(args);
        showFragment(fragment, "AuthCredentialsFragment", true);
    }

    /**
     * Falls back to "on_launch" when there is no intent or it lacks the launch-source extra.
     */
    private String getLaunchSource() {
        if (getIntent() == null) {
            return "on_launch";
        }
        String launchSource = getIntent().getStringExtra("b0003");
        if (launchSource == null) {
            launchSource = "on_launch";
        }
        return launchSource;
    }

    /**
     * Every call replaces the container content and adds exactly one unnamed back-stack entry, and
     * onBackPressed counts these entries. Only the credentials screen uses the slide animations.
     */
    private void showFragment(Fragment fragment, String tag, boolean animate) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.commit();

        updateStatusBarColor();
    }

    /**
     * API 23 and up use the theme-aware getColor overload, and API 21–22 use the older one. Below
     * 21 the status bar color is left unchanged.
     */
    private void updateStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.action_bar_bg_dark,
                    null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.action_bar_bg_dark));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("b0005", authExtras);
        outState.putBoolean("b0010", resultDelivered);
    }

    @Override
    public void onBackPressed() {
        // The back stack is handed to the fragment manager only while it holds more than one
        // entry. With one entry or none, back finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().c();
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The stored intent is replaced only by an intent that carries credentials, which
        // onPostResume then logs in with. If the previous action was the result-returning one, the
        // new intent is given the registration action so the flow still returns a result instead
        // of opening the main screen.
        if (AuthIntents.hasCredentials(intent)) {
            Intent oldIntent = getIntent();
            if (oldIntent != null) {
                String oldAction = oldIntent.getAction();
                if (oldAction != null && "a0001".equals(oldAction)) {
                    intent.setAction("RETURN_RESULT_AFTER_REGISTRATION_ACTION");
                }
            }
            setIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // only the mail.ru SDK gets the request code without the fragment index bits
        int maskedRequestCode = requestCode & 0xFFFF;

        // For example, a request code of 65661 (0x1007D) masks to 125. In that case the mail app
        // login is tracked before the SDK inspects the result.
        if (maskedRequestCode == 125) {
            Analytics.getInstance().trackMailAppLogin();
        }

        // Handlers are tried in a fixed order: mail SDK, Facebook, VK, then Odnoklassniki. The
        // first one that claims the result returns, and anything unclaimed reaches super. Mail SDK
        // success shows progress and exchanges the auth code through the service. Its error
        // becomes an AuthNativeMailLoginException that carries the error's class name, description
        // and enum name.
        if (MailRuAuthSdk.getInstance().handleActivityResult(maskedRequestCode, resultCode, intent, new MailRuCallback<AuthResult, AuthError>() {
            @Override
            public void onResult(AuthResult result) {
                LogUtils.debug(this, "[MAILNATIVELOGIN] loginSuccessAction mail oauth success");

                Fragment f = getCurrentFragment();
                if (f instanceof AuthProgressView) {
                    ((AuthProgressView) f).showProgress();
                }
                ServiceCommands.loginWithCode(result.getAuthCode(), "https://storage.example");
            }

            @Override
            public void onError(AuthError authError) {
                Analytics.getInstance().trackMailAppLogin();
                LogUtils.debug(this, "[MAILNATIVELOGIN] MailRuCallback onError " + authError.getDescription());
                onLoginError(new AuthNativeMailLoginException(authError.getClass().getCanonicalName() + " " + authError.getDescription() + " " + authError.name()));
            }
        })) {
            return;
        }

        // The static Facebook callback manager is created on demand so the check below never sees
        // null.
        if (SocialAuthHelper.facebookCallbackManager == null) {
            SocialAuthHelper.facebookCallbackManager = new CallbackManagerImpl();
        }
        if (SocialAuthHelper.facebookCallbackManager.onActivityResult(requestCode, resultCode, intent)) {
            return;
        }

        // VK success goes through loginWithToken with VkOAuthType. An error hides progress and
        // tracks the error text; if building that text throws, a fixed label is tracked instead.
        if (VKSdk.onActivityResult(requestCode, resultCode, intent, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                loginWithToken(res.a, new VkOAuthType());
            }

            @Override
            public void onError(VKError error) {
                try {
                    setFragmentLoading(false);
                    Analytics.getInstance().trackVkLoginError(error.toString());
                } catch (Exception e) {
                    Analytics.getInstance().trackVkLoginError("myExceptionOnVkError");
                }
            }
        })) {
            return;
        }

        // Both Odnoklassniki checks receive a fresh listener from createOkCallback. If neither
        // handles the result, control falls through to super.
        Odnoklassniki okLogin = Odnoklassniki.a();
        if (okLogin != null) {
            if (Odnoklassniki.a(requestCode)) {
                if (okLogin.a(requestCode, resultCode, intent, createOkCallback())) {
                    return;
                }
            }

            if (Odnoklassniki.b(requestCode)) {
                if (Odnoklassniki.b(requestCode, resultCode, intent, createOkCallback())) {
                    return;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * A new listener is built on each call. Success reads access_token from the JSON and logs in
     * with OkOAuthType; an error hides progress and tracks the message.
     */
    @NonNull
    private OkListener createOkCallback() {
        return new OkListener() {
            @Override
            public void onSuccess(JSONObject json) {
                new SocialAuthHelper();
                String token = json.optString("access_token");
                if (token != null) {
                    loginWithToken(token, new OkOAuthType());
                    Analytics.getInstance().trackOkLoginSuccess();
                }
            }

            @Override
            public void onError(String error) {
                setFragmentLoading(false);
                Analytics.getInstance().trackOkLoginError(error);
            }
        };
    }

    /**
     * The lambda runs immediately on the calling thread, so this behaves like a direct call to
     * sendToken.
     */
    public final void loginWithToken(String token, OAuthType type) {
        Runnable r = () -> sendToken(token, type);
        r.run();
    }

    /**
     * Progress is shown on the current fragment, if it supports it, before the token is sent to
     * the service.
     */
    private void sendToken(String token, OAuthType type) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof AuthProgressView) {
            ((AuthProgressView) fragment).showProgress();
        }
        ServiceCommands.loginWithToken(token, type);
    }

    @Override
    public final void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
        super.onActivityResultDelivered(requestCode, resultCode, data);

        // 123 is the second-step screen started in onSecondStepRequired; a cancel there only hides
        // the fragment's progress. 125 splits tracking between a plain mail-app login and one
        // driven by intent credentials.
        if (requestCode == 123) {
            if (resultCode == RESULT_CANCELED) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof AuthProgressView) {
                    ((AuthProgressView) fragment).hideProgress();
                }
            }
        } else if (requestCode == 125) {
            if (!AuthIntents.hasCredentials(getIntent())) {
                Analytics.getInstance().trackMailAppLogin();
            } else {
                Analytics.getInstance().trackExternalLogin();
                LoginTracker.getInstance().onLoginStarted();
            }
        } else if (requestCode == 128) {
            String resultString = null;
            if (resultCode == RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    "1707 aaa bbb lel: ".concat(String.valueOf(account.getIdToken()));
                    resultString = account.getIdToken();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
            if (resultString != null) {
                loginWithToken(resultString, new GoogleOAuthType());
            } else {
                showError(null);
            }
            SocialAuthHelper.googleSignInClient = null;
        } else if (requestCode == 126) {
            // Yandex: an OK result returns early, so yandexLoginRequest is not cleared on that
            // path. Result code 127 shows the generic error. Other codes skip the dialog and only
            // clear the request.
            if (resultCode == Activity.RESULT_OK) {
                if (SocialAuthHelper.useYandexSdk) {
                    try {
                        YandexAuthToken yandexOAuthToken =
                                SocialAuthHelper.getYandexAuthSdk(this).extractToken(resultCode, data);
                        if (yandexOAuthToken != null) {
                            loginWithToken(yandexOAuthToken.a, new YandexOAuthType(String.valueOf(yandexOAuthToken.b)));
                        }
                    } catch (YandexAuthException exception) {
                        showError(null);
                    }
                } else {
                    // Without the SDK, the code and expiry are read from plain extras. A missing
                    // code does nothing, and any progress shown stays visible.
                    String code = data.getStringExtra("EXTRA_CODE");
                    String expires = data.getStringExtra("EXTRA_EXPIRES_IN");
                    if (code != null) {
                        loginWithToken(code, new YandexOAuthType(expires));
                    }
                }
                return;
            } else if (resultCode == 127) {
                showError(null);
            }

            SocialAuthHelper.yandexLoginRequest = null;
        }
    }

    /**
     * The last fragment in the manager's list is treated as the current one; an empty list gives
     * null.
     */
    @Nullable
    Fragment getCurrentFragment() {
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        if (!CollectionUtils.isEmpty(frags)) {
            return frags.get(frags.size() - 1);
        }
        return null;
    }

    @Override
    public final boolean onPositiveResult(int requestCode, Bundle data) {
        // Request code 124: in the two result-returning modes, this sets RESULT_OK and finishes.
        // Any other mode opens the main or quick-settings screen. Returning true marks the result
        // as handled, and every other code returns false.
        switch (requestCode) {
            case 124: {
                Intent intent = getIntent();
                if (intent != null) {
                    String oldAction = intent.getAction();
                    if (oldAction != null && ("a0001".equals(oldAction) || "RETURN_RESULT_AFTER_REGISTRATION_ACTION".equals(oldAction))) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        return true;
                    }
                }
                openMainOrSettings();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onNegativeResult(int requestCode, Bundle data) {
        switch (requestCode) {
            case 124: {
                Intent intent = getIntent();
                if (intent != null) {
                    String oldAction = intent.getAction();
                    if (oldAction != null && ("a0001".equals(oldAction) || "RETURN_RESULT_AFTER_REGISTRATION_ACTION".equals(oldAction))) {
                        // Finishing here does not return early, so the flag and the service
                        // notification below run in every mode.
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }

                resultDelivered = true;
                ServiceCommands.onPermissionsDeclined();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onActionResult(int requestCode, Bundle data, String decision) {
        switch (requestCode) {
            case 129: {
                // The decision match ignores case. The exception is read back from the dialog
                // arguments under the key that showError writes, and the report is sent with an
                // empty body.
                if ("report_error".equalsIgnoreCase(decision)) {
                    Exception investigatedException = (Exception) data.getSerializable("7fa01725-3708-44de-8c66-0eaa1ed85703");
                    ReportUtils.sendReport(this, getString(R.string.auth_report_subject), "", investigatedException);
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onLoginSuccess(String login) {
        // Starting the root load drives the rest of the flow: handleLoadState receives its
        // outcome.
        authViewModel.load("/");
        CloudAccountManager am =
                CloudAccountManager.getInstance(AuthManager.getInstance().context);
        CloudAccountInfo ai = am.getCurrentAccount();
        // The login is stored only when no current account exists or its login is empty.
        if (ai == null || TextUtils.isEmpty(ai.login)) {
            LoginStore.saveLogin(login);
        }

        SessionCache.getInstance().clear();
        Analytics analytics = Analytics.getInstance();
        // The analytics auth type is always MAILAPP here, whichever route produced the login.
        AccountData.AuthType authType = AccountData.AuthType.MAILAPP;
        String domain = EmailUtils.getDomain(login);
        Analytics.sendEvent("login", "loginSuccess", domain);
        RadarTracker.track(0.0, new String[]{"auth", "authtype", "success", authType.name()});
        EventTracker eventTracker = analytics.eventTracker;
        Bundle params = new Bundle();
        EventTracker.addCommonParams(params);
        eventTracker.logger.logEvent("authorization", params);
        Bundle domainParams = new Bundle();
        domainParams.putString("domain", domain);
        Analytics.logEvent("auth_success", domainParams);
        analytics.sessionTracker.onLoginSuccess();
    }

    //на экране появляется ошибка
    @Override
    public final void onLoginError(Exception exception) {
        exception.printStackTrace();

        // The fragment is told about the error before the dialog appears, so it can reset its own
        // progress state.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof AuthProgressView) {
            ((AuthProgressView) currentFragment).onAuthError();
        }
        showError(exception);
    }

    private void showError(Exception exception) {
        int titleId = R.string.login_activity_fail_title;

        String message;

        // A null exception gets the generic dialog without arguments, so no exception is available
        // for a report.
        if (exception == null) {
            message = getString(R.string.login_activity_other_error);
            AlertDialogs.instance.show(this, R.string.login_activity_fail_title, message);
            return;
        } else if (exception instanceof AuthRateLimitException) {
            titleId = R.string.login_activity_rate_limit_error_title;
            // retryAfter is in seconds and measured against time 0. For example, 90 gives 90000
            // ms, which renders in English as roughly "In 1 minute".
            CharSequence timeText = DateUtils.getRelativeTimeSpanString(
                    ((AuthRateLimitException) exception).retryAfter * 1000L, 0, DateUtils.SECOND_IN_MILLIS);
            message = String.format(getString(R.string.login_activity_rate_limit_error_message), timeText.toString());
        } else if (exception instanceof YandexRequiredException) {
            // A Yandex-required error opens the Yandex login for that login name instead of
            // showing a dialog.
            SocialAuthHelper.startYandexLogin(this, ((YandexRequiredException) exception).getLogin());
            return;
        } else if (exception instanceof UserBlockedException) {
            message = getString(R.string.login_activity_auth_error_blocked_user);
        } else if (exception instanceof GmailRequiredException || exception instanceof OutlookRequiredException) {
            message = getString(R.string.login_activity_auth_error_not_supported_account);
        } else if (exception instanceof NoNetworkException) {
            message = getString(R.string.login_activity_auth_error_no_internet);
        } else if (exception instanceof RequestException && ((RequestException) exception).statusCode == 403) {
            message = getString(R.string.login_activity_auth_error);

        } else {
            // The fallback message joins the report hint with HTML line breaks. The exception goes
            // into the dialog arguments so a report decision can attach it.
            message = getString(R.string.login_activity_other_error) + "<BR/><BR/>" + getString(R.string.ge_report_problem);
        }

        Bundle args = new Bundle();
        args.putSerializable("7fa01725-3708-44de-8c66-0eaa1ed85703", exception);

        AlertDialogs.instance.show(this, titleId, message, args);
    }

    @Override
    public final void onSecondStepRequired(String host, String accessToken, String weblogin, boolean oauth, int authInstanceId) {
        // Only the instance whose identity hash started the credentials login reacts; callbacks
        // for other instances are dropped.
        if (System.identityHashCode(this) != authInstanceId) {
            return;
        }

        Intent i = new Intent(this, AuthActivitySecondStep.class);
        i.putExtra("ext0003", host);
        i.putExtra("ext0001", accessToken);
        i.putExtra("ext0006", oauth);
        // The web login extra is added only when one was supplied.
        if (weblogin != null) {
            i.putExtra("ext0002", weblogin);
        }
        startActivityForResult(i, 123);
    }

    @Override
    public final void onAuthFinished() {
        // The needs-auth flag is cleared before finishing, so it is already false on every exit
        // path of finishAuthFlow.
        AppPreferences.getInstance().setNeedsAuth(false);
        finishAuthFlow();
    }

    @Override
    public final void onLoadError(String path, Exception exception) {
        // Only the root-path load, started in onLoginSuccess, is handled. A 403 returns the user
        // to the credentials screen. Status 200 with CE_CODE 250 marks the account as restricted.
        // Any other status, such as 500, falls through to the restricted-preference check and
        // otherwise still finishes the flow.
        if (!"/".equals(path)) {
            return;
        }
        if (exception instanceof RequestException) {
            RequestException requestException = (RequestException) exception;
            int httpCode = requestException.statusCode;
            if (httpCode != 200) {
                if (httpCode == 403) {
                    showCredentials(null, hasAccounts());
                    return;
                }
            } else if (requestException.CE_CODE == 250) {
                notifyAccountRestricted();
                return;
            }
        }
        if (AppPreferences.getInstance().isAccountRestricted()) {
            notifyAccountRestricted();
            return;
        }
        finishAuthFlow();
    }

    private void notifyAccountRestricted() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof AuthProgressView) {
            ((AuthProgressView) fragment).onAccountRestricted();
        }
    }

    /**
     * Authorization flow end action
     */
    private void finishAuthFlow() {
        // In the result-returning modes, missing permissions show the dialog and return without
        // finishing; its outcome arrives later through onPositiveResult or onNegativeResult. The
        // forward mode starts the carried Intent only when it resolves inside this app's package,
        // and first clears the four URI-grant flags. Any other mode sends a carried PendingIntent,
        // falling back to MainActivity if sending throws, or else checks permissions and opens the
        // main screen.
        final Intent intent = getIntent();
        String action = intent.getAction();
        if ("a0001".equals(action) || "RETURN_RESULT_AFTER_REGISTRATION_ACTION".equals(action)) {
            if (!AppPreferences.getInstance().permissionsGranted) {
                PermissionsDialog.show(getSupportFragmentManager());
                return;
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if ("a0002".equals(action)) {
            Intent goToIntent = intent.getParcelableExtra("b0000");
            if (isOwnActivityIntent(goToIntent)) {
                goToIntent.setFlags(goToIntent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                startActivity(goToIntent);
            }
        } else {
            PendingIntent intentPending = intent.getParcelableExtra("b0000");
            if (intentPending != null) {
                try {
                    intentPending.send();
                } catch (Exception e) {
                    MainActivity.start(this, authExtras);
                }
            } else {
                if (!AppPreferences.getInstance().permissionsGranted) {
                    PermissionsDialog.show(getSupportFragmentManager());
                    return;
                }

                openMainOrSettings();
            }
        }

        // The service is notified and the activity finishes on every path that did not return
        // early for the permissions dialog.
        ServiceCommands.onAuthFlowFinished();
        finish();
    }

    /**
     * Returns false for a null Intent or one that no activity resolves, and true only when the
     * resolved component's package matches this app's package.
     */
    private boolean isOwnActivityIntent(@Nullable Intent target) {
        if (target == null) {
            return false;
        }
        ComponentName component = target.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    private void openMainOrSettings() {
        // Sync is started before navigating. Quick settings open only when they are enabled and
        // not yet passed; either way this activity finishes.
        ServiceCommands.startSync(0);
        if (!AppPreferences.getInstance().quickSettingsPassed && AppPreferences.getInstance().quickSettingsEnabled) {
            openQuickSettings();
        } else {
            MainActivity.start(this, authExtras);
        }
        finish();
    }

    private void openQuickSettings() {
        Intent wizard = new Intent(getBaseContext(), QuickSettingsActivity.class);
        wizard.putExtra("b0005", authExtras);
        startActivity(wizard);
        // Uses the same slide animation as the credentials fragment transition.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public final void onRequestResult(Bundle permissions) {
        // The flag is cleared before super runs, so a second call does nothing until the dialog is
        // declined again.
        if (!resultDelivered) {
            return;
        }
        resultDelivered = false;
        super.onRequestResult(permissions);
    }

    @Override
    public final void onAccountSelected(CloudAccount account) {
        // When re-login is required, VK and OK accounts restart their social login. Other auth
        // types fall back to the credentials screen, prefilled with the account email.
        boolean reloginRequired = AuthManager.isReloginRequired(getApplicationContext(), account);
        boolean socialLoginStarted = true;
        if (reloginRequired) {
            SocialAuthHelper socialAuthHelper = new SocialAuthHelper();
            AccountData.AuthType authType = account.getAuthType();
            switch (authType) {
                case VK:
                    socialAuthHelper.loginWithVk(this);
                    break;
                case OK:
                    socialAuthHelper.loginWithOk(this);
                    break;
                default:
                    socialLoginStarted = false;
                    break;
            }
            if (socialLoginStarted) {
                return;
            }
            showCredentials(account.getEmail(), hasAccounts());
            return;
        }
        // Mail-app accounts restart the mail SDK login, whose result returns through
        // onActivityResult.
        if (AccountData.AuthType.MAILAPP == account.getAuthType()) {
            MailRuAuthSdk.getInstance().startLogin(this, account.getEmail());
            return;
        }
        AuthManager authManager = AuthManager.getInstance();
        String email = account.getEmail();
        authManager.context = getApplicationContext();
        CloudAccountManager accountManager = CloudAccountManager.getInstance(authManager.context);
        Account systemAccount = accountManager.findAccount(email);
        // The matching system account is marked as the current auth account and stamped with the
        // time in epoch milliseconds. The in-memory current account is activated only on a
        // case-insensitive email match. If no system account is found, preferences are still
        // reloaded and the switch is still requested.
        if (systemAccount != null) {
            accountManager.accountManager.setUserData(systemAccount, "current_auth_account", Boolean.toString(true));
            accountManager.accountManager.setUserData(systemAccount, "auth_date", String.valueOf(System.currentTimeMillis()));
            if (accountManager.currentAccount != null && email.equalsIgnoreCase(accountManager.currentAccount.email)) {
                accountManager.currentAccount.active = true;
            }
            accountManager.notifyAccountsChanged();
        }
        AppPreferences.getInstance().reload(authManager.context);
        ServiceCommands.switchAccount(email);
    }

    @Override
    public final void onLoginChangeRequested(String login) {
        showCredentials(login, hasAccounts());
    }

    /**
     * Does nothing when the current fragment cannot show progress.
     */
    public final void setFragmentLoading(boolean loading) {
        Fragment fragment = getCurrentFragment();
        if (!(fragment instanceof AuthProgressView)) {
            return;
        }
        if (loading) {
            ((AuthProgressView) fragment).showProgress();
            return;
        }
        ((AuthProgressView) fragment).hideProgress();
    }

    private boolean hasAccounts() {
        return accountNames != null && !accountNames.isEmpty();
    }

    /**
     * Item dialog results are always reported as unhandled, and this listener never claims dialog
     * results for consumption.
     */
    @Override
    public final boolean onItemResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    @Override
    public final boolean consumesDialogResult() {
        return false;
    }
}
