/*
 * Requests a one-time code for an OAuth client by sending a GET to cgi-bin/{path} with the client
 * credentials, refresh token and scope as query parameters. The inner delegate reads the JSON body
 * and reports status "200" only when it holds status "ok" and a code. Only then does
 * onPostExecuteRequest pull the code string out of the body as the result. Subclasses supply a
 * Params subtype; the NETWORK executor runs the request, and ServerResponseProcessor handles the
 * reply together with that delegate.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.network.Param;
import ru.pelraro.network.ResponseProcessor;
import ru.pelraro.network.ServerApi;
import ru.pelraro.data.cmd.server.ServerResponseProcessor;
import ru.pelraro.util.log.Log;

/**
 * The {path} segment is filled from the Params field tagged HttpMethod.URL with name "path", so a
 * path of "x" sends the request to cgi-bin/x.
 */
@ApiPath(pathSegments = {"cgi-bin", "{path}"})
public abstract class OAuthCodeRequestBase<P extends OAuthCodeRequestBase.Params> extends SingleRequest<P, String> {

    private static final Log LOG = Log.getLog(OAuthCodeRequestBase.class);
    public static final String STATUS = "status";
    public static final String CODE = "code";

    protected OAuthCodeRequestBase(Context context, HostProvider hostProvider, P params) {
        super(context, params, hostProvider);
    }

    @Override
    public CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("NETWORK");
    }

    @Override
    public ResponseProcessor getResponseProcessor(HttpResponse response, ServerApi serverApi, ResponseHandler requestDelegate) {
        return new ServerResponseProcessor(response, requestDelegate);
    }

    @Override
    public ResponseHandler getCustomDelegate() {
        // A new delegate is built on each call; being an inner class, it shares the enclosing
        // request's LOG and key constants.
        return new OAuthCodeRequestDelegate();
    }

    @Override
    protected String onPostExecuteRequest(HttpResponse response) throws PostExecuteException {
        try {
            // This runs only after the delegate has accepted the status, so a code is expected; a
            // non-JSON body or a missing "code" key becomes a PostExecuteException.
            JSONObject jsonObject = new JSONObject(response.getBodyString());
            return jsonObject.getString(CODE);
        } catch (JSONException e) {
            LOG.e("Error while parsing response " + e);
            throw new PostExecuteException(e);
        }
    }


    public class OAuthCodeRequestDelegate extends ResponseHandler {

        @Override
        public String getResponseStatusImpl(String response) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // The status match ignores case: {"status":"OK","code":"a1"} gives "200", while
                // {"status":"ok"} with no code gives "-1". A body with no "status" key throws, is
                // logged, and also falls through to "-1".
                if (jsonObj.getString(STATUS).equalsIgnoreCase("ok") && jsonObj.has(CODE)) {
                    return "200";
                }
            } catch (JSONException e) {
                LOG.e("Error parsing response " + e);
            }

            return "-1";
        }

        @Override
        public CommandStatus<?> onError(HttpResponse response) {
            // This is a plain substring test on the raw body, so any occurrence of "fail" maps to
            // an invalid-login status before the default handling runs.
            if (response.getBodyString().contains("fail")) {
                return new NetworkCommandStatus.ERROR_INVALID_LOGIN();
            }
                return super.onError(response);
        }

        @Override
        public CommandStatus<?> onFolderAccessDenied() {
            return new CommandStatus.ERROR<Object>();
        }

    }

    // Each field tagged HttpMethod.GET becomes a query parameter under its name, so subclasses
    // only add fields to extend the query.
    public static class Params {

        //region PARAMS_DATA
        private static final String O2_CLIENT = "o2client";
        private static final String PATH = "path";
        private static final String CLIENT_ID = "client_id";
        private static final String CLIENT_SECRET = "client_secret";
        private static final String REFRESH_TOKEN = "refresh_token";
        private static final String SCOPE = "scope";
        private static final String SIMPLE_VALUE = "simple";
        private static final String MOB_JSON_VALUE = "mob_json";

        @Param(method = HttpMethod.GET, name = O2_CLIENT)
        private final String mO2client;

        @Param(method = HttpMethod.URL, name = PATH)
        private final String mPath;

        @Param(method = HttpMethod.GET, name = CLIENT_ID)
        private final String mClientId;

        @Param(method = HttpMethod.GET, name = CLIENT_SECRET)
        private final String mClientSecret;

        @Param(method = HttpMethod.GET, name = REFRESH_TOKEN)
        private final String mRefreshToken;

        @Param(method = HttpMethod.GET, name = SCOPE)
        private final String mScope;

        @Param(method = HttpMethod.GET, name = SIMPLE_VALUE)
        @Keep
        private static final int SIMPLE = 1;

        @Param(method = HttpMethod.GET, name = MOB_JSON_VALUE)
        @Keep
        private static final int MOB_JSON = 1;
//endregion

        public Params(String clientId, String clientSecret, String refreshToken, String scope, String o2client, String path) {
            mClientId = clientId;
            mClientSecret = clientSecret;
            mRefreshToken = refreshToken;
            mScope = scope;
            mO2client = o2client;
            mPath = path;
        }

    }
}
