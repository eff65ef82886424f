/*
 * Google version of the external OAuth flow. The first pass returns a login-activity intent that
 * carries the OAuth client settings for the account type. The second pass turns the returned code
 * into a Google-to-mail auth command, and a register-required callback is passed on to the
 * visitor.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.OAuthAccount;
import ru.pelraro.auth.request.GoogleOauth2SendAgentRequest;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "GoogleAuthStrategy", logLevel = Level.V)
class GoogleAuthStrategy extends ExternalOAuthStrategy {

    private final static Log LOG = Log.getLog(GoogleAuthStrategy.class);

    /**
     * Preference key read by GoogleNativeAuthUtil; when it is unset it counts as true.
     */
    static final String KEY_PREF_USE_NATIVE_SIGNIN = "use_native_signin_pref";

    public GoogleAuthStrategy(Authenticator.AuthVisitor visitor, OauthParamsProvider oauthParamsProvider) {
        super(visitor, oauthParamsProvider);
    }

    @Override
    protected Command<?, ?> getAuthRequest(MailAccount account, Context context, String code, Bundle options) {
        OAuthAccount accountOptions = getOauthParamsProvider().getParams(account.type, context);
        return AuthorizeTask.authGoogleToMail(context, createHostProvider(context, options),
                code, accountOptions, options);
    }

    /**
     * The result holds only KEY_INTENT: the login activity intent with the account name and, under
     * "login_extra_google_refresh_token", the bundle from getRefreshTokenData.
     */
    @Override
    public Bundle getOauthWebViewParams(Context context, MailAccount account) {
        OAuthAccount accountOptions = getOauthParamsProvider().getParams(account.type, context);
        Bundle response = new Bundle();
        Intent loginIntent = Authenticator.getLoginActivityIntent(context.getPackageName())
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name).putExtra(
                        "login_extra_google_refresh_token",
                        getRefreshTokenData(account, accountOptions, context));
        response.putParcelable(AccountManager.KEY_INTENT, loginIntent);
        return response;
    }

    /**
     * Copies the account and the provider's OAuth client settings into string extras, plus
     * "use_native" from canUseNativeSignIn, which is evaluated again each time the intent is
     * built.
     */
    private Bundle getRefreshTokenData(MailAccount account, OAuthAccount options, Context context) {
        Bundle resultOptions = new Bundle();
        resultOptions.putString("oauth2_login_hint", account.name);
        resultOptions.putString("oauth2_account_type", account.type);
        resultOptions.putString("oauth2_client_id", options.clientId);
        resultOptions.putString("oauth2_secret_id", options.clientSecret);
        resultOptions.putString("oauth2_redirect_uri", options.redirectUri);
        resultOptions.putString("oauth2_auth_url", options.authUrl);
        resultOptions.putString("oauth2_token_url", options.tokenUrl);
        resultOptions.putString("oauth2_scope", options.scope);
        resultOptions.putBoolean("use_native", GoogleNativeAuthUtil.canUseNativeSignIn(context));
        return resultOptions;
    }

    /**
     * The cast assumes the command is a GoogleOauth2SendAgentRequest; any other command throws
     * ClassCastException.
     */
    @Override
    public void onRegisterRequired(Command<?, ?> cmd, Bundle o) {
        mVisitor.visit((GoogleOauth2SendAgentRequest) cmd, o);
    }
}
