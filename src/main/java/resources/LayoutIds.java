package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int mail_id_dialog_not_received_code = R.layout.mail_id_dialog_not_received_code;
    public static final int mail_id_dialog_google_disabled = R.layout.mail_id_dialog_google_disabled;
    public static final int auth_other_bottom_sheet = R.layout.auth_other_bottom_sheet;
    public static final int gallery_story_item_show_all = R.layout.gallery_story_item_show_all;
    public static final int galleryStoryItem = R.layout.gallery_story_item;
    public static final int galleryItemHeader = R.layout.gallery_item_header;
    public static final int blockNextStoryItem = R.layout.block_next_story_item;
    public static final int galleryStoryItemShowAll = R.layout.gallery_story_item_show_all;
    public static final int blockNextStoryView = R.layout.block_next_story_view;
    public static final int galleryItem = R.layout.gallery_item;
    public static final int galleryItemLoadMore = R.layout.gallery_item_load_more;
    public static final int headerBlock = R.layout.header_block;
    public static final int itemSearchResultFile = R.layout.item_search_result_file;
    public static final int confirm_dialog = R.layout.confirm_dialog;
    public static final int gift_content = R.layout.gift_content;
    public static final int description_text = R.layout.description_text;
    public static final int large_image_content = R.layout.large_image_content;
    public static final int avatar_content = R.layout.avatar_content;
    public static final int avatar_text = R.layout.avatar_text;
    public static final int sheet_main = R.layout.sheet_main;
    public static final int activityShortcut = R.layout.activityShortcut;
    public static final int menuSection = R.layout.menuSection;
    public static final int favoritesSection = R.layout.favoritesSection;
    public static final int horizontalAction = R.layout.horizontalAction;
    public static final int recommendationsSection = R.layout.recommendationsSection;
    public static final int recommendationItem = R.layout.recommendationItem;
    public static final int static_timer = R.layout.static_timer;
    public static final int vk_auth_verification_type_item = R.layout.vk_auth_verification_type_item;
    public static final int vkOauthUnavailableHint = R.layout.vkOauthUnavailableHint;
    public static final int fastLoginTablet = R.layout.fastLoginTablet;
    public static final int fastLoginPhone = R.layout.fastLoginPhone;
    public static final int exchangeLoginFragment2 = R.layout.exchangeLoginFragment2;
    public static final int profileCarouselFragment = R.layout.profileCarouselFragment;
    public static final int exchangeLogin = R.layout.exchangeLogin;
    public static final int vkmauth_enter_phone_fragment = R.layout.vkmauth_enter_phone_fragment;
}
