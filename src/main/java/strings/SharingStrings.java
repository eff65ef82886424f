package strings;

import ru.pelraro.cloud.R;

/** String resources of the sharing sheets, by the names their code uses. */
public final class SharingStrings {
    private SharingStrings() {
    }

    public static final int title = R.string.sharing_sheet_title;
    public static final int link = R.string.sharing_sheet_link;
    public static final int file = R.string.sharing_sheet_file;
    public static final int sharingButton = R.string.sharing_sheet_link;
    public static final int fileButton = R.string.sharing_sheet_file;
}
