package ids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CloudUploadTextStrings {
    private CloudUploadTextStrings() {
    }

    public static final int ErrorTitle = R.string.error_title;
    public static final int NoPermissionsTitle = R.string.NoPermissionsTitle;
    public static final int NeSdelatSvoyuGalereyu = R.string.NeSdelatSvoyuGalereyu;
    public static final int Podrobnee = R.string.Podrobnee;
    public static final int NoPermissionsDetailsLabel = R.string.NoPermissionsDetailsLabel;
    public static final int NoSpaceError = R.string.NoSpaceError;
    public static final int NoWifi = R.string.NoWifi;
    public static final int paused = R.string.paused;
    public static final int ReadyIso = R.string.ReadyIso;
    public static final int uploading_progress_label = R.string.uploading_progress_label;
    public static final int SyncProgress = R.string.SyncProgress;
    public static final int Vyglyadit_POKDA = R.string.Vyglyadit_POKDA;
    public static final int BigFileError = R.string.BigFileError;
}
