/*
 * Runs a two-step OAuth exchange with an external provider. A request built by the subclass first
 * obtains an authorization code, then an OAuthLoginCode command trades that code, and the command
 * goes to processO2Response. getOauthParamsProvider returns the provider given to the constructor,
 * whatever app is passed in.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.request.OAuthCodeRequestBase;
import ru.pelraro.auth.request.OAuthLoginCode;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.GoauthHostProvider;
import ru.pelraro.resources.R;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "ExternalO2AuthStrategy", logLevel = Level.V)
public abstract class ExternalO2AuthStrategy extends MailO2AuthStrategy {

    private static final Log LOG = Log.getLog(ExternalO2AuthStrategy.class);

    private final OauthParamsProvider mParamsProvider;

    public ExternalO2AuthStrategy(OauthParamsProvider paramsProvider) {
        mParamsProvider = paramsProvider;
    }

    /**
     * The OK status must carry the code as a String, or the cast fails. The login-code step uses
     * createHostProvider, which subclasses may override, together with the o2App's params rather
     * than this strategy's own. Its status is not checked here; the command itself is handed to
     * processO2Response. A non-OK code status returns a bundle with error code 22 and the
     * failed_external_login text instead of throwing.
     */
    @Override
    protected Bundle getRefreshToken(Context context, MailAccount account, Bundle params, String MM_mac, O2AuthApp o2App) throws  NetworkErrorException {
        OAuthCodeRequestBase codeRequest = createCodeRequest(context, account, MM_mac, o2App, params);
        CommandStatus<?> codeResponse = AuthorizeTask.wrapWithProgressAndExecute(codeRequest, params);
        if (codeResponse instanceof CommandStatus.OK) {
            String code = (String) codeResponse.getData();
            OAuthLoginCode loginCode = new OAuthLoginCode(context, createHostProvider(context, params),
                    o2App.getOauthParamsProvider().getParams(account.type, context), code);
            AuthorizeTask.wrapWithProgressAndExecute(loginCode, params);
            return processO2Response(context, account, params, loginCode, o2App);
        } else {
            Bundle oauthFailBundle = new Bundle();
            oauthFailBundle.putInt(AccountManager.KEY_ERROR_CODE, 22);
            oauthFailBundle.putString(AccountManager.KEY_ERROR_MESSAGE, context.getString(R.string.failed_external_login));
            return oauthFailBundle;
        }
    }

    @Override
    protected OauthParamsProvider getOauthParamsProvider(O2AuthApp oAuth2App) {
        return getParamsProvider();
    }

    public OauthParamsProvider getParamsProvider() {
        return mParamsProvider;
    }

    /**
     * Builds a new provider on each call from the "goauth" key and the default scheme and host
     * string resources.
     */
    GoauthHostProvider getExternalOauthHostProvider(Context context) {
        return new GoauthHostProvider(context,
                "goauth", R.string.goauth_default_scheme,
                R.string.goauth_default_host);
    }

    @Override
    protected Bundle getLoginOptions() {
        return null;
    }

        abstract OAuthCodeRequestBase createCodeRequest(Context context, MailAccount account, String MM_mac, O2AuthApp o2App, Bundle params);

}
