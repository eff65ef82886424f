package resources;

import ru.pelraro.cloud.R;

/** Lottie animations of the upload status block, by the names its code uses. */
public final class UploadAnimations {
    private UploadAnimations() {
    }

    public static final int progress = R.raw.animation_spinner;
}
