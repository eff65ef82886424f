/*
 * Login screen that either checks a saved session or shows the credential form with social sign-in
 * buttons, then routes the user onward after authentication. When a token and a login are saved,
 * onCreate hides the form and calls requestAuthData, which joins a request to "/" with a user-info
 * load through AuthViewModel; AuthStateObserver watches that view model's state. A password login
 * is posted as a LoginRequest event, and social logins come back through onActivityResult into
 * authWithToken. Callbacks such as onAuthSuccess, showAuthError, openSecondStep and
 * onInviteTestFailed switch the visibility of topPart, loginArea, bottomPart and progressView. A
 * successful login ends in finishLoginFlow, which picks the next screen from the intent action.
 */
package ru.pelraro.cloud.ui.views;

import android.app.Activity;
import android.app.PendingIntent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.LoginAnalyticsManager;
import ru.pelraro.cloud.authorization.RegistrationResult;
import ru.pelraro.cloud.base.BasePresenterActivity;
import ru.pelraro.cloud.faces.common.viewstate.ViewStates;
import ru.pelraro.cloud.net.cloudapi.api2.NopCommandResponse;
import ru.pelraro.cloud.net.exceptions.BlockedUserException;
import ru.pelraro.cloud.net.exceptions.ForeignAccountException;
import ru.pelraro.cloud.net.exceptions.OAuthRequiredException;
import ru.pelraro.cloud.net.exceptions.RateLimitException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.UnsupportedAccountException;
import ru.pelraro.cloud.net.user.info.UserInfo;
import ru.pelraro.cloud.presentation.auth.AuthViewModel;
import ru.pelraro.cloud.presentation.auth.AuthViewModel$1;
import ru.pelraro.cloud.presentation.auth.AuthViewModel$2;
import ru.pelraro.cloud.presentation.auth.AuthViewModel$3;
import ru.pelraro.cloud.service.ServiceCommands;
import ru.pelraro.cloud.service.events.ServiceEvents;
import ru.pelraro.cloud.service.network.tasks.auth.social.OAuthCodeProvider;
import ru.pelraro.cloud.service.network.tasks.auth.social.OkAuthProvider;
import ru.pelraro.cloud.service.network.tasks.auth.social.SocialAuthProvider;
import ru.pelraro.cloud.ui.defrost.DefrostActivity;
import ru.pelraro.cloud.ui.dialogs.DialogListener;
import ru.pelraro.cloud.ui.dialogs.ErrorDialog;
import ru.pelraro.cloud.ui.dialogs.InviteDialog;
import ru.pelraro.cloud.ui.quicksettings.QuickSettingsActivity;
import ru.pelraro.cloud.ui.views.tutorial.AutoLoadActivity;
import ru.pelraro.cloud.ui.views.tutorial.TutorialPopup;
import ru.pelraro.cloud.ui.widget.RelativeLayoutWithSoftKeyboardDetector;
import ru.pelraro.cloud.utils.CloudPreferences;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.LoginUtils;
import ru.pelraro.cloud.utils.SessionSetup;
import ru.pelraro.cloud.utils.SessionUtils;

