package contentres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ContentViewIds {
    private ContentViewIds() {
    }

    public static final int contentStub = R.id.contentStub;
}
