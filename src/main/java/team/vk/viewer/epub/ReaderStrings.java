package team.vk.viewer.epub;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ReaderStrings {
    private ReaderStrings() {
    }

    public static final int epub_reader_empty_highlights_screen = R.drawable.epub_reader_empty_highlights_screen;
    public static final int epub_reader_recall_later = R.string.epub_reader_recall_later;
    public static final int epub_reader_load_screen_button = R.string.epub_reader_load_screen_button;
    public static final int epub_reader_page_number = R.string.epub_reader_page_number;
}
