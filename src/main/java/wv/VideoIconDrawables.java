package wv;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class VideoIconDrawables {
    private VideoIconDrawables() {
    }

    public static final int video = R.drawable.video;
    public static final int newVideo = R.drawable.newVideo;
}
