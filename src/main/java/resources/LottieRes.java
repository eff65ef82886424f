package resources;

import ru.pelraro.cloud.R;

/** Raw resources of the app, by the names its code uses. */
public final class LottieRes {
    private LottieRes() {
    }

    public static final int animation_spinner = R.raw.animation_spinner;
    public static final int freemiumIntro = R.raw.freemiumIntro;
    public static final int freemiumLoop = R.raw.freemiumLoop;
}
