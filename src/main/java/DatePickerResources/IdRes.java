package DatePickerResources;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class IdRes {
    private IdRes() {
    }

    public static final int primary_image = R.id.primary_image;
    public static final int secondary_image = R.id.secondary_image;
    public static final int title = R.id.title;
    public static final int icon = R.id.icon;
    public static final int chips = R.id.chips;
    public static final int expand = R.id.expand;
    public static final int count = R.id.count;
    public static final int bottom_drawer = R.id.bottom_drawer;
    public static final int bottom_drawer_handle = R.id.bottom_drawer_handle;
    public static final int bottom_drawer_content = R.id.bottom_drawer_content;
    public static final int iconView = R.id.iconView;
    public static final int secondaryView = R.id.secondaryView;
    public static final int dateTextView = R.id.dateTextView;
    public static final int monthTextView = R.id.monthTextView;
    public static final int logoIcon = R.id.logoIcon;
    public static final int unread_checkbox = R.id.unread_checkbox;
    public static final int flagged_checkbox = R.id.flagged_checkbox;
    public static final int attachments_checkbox = R.id.attachments_checkbox;
    public static final int attachments_search_row = R.id.attachments_search_row;
    public static final int folder_text = R.id.folder_text;
    public static final int folder_row = R.id.folder_row;
    public static final int folder_clear_button = R.id.folder_clear_button;
    public static final int dates_text = R.id.dates_text;
    public static final int dates_row = R.id.dates_row;
    public static final int dates_clear_button = R.id.dates_clear_button;
    public static final int category_text = R.id.category_text;
    public static final int category_row = R.id.category_row;
    public static final int category_clear_button = R.id.category_clear_button;
    public static final int category_icon = R.id.category_icon;
    public static final int tag_title = R.id.tag_title;
    public static final int tag_text = R.id.tag_text;
    public static final int tag_row = R.id.tag_row;
    public static final int tag_clear_button = R.id.tag_clear_button;
    public static final int tag_icon = R.id.tag_icon;
    public static final int tag_subtitle = R.id.tag_subtitle;
    public static final int summary = R.id.summary;
    public static final int switch_widget = R.id.switchWidget;
    public static final int checkbox = R.id.checkbox;
}
