package resources;

import ru.pelraro.cloud.R;

/** Arrays of the app, by the names its code uses. */
public final class ResourceArrays {
    private ResourceArrays() {
    }

    public static final int phrases = R.array.phrases;
    public static final int translations = R.array.translations;
}
