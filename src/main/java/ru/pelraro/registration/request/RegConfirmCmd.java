/*
 * Finishes mobile signup by posting an auth token with the base registration parameters, plus
 * fixed client and htmlencoded query values. The reply is turned into a cookie URL by
 * RegServerCookieRequest.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import androidx.annotation.Keep;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;

@ApiPath(pathSegments = {"api", "v1", "user", "signup", "mobile", "confirm"})
public class RegConfirmCmd extends RegServerCookieRequest<RegConfirmCmd.Params> {

    public RegConfirmCmd(Context context, AccountData accountData, String authToken) {
        super(context, new Params(context, accountData, authToken));
    }

    public RegConfirmCmd(Context context, AccountData accountData, String authToken, HostProvider hostProvider) {
        super(context, new Params(context, accountData, authToken), hostProvider);
    }

    public static class Params extends RegServerRequest.Params {
        private static final String PARAM_KEY_CLIENT = "client";
        private static final String PARAM_KEY_HTML_ENCODED = "htmlencoded";
        private static final String PARAM_KEY_AUTH_TOKEN = "auth_token";

        @Param(method = HttpMethod.POST, name = PARAM_KEY_AUTH_TOKEN)
        private final String mAuthToken;

        @Param(method = HttpMethod.GET, name = PARAM_KEY_HTML_ENCODED)
        @Keep
        private static final boolean HTML_ENCODED = false;

        @Param(method = HttpMethod.GET, name = PARAM_KEY_CLIENT)
        @Keep
        private static final String CLIENT = "mobile";

        /**
         * Only the auth token is added; the other fields come from RegServerRequest.Params.
         */
        public Params(Context context, AccountData accountData, String authToken) {
            super(context, accountData);
            mAuthToken = authToken;
        }
    }
}
