/*
 * Microsoft-specific external OAuth strategy that looks up OAuth parameters by account type. It
 * either builds the Outlook-to-mail authorization command or packs a login-activity intent
 * carrying those parameters for the web-view flow. When registration is required, the command is
 * handed to the visitor as an Outlook send-agent request.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.OAuthAccount;
import ru.pelraro.auth.request.OutlookOauthSendAgentRequest;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.util.log.Log;

class MicrosoftAuthStrategy extends ExternalOAuthStrategy {
    private static final Log LOG = Log.getLog(MicrosoftAuthStrategy.class);

    public MicrosoftAuthStrategy(Authenticator.AuthVisitor visitor, OauthParamsProvider oauthParamsProvider) {
        super(visitor, oauthParamsProvider);
    }

    @Override
    protected Command<?, ?> getAuthRequest(MailAccount mailAccount, Context context, String authToken, Bundle userData) {
        OAuthAccount account = getOauthParamsProvider().getParams(mailAccount.type, context);
        return AuthorizeTask.authOutlookToMail(context, mailAccount.name, createHostProvider(context, userData), authToken, account, userData);
    }

    @Override
    public Bundle getOauthWebViewParams(Context context, MailAccount mailAccount) {
        OAuthAccount account = getOauthParamsProvider().getParams(mailAccount.type, context);
        // The intent carries the account name plus a nested Bundle of refresh-token data, and is
        // returned under AccountManager.KEY_INTENT, the key account-manager callers read to start
        // an activity.
        final Intent loginActivityIntent = Authenticator.getLoginActivityIntent(context.getPackageName())
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, mailAccount.name)
                .putExtra("login_extra_outlook_refresh_token", getRefreshTokenData(mailAccount, account));
        Bundle options = new Bundle();
        options.putParcelable(AccountManager.KEY_INTENT, loginActivityIntent);
        return options;
    }

    /**
     * Copies each client and endpoint field into string entries, with the account name as the
     * login hint; null fields are stored as null.
     */
    private Bundle getRefreshTokenData(MailAccount mailAccount, OAuthAccount account) {
        Bundle data = new Bundle();
        data.putString("oauth2_account_type", mailAccount.type);
        data.putString("oauth2_login_hint", mailAccount.name);
        data.putString("oauth2_client_id", account.clientId);
        data.putString("oauth2_secret_id", account.secretId);
        data.putString("oauth2_redirect_uri", account.redirectUri);
        data.putString("oauth2_auth_url", account.authUrl);
        data.putString("oauth2_token_url", account.tokenUrl);
        data.putString("oauth2_scope", account.scope);
        return data;
    }

    @Override
    public void onRegisterRequired(Command<?, ?> command, Bundle userData) {
        mVisitor.visit((OutlookOauthSendAgentRequest) command, userData);
    }
}
