/*
 * Plays one URL passed in the launching intent. It loads the URL on the first onResume and again
 * on replay, and on finish returns whether playback completed.
 */
package ru.pelraro.cloud.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ru.pelraro.cloud.R;

public class UrlVideoPlayer extends BaseVideoPlayer {

    private String videoUrl;
    private Boolean firstResume = Boolean.TRUE;

    @Override
    public void finish() {
        Intent data = new Intent();
        // The result extra reports whether the COMPLETED state was reached.
        data.putExtra("ext01", completed);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void restartVideo() {
        resuming = false;
        videoView.setVideoURI(Uri.parse(videoUrl));
        playbackState = PlaybackState.PREPARE;
        resumePlayback();
        showControls();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Source URL from the launch intent, parsed again by onResume and restartVideo.
        videoUrl = getIntent().getStringExtra("b0001");

        topArea.findViewById(R.id.shareButton).setVisibility(View.GONE);
        topArea.findViewById(R.id.moreButton).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume loads the source; later resumes rely on the base class's resume
        // handling.
        if (firstResume) {
            firstResume = Boolean.FALSE;
            resuming = false;
            videoView.setVideoURI(Uri.parse(videoUrl));
            playbackState = PlaybackState.PREPARE;
            resumePlayback();

            scheduleControlsHide();
        }
    }


}
