/*
 * Lists the media groups for one face, bucketed by a period that follows the gallery zoom level.
 * performRequest maps the GalleryLayer to a period string, stores the built URI in requestUri, and
 * executes the request with the handler from createParser. That handler reads the URI, throws on a
 * non-200 status and maps the body into a FaceGroupsResponse. A body whose own status is not 200
 * is logged but still returned.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.JsonHelper;

import logging.Logger;

import ru.pelraro.cloud.faces.data.model.group.MediaGroupNodeMeta;
import ru.pelraro.cloud.lmdb.GalleryLayer;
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

public class ImageFaceGroupsListRequest extends BaseApiRequest<ImageFaceGroupsListRequest.FaceGroupsResponse> {
    /**
     * Holds the face id passed to the constructors; it becomes the path segment after faces.
     */
    private String ownerId;
    /**
     * Sent as max_group_size; the two-argument constructor passes 0.
     */
    private int maxGroupSize;
    private GalleryLayer galleryLayer;
    /**
     * Set on each performRequest call before execution and read by the response handler for its
     * trace text.
     */
    private Uri requestUri;

    public ImageFaceGroupsListRequest(String faceId, GalleryLayer galleryLayer) {
        this(faceId, galleryLayer, 0);
    }

    public ImageFaceGroupsListRequest(String faceId, GalleryLayer galleryLayer, int maxGroupSize) {
        this.ownerId = faceId;
        this.galleryLayer = galleryLayer;
        this.maxGroupSize = maxGroupSize;
    }

    @Override
    protected FaceGroupsResponse performRequest(CancelInterface canceller) throws Exception {
        // The period defaults to YEARLY, which covers YEAR and any layer not listed, including
        // null; MONTH, WEEK and DAY map to MONTHLY, WEEKLY and DAILY.
        String period = "YEARLY";
        if (galleryLayer != GalleryLayer.YEAR) {
            if (galleryLayer == GalleryLayer.MONTH)
                period = "MONTHLY";
            else if (galleryLayer == GalleryLayer.WEEK)
                period = "WEEKLY";
            else if (galleryLayer == GalleryLayer.DAY)
                period = "DAILY";
        }

        // Example: layer WEEK with maxGroupSize 0 gives
        // base/faces/{ownerId}/groups?period=WEEKLY&max_group_size=0.
        this.requestUri = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(CloudBaseApplication.getInstance().getUserAgentProvider()))
                .buildUpon()
                .appendPath("faces")
                .appendPath(ownerId)
                .appendPath("groups")
                .appendQueryParameter("period", period)
                .appendQueryParameter("max_group_size", String.valueOf(this.maxGroupSize))
                .build();

        CloudHttpRequest requester = new SimpleCloudRequest();
        requester.setFollowRedirects(false);
        requester.setAuthInfo(CloudSettings.getInstance().getAuthInfo());
        requester.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());
        requester.setFollowRedirects(false);
        new StringBuilder().append("ImageFaceGroupsListRequest: executeSync ").append(requestUri.toString());
        return requester.execute3(requestUri.toString(), canceller, null, createParser(), TrafficTags.recognizerTag("faces_details_groups"));
    }

    protected ResponseParser<FaceGroupsResponse> createParser() {
        return new AbstractResponseHandler<FaceGroupsResponse>() {
            @Override
            public FaceGroupsResponse handleResponse(int statusCode, Map<String, List<String>> map, InputStream content) throws Exception {
                new StringBuilder().append("ImageFaceGroupsListRequest: statusCode = ").append(statusCode).append(" uri ").append(requestUri);
                if (statusCode != 200) {
                    String bodyContent = readString(content);
                    new StringBuilder().append("ImageFaceGroupsListRequest: Error body ").append(bodyContent);
                    throw new RequestException(bodyContent, statusCode, 0);
                }
                String strRes = readString(content);
                FaceGroupsResponse res = parseResponse(ImageFaceGroupsListRequest.this, strRes);
                // The body's status is separate from the HTTP code: a 200 HTTP reply can still
                // report another status, which is only logged with the raw body and left for the
                // caller to check.
                if(res.status != 200) {
                    Logger.debug(this, strRes);
                }
                // httpStatusCode is written after mapping, so both the HTTP code and the body
                // status are available on the result.
                res.httpStatusCode = statusCode;
                return res;
            }
        };
    }

    static FaceGroupsResponse parseResponse(ImageFaceGroupsListRequest request, String body) {
        return request.parseJson(body);
    }

    private FaceGroupsResponse parseJson(String body) {
        FaceGroupsResponse response = null;
        response = JsonHelper.fromJson(body, FaceGroupsResponse.class);
        return response;
    }

    public static class FaceGroupsResponse extends BaseResponse {
        public String fingerprint;
        public String message;
        public int status;
        /**
         * Boxed Boolean, so unlike the int status it can be null.
         */
        public Boolean truncated;
        public String cursor;
        public List<MediaGroupNodeMeta> groups;
    }
}