public class AuthActivity extends BasePresenterActivity<AuthContract.Presenter> implements DialogListener, AuthContract.Screen {
    /**
     * Builds the plain launch intent. Its ACTION_DEFAULT action makes finishLoginFlow just set
     * RESULT_OK and finish once login succeeds.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setAction(ACTION_DEFAULT);
        return intent;
    }

    /**
     * These actions are compared in onCreate, where INVITE and OUTDATED replace the login form,
     * and in finishLoginFlow. Any other action, including none, takes the redirect-or-invite
     * branch of finishLoginFlow.
     */
    private static final String ACTION_DEFAULT = "A0001";
    private static final String ACTION_INVITE = "A0002";
    private static final String ACTION_OUTDATED = "A0003";
    private static final String ACTION_RETURN_RESULT = "A0004";
    /**
     * Key for a user name inside extraBundle; showInviteScreen reads it before falling back to the
     * saved login.
     */
    private static final String EXT_USER_NAME = "EXT_USER_NAME";
    /**
     * EXTRA_BUNDLE serves as an intent extra, as a saved-state key, and as the extra key on the
     * intents for the next screens. The visibility keys are used only in saved state.
     */
    private static final String EXTRA_REDIRECT_INTENT = "b0000";
    private static final String EXTRA_PROGRESS_VISIBILITY = "b0001";
    private static final String EXTRA_AUTHAREA_VISIBILITY = "b0002";
    private static final String EXTRA_LOGINAREA_VISIBILITY = "b0003";
    private static final String EXTRA_BUTTONSAREA_VISIBILITY = "b0004";
    private static final String EXTRA_BUNDLE = "b0005";
    /**
     * Request codes handled in onAuthResult. The second-step and OAuth codes are the ones passed
     * to startActivityForResult in this class.
     */
    private static final int REQUEST_CODE_REGISTRATION = 125;
    private static final int REQUEST_CODE_SECOND = 123;
    private static final int REQUEST_CODE_OAUTH = 126;

    AuthPresenter presenter;
    private AuthViewModel viewModel;

    /**
     * Extra data from the launching intent or from restored state, forwarded to whichever screen
     * follows login. It may be null, and openMainScreen treats any non-null value as a reason to
     * open MainActivity.
     */
    private Bundle extraBundle;

    /**
     * These sections are switched between the form, progress, invite and outdated states, and
     * their visibilities are saved and restored across recreation.
     */
    View topPart;
    View progressView;
    View bottomPart;

    private RelativeLayoutWithSoftKeyboardDetector loginArea;
    private Button loginButton;
    EditText loginField;
    EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model outlives configuration changes. Its liveState is observed with this
        // activity as lifecycle owner, so updates only reach an active screen.
        viewModel = ViewModelProviders.of(this).get(AuthViewModel.class);
        viewModel.liveState.observe(this, new AuthStateObserver(this));

        // FLAG_SECURE keeps this window, which holds a password field, out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setupActivity();

        presenter = new AuthPresenter();

