/*
 * Fetches the user's email address from the oauth2/v1/userinfo endpoint, sending the access token
 * through the authorization-header parameters in Params. The host and scheme come from the string
 * resources named in the descriptor annotation, unless a HostProvider is passed to the second
 * constructor. The response body is parsed as JSON, and only its "email" field is turned into the
 * Result.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.ApiDescriptor;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@ApiPath(pathSegments = {"oauth2", "v1", "userinfo"})
@ApiDescriptor(a = "google_apis", d = "string/google_default_scheme", e = "string/google_api_default_host", f = false, g = false, h = false)
@LogConfig(logLevel = Level.V, logTag = "GoogleGetEmailRequest")
public class GoogleGetEmailRequest extends GetEmailRequest<GoogleGetEmailRequest.Params> {

    private static final Log LOG = Log.getLog(GoogleGetEmailRequest.class);

    public static class Params extends AuthorizationHeaderParams {
        public Params(String accessToken) {
            super(accessToken);
        }
    }

    public GoogleGetEmailRequest(Context context, String accessToken) {
        super(context, new Params(accessToken));
    }

    public GoogleGetEmailRequest(Context contextProvider, Params params, HostProvider hostProvider) {
        super(contextProvider, params, hostProvider);
    }

    @Override
    protected Result onPostExecuteRequest(HttpResponse networkResponse) throws PostExecuteException {
        try {
            JSONObject jsonObject = new JSONObject(networkResponse.getBodyString());
            // getString throws JSONException when the body has no "email" field or it is null, so
            // such a response fails as a PostExecuteException rather than yielding a null email.
            String email = jsonObject.getString("email");
            return new Result(email);
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }
}
