/*
 * Requests a playlist URL for a public link. The caller supplies the link and a
 * DeepLinkPlaylistType, whose pathSegment picks both the endpoint under the default M3 host and
 * the traffic tag. executeInternal2 sends the link's path without its leading slash as "path", and
 * the parser reads the "url" field of a 200 reply into GetResponse. Any other status becomes
 * RequestException with the raw body. No Authorization header is added, so the user's token is
 * never sent.
 */
package ru.pelraro.cloud.net.cloudapi.api2.deeplink;

import net.cysalor.CancelChecker;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.models.deeplink.DeepLinkPlaylistType;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.StringUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class DeepLinkPlaylistRequest extends BaseRequest<DeepLinkPlaylistRequest.GetResponse> {

    /**
     * Link whose path goes into the body. The caller passes an already parsed Uri, so no percent
     * escaping is done here, unlike the get request.
     */
    private Uri uri;
    /**
     * Its pathSegment is used twice: as the endpoint segment and inside the traffic tag.
     */
    private DeepLinkPlaylistType playlistType;

    public DeepLinkPlaylistRequest(Uri uri, DeepLinkPlaylistType trackType, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.uri = uri;
        this.playlistType = trackType;
    }

    private ResponseParser<GetResponse> createResponseHandler(final CancelInterface ci) {
        ResponseParser<GetResponse> responseHandler = new BaseResponseParser<GetResponse>() {
            @Override
            public GetResponse parse(int statusCode, Map<String, List<String>> headers, InputStream contentStream) throws Exception {
                CancelChecker.throwIfCancelled(ci);

                // Only 200 is success. A reply without a "url" field throws here instead of
                // producing a response.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    String out = readStream(contentStream);
                    // Checks again in case the request was cancelled while the body was being
                    // read.
                    CancelChecker.throwIfCancelled(ci);
                    JsonObject jsonObject = new JsonParser().parse(out).getAsJsonObject();
                    String url = jsonObject.getAsJsonPrimitive("url").getAsString();
                    GetResponse result = new GetResponse(url);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "1543 " + out);

                    result.httpStatusCode = statusCode;
                    return result;
                } else {
                    String out = readStream(contentStream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + out);
                    throw new RequestException(out, statusCode, 0);
                }
            }
        };

        responseHandler.executeInternal2(ci);

        return responseHandler;
    }

    @Override
    protected GetResponse executeInternal2(CancelInterface ci) throws Exception {
        // This local uri is the endpoint. The field this.uri is the link whose path is sent.
        final Uri uri = Uri.parse(HostUrls.getDefaultM3Url())
                .buildUpon()
                .appendPath(playlistType.pathSegment)
                .build();

        BodyRequest request = new BodyRequest();
        request.setAuthEnabled(false);
        // Only the User-Agent header is set, and auth stays disabled, so the request is sent
        // without the user's token.
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());

        // Example: a link path "/public/abc/song.mp3" is sent as "public/abc/song.mp3".
        String absolutePath = StringUtils.removePrefix(this.uri.getPath(), "/");

        JSONObject body = new JSONObject();
        body.put("path", absolutePath);
        request.setJsonBody(body);

        // The tag is built by text replacement. For example, a pathSegment "x" gives the tag
        // "playlist_x".
        return request.execute3(uri.toString(), ci, null, createResponseHandler(ci), TrafficTags.deeplinkTag("playlist_{playlistType}".replace("{playlistType}", playlistType.pathSegment)));
    }

    public static class GetResponse extends BaseResponse {

        /**
         * Playlist address taken from the server's "url" field.
         */
        public final String url;

        public GetResponse(String url) {
            this.url = url;
        }
    }
}