        // Screens of six inches or less are locked to portrait; larger screens keep the default
        // orientation.
        if (DeviceUtils.getScreenInches(this) <= 6) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.auth_activity);

        loginArea = (RelativeLayoutWithSoftKeyboardDetector) findViewById(R.id.loginArea);

        topPart = findViewById(R.id.topPart);

        bottomPart =  findViewById(R.id.bottomPart);

        final View loginCleanImage = findViewById(R.id.loginCleanImage);
        loginCleanImage.setOnClickListener(new LoginCleanClickListener(this));
        loginButton = (Button) findViewById(R.id.loginButton);

        View vkAuthButton = findViewById(R.id.vkontakteAuthButton) ;

        View okAuthButton = findViewById(R.id.okAuthButton) ;

        View yandexAuthButton = findViewById(R.id.yandexAuthButton) ;

        // Both fields share this watcher. The clear icon shows only while the login field has text
        // and focus, and the login button is enabled only while both fields are non-empty.
        final TextWatcher loginWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }
            @Override
            public void afterTextChanged(final Editable s) {
                if (loginField.getText().length() > 0 && loginField.isFocused()) {
                    loginCleanImage.setVisibility(View.VISIBLE);
                } else {
                    loginCleanImage.setVisibility(View.INVISIBLE);
                }
                if (loginField.getText().length() > 0 && passwordField.getText().length() > 0) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        };
        loginField = (EditText) findViewById(R.id.login);
        loginField.addTextChangedListener(loginWatcher);
        loginField.setOnFocusChangeListener(new LoginFocusChangeListener(this, loginCleanImage));
        passwordField = (EditText) findViewById(R.id.password);
        passwordField.addTextChangedListener(loginWatcher);

        // A saved plain login is prefilled and focus moves to the password field. A login for
        // which LoginUtils.getServiceLogin returns non-null is not prefilled.
        String lastLogin = CloudPreferences.getInstance().login;
        if (lastLogin != null && lastLogin.length() > 0
                && LoginUtils.getServiceLogin(lastLogin) == null) {
            loginField.setText(lastLogin);
            passwordField.requestFocus();
        }
        progressView = findViewById(R.id.progressBar);
        findViewById(R.id.passwordRepairArea).setOnClickListener(new PasswordRepairClickListener(this));
        CheckBox passwordCB = (CheckBox) findViewById(R.id.PasswordCleanImage);
        passwordCB.setOnCheckedChangeListener(new PasswordVisibilityChangeListener(this));

        // login button click
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The keyboard is hidden from whichever view has focus before the form is swapped
                // for the progress view.
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View vv = getCurrentFocus();
                if (vv != null) {
                    inputManager.hideSoftInputFromWindow(vv.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The runnable is run immediately on the click's thread, so the form is hidden and
                // the event is posted before onClick returns.
                new Runnable() {
                    @Override
                    public void run() {
                        bottomPart.setVisibility(View.GONE);
                        topPart.setVisibility(View.GONE);
                        progressView.setOnClickListener(ProgressClickListener.INSTANCE);
                        progressView.setVisibility(View.VISIBLE);
                        String logine = loginField.getText()
                                .toString();
                        String passworde = passwordField.getText()
                                .toString();

                        // The credentials are posted as entered, without trimming, inside a
                        // ServiceEvents.Auth.LoginRequest event.
                        org.greenrobot.eventbus.c_2.a().d(new ServiceEvents.Auth.LoginRequest(logine, passworde));

                        // собираем аналитику
                        Analytics.getInstance().onLoginClicked(LoginUtils.getLoginType(logine));
                    }
                }.run();
            }
        });
        // The button starts disabled; only the text watcher enables it, once both fields contain
        // text.
        loginButton.setEnabled(false);

        vkAuthButton.setOnClickListener(new VkAuthClickListener(this, this));

        okAuthButton.setOnClickListener(new OkAuthClickListener(this, this));

        yandexAuthButton.setOnClickListener(new YandexAuthClickListener(this));

        final Button regBtn = (Button) findViewById(R.id.registerButton);
        regBtn.setOnClickListener(new RegisterClickListener(this));

        // проверяем сохраненные токен и логин, если есть и то и другое - логинимся, иначе показываем  окно логина
        CloudPreferences.getInstance().load(this);
        // Preferences are reloaded just before this check. Both a non-empty token and a non-empty
        // login are needed to skip the form and verify the session.
        String token = CloudPreferences.getInstance().getToken();
        String login = CloudPreferences.getInstance().login;
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(login)) {
            // INVISIBLE rather than GONE keeps the hidden sections' layout space while only the
            // progress view shows.
            topPart.setVisibility(View.INVISIBLE);
            loginArea.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            bottomPart.setVisibility(View.INVISIBLE);
            requestAuthData();
        } else {
            String action = getIntent().getAction();
            if (ACTION_INVITE.equals(action)) {
                showInviteScreen();
            } else if (ACTION_OUTDATED.equals(action)) {
                showOutdatedScreen();
            } else {
                loginArea.setVisibility(View.VISIBLE);
                bottomPart.setVisibility(View.VISIBLE);
                LoginAnalyticsManager analyticsManager = LoginAnalyticsManager.getInstance();
                // The login-screen A/B event is sent only when analytics is enabled, the event has
                // not been marked shown, and a group is assigned. sendOnce is given id 1 here, 4
                // for login success and 5 for registration success.
                if (!analyticsManager.disabled && !analyticsManager.loginScreenShown) {
                    String group = LoginAnalyticsManager.getGroup();
                    if (!TextUtils.isEmpty(group)) {
                        new StringBuilder("1825 LoginAnalyticsManager showLoginScreenAB ").append(String.valueOf(group));
                        analyticsManager.sendOnce(1, () -> LoginAnalyticsManager.trackLoginScreenShown(group));
                    }
                }
            }
        }

        // Saved visibilities override whatever the branches above set, so a recreated activity
        // shows the state it had. extraBundle also comes from saved state in preference to the
        // intent.
        if (savedInstanceState != null) {
            progressView.setVisibility(savedInstanceState.getInt(EXTRA_PROGRESS_VISIBILITY));
            topPart.setVisibility(savedInstanceState.getInt(EXTRA_AUTHAREA_VISIBILITY));
            loginArea.setVisibility(savedInstanceState.getInt(EXTRA_LOGINAREA_VISIBILITY));
            bottomPart.setVisibility(savedInstanceState.getInt(EXTRA_BUTTONSAREA_VISIBILITY));
            extraBundle = savedInstanceState.getBundle(EXTRA_BUNDLE);
        } else {
            extraBundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        }
        if (null != extraBundle) {
            // A user name stored under b0001 inside extraBundle replaces any login prefilled
            // earlier.
            final String userName = extraBundle.getString("b0001");
            if (null != userName) {
                loginField.setText(userName);
            }
        }

        Analytics.getInstance().onAuthScreenShown();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The raw visibility ints are stored here and passed straight back to setVisibility in
        // onCreate.
        outState.putInt(EXTRA_PROGRESS_VISIBILITY, progressView.getVisibility());
        outState.putInt(EXTRA_AUTHAREA_VISIBILITY, topPart.getVisibility());
        outState.putInt(EXTRA_LOGINAREA_VISIBILITY, loginArea.getVisibility());
        outState.putInt(EXTRA_BUTTONSAREA_VISIBILITY, bottomPart.getVisibility());
        outState.putBundle(EXTRA_BUNDLE, extraBundle);
    }

    /**
     * Puts the view model's state into loading, based on its current state, then pairs a request
     * to "/" with loadUserInfo. Both sources and the zip function are checked as non-null,
     * AuthViewModel$3 combines the results, and AuthViewModel$1 and AuthViewModel$2 receive the
     * outcome. The returned handle is added to model.disposables. retryAuth runs this again.
     */
    private void requestAuthData() {
        AuthViewModel model = viewModel;
        model.disposables.c();
        model.liveState.setState(ViewStates.loading(model.liveState.getState()));
        // объединяем nop-запрос и запрос данных пользователя
        c.a.m<NopCommandResponse> nopRequest = model.cloudRepository.api.request("/");
        c.a.m<UserInfo> userInfoRequest = model.userRepository.loadUserInfo();
        AuthViewModel$3 zipper = new AuthViewModel$3(model);
        c.a.e.b.b_2.a(nopRequest, "source1 is null");
        c.a.e.b.b_2.a(userInfoRequest, "source2 is null");
        c.a.d.f zipFunction = c.a.e.b.a_2.a(zipper);
        c.a.q[] sources = {nopRequest, userInfoRequest};
        c.a.e.b.b_2.a(zipFunction, "zipper is null");
        c.a.e.b.b_2.a(sources, "sources is null");
        c.a.b.b_2 disposable = c.a.f.a_2.a(new c.a.e.e.d.q(sources, zipFunction)).b(c.a.g.a_2.a()).a(c.a.a.b.a_2.a())
                .a(new AuthViewModel$1(model), new AuthViewModel$2(model));
        model.disposables.a(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openDefrostAndFinish() {
        // Hands extraBundle to DefrostActivity and closes this screen.
        DefrostActivity.start(AuthActivity.this, extraBundle);
        finish();
    }

    /**
     * Runs once the user is authenticated. It sends the login-success A/B event, then branches on
     * the intent action. ACTION_DEFAULT returns RESULT_OK, ACTION_RETURN_RESULT starts the Intent
     * stored in EXTRA_REDIRECT_INTENT, and any other action sends a stored PendingIntent. Without
     * a PendingIntent, an unaccepted invite shows InviteDialog and returns; otherwise
     * proceedAfterAuth runs. ServiceCommands.onLoggedIn and finish run only on the paths that do
     * not return early.
     */
    private void finishLoginFlow() {
        // если дошли сюда - значит уже залогинились

        LoginAnalyticsManager analyticsManager = LoginAnalyticsManager.getInstance();
        if (!analyticsManager.disabled && !analyticsManager.loginSuccessSent) {
            String group = LoginAnalyticsManager.getGroup();
            if (!TextUtils.isEmpty(group)) {
                new StringBuilder("1825 LoginAnalyticsManager loginSuccessActionAB ").append(String.valueOf(group));
                analyticsManager.sendOnce(4, () -> LoginAnalyticsManager.trackLoginSuccess(group));
            }
        }

        // В зависимости от того с каким действием поступил пользователь,
        // выполняем различные сценарии после логина

        Intent intent = getIntent();
        String action = intent.getAction();
        if (ACTION_DEFAULT.equals(action)) {
            // возвращем результат обратно в приложение
            setResult(Activity.RESULT_OK);
            finish();
            return;
        } else if (ACTION_RETURN_RESULT.equals(action)) {
            // возвращем результат обратно в приложение
            Parcelable resultIntent = intent.getParcelableExtra(EXTRA_REDIRECT_INTENT);
            startActivity((Intent) resultIntent);
        } else {
            // Under any other action the same extra key is read as a PendingIntent. If sending it
            // throws, the main screen is opened instead.
            PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_REDIRECT_INTENT);
            if (pendingIntent != null) {
                try {
                    pendingIntent.send();
                } catch (Exception e) {
                    openMainScreen();
                }
            } else {
                if (!CloudPreferences.getInstance().inviteAccepted) {
                    InviteDialog.show(getSupportFragmentManager());
                    // Returning here leaves the activity open under the dialog, without calling
                    // onLoggedIn or finish.
                    return;
                } else {
                    proceedAfterAuth();
                }
            }
        }

        ServiceCommands.onLoggedIn();
        finish();
    }


    /**
     * Prepares and starts the session setup, then diverts to defrost if needed. Otherwise it
     * starts the service with 0, shows the tutorial popup when TutorialPopup.shouldShow is true
     * (marking it shown before display), and opens the main screen.
     */
    private void proceedAfterAuth() {
        SessionSetup.prepare();
        SessionSetup.start();

        // Defrost takes priority and returns before the service start and the tutorial.
        if (CloudPreferences.getInstance().defrostRequired) {
            openDefrostAndFinish();
            return;
        }

        ServiceCommands.start(0);
        TutorialPopup tutorialPopup = new TutorialPopup(getBaseContext());
        if (TutorialPopup.shouldShow()) {
            CloudPreferences.getInstance().setTutorialShown(this);
            tutorialPopup.show(getBaseContext());
        }
        openMainScreen();
        finish();
    }

    /**
     * Picks the screen that follows login. DefrostActivity opens when defrost is required.
     * MainActivity opens when the main screen is ready and setup is either done or not pending, or
     * whenever extraBundle is non-null; for example, a non-ready main screen with extraBundle
     * present still opens MainActivity. Otherwise QuickSettingsActivity opens for a repeat session
     * and AutoLoadActivity for a first one, carrying extraBundle.
     */
    private void openMainScreen() {
        if (CloudPreferences.getInstance().defrostRequired) {
            openDefrostAndFinish();
        } else if (CloudPreferences.getInstance().mainScreenReady && (CloudPreferences.getInstance().isSetupDone()
                || !CloudPreferences.getInstance().setupPending) || extraBundle != null) {
            MainActivity.start(this, extraBundle);
        } else {
            Intent intent;
            boolean repeatSession = SessionUtils.isRepeatSession();
            if (repeatSession) {
                intent = new Intent(getBaseContext(), QuickSettingsActivity.class);
            } else {
                intent = new Intent(getBaseContext(), AutoLoadActivity.class);
            }
            intent.putExtra(EXTRA_BUNDLE, extraBundle);
            startActivity(intent);
            // The slide transition applies only to the quick-settings path.
            if (repeatSession) {
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        }
    }

    /**
     * Opens OAuthActivity for a result. A non-null string, which showAuthError supplies as the
     * login from OAuthRequiredException, is passed as INTENT_LOGIN; the code comes back under
     * REQUEST_CODE_OAUTH.
     */
    void openOAuth(final String url) {
        Intent intent = new Intent(this, OAuthActivity.class);
        if (url != null) {
            intent.putExtra("INTENT_LOGIN", url);
        }
        startActivityForResult(intent, REQUEST_CODE_OAUTH);
    }

    private void showOutdatedScreen() {
        // Only the outdated area is revealed and progress hidden; the other sections keep their
        // current visibility.
        View outdatedArea = findViewById(R.id.outdatedArea);
        outdatedArea.setVisibility(View.VISIBLE);
        Button updateButton = (Button) findViewById(R.id.UpdateButton);
        updateButton.setOnClickListener(new UpdateClickListener(this));
        progressView.setVisibility(View.INVISIBLE);
    }

    private void showInviteScreen() {
        /*
         * показываем кнопку получить приглашение
         */
        View inviteArea = findViewById(R.id.inviteArea);
        inviteArea.setVisibility(View.VISIBLE);

        // отображаем логин
        TextView textEmail = (TextView) findViewById(R.id.textEmail);
        String user_name;
        if (extraBundle != null && extraBundle.containsKey(EXT_USER_NAME)) {
            user_name = extraBundle.getString(EXT_USER_NAME);
        } else {
            user_name = CloudPreferences.getInstance().login;
        }
        textEmail.setText(user_name);

        Button registerButton = (Button) findViewById(R.id.GoToSiteButton);
        registerButton.setOnClickListener(new GoToSiteClickListener(this));

        Button logoutButton = (Button) findViewById(R.id.LogoutButton);
        logoutButton.setOnClickListener(LogoutClickListener.INSTANCE);
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAuthResult(final int request, final int result, final Intent data) {
        switch (request) {
            case REQUEST_CODE_REGISTRATION:
                // The activity's own intent is read rather than data, because onNewIntent stores
                // an intent carrying credentials through setIntent.
                final Intent intent = getIntent();
                if (!new RegistrationResult().hasCredentials(intent)) {
                    Analytics.getInstance().onRegistrationNotCompleted();
                } else {
                    LoginAnalyticsManager analyticsManager = LoginAnalyticsManager.getInstance();
                    // The registration-success A/B event goes out only when analytics is enabled,
                    // it has not been sent yet, and a group exists.
                    if (!analyticsManager.disabled && !analyticsManager.registrationSuccessSent) {
                        String group = LoginAnalyticsManager.getGroup();
                        if (!TextUtils.isEmpty(group)) {
                            new StringBuilder("1825 LoginAnalyticsManager registrationSuccessActionAB ")
                                    .append(String.valueOf(group));
                            analyticsManager.sendOnce(5, () -> LoginAnalyticsManager.trackRegistrationSuccess(group));
                        }
                    }
                }
                break;
            case REQUEST_CODE_SECOND:
                // RESULT_KEEP_PROGRESS keeps the progress state. Any other result, including a
                // cancel, restores the form and clears the password.
                if (result == AuthActivitySecondStep.RESULT_KEEP_PROGRESS) {
                    bottomPart.setVisibility(View.INVISIBLE);
                } else {
                    topPart.setVisibility(View.VISIBLE);
                    loginArea.setVisibility(View.VISIBLE);
                    bottomPart.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    passwordField.setText("");
                }
                break;
            case REQUEST_CODE_OAUTH:
                // Only an OK result with a non-null EXTRA_CODE leads to a login. EXTRA_EXPIRES_IN
                // may be null and is passed to OAuthCodeProvider as it is.
                if (result == Activity.RESULT_OK) {
                    String code = data.getStringExtra("EXTRA_CODE");
                    String expires_in = data.getStringExtra("EXTRA_EXPIRES_IN");
                    if (code != null) {
                        authWithToken(code, new OAuthCodeProvider(expires_in));
                    }

                }
                break;
        }
    }

    @Override
    public void retryAuth() {
        requestAuthData();
    }

    @Override
    public void showAuthError(Exception e) {
        topPart.setVisibility(View.VISIBLE);
        loginArea.setVisibility(View.VISIBLE);
        bottomPart.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        int title = R.string.login_activity_fail_title;
        String message;
        if (e != null) {
            if (e instanceof RateLimitException) {
                title = R.string.login_activity_rate_limit_error_title;

                long waitSeconds = ((RateLimitException) e).retryAfterSeconds;
                // With now set to 0 and the time at waitSeconds times 1000, the text describes a
                // future span of that length at one-second resolution; for example, 120 seconds
                // becomes 120000 ms ahead.
                String timeString = DateUtils.getRelativeTimeSpanString(waitSeconds * 1000, 0, 1000).toString();
                message = String.format(getString(R.string.login_activity_rate_limit_error_message), timeString);
            } else if (e instanceof OAuthRequiredException) {
                openOAuth(((OAuthRequiredException) e).login);
                return;
            } else if (e instanceof BlockedUserException) {
                message = getString(R.string.login_activity_auth_error_blocked_user);
            }  else if (e instanceof UnsupportedAccountException) {
                message = getString(R.string.login_activity_auth_error_not_supported_account);
            }  else if (e instanceof ForeignAccountException) {
                message = getString(R.string.login_activity_auth_error_not_supported_account);
            } else if (e instanceof RequestException && ((RequestException) e).statusCode == 403) {
                message = getString(R.string.login_activity_auth_error);
            } else {
                message = getString(R.string.login_activity_other_error);
            }
        } else {
            message = getString(R.string.login_activity_other_error);
        }
        ErrorDialog.INSTANCE.show(this, title, message);
    }

    @Override
    public void openSecondStep(String url, String text, String captchaId, boolean bStandart) {
        // Starts the second step for a result, adding the captcha id only when it is non-null. The
        // outcome is handled in onAuthResult under REQUEST_CODE_SECOND.
        Intent intent = new Intent(this, AuthActivitySecondStep.class);
        intent.putExtra("ext0003", url);
        intent.putExtra("ext0001", text);
        intent.putExtra("ext0006", bStandart);
        if (captchaId != null) {
            intent.putExtra("ext0002", captchaId);
        }
        startActivityForResult(intent, REQUEST_CODE_SECOND);
    }

    @Override
    public void onAuthSuccess() {
        // Clears the invite-required flag before routing, so a later invite check does not act on
        // a stale true value.
        CloudPreferences.getInstance().setInviteRequired(this, false);
        finishLoginFlow();
    }

    @Override
    public void onInviteTestFailed(String requestName, Exception exception) {
        if (!"/".equals(requestName)) {
            return;
        }
        new StringBuilder("nopCommandToTestInvite request fail ").append(exception);
        if (exception instanceof RequestException) {
            RequestException respError = (RequestException) exception;
            int headerCode = respError.statusCode;
            if (headerCode == 200) {
                int body = respError.CE_CODE;
                if (body == 250) {
                    showOutdatedScreen();
                    return;
                }
            } else if (headerCode == 401) {
                showInviteScreen();
                CloudPreferences.getInstance().setInviteRequired(this, true);
                return;
            }
        }
        if (CloudPreferences.getInstance().inviteRequired) {
            showInviteScreen();
        } else if (CloudPreferences.getInstance().isAppOutdated()) {
            showOutdatedScreen();
        } else {
            finishLoginFlow();
        }
    }

    /**
     * Checked by onSessionRequest, which logs out, and by onRetryAuthRequested, which continues
     * with proceedAfterAuth. Both return false for any other id.
     */
    private static final int ACTION_ID_PROCEED_AFTER_AUTH = 124;

    @Override
    public boolean onSessionRequest(final int id, final Bundle params) {
        if(id == ACTION_ID_PROCEED_AFTER_AUTH) {
            ServiceCommands.logout((Bundle) null);
            return true;
        }

        return false;
    }

    @Override
    public boolean onRetryAuthRequested(final int id, final Bundle params) {
        if (id == ACTION_ID_PROCEED_AFTER_AUTH) {
            proceedAfterAuth();
            return true;
        }
        return false;
    }

    @Override
    public void resetLoginForm(Bundle params) {
        topPart.setVisibility(View.VISIBLE);
        loginArea.setVisibility(View.VISIBLE);
        bottomPart.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        passwordField.setText("");
    }

    @NonNull
    private ru.ok.android.sdk.c_2 createOkCallback() {
        return new ru.ok.android.sdk.c_2() {

            @Override
            public void a(final String error) {
                Analytics.getInstance().onOkAuthError(error);
            }

            @Override
            public void a(final JSONObject result) {
                new AuthPresenter();
                String auth = result.optString("access_token");
                if(auth != null){
                    authWithToken(auth,new OkAuthProvider());
                    Analytics.getInstance().onOkAuthSuccess();
                }

            }
        };
    }

    /**
     * Static bridge that lets AuthActivity$3 reach the private authWithToken.
     */
    static void access$1800(AuthActivity activity, String auth, SocialAuthProvider provider) {
        activity.authWithToken(auth, provider);
    }

    /**
     * Calls run on a new SocialAuthTask directly on the calling thread. It is given the token and
     * the provider describing where the token came from.
     */
    private void authWithToken(String auth, final SocialAuthProvider provider) {
        SocialAuthTask task = new SocialAuthTask(this, auth, provider);
        task.run();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Each result is offered first to the static handler, with a new AuthActivity$3 as
        // callback. Next it goes to the second SDK, but only when that SDK's accessor returns an
        // instance and the request code passes one of its two checks. Last it goes to the
        // superclass.
        com.vk.sdk.f.a(requestCode, resultCode, data, new AuthActivity$3(this));

        final ru.ok.android.sdk.b_2 odnoklassnikiInstance = ru.ok.android.sdk.b_2.a();
        if(odnoklassnikiInstance != null) {
            if(ru.ok.android.sdk.b_2.a(requestCode)) {
                odnoklassnikiInstance.a(requestCode, resultCode, data, createOkCallback());
            } else if(ru.ok.android.sdk.b_2.b(requestCode)) {
                ru.ok.android.sdk.b_2.b(requestCode, resultCode, data, createOkCallback());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying registration credentials replaces the current one, so that
        // onPostResume and onAuthResult read it.
        if(new RegistrationResult().hasCredentials(intent)) {
            setIntent(intent);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        final Intent intent = getIntent();
        // When the current intent carries credentials, both fields are filled and the login button
        // is clicked, which follows the normal password login path.
        if(new RegistrationResult().hasCredentials(intent)) {
            final String login = intent.getStringExtra("LOGIN_EXTRA");
            final String password = intent.getStringExtra("PASSWORD_EXTRA");
            loginField.setText(login);
            passwordField.setText(password);
            loginButton.performClick();
        }
    }

    static final void logout() {
        // Static helper that logs out with null params.
        ServiceCommands.logout((Bundle) null);
    }

    static final void noOp() {}

    @Override
    public boolean onUnhandledDialog(final int dialogId, Bundle params, String dialogTag) {
        return false;
    }

    @Override
    public boolean onUnhandledAction(final int actionId, final int status, final Bundle params) {
        return false;
    }

    @Override
    protected boolean isBackBlocked() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
