/*
 * Exchanges an authorization code for tokens through OAuthLoginBase using the AUTH_CODE grant
 * type. The code goes in the POST body. The client id and secret go in an HTTP Basic Authorization
 * header, which getAuthorization builds when the request is sent.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Keep;

import java.nio.charset.Charset;

import ru.pelraro.OAuthAccount;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "OAuthLoginCode", logLevel = Level.V)
public class OAuthLoginCode extends OAuthLoginBase<OAuthLoginCode.Params> {

    private static final Log LOG = Log.getLog(OAuthLoginCode.class);

    public OAuthLoginCode(Context context, HostProvider hostProvider, OAuthAccount account, String code) {
        // The client id and secret come from the account; only the code is supplied by the caller.
        super(context, hostProvider, account, new Params(account.clientId, account.clientSecret, code));
    }

    @Keep
    public static class Params extends OAuthLoginBase.Params {

        //region PARAMS_DATA
        private static final String PARAM_KEY_AUTH_CODE = "code";
        private static final String PARAM_KEY_AUTHORIZATION = "Authorization";

        @Param(method = HttpMethod.POST, name = PARAM_KEY_AUTH_CODE)
        private final String mAuthCode;

        /**
         * With useGetter set, the header value is read from getAuthorization rather than from this
         * field, which is never assigned.
         */
        @Param(method = HttpMethod.HEADER_SET, name = PARAM_KEY_AUTHORIZATION, useGetter = true, getterName = "getAuthorization")
        private String mAuthorization;
        private final String mSecretId;
        //endregion


        public Params(String clientId, String secretId, String authCode) {
            super(clientId, OAuthLoginBase.GrantType.AUTH_CODE);
            mAuthCode = authCode;
            mSecretId = secretId;
        }

        /**
         * Header value is "Basic " followed by Base64 of "clientId:secret"; for example "a:b"
         * encodes to "YTpi". Base64.NO_WRAP keeps it on one line with no trailing newline.
         */
        public String getAuthorization() {
            return "Basic " + Base64.encodeToString((getClientId() + ":" + mSecretId).getBytes(Charset.defaultCharset()), Base64.NO_WRAP);
        }
    }
}
