/*
 * Base for registration requests whose reply carries a cookie URL. onPostExecuteRequest reads the
 * URL from the "body" key. When the USE_SCHEME_FROM_HOST boolean resource is set, convertCookieUrl
 * moves the URL onto the scheme and authority of this request's host provider.
 */
package ru.pelraro.registration.request;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import res.BoolRes;

import ru.pelraro.network.HostProvider;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "RegServerCookieRequest")
public abstract class RegServerCookieRequest<P> extends RegServerRequest<P, RegServerCookieRequest.Result> {

    private static final Log LOG = Log.getLog(RegServerCookieRequest.class);

    private static final String JSON_KEY_BODY = "body";

    public RegServerCookieRequest(Context context, P params, HostProvider hostProvider) {
        super(context, params, hostProvider);
    }

    public RegServerCookieRequest(Context context, P params) {
        super(context, params);
    }

    @Override
    protected RegServerCookieRequest.Result onPostExecuteRequest(NetworkCommand.HttpResponse response) throws NetworkCommand.PostExecuteException {
        try {
            // A reply without a string "body" throws JSONException, which is logged and rethrown
            // as PostExecuteException, so the command fails.
            JSONObject body = new JSONObject(response.getBodyString());
            String cookieUrl = body.getString(JSON_KEY_BODY);
            return new RegServerCookieRequest.Result(convertCookieUrl(cookieUrl));
        } catch (JSONException e) {
            LOG.e("Error parsing response " + e);
            throw new NetworkCommand.PostExecuteException(e);
        }
    }

    /**
     * Only the scheme and authority are replaced; path, query and fragment stay. A URL with path
     * /c and query t=1 keeps /c?t=1 but takes the host URL's scheme and host:port. With the flag
     * off, the URL is returned unchanged.
     */
    private String convertCookieUrl(String cookieUrl) {
        final Context context = getContext();
        if (context.getResources().getBoolean(BoolRes.USE_SCHEME_FROM_HOST)) {
            Uri orig = Uri.parse(cookieUrl);
            Uri host = getHostProvider().getUrlBuilder().build();
            return orig.buildUpon()
                    .scheme(host.getScheme())
                    .authority(host.getAuthority())
                    .build().toString();
        }
        return cookieUrl;
    }

    public static class Result {

        private String mCookieUrl;

        public Result(String cookieUrl) {
            mCookieUrl = cookieUrl;
        }

        public String getCookieUrl() {
            return mCookieUrl;
        }

    }

}
