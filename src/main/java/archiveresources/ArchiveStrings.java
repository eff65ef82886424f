package archiveresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ArchiveStrings {
    private ArchiveStrings() {
    }

    public static final int archiveInfo = R.string.archiveInfo;
    public static final int openArchive = R.string.openArchive;
    public static final int saveToCloud = R.string.saveToCloud;
}
