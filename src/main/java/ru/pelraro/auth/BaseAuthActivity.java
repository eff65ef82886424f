/*
 * Abstract base activity for login screens. On first creation it adds the login fragment, built
 * from the ZensaBex delegate's account type and extra parameters. It collects every
 * AccountAuthenticatorResponse that arrives through its intents. In finish it answers all of them
 * with the delegate's result, or with a cancel error when there is no result. It keeps lifecycle
 * delegates keyed by class, forwards create, new-intent and destroy events to them, and saves them
 * with the ZensaBex delegate across recreation. Incoming messages pass through AuthUIVisitor to
 * startAuthenticate, which either switches to an already logged-in account or asks the login
 * fragment to authenticate.
 */
package ru.pelraro.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.auth.webview.AppAuthGoogleSignInDelegate;
import ru.pelraro.auth.webview.LifecycleDelegate;
import ru.pelraro.registration.ui.ZensaBex;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "BaseAuthActivity", logLevel = Level.D)
public abstract class BaseAuthActivity<T extends ZensaBex> extends BaseToolbarActivity implements
        AuthHost {

    /**
     * Reacts to only two message kinds. All other callbacks stay the inherited no-ops from
     * BaseMessageVisitor.
     */
    protected class AuthUIVisitor extends BaseMessageVisitor {

        @Override
        public void onAuthSucceeded(Message message) {
            BaseAuthActivity.this.onAuthSucceeded(message.getData());
        }

        @Override
        public void authenticate(Message message) {
            // Reads the login, the password, the type name and an optional bundle from the message
            // data. Enum.valueOf throws if the type string is missing or names no
            // Authenticator.Type constant.
            startAuthenticate(message.getData().getString("authAccount"),
                    message.getData().getString("password"),
                    Authenticator.Type.valueOf(message.getData().getString("mailru_accountType")),
                    message.getData().getBundle(EXTRA_BUNDLE));
        }

    }

    private static final Log LOG = Log.getLog(BaseAuthActivity.class);

    public static final String LOGIN_FRAGMENT_TAG = "LOGIN_FRAGMENT";
    public static final int REQUEST_CODE_WELCOME = 192;
    public static final int RESULT_ADD_MORE = 2;
    public static final int REQUEST_CODE_REGISTRATION = 57;
    public static final String EXTRA_BUNDLE = "extra_bundle";
    public static final String LIFECYCLE_DELEGATES = "lifecycle_delegates";
    public static final String AUTHORIZATION_DELEGATE = "authorization_delegate";
    public static final String AUTHORIZATION_RESULT_KEY = "authorization_result_key";

    /**
     * Holds every response received on creation or through onNewIntent. All of them are answered
     * together and then the list is cleared.
     */
    private List<AccountAuthenticatorResponse> mAuthenticatorResponseList = new ArrayList<>();

    /**
     * Field initializers run during construction, so createDelegate is called before onCreate. On
     * recreation this value is replaced by the saved copy.
     */
    private T mDelegate = createDelegate();
    /**
     * Keyed by concrete class, so only one delegate per class is kept, and a put with the same
     * class replaces the earlier one.
     */
    private HashMap<Class<?>, LifecycleDelegate> mLifecycleDelegates = new HashMap<>();

    private BaseAuthFragment.LoginChecker mLoginChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. On recreation the fragment manager
        // restores it under the same tag, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            Bundle params = getZensaBex().getExtraAuthParameters(this);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, createLoginFragment(getZensaBex().getAccountType(),
                            params), LOGIN_FRAGMENT_TAG)
                    .commit();

            // Running the transaction now makes getLoginFragment find the fragment right away,
            // before onCreate returns.
            getSupportFragmentManager().executePendingTransactions();
        } else {
            // Restores the ZensaBex delegate and the lifecycle delegates saved in
            // onSaveInstanceState. The restored delegates then get onCreate, because they were
            // destroyed with the old instance.
            mDelegate = savedInstanceState.getParcelable(AUTHORIZATION_DELEGATE);
            restoreDelegates(savedInstanceState.<LifecycleDelegate>getParcelableArrayList(LIFECYCLE_DELEGATES));
            dispatchOnCreate();
        }


        // A recreated instance starts with an empty response list, so the response is read from
        // the launching intent on every creation.
        Intent intent = getIntent();
        AccountAuthenticatorResponse response = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            addAccountAuthenticatorResponse(response);
        }
    }

    private void restoreDelegates(List<LifecycleDelegate> delegates) {
        for (LifecycleDelegate delegate : delegates) {
            mLifecycleDelegates.put(delegate.getClass(), delegate);
        }
    }

    /**
     * Runs only for restored delegates. A delegate created in createAppZensaBex gets its onCreate
     * there.
     */
    private void dispatchOnCreate() {
        for (LifecycleDelegate lifecycleDelegate : mLifecycleDelegates.values()) {
            lifecycleDelegate.onCreate(getApplicationContext(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A response carried by a new intent is appended, so several callers can be answered by
        // the same finish.
        AccountAuthenticatorResponse response = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            addAccountAuthenticatorResponse(response);
        }

        dispatchOnNewIntent(intent);
    }

    /**
     * Called from a field initializer, so it runs before the subclass's own field initializers and
     * must not rely on them.
     */
    protected abstract T createDelegate();

    /**
     * Returns the already registered delegate or creates a new one and registers it
     * as a lifecycle delegate.
     *
     * @param params parameters passed to the new delegate
     * @return the registered delegate
     */
    protected AppAuthGoogleSignInDelegate createAppZensaBex(Bundle params) {
        // The cast holds because entries are keyed by their own runtime class.
        AppAuthGoogleSignInDelegate appAuthGoogleSignInDelegate = (AppAuthGoogleSignInDelegate) mLifecycleDelegates.get(AppAuthGoogleSignInDelegate.class);
        if (appAuthGoogleSignInDelegate != null) {
            return appAuthGoogleSignInDelegate;
        }
        appAuthGoogleSignInDelegate = new AppAuthGoogleSignInDelegate(params);
        // onCreate runs before the delegate is registered, so dispatchOnCreate never calls it a
        // second time.
        appAuthGoogleSignInDelegate.onCreate(getApplicationContext(), this);
        mLifecycleDelegates.put(appAuthGoogleSignInDelegate.getClass(), appAuthGoogleSignInDelegate);
        return appAuthGoogleSignInDelegate;
    }

    protected MailLoginFragment createLoginFragment(String accountType, Bundle params) {
        return MailLoginFragment.newInstance(accountType, params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(AUTHORIZATION_DELEGATE, mDelegate);
        // The map values are copied into an ArrayList because Bundle stores Parcelable lists only
        // as ArrayList.
        outState.putParcelableArrayList(LIFECYCLE_DELEGATES, new ArrayList<>(mLifecycleDelegates.values()));
    }

    public T getZensaBex() {
        return mDelegate;
    }

    public MailLoginFragment getLoginFragment() {
        return (MailLoginFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_FRAGMENT_TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any request code, a returned intent's result bundle replaces the delegate's result.
        // If the extra is absent, the result becomes null.
        if (data != null) {
            Bundle bundle = data.getBundleExtra(AUTHORIZATION_RESULT_KEY);
            mDelegate.setResult(bundle);
        }
        if (requestCode == REQUEST_CODE_REGISTRATION) {
            // Result code 14 is handled the same as RESULT_OK. The activity finishes after
            // registration whatever the result.
            if (resultCode == RESULT_OK || resultCode == 14) {
                setResult(RESULT_OK, getAuthorizationIntentData());
            }
            finish();
        }

        // OK, cancelled and code 14 all count as an added account. By default that finishes the
        // activity.
        if (requestCode == REQUEST_CODE_WELCOME && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED || resultCode == 14)) {
            onAccountAdded();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void startWebView(String provider, String account) {
        // The provider string must match an Authenticator.Type constant name. No password is
        // passed.
        startAuthenticate(account, null, Authenticator.Type.valueOf(provider));
    }

    public void startAuthenticate(String login, String password, Authenticator.Type type) {
        startAuthenticate(login, password, type, null);
    }

    public void startAuthenticate(String login, String password, Authenticator.Type type, Bundle customParams) {
        // Analytics are sent before the check, so a switch to an existing account is also counted.
        logAuthenticateType(type);
        if (checkAccountAlreadyLogin(login, password, type)) {
            switchToAccount(login);
        } else {
            // Assumes the login fragment is present, which onCreate ensures.
            getLoginFragment().authenticate(login, password, type, customParams);
        }
    }

    private void logAuthenticateType(Authenticator.Type type) {
        if (type == null) {
            return;
        }

        // The four OAuth types report "oauth" and every other type reports "password". A null type
        // sends nothing.
        switch (type) {
            case OAUTH:
            case YANDEX_OAUTH:
            case YAHOO_OAUTH:
            case OUTLOOK_OAUTH:
                sendAuthTypeAnalytics("oauth");
                break;
            default:
                sendAuthTypeAnalytics("password");
                break;
        }
    }

    private void sendAuthTypeAnalytics(String type) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("Type", String.valueOf(type));
        AnalyticsTracker.getInstance(this).send(params);
    }

    private boolean checkAccountAlreadyLogin(String login, String password, Authenticator.Type type) {
        // Passes the delegate's account type so the checker compares against accounts of that
        // type.
        return getLoginChecker().accountAlreadyLogin(this, login, password, type, getZensaBex().getAccountType());
    }

    protected void setLoginChecker(BaseAuthFragment.LoginChecker checker) {
        mLoginChecker = checker;
    }

    private BaseAuthFragment.LoginChecker getLoginChecker() {
        // Falls back to DefaultLoginChecker when no checker was set, and keeps it for later calls.
        if (mLoginChecker == null) {
            mLoginChecker = new BaseAuthFragment.DefaultLoginChecker();
        }

        return mLoginChecker;
    }

    public void onAccountAdded() {
        finish();
    }

    protected Intent getAuthorizationIntentData() {
        Intent intent = new Intent();
        intent.putExtra(AUTHORIZATION_RESULT_KEY, mDelegate.getResult());
        return intent;
    }

    @Override
    public void finish() {
        // No result means every waiting caller gets ERROR_CODE_CANCELED. Otherwise each caller
        // gets the result bundle. Clearing the list afterwards keeps onDestroy from answering a
        // second time.
        if (mDelegate.getResult() == null) {
            performResponseOnError();
        } else {
            performResponseOnResult();
        }
        clearAccountAuthenticatorResponse();
        super.finish();
    }

    private void performResponseOnResult() {
        performResponseAction(new AuthenticatorResponseAction() {
            @Override
            public void doAction(AccountAuthenticatorResponse response) {
                response.onResult(mDelegate.getResult());
            }
        });
    }

    private void performResponseOnError() {
        performResponseAction(new AuthenticatorResponseAction() {
            @Override
            public void doAction(AccountAuthenticatorResponse response) {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
        });
    }

    @Override
    public void onDestroy() {
        // On a configuration change the responses are left unanswered, because the new instance
        // reads them again from its intent. Otherwise any caller not yet answered, for example
        // when the activity is destroyed without finish, receives a cancel.
        if (!isChangingConfigurations()) {
            performResponseOnError();
            clearAccountAuthenticatorResponse();
        }
        // Delegates are destroyed and dropped on every destroy. They were already written to the
        // saved state for recreation.
        dispatchOnDestroy();
        super.onDestroy();
    }

    /**
     * Protected so subclasses can send other answers to the same set of waiting callers.
     */
    protected void performResponseAction(AuthenticatorResponseAction action) {
        for (AccountAuthenticatorResponse response : mAuthenticatorResponseList) {
            action.doAction(response);
        }
    }

    private void dispatchOnDestroy() {
        for (LifecycleDelegate delegate : mLifecycleDelegates.values()) {
            delegate.onDestroy();
        }
        mLifecycleDelegates.clear();
    }

    private void dispatchOnNewIntent(Intent intent) {
        for (LifecycleDelegate delegate : mLifecycleDelegates.values()) {
            delegate.onNewIntent(intent);
        }
    }

    private void addAccountAuthenticatorResponse(AccountAuthenticatorResponse response) {
        mAuthenticatorResponseList.add(response);
    }

    private void clearAccountAuthenticatorResponse() {
        mAuthenticatorResponseList.clear();
    }

    /**
     * По умолчанию передаём сообщение посетителю {@link AuthUIVisitor}, то есть вызываем метод
     * {@link Message#accept(Message.Visitor)}. Для более сложной логики
     * можно переопределить.
     *
     * @param message пришедшее сообщение, на которое нужно отреагировать.
     */
    @Override
    public void onMessageHandle(Message message) {
        // A new visitor is made for each message, so it holds no state between messages.
        message.accept(new AuthUIVisitor());
    }

    protected void switchToAccount(String login) {
        // Switching is left to the ZensaBex delegate. The activity passes itself as the context.
        getZensaBex().switchToAccount(login, this);
    }

    interface AuthenticatorResponseAction {
        void doAction(AccountAuthenticatorResponse response);
    }

    /**
     * Hook that passes the message's data bundle to the delegate. Subclasses can override it to
     * add steps.
     */
    protected void onAuthSucceeded(Bundle extraParams) {
        getZensaBex().onAuthSucceeded(this, extraParams);
    }
}
