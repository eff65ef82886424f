/*
 * Asks the recognizer API for the faces found on one photo, named by a byte hash, and returns them
 * as a list of Face objects. The hash is expected to be set through setHashBytes before execute,
 * which renders it as lowercase dashed hex and builds photos/{hash}/faces from it. The call goes
 * out through SimpleCloudRequest.execute3 with the saved auth info and user agent, and the handler
 * from createResponseParser reads the body. On success the body is decoded into the private
 * Response shape and only its face list is kept in ImageFacecRequestResponse.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import model.AnalyseConfig;
import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.ui.views.CloudBaseApplication;
import ru.pelraro.cloud.utils.CloudSettings;
import team.vk.cloud.core.utils.HexUtils;
import json.JsonHelper;

public class ImageFacesRequest extends BaseApiRequest<ImageFacesRequest.ImageFacecRequestResponse> {

    /**
     * Raw hash that execute turns into the photo's path segment; held as given, with no copy.
     */
    private byte[] hashBytes;

    /**
     * Carries only the decoded faces; the status is not copied onto it.
     */
    public static class ImageFacecRequestResponse extends BaseResponse {
        public List<Face> faces;

    }

    @Override
    protected ImageFacecRequestResponse execute(final CancelInterface cancelChecker) throws Exception {

        CloudHttpRequest request = new SimpleCloudRequest();
        request.setAuthEnabled(false);
        request.setAuthInfo(CloudSettings.getInstance().getAuthInfo());
        request.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());


        // Format the hex hash as a dashed UUID string
        StringBuilder builder = new StringBuilder(HexUtils.bytesToHex(hashBytes));
        // For a 16-byte hash the hex has 32 chars, and inserting at 8, 13, 18 and 23 (each offset
        // counting the dashes already added) yields groups of 8-4-4-4-12, 36 chars in all. The hex
        // needs at least 20 chars, that is 10 bytes, or a later insert falls past the end and
        // StringBuilder throws StringIndexOutOfBoundsException.
        builder.insert(8, "-");
        builder.insert(13, "-");
        builder.insert(18, "-");
        builder.insert(23, "-");

        // Lowercasing makes the path segment the same whatever letter case bytesToHex produces.
        Uri uri = Uri.parse(
                HostUrls.getDefaultRecognizerApiUrl(CloudBaseApplication.getInstance().getUserAgentProvider()))
                .buildUpon()
                .appendPath("photos")
                .appendPath(builder.toString().toLowerCase())
                .appendPath("faces")
                .build();


        // Returns whatever the handler builds, so a non-200 reply surfaces here as its
        // RequestException.
        ImageFacecRequestResponse response = request.execute3(uri.toString(),
                cancelChecker,
                null,
                createResponseParser(),
                TrafficTags.recognizerTag("photos_details_faces"));

        return response;
    }

    protected ResponseParser<ImageFacecRequestResponse> createResponseParser() {
        return new AbstractResponseHandler<ImageFacecRequestResponse>() {
            @Override
            public ImageFacecRequestResponse handle(int resultCode, Map<String, List<String>> headersFields, InputStream inputStream) throws Exception {
                // Built before the status check but returned only on a 200 reply.
                ImageFacecRequestResponse response = new ImageFacecRequestResponse();
                // A failed status is thrown with its HTTP code, so callers can tell the HTTP status
                // from this exception.
                if (resultCode != 200) {
                    String errorBody = readString(inputStream);
                    new StringBuilder().append("Error body ").append(errorBody);
                    throw new RequestException(errorBody, resultCode, 0);
                }

                String body = readString(inputStream);
                response.faces = decodeFaces(ImageFacesRequest.this, body);

                return response;
            }
        };
    }

    /**
     * Static bridge letting the anonymous handler call the private parseFaces of the given
     * request.
     */
    static List decodeFaces(ImageFacesRequest request, String response) {
        return request.parseFaces(response);
    }

    /**
     * Decodes the whole reply but keeps only list; count, avatar and status are dropped.
     */
    private List<Face> parseFaces(String response) {
        return JsonHelper.fromJson(response, Response.class).list;
    }

    /**
     * Returns this so it can be chained before the request runs.
     */
    public ImageFacesRequest setHashBytes(byte[] hashBytes) {
        this.hashBytes = hashBytes;
        return this;
    }


    /**
     * Shape of the faces reply; parseFaces reads nothing from it but list.
     */
    private static class Response implements AnalyseConfig {
        public int count;
        public List<Face> list;
        public Avatar avatar;
        public int status;

    }
}
