/*
 * Catalogs the screens that sit behind a per-screen switch. Each entry pairs a lookup key string
 * with a numeric bit id and two default flags, one general and one for video. The comment headers
 * group entries by product area, but bit ids do not follow declaration order, so an entry's
 * ordinal and its bit id generally differ. For example, VIDEO_MAIN is declared before
 * VIDEO_DISCOVERY yet holds bit 51 against 43.
 */
package com.vk.core.design.lego

/**
 * The key, bit id and both defaults are fixed per entry. Omitted flags fall back to false, so
 * EXAMPLE, which passes only a key and an id, is off in both cases. Bit ids are distinct across
 * all entries and run from 0 up to 91 with no repeats, so a new entry needs an id not yet taken.
 */
enum class LegoScreen(
    val key: String,
    private val bitId: Int,
    private val enabledByDefault: Boolean = false,
    private val enabledByDefaultInVideo: Boolean = false,
) {

    // common
    EXAMPLE("example", 0),
    /**
     * Ids 0 to 5 cover the shared screens. MAIN_TABS_TOP_BAR is on by default but leaves the video
     * flag false, unlike BOTTOM_BAR on the next line.
     */
    MAIN_TABS_TOP_BAR("main_tabs_top_bar", 1, enabledByDefault = true),
    /**
     * BOTTOM_BAR and SHARE_MODAL are the only entries outside the video and clips groups that also
     * set the video default.
     */
    BOTTOM_BAR("bottom_bar", 2, enabledByDefault = true, enabledByDefaultInVideo = true),
    REACTIONS_MODAL("reactions_modal", 3, enabledByDefault = true),
    SHARE_MODAL("share_modal", 4, enabledByDefault = true, enabledByDefaultInVideo = true),
    ATTACH_PICKER("attach_picker", 5, enabledByDefault = true),

    // IM
    IM_CHAT_PROFILE("im_chat_profile", 6, enabledByDefault = true),
    IM_CHAT_SETTINGS("im_chat_settings", 7, enabledByDefault = true),
    IM_CHANNEL_PROFILE("im_channel_profile", 8, enabledByDefault = true),
    IM_FOLDERS_SETTINGS("im_folders_settings", 9, enabledByDefault = true),
    IM_CHAT("im_chat", 10, enabledByDefault = true),
    IM_CHANNELS_LIST("im_channels_list", 11, enabledByDefault = true),
    IM("im", 12, enabledByDefault = true),
    IM_START_CONVERSATION("im_start_conversation", 13, enabledByDefault = true),
    IM_CHAT_MAKE_LINK("im_chat_make_link", 14, enabledByDefault = true),
    IM_THEME_SETTINGS("im_theme_settings", 15, enabledByDefault = true),
    IM_CONTACTS("im_contacts", 16, enabledByDefault = true),
    IM_SELECT_CONTACTS("im_select_contacts", 17, enabledByDefault = true),
    IM_ARCHIVE("im_archive", 18, enabledByDefault = true),
    IM_CALLS_HISTORY("im_calls_history", 19, enabledByDefault = true),
    IM_START_GROUP_CALL("im_start_group_call", 20, enabledByDefault = true),
    IM_SEARCH("im_search", 21, enabledByDefault = true),
    IM_FORWARDED_MESSAGE_SCREEN("im_forwarded_message_screen", 22, enabledByDefault = true),

    // COM
    COM_ABOUT_DIALOG("com_about_dialog", 23, enabledByDefault = true),
    COM_USER_TABS("com_user_tabs", 24, enabledByDefault = true),
    COM_CATALOG("com_catalog", 25, enabledByDefault = true),
    COM_AUTHOR_HEADER_USER("com_author_header_user", 26, enabledByDefault = true),
    COM_AUTHOR_HEADER_COMMUNITY("com_author_header_community", 27, enabledByDefault = true),
    COM_AVATAR_CROP("com_avatar_crop", 28, enabledByDefault = true),
    COM_WALL("com_wall", 29, enabledByDefault = true),
    COM_SEARCH_ON_MAP("com_search_on_map", 30, enabledByDefault = true),
    /**
     * COM_NEW_AVATARS states false explicitly, which matches the omitted default. It takes bit 91,
     * the highest id in use, well outside the 23 to 30 run the other COM entries hold.
     */
    COM_NEW_AVATARS("com_new_avatars", 91, enabledByDefault = false),

    // Feed
    USER_WALL("user_wall", 31, enabledByDefault = true),
    FEED("feed", 32, enabledByDefault = true),
    FEED_POST_COMMENTS("feed_post_comments", 33, enabledByDefault = true),
    SINGLE_POST("single_post", 34, enabledByDefault = true),
    BOOKMARKS("bookmarks", 35, enabledByDefault = true),
    DISCOVER("discover", 36, enabledByDefault = true),
    DISCOVER_MEDIA_SIMILAR_NEWS("discover_media_similar_news", 37, enabledByDefault = true),
    POLL("poll", 38, enabledByDefault = true),
    DISCOVER_SEARCH("discover_search", 39, enabledByDefault = true),
    STICKER_PACK_DETAILS("sticker_pack_details", 40, enabledByDefault = true),
    STICKERS_CATALOG("stickers_catalog", 41, enabledByDefault = true),
    STICKER_SETTINGS("sticker_settings", 42, enabledByDefault = true),

    // VkVideo
    VIDEO_MAIN("video_main", 51, enabledByDefault = true, enabledByDefaultInVideo = true),
    VIDEO_DISCOVERY("video_discovery", 43, enabledByDefault = true, enabledByDefaultInVideo = true),
    /**
     * VIDEO_DONUT_POPUP passes only a key and an id, so it is off in both defaults. The same holds
     * for the other video entries with bits 85, 86, 47 and 87.
     */
    VIDEO_DONUT_POPUP("video_donut_popup", 83),
    VIDEO_CHANNEL("video_channel", 44, enabledByDefault = true, enabledByDefaultInVideo = true),
    VIDEO_APP_COMMENTS("video_app_comments", 84, enabledByDefault = true, enabledByDefaultInVideo = true),
    VIDEO_VIDEO_COMMENTS("video_video_comments", 45, enabledByDefault = true, enabledByDefaultInVideo = true),
    /**
     * This key carries a vk_ prefix that the constant name lacks, so anything looking the screen
     * up by key must use the string exactly as written here.
     */
    VIDEO_AUTHORS_SUBS("vk_video_authors_subs", 85),
    VIDEO_SPLASH("video_splash", 46, enabledByDefault = true, enabledByDefaultInVideo = true),
    VIDEO_MOVIE("video_movie", 86),
    VIDEO_UPLOAD_SNACKBARS("video_upload_snackbars", 47),
    VIDEO_PLAYLIST("video_playlist", 48, enabledByDefault = true, enabledByDefaultInVideo = true),
    VIDEO_PROFILE("video_profile", 49, enabledByDefault = true, enabledByDefaultInVideo = true),
    VIDEO_NOTIFICATIONS("video_notifications", 50, enabledByDefault = true, enabledByDefaultInVideo = true),
    VIDEO_MVI_CATALOG("video_mvi_catalog", 87),
    //GAMES e.g. 52-57
    GAMES_CATALOG("games_catalog", 52, enabledByDefault = true),
    GAMES_DISCOVER("games_discover", 53, enabledByDefault = true),
    GAMES_DETAILS("games_details", 54, enabledByDefault = true),
    GAMES_INSTALL_SCREEN("games_install_screen", 55, enabledByDefault = true),
    GAMES_ACTION_MENU("games_action_menu", 56, enabledByDefault = true),
    GAMES_EXIT_WITH_RECOM("games_exit_with_recom", 57, enabledByDefault = true),

    //FRIENDS e.g. 58-64
    FRIENDS("friends", 58, enabledByDefault = true),
    FRIENDS_REQUESTS("friends_requests", 59, enabledByDefault = true),
    FRIENDS_RECOMMENDATIONS("friends_recommendations", 60, enabledByDefault = true),
    FRIENDS_FOLLOWERS("friends_followers", 61, enabledByDefault = true),
    FRIENDS_BIRTHDAYS("friends_birthdays", 62, enabledByDefault = true),
    FRIENDS_CATALOG("friends_catalog", 63, enabledByDefault = true),
    FRIENDS_IMPORT_CONTACTS("friends_import_contacts", 64, enabledByDefault = true),

    //NOTIFICATIONS e.g. 65-70
    NOTIFICATION_LIST("notification_list", 65, enabledByDefault = true),
    NOTIFICATION_MENU_MODAL("notification_menu_modal", 66, enabledByDefault = true),
    NOTIFICATION_GROUPED_LIST("notification_grouped_list", 67, enabledByDefault = true),
    NOTIFICATION_SETTINGS("notification_settings", 68, enabledByDefault = true),
    NOTIFICATION_SETTING("notification_setting", 69, enabledByDefault = true),
    MANAGE_COMMUNITIES_NOTIFICATIONS("manage_communities_notifications", 70, enabledByDefault = true),

    //STORIES e.g. 71-74
    STORY_VIEWER("story_viewer", 71, enabledByDefault = true),
    STORY_SETTINGS("story_settings", 72, enabledByDefault = true),
    STORY_EDITOR("story_editor", 73, enabledByDefault = true),
    STORY_GALLERY_PICKER("story_gallery_picker", 74, enabledByDefault = true),

    //OTHER
    VK_SUPER_APP("superapp", 75, enabledByDefault = true),
    CALLS("calls", 76, enabledByDefault = true),
    VK_APP_GLOBAL_SEARCH_MUSIC("vk_app_global_search_music", 77, enabledByDefault = true),
    /**
     * VK_APP_MUSIC and VK_MUSIC are off in both defaults, while VK_APP_GLOBAL_SEARCH_MUSIC just
     * above them is on by default.
     */
    VK_APP_MUSIC("vk_app_music", 78),
    VK_MUSIC("vk_music", 79),
    CLIPS_COMMENTS("clips_comments", 80, enabledByDefault = true),
    CLIPS_EDIT("clips_edit", 81, enabledByDefault = true),
    /**
     * CLIPS is the only clips entry with the video default set; CLIPS_COMMENTS and CLIPS_EDIT are
     * on only by the general flag.
     */
    CLIPS("clips", 82, enabledByDefault = true, enabledByDefaultInVideo = true),
    /**
     * The auth entries take 88 to 90, continuing after the video ids 83 to 87 rather than the
     * other-group run 75 to 82.
     */
    SAK_MULTIACCOUNT("sak_multiaccount", 88, enabledByDefault = true),
    SAK_QR_AUTH("sak_qr_auth", 89, enabledByDefault = true),
    SAK_QR_WITH_CODE_AUTH("sak_qr_with_code_auth", 90, enabledByDefault = true),
    ;

}
