/*
 * Fetches the list of playback variants for one video. performRequest builds the info URL from
 * videoId, videoToken and deviceName, then runs it through DefaultHttpRequest with the parser from
 * createResponseParser and a callback wrapping responseListener. On status 200 the parser turns
 * each entry of the JSON "playlists" object into a Playlist named by its key, with urlPrefix put
 * in front of its url. It returns the list sorted by Playlist's own ordering, and any other status
 * throws RequestException carrying that code.
 */
package ru.pelraro.cloud.video.network;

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
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.HttpRequest;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.base.StreamResponseHandler;
import ru.pelraro.cloud.net.cloudapi.api2.Api2Methods;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseCallback;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.ServerUrls;
import ru.pelraro.cloud.utils.UserAgentProvider;

@Deprecated
public class VideoInfoRequest extends BaseRequest<VideoInfoRequest.VideoInfoResponse> {

	public static class VideoInfoResponse extends BaseResponse {
		public ArrayList<Playlist> playLists = new ArrayList<Playlist>();
	}

	private final String videoId;
	private final String videoToken;
	private final String deviceName;
	/**
	 * Put in front of every playlist's relative "url" while parsing, so it must end in whatever
	 * separator the server's relative paths expect.
	 */
	private final String urlPrefix;

	public VideoInfoRequest(String videoId, String videoToken, String deviceName, String urlPrefix, UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
		this.videoId = videoId;
		this.videoToken = videoToken;
		this.deviceName = deviceName;
		this.urlPrefix = urlPrefix;
	}

	@Override
	protected VideoInfoResponse performRequest(CancelInterface requestCancel) throws Exception {
		final HttpRequest request = new DefaultHttpRequest();
		// Builds "<video url>0p<encoded id>.info?video_token=...&device_name=..."; videoId and the
		// device name are URI-encoded, while the token goes into the query as given.
		String page = ServerUrls.getVideoUrl(userAgentProvider) + "0p" + Uri.encode(videoId) + ".info?video_token=" + videoToken;
		page = page + "&device_name=" + Uri.encode(deviceName);
		final ResponseHandler<VideoInfoResponse> parser = createResponseParser();
		parser.executeInternal2(requestCancel);
		return request.execute(page, requestCancel, new ApiResponseCallback<VideoInfoResponse>(responseListener), parser, Api2Methods.fromParts("video", "info"));
	}

	protected ResponseHandler<VideoInfoResponse> createResponseParser() {
		return new StreamResponseHandler<VideoInfoResponse>() {
			@Override
			public VideoInfoResponse parse(int code, Map<String, List<String>> headers, InputStream stream) throws Exception {
				// Any status other than 200 skips the body entirely and becomes a RequestException
				// with the status as its code and 0 as the third argument.
				if (code == 200) {
					final VideoInfoResponse resp = new VideoInfoResponse();
					final String res = readAsString(stream);
					final JSONObject object = new JSONObject(res);
					// A body without a "playlists" object, or any entry missing width, height,
					// bandwidth or url, throws JSONException out of parse, so one malformed entry
					// fails the whole response rather than being skipped.
					final JSONObject playList = object.getJSONObject("playlists");
					Iterator<String> itr = playList.keys();
					while (itr.hasNext()) {
						final String key = itr.next();
						final JSONObject reso = playList.getJSONObject(key);
						final int width = reso.getInt("width");
						final int height = reso.getInt("height");
						final long bandwidth = reso.getLong("bandwidth");
						// Plain concatenation: prefix "p/" and url "v1.m3u8" give "p/v1.m3u8";
						// nothing is added or removed between them.
						final String url = urlPrefix + reso.getString("url");
						resp.playLists.add(new Playlist(key, width, height, bandwidth, url));
					}
					// JSONObject key order is not guaranteed, so sorting gives callers a stable
					// order; this relies on Playlist being Comparable.
					Collections.sort(resp.playLists);
					return resp;
				} else {
					throw new RequestException("Error status code = " + code, code, 0);
				}
			}
		};
	}

}
