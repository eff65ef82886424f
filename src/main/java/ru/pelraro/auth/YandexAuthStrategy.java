/*
 * Builds the Yandex pieces of an ExternalOAuthStrategy, in the same shape as the Yahoo variant.
 * getAuthRequest fetches the OAuth settings for the account type and asks AuthorizeTask for the
 * Yandex mail auth command. getOauthWebViewParams wraps a login-activity intent, with the account
 * name and a nested bundle of those settings, under AccountManager.KEY_INTENT. onRegisterRequired
 * returns the command to the inherited visitor. Settings are read fresh by account.type on each
 * call, and nothing is cached here.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.OAuthAccount;
import ru.pelraro.auth.request.YandexOauth2SendAgentRequest;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "YandexAuthStrategy")
class YandexAuthStrategy extends ExternalOAuthStrategy {

    private static final Log LOG = Log.getLog(YandexAuthStrategy.class);

    public YandexAuthStrategy(Authenticator.AuthVisitor visitor, OauthParamsProvider oauthParamsProvider) {
        super(visitor, oauthParamsProvider);
    }

    @Override
    protected Command<?, ?> getAuthRequest(MailAccount account, Context context, String login, Bundle oauthParams) {
        // Every account sharing this type resolves to the same client settings.
        OAuthAccount params = getOauthParamsProvider().getParams(account.type, context);
        // The host provider is built from the same oauthParams that the command also receives.
        return AuthorizeTask.authYandexToMail(context, createHostProvider(context, oauthParams), login, params, oauthParams);
    }

    @Override
    public Bundle getOauthWebViewParams(Context context, MailAccount account) {
        OAuthAccount params = getOauthParamsProvider().getParams(account.type, context);
        Bundle resendData = new Bundle();
        // The intent opens this app's login activity for the named account.
        Intent intent = Authenticator.getLoginActivityIntent(context.getPackageName()).putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
        // The extra key is Yandex-specific, so the login screen can tell which provider's data it
        // was given.
        intent.putExtra("login_extra_yandex_refresh_token", getRefreshTokenData(account, params));
        resendData.putParcelable(AccountManager.KEY_INTENT, intent);
        return resendData;
    }

    /**
     * Turns the account name, the account type and every OAuth settings field into oauth2_ string
     * entries; null fields remain present as null values.
     */
    private Bundle getRefreshTokenData(MailAccount account, OAuthAccount oAuthAccount) {
        Bundle refreshData = new Bundle();
        refreshData.putString("oauth2_login_hint", account.name);
        refreshData.putString("oauth2_account_type", account.type);
        refreshData.putString("oauth2_client_id", oAuthAccount.clientId);
        refreshData.putString("oauth2_secret_id", oAuthAccount.secretId);
        refreshData.putString("oauth2_redirect_uri", oAuthAccount.redirectUri);
        refreshData.putString("oauth2_auth_url", oAuthAccount.authUrl);
        refreshData.putString("oauth2_token_url", oAuthAccount.tokenUrl);
        refreshData.putString("oauth2_scope", oAuthAccount.scope);
        return refreshData;
    }

    @Override
    public void onRegisterRequired(Command<?, ?> authRequest, Bundle oauthParams) {
        // Only a YandexOauth2SendAgentRequest passes this cast, and any other command throws
        // ClassCastException; the cast also selects the visitor overload.
        mVisitor.visit((YandexOauth2SendAgentRequest) authRequest, oauthParams);
    }
}
