/*
 * Exchanges a Google authorization code for a refresh token and an access token by POSTing to
 * o/oauth2/token on a fixed accounts.google.com host. Params fields become form parameters through
 * their @Param names, with grant_type always "authorization_code". The response passes through a
 * ServerResponseProcessor whose status check is the inner delegate: a JSON body without "error"
 * counts as success. Only then is the body parsed again in onPostExecuteRequest into a Result
 * holding both tokens.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.data.cmd.server.ServerResponseProcessor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;
import ru.pelraro.network.ResponseProcessor;
import ru.pelraro.network.ServerApi;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@ApiPath(pathSegments = {"o", "oauth2", "token"})
@LogConfig(logLevel = Level.V, logTag = "GoogleOAuthExchangeAuthTokenRequest")
public class GoogleOAuthExchangeAuthTokenRequest extends PostRequest<GoogleOAuthExchangeAuthTokenRequest.Params, GoogleOAuthExchangeAuthTokenRequest.Result> {

    public static class Params {
        static final String PARAM_KEY_CLIENT_ID = "client_id";
        static final String PARAM_KEY_CLIENT_SECRET = "client_secret";
        static final String PARAM_KEY_GRANT_TYPE = "grant_type";
        static final String PARAM_KEY_CODE = "code";

        @Param(method = HttpMethod.POST, name = PARAM_KEY_GRANT_TYPE)
        @Keep
        private static final String GRANT_TYPE = "authorization_code";

        @Param(method = HttpMethod.POST, name = PARAM_KEY_CLIENT_ID)
        private final String mClientID;
        @Param(method = HttpMethod.POST, name = PARAM_KEY_CLIENT_SECRET)
        private final String mSecretID;
        @Param(method = HttpMethod.POST, name = PARAM_KEY_CODE)
        private final String mAuthToken;

        public Params(String authToken, String clientID, String secretID) {
            mAuthToken = authToken;
            mClientID = clientID;
            mSecretID = secretID;
        }
    }

    public static class Result {
        private final String mRefreshToken;
        private final String mAccessToken;

        public Result(String refreshToken, String accessToken) {
            mRefreshToken = refreshToken;
            mAccessToken = accessToken;
        }

        public String getRefreshToken() {
            return mRefreshToken;
        }

        public String getAccessToken() {
            return mAccessToken;
        }
    }

    private static final String GRANT_TYPE_VALUE = "authorization_code";
    private static final Log LOG = Log.getLog(GoogleOAuthExchangeAuthTokenRequest.class);

    public GoogleOAuthExchangeAuthTokenRequest(Context contextProvider, String authToken, String clientID, String secretID) {
        super(contextProvider, new Params(authToken, clientID, secretID), new GoogleOAuthHostProvider());
    }

    static class GoogleOAuthHostProvider implements HostProvider {

        /**
         * The same builder instance is returned on every getUrlBuilder call, so any change a
         * caller makes to it stays for later calls on this provider; each request gets its own
         * provider through the constructor.
         */
        private final Uri.Builder builder = new Uri.Builder();

        public GoogleOAuthHostProvider() {
            builder.scheme("https").authority("accounts.google.com");
        }

        @Override
        public Uri.Builder getUrlBuilder() {
            return builder;
        }

        @Override
        public void sign(Uri.Builder uriBuilder, HostProvider.RequestSigningParams requestSigningParams) {

        }

        @Override
        public void getPlatformSpecificParams(Uri.Builder uriBuilder) {

        }

        @Override
        public String getUserAgent() {
            return null;
        }
    }

    @Override
    public ResponseProcessor getResponseProcessor(NetworkCommand.HttpResponse networkResponse,
                                                             ServerApi serverApi,
                                                             ResponseHandler delegate) {
        // The delegate passed in is expected to be the one from getCustomDelegate, which supplies
        // the status rule that suits Google's error format.
        return new ServerResponseProcessor(networkResponse, delegate);
    }

    @Override
    public ResponseHandler getCustomDelegate() {
        return new GoogleOAuthExchangeAuthTokenDelegate();
    }

    @Override
    protected Result onPostExecuteRequest(HttpResponse networkResponse) throws PostExecuteException {
        // Both "refresh_token" and "access_token" are required; if either is missing, getString
        // throws and the whole exchange fails with a PostExecuteException.
        String resultString = networkResponse.getBodyString();
        try {
            JSONObject result = new JSONObject(resultString);
            String refreshToken = result.getString("refresh_token");
            String accessToken = result.getString("access_token");
            return new Result(refreshToken, accessToken);
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }

    public class GoogleOAuthExchangeAuthTokenDelegate extends ResponseHandler {
        public GoogleOAuthExchangeAuthTokenDelegate() {
        }

        @Override
        public String getResponseStatusImpl(String body) {
            // The status is reported as a string: "200" for success and "-1" otherwise. For
            // example, {"error":"invalid_grant"} parses but has "error", so it returns "-1"
            // without logging, while a non-JSON body such as an HTML page hits the catch, is
            // logged, and also returns "-1".
            String status = "-1";
            try {
                if (!new JSONObject(body).has("error")) {
                    status = String.valueOf(HttpStatus.SC_OK);
                }
            } catch (JSONException e) {
                LOG.e(String.format("Google OAuth error response: %s", body));
            }
            return status;
        }

        @Override
        public CommandStatus<?> onFolderAccessDenied() {
            return new CommandStatus.ERROR<Object>();
        }
    }
}
