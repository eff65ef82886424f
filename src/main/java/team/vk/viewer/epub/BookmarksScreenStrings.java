package team.vk.viewer.epub;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class BookmarksScreenStrings {
    private BookmarksScreenStrings() {
    }

    public static final int bookmarkAdded = R.string.bookmarkAdded;
    public static final int undo = R.string.undo;
    public static final int successToast = R.string.successToast;
    public static final int textSettingsTitle = R.string.textSettingsTitle;
    public static final int readingModeTitle = R.string.readingModeTitle;
    public static final int readingModePaging = R.string.readingModePaging;
    public static final int readingModeScroll = R.string.readingModeScroll;
    public static final int fontsTitle = R.string.fontsTitle;
    public static final int textSizeTitle = R.string.textSizeTitle;
    public static final int textSizeSmall = R.string.textSizeSmall;
    public static final int textSizeMedium = R.string.textSizeMedium;
    public static final int textSizeBig = R.string.textSizeBig;
    public static final int pageLabel = R.string.pageLabel;
    public static final int navigatorFragment = R.string.navigatorFragment;
    public static final int highlightCopied = R.string.highlightCopied;
    public static final int contentsTitle = R.string.contentsTitle;
    public static final int bookmarksTitle = R.string.bookmarksTitle;
    public static final int highlightsTitle = R.string.highlightsTitle;
    public static final int titleRes = R.string.titleRes;
    public static final int descriptionRes = R.string.descriptionRes;
    public static final int BOOKMARK_NAME_PLACEHOLDER = R.string.BOOKMARK_NAME_PLACEHOLDER;
    public static final int BOOKMARK_PAGE = R.string.BOOKMARK_PAGE;
    public static final int EMPTY_SCREEN_CONTENT = R.string.EMPTY_SCREEN_CONTENT;
    public static final int EMPTY_SCREEN_SUBTITLE_TEXT = R.string.EMPTY_SCREEN_SUBTITLE_TEXT;
    public static final int CLOSE_BUTTON_TEXT = R.string.CLOSE_BUTTON_TEXT;
    public static final int contentsNameId = R.string.contentsNameId;
    public static final int settingsNameId = R.string.settingsNameId;
    public static final int pageOfTotalStringId = R.string.pageOfTotalStringId;
    public static final int pageStringId = R.string.pageStringId;
    public static final int continueReading = R.string.continueReading;
    public static final int startReading = R.string.startReading;
    public static final int saveToCloud = R.string.saveToCloud;
    public static final int fileInfoLabel = R.string.fileInfoLabel;
    public static final int continueReadingHint = R.string.continueReadingHint;
    public static final int startReadingHint = R.string.startReadingHint;
}
