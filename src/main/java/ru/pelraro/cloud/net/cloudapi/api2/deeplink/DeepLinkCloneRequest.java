/*
 * Copies an item reached through a public link into the user's storage. executeInternal2 posts a
 * JSON body with the source path, target destination and auto-rename flag to the "clone" endpoint
 * under the default M3 host, and the parser built by createResponseHandler turns the reply into a
 * result. Only HTTP 201 counts as success. Any other status reads the body and looks for an
 * "error" field: "condition/nospc" (case-insensitive) becomes NoSpaceException, and everything
 * else becomes RequestException. Cancellation is checked before the body is read and again after
 * it, so a cancel during the download is caught before a result is returned.
 */
package ru.pelraro.cloud.net.cloudapi.api2.deeplink;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class DeepLinkCloneRequest extends BaseRequest<DeepLinkCloneRequest.DeepLinkCloneResponse> {

    /**
     * Source path sent as "path". It is passed exactly as given, with no leading-slash stripping.
     */
    private String path;
    private String destination;
    /**
     * Sent as the JSON boolean "autorename".
     */
    private boolean autoRename;

    public DeepLinkCloneRequest(String path, String destination,
                                boolean autoRename, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.path = path;
        this.destination = destination;
        this.autoRename = autoRename;
    }

    /**
     * Shared by both parse branches. A null ci means the request cannot be cancelled, so the check
     * is skipped rather than failing.
     */
    private void throwIfCancelled(CancelInterface ci) throws IOException {
        if (ci != null && ci.isCancelled()) {
            throw new CancelException();
        }
    }

    private ResponseParser<DeepLinkCloneResponse> createResponseHandler(final CancelInterface ci) {
        return new BaseResponseParser<DeepLinkCloneResponse>() {
            @Override
            public DeepLinkCloneResponse parse(int statusCode,
                                               Map<String, List<String>> headers,
                                               InputStream contentStream) throws Exception {
                throwIfCancelled(ci);

                // 201 Created is the only success code here. The body is read and logged but not
                // stored, so the caller learns only the status code.
                if (statusCode == HttpURLConnection.HTTP_CREATED) {
                    String out = readStream(contentStream);
                    // This second check catches a cancel that arrived while the body was being
                    // read.
                    throwIfCancelled(ci);

                    DeepLinkCloneResponse result = new DeepLinkCloneResponse();
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "1543 " + out);

                    result.httpStatusCode = statusCode;
                    return result;
                } else {
                    String out = readStream(contentStream);
                    String error = null;
                    try {
                        // Parsing is best effort. A body that is not a JSON object lands in the
                        // catch, leaves error null and falls through to RequestException.
                        JsonObject jsonObject = new JsonParser().parse(out).getAsJsonObject();
                        if (jsonObject.has("error")) {
                            error = jsonObject.get("error").getAsString();
                        }
                    } catch (Exception e) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    }

                    if (error != null) {
                        // Lower-casing lets "Condition/NoSpc" match as well. Any other code falls
                        // out of the switch unhandled.
                        switch (error.toLowerCase()) {
                            case "condition/nospc": {
                                throw new NoSpaceException();
                            }
                        }
                    }

                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + out);
                    // The raw body and status travel with the exception, so callers can inspect
                    // errors that were not mapped above.
                    throw new RequestException(out, statusCode, 0);
                }
            }
        };
    }

    @Override
    protected DeepLinkCloneResponse executeInternal2(CancelInterface ci) throws Exception {
        final Uri uri = Uri.parse(HostUrls.getDefaultM3Url())
                .buildUpon()
                .appendPath("clone")
                .build();

        BodyRequest request = new BodyRequest();
        // Built-in auth is disabled and the bearer token is attached by hand. Unlike the get and
        // list requests, the header is added here without checking the login state.
        request.setAuthEnabled(false);
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        request.addHeader("Authorization", "Bearer " + Preferences.getInstance().getAccessToken());

        JSONObject body = new JSONObject();
        body.put("path", path);
        body.put("destination", destination);
        body.put("autorename", autoRename);
        request.setJsonBody(body);

        // A new parser is created for each call so that it captures this call's ci. The traffic
        // tag labels the request as a clone.
        return request.execute3(uri.toString(), ci, null, createResponseHandler(ci), TrafficTags.deeplinkTag("clone"));
    }

    public static class DeepLinkCloneResponse extends BaseResponse {

    }
}
