package PC;

import ru.pelraro.cloud.R;

/** Raw resources of the app, by the names its code uses. */
public final class RawResources {
    private RawResources() {
    }

    public static final int additionalCaBundle = R.raw.additionalCaBundle;
    public static final int sslPins = R.raw.sslPins;
}
