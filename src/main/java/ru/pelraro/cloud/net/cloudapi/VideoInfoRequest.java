/*
 * Fetches the playlist set for one video. performRequest builds a query URL from the file name,
 * video token and device name, and executes it with the handler from createParser. The handler
 * turns the JSON playlists object into Playlist entries whose URLs are prefixed with baseUrl, and
 * returns them sorted. A non-200 status or malformed JSON ends in an exception rather than a
 * partial result.
 */
package ru.pelraro.cloud.net.cloudapi;

import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.video.domain.Playlist;
import ru.pelraro.cloud.net.DefaultHttpRequest;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.HttpRequest;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.base.StreamResponseHandler;
import ru.pelraro.cloud.net.cloudapi.api2.ApiHelper;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.CloudRequest;
import ru.pelraro.cloud.net.cloudapi.base.ParsedRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;

public class VideoInfoRequest extends CloudRequest<VideoInfoRequest.VideoInfoResponse> {
    private final String fileName;
    private final String videoToken;
    private final String deviceName;
    /**
     * Prefix joined directly to each playlist's relative url with nothing inserted between them,
     * so any separator must already be in one of the two parts.
     */
    private final String baseUrl;

    public VideoInfoRequest(String fileName, String videoToken, String deviceName, String baseUrl) {
        this.fileName = fileName;
        this.videoToken = videoToken;
        this.deviceName = deviceName;
        this.baseUrl = baseUrl;
    }

    @Override
    protected VideoInfoResponse performRequest(CancelChecker cancelChecker) throws Exception {
        HttpRequest req = new DefaultHttpRequest();
        // Example: fileName "a b.mp4" and device "Pixel 7" give host +
        // "0pa%20b.mp4.info?video_token=" + token + "&device_name=Pixel%207"; the file and device
        // names are encoded, the token is appended as given.
        String requestUrl = Dispatcher.getPrivateVideoHostUrl() + "0p" + Uri.encode(fileName) + ".info?video_token=" + videoToken;
        requestUrl += "&device_name=" + Uri.encode(deviceName);
        ResponseHandler<VideoInfoResponse> resp = createParser();
        resp.setCancelChecker(cancelChecker);
        return req.execute(requestUrl, cancelChecker, new ParsedRequest<>(requestListener), resp, ApiHelper.apiMethod("video", "info"));
    }

    protected ResponseHandler<VideoInfoResponse> createParser(){
        return new StreamResponseHandler<VideoInfoResponse>() {
            @Override
            public VideoInfoResponse handleResponse(int statusCode, Map<String, List<String>> map, InputStream content) throws Exception {
                if (statusCode != 200)
                    throw new RequestException("Error status code = " + statusCode, statusCode, 0);
                VideoInfoResponse res = new VideoInfoResponse();
                String str = readString(content);
                JSONObject json = new JSONObject(str);
                JSONObject playlists = json.getJSONObject("playlists");
                Iterator<String> keys = playlists.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    // Each entry must carry width, height, bandwidth and url, otherwise the
                    // org.json getters throw and the whole response fails.
                    JSONObject data = playlists.getJSONObject(key);
                    int width = data.getInt("width");
                    int height = data.getInt("height");
                    long bandwidth = data.getLong("bandwidth");
                    String url = baseUrl + data.getString("url");
                    Playlist curr = new Playlist(key, width, height, bandwidth, url);
                    res.playLists.add(curr);
                }
                // Sorting uses Playlist's natural ordering, so the result does not depend on JSON
                // key order; an empty playlists object yields an empty list.
                Collections.sort(res.playLists);
                return res;
            }
        };
    }

    public static class VideoInfoResponse extends BaseResponse {
        public ArrayList<Playlist> playLists = new ArrayList<>();
    }
}
