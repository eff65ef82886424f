package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class OtherResources {
    private OtherResources() {
    }

    public static final int newBadge = R.string.newBadge;
    public static final int documents = R.string.documents;
    public static final int mediaToolsWithDocumentsTitle = R.string.mediaToolsWithDocumentsTitle;
    public static final int mediaToolsTitle = R.string.mediaToolsTitle;
    public static final int garreRel = R.string.garreRel;
}
