package localization;

import ru.pelraro.cloud.R;

/** String resources of the localization module, read as localization.string.x (the module's R class form). */
public final class string {
    private string() {
    }

    public static final int gallery_tab_faces = R.string.gallery_tab_faces;
    public static final int album_empty = R.string.album_empty;
    public static final int album_add_files_btn = R.string.album_add_files_btn;
}
