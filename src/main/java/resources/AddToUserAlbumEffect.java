package resources;

import ru.pelraro.cloud.R;

/** Icons of the photo viewer's bars, by the names its code uses: the info action and back; rollback, compare and save. */
public final class AddToUserAlbumEffect {
    private AddToUserAlbumEffect() {
    }

    public static final int topBarActionIcon = R.drawable.ic_info;
    public static final int backIcon = R.drawable.ic_arrow_back;
    public static final int rollbackIcon = R.drawable.rollbackIcon;
    public static final int compareIcon = R.drawable.compareIcon;
    public static final int saveIcon = R.drawable.saveIcon;
    public static final int trustedCertsSha256 = R.array.trusted_certs_sha256;
    public static final int debugCertsSha256 = R.array.debug_certs_sha256;
}
