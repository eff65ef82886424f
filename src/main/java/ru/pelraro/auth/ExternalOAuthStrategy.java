/*
 * Authenticates through an external OAuth provider in two passes through the same entry point.
 * When the options hold no code, it returns what is needed to open the provider's login web view.
 * When they hold one, it runs the subclass's auth request and builds the result bundle, and
 * subclasses supply both that request and the web-view bundle.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "ExternalOAuthStrategy", logLevel = Level.V)
public abstract class ExternalOAuthStrategy extends AuthStrategy {

    private static final Log LOG = Log.getLog(ExternalOAuthStrategy.class);

    private final OauthParamsProvider mOauthParamsProvider;

    public ExternalOAuthStrategy(Authenticator.AuthVisitor visitor, OauthParamsProvider oauthParamsProvider) {
        super(visitor);
        mOauthParamsProvider = oauthParamsProvider;
    }

    public OauthParamsProvider getOauthParamsProvider() {
        return mOauthParamsProvider;
    }

    /**
     * Adds the token under "login_extra_access_token" only when it is non-empty, and changes and
     * returns the same bundle.
     */
    protected Bundle appendAccessToken(String accessToken, Bundle result) throws NetworkErrorException {
        if (!TextUtils.isEmpty(accessToken)) {
            result.putString("login_extra_access_token", accessToken);
        }
        return result;
    }

    @Override
    public Bundle authenticate(Context context, MailAccount account, Bundle options) throws NetworkErrorException {
        // The password option carries the OAuth code; null and empty both mean there is no code
        // yet.
        String code = Authenticator.getPassword(options);
        if (TextUtils.isEmpty(code)) {
            return getOauthWebViewParams(context, account);
        } else {
            Command<?, ?> authGoogleRequest = getAuthRequest(account, context, code, options);
            return getAuthBundleBlocking(context, account, options, authGoogleRequest);
        }
    }

    protected abstract Command<?, ?> getAuthRequest(MailAccount account, Context context, String code, Bundle options);

    /**
     * The bundle from processAuthResponse is extended in place with the caller's access token.
     * When the options contain the account name key, that name is also copied, even if its value
     * is null.
     */
    protected Bundle getAuthBundleBlocking(Context context, MailAccount account, Bundle options, Command<?, ?> authRequest) throws NetworkErrorException {
        String authCode = Authenticator.getPassword(options);
        Bundle authResponse = processAuthResponse(context, account, authCode, authRequest);
        String accessToken = options.getString("login_extra_access_token");
        Bundle response = appendAccessToken(accessToken,authResponse);
        if (options.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
            response.putString(AccountManager.KEY_ACCOUNT_NAME, options.getString(AccountManager.KEY_ACCOUNT_NAME));
        }
        return response;
    }

    public abstract Bundle getOauthWebViewParams(Context context, MailAccount account);

}
