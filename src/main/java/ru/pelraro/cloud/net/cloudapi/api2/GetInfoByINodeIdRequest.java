/*
 * Fetches recognition details for one photo, identified by its inode id bytes, from the recognizer
 * HTTP API, returning the image info, faces and objects. executeInternal2 turns the bytes into a
 * dashed lowercase id and builds a URL carrying the requested lists and locale. It sends that URL
 * with the stored auth token and the user agent. The parser reads the JSON body into the private
 * Response type, then unwraps the face and object containers into plain lists.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.faces.Faces;
import ru.pelraro.cloud.models.imageinfo.Image;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.models.objects.ObjectsOnImage;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import json.GsonProvider;

import serialization.Configurable;

import team.vk.cloud.core.utils.HexUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class GetInfoByINodeIdRequest extends BaseCallbackRequest<GetInfoByINodeIdRequest.ImageInfoResponse> {

    /**
     * Must hold at least 10 bytes, because the dash inserts below need a hex string of 20 or more
     * characters.
     */
    private final byte[] inodeIdBytes;
    private final List<String> photoLists;
    private final String locale;


    public static class ImageInfoResponse extends BaseResponse {
        public List<Face> faces;
        public  Image image;
        public List<ObjectOnImage> objects;
    }

    public GetInfoByINodeIdRequest(byte[] inodeIdBytes, List<String> photoLists, String locale, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.inodeIdBytes = inodeIdBytes;
        this.photoLists = photoLists;
        this.locale = locale;
    }

    @Override
    protected ImageInfoResponse executeInternal2(CancelInterface ci) throws Exception {
        CloudHttpRequest req = new SimpleCloudRequest();

        req.setAuthEnabled(false);
        req.authorize(Preferences.getInstance().getAuthToken());
        req.addHeader("User-Agent",userAgentProvider.getUserAgent());

        // Each insert shifts later positions, so offsets 8, 13, 18 and 23 give 8-4-4-4-12 groups:
        // 16 bytes give 32 hex chars and a 36-char id. Below 20 hex chars, StringBuilder.insert
        // throws StringIndexOutOfBoundsException.
        final StringBuilder uuidIdBuilder = new StringBuilder(HexUtils.bytesToHex(inodeIdBytes));
        uuidIdBuilder
                .insert(8, "-")
                .insert(13, "-")
                .insert(18, "-")
                .insert(23, "-");

        // The path is the recognizer base plus photos and the id; list joins photoLists with
        // commas, e.g. ["a","b"] gives "a,b", and an empty list gives an empty value.
        String url = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                .appendPath("photos")
                .appendPath(uuidIdBuilder.toString().toLowerCase())
                .appendQueryParameter("list", TextUtils.join(",", photoLists))
                .appendQueryParameter("locale", locale)
                .build()
                .toString();
        // No progress listener is passed.
        return req.execute3(url, ci, null,
                createResponseParser(), TrafficTags.recognizerTag("photos_details"));
    }

    protected ResponseParser<ImageInfoResponse> createResponseParser() {

        return new BaseResponseParser<ImageInfoResponse>() {

            @Override
            public ImageInfoResponse parse(int statusCode, Map<String, List<String>> headers, InputStream body) throws Exception {
                ImageInfoResponse response = new ImageInfoResponse();
                // The body is read before the status check, so the same text serves as both the
                // error message and the JSON input.
                String bodyString = readStream(body);
                if (statusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + bodyString);
                    // The HTTP status is passed with result code 0, so callers can tell HTTP codes
                    // apart.
                    throw new RequestException(bodyString, statusCode, 0);
                }
                CloudLoggerForJ.cLogT(getClass().getName(), () -> bodyString);
                Response r = parseResponse(bodyString);
                response.image = r.image;
                // When the JSON has no faces or objects, the matching list is null, not empty.
                response.faces = r.faces == null ? null : r.faces.getList();
                response.objects = r.objects != null ? r.objects.getList() : null;
                return response;
            }

        };

    }

    private Response parseResponse(String responseBody) {
        Response response = GsonProvider.fromJson(responseBody, Response.class);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1659 response parsed");
        return response;

    }

    /**
     * Mirrors the JSON body; faces and objects arrive as wrapper types whose getList results are
     * copied into ImageInfoResponse.
     */
    private static class Response implements Configurable {
        public int status;
        public  Image image;
        public Faces faces;
        public ObjectsOnImage objects;
    }
}
