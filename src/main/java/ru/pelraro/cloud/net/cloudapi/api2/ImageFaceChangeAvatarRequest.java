/*
 * Asks the recognizer API to set the avatar of one face to a given file node. performRequest sends
 * a JSON body naming the node to base/faces/{faceId}/set_avatar. The handler from createParser
 * throws on a non-200 status; otherwise it maps the body through the static parseResponse and the
 * private parseJson into a ChangeAvatarResponse.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rd.JsonHelper;

import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.net.BinaryRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.CloudSettings;

public class ImageFaceChangeAvatarRequest extends BaseApiRequest<ImageFaceChangeAvatarRequest.ChangeAvatarResponse> {
    private String inodeId;
    private String faceId;

    /**
     * Arguments arrive as faceId then inodeId, the reverse of the field declaration order;
     * swapping them at a call site would send the face id as the node.
     */
    public ImageFaceChangeAvatarRequest(String faceId, String inodeId) {
        this.inodeId = inodeId;
        this.faceId = faceId;
    }

    @Override
    protected ChangeAvatarResponse performRequest(CancelChecker canceller) throws Exception {
        // appendPath encodes faceId as a single path segment, so characters such as a slash in it
        // cannot add extra segments.
        Uri requestUri = Uri.parse(Dispatcher.getRecognizerApiUrlDefault())
                .buildUpon()
                .appendPath("faces")
                .appendPath(faceId)
                .appendPath("set_avatar")
                .build();

        BinaryRequest requester = new BinaryRequest();
        // Example: inodeId "42" produces the body {"inode_id":"42"}.
        JSONObject obj = new JSONObject();
        obj.put("inode_id", inodeId);

        requester.setJsonBody(obj);
        requester.setFollowRedirects(false);
        requester.setAuthToken(CloudSettings.getInstance().getAuthToken());
        requester.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());

        return requester.execute(requestUri.toString(), canceller, null, createParser(), ApiHelper.recognizerMethod("faces_details_set_avatar"));
    }

    public ResponseHandler<ChangeAvatarResponse> createParser() {
        return new AbstractResponseHandler<ChangeAvatarResponse>() {
            @Override
            public ChangeAvatarResponse handleResponse(int statusCode, Map<String, List<String>> map, InputStream content) throws Exception {
                // A non-200 body is read in full and becomes the exception message, with the
                // status code attached.
                if (statusCode != 200) {
                    String bodyContent = readString(content);
                    new StringBuilder().append("Error body ").append(bodyContent);
                    throw new RequestException(bodyContent, statusCode, 0);
                }
                String bodyReponse = readString(content);
                // ImageFaceChangeAvatarRequest.this is the enclosing request; parseResponse passes
                // the body to that request's private parseJson.
                ChangeAvatarResponse res = parseResponse(ImageFaceChangeAvatarRequest.this, bodyReponse);
                // The HTTP status is stored after mapping, so the caller gets both the mapped
                // avatar and the transport code.
                res.httpStatusCode = statusCode;

                return res;
            }

            @Override
            public boolean isCancelled() {
                return super.isCancelled();
            }
        };
    }
    static ChangeAvatarResponse parseResponse(ImageFaceChangeAvatarRequest request, String body) {
        return request.parseJson(body);
    }

    private ChangeAvatarResponse parseJson(String body) {
        ChangeAvatarResponse response = null;
        response = JsonHelper.fromJson(body, ChangeAvatarResponse.class);
        return response;
    }

    /**
     * The avatar is the only field added to the base response and is filled by JSON mapping of the
     * reply.
     */
    public static class ChangeAvatarResponse extends BaseApiResponse {
        public Avatar avatar;
    }
}
