package team.vk.viewer.epub;

import ru.pelraro.cloud.R;

/** Drawable resources of the book reader's menus and bookmark screens, by the names its code uses. */
public final class BookmarkDefaults {
    private BookmarkDefaults() {
    }

    public static final int resetIcon = R.drawable.epub_reset_icon;
    public static final int checkIcon = R.drawable.epub_check_icon;
    public static final int copyIcon = R.drawable.epub_copy_icon;
    public static final int shareIcon = R.drawable.epub_share_icon;
    public static final int BOOKMARK_SLIDE_ICON = R.drawable.epub_bookmark_slide_icon;
    public static final int emptyImageLight = R.drawable.epub_bookmarks_empty_light;
    public static final int emptyImageDark = R.drawable.epub_bookmarks_empty_dark;
    public static final int emptyImageDarkDark = R.drawable.epub_bookmarks_empty_dark_dark;
    public static final int lightValue = emptyImageLight;
    public static final int darkValue = emptyImageDark;
    public static final int fallbackValue = emptyImageLight;
    public static final int bookIcon = R.drawable.epub_book_icon;
    public static final int hintButtonIcon = R.drawable.epub_hint_button_icon;
    public static final int hintArrow = R.drawable.epub_hint_arrow;
}
