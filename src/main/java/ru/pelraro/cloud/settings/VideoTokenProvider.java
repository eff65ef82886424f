/*
 * Supplies a video token, preferring the one stored in Preferences and otherwise fetching a new
 * one with a VideoTokenRequest inside a NetworkTask. A fetched token is saved together with its
 * expiry before it is returned. The task's execute is called directly, so the request finishes on
 * the calling thread, and any failure ends in a generic exception.
 */
package ru.pelraro.cloud.settings;

import android.content.Context;
import android.text.TextUtils;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.video.data.network.VideoTokenRequest;

public class VideoTokenProvider {
    private VideoTokenProvider() {
    }

    public static String getVideoToken(Context context, UserAgentProvider userAgent) throws Exception {
        String videoToken = Preferences.getInstance().getStoredVideoToken();
        // TextUtils.isEmpty treats both null and an empty string as having no stored token; expiry
        // is not checked in this method.
        if (TextUtils.isEmpty(videoToken)) {
            // A one-slot array lets the anonymous NetworkTask hand back its result, since captured
            // locals must be effectively final.
            final VideoTokenRequest.VideoTokenResponse[] videoTokenResponse = new VideoTokenRequest.VideoTokenResponse[1];
            NetworkTask networkTask = new NetworkTask(context, userAgent) {
                @Override
                public void execute() throws CancelException {
                    try {
                        videoTokenResponse[0] = runRequest(new NetworkRequestIterationInterface<VideoTokenRequest.VideoTokenResponse>() {
                            @Override
                            public VideoTokenRequest.VideoTokenResponse requestIteration() throws Exception {
                                return new VideoTokenRequest(userAgentProvider).execute();
                            }
                        });
                        logCrV("sendSuccess");
                    } catch (Exception e) {
                        logCrV("sendFail " + e);
                        logCrV(e);
                    }
                }
            };
            networkTask.execute();
            if (videoTokenResponse[0] != null) {
                Preferences.getInstance().saveVideoToken(videoTokenResponse[0].videoToken, videoTokenResponse[0].expired);
                return videoTokenResponse[0].videoToken;
            }
            // The caller gets only this message; the original error appears only in the task's log
            // output.
            throw new Exception("Video token request failed");
        }
        // Reached only when a stored token exists.
        return videoToken;
    }

}
