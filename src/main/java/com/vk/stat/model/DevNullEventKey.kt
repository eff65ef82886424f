/*
 * Gives each constant a fixed string key, held in value. For many entries the string is the
 * lowercased constant name, but for others it differs, so neither can be derived from the other.
 * Renaming a constant leaves its string unchanged. No two constants in the list share a string.
 * The enum has no lookup from a string back to a constant, and its body after the final semicolon
 * is empty.
 */
package com.vk.stat.model

/**
 * value is a read-only property fixed at declaration. ordinal() and values() follow declaration
 * order, so inserting a constant in the middle shifts the ordinal of every constant after it,
 * while value stays the same.
 */
enum class DevNullEventKey(val value: String) {
    /**
     * The string adds a _key suffix that the constant name does not have, so lowercasing the name
     * does not give it.
     */
    SMALL_NET_STAT("small_net_stat_key"),
    SQLITE_ENGINE_STATS("sqlite_engine_stats"),
    IN_APP_REVIEW("in_app_review_action"),
    IMAGE_CACHE_HIT_RATE("image_cache_hit_rate"),
    IMAGE_CACHE_HIT_DISTR("image_cache_hit_distr"),
    /**
     * These four strings use app_starts, with an s, while the constant names use APP_START.
     */
    APP_START_PERF_COMMON("app_starts_perf_common"),
    APP_START_PERF_NET("app_starts_perf_net"),
    APP_START_PERF_FTR("app_starts_perf_ftr"),
    APP_START_PERF_TIMES("app_starts_perf_times"),
    /**
     * The string carries an android_ prefix that the name lacks; LONG_POLL_LITE_SYNC_METRICS below
     * also maps to a shorter form, android_lp_lite_sync.
     */
    LARGE_TRANSACTION("android_large_transaction"),
    CONTENT_DECODE_ERROR("content_decode_error"),
    ENERGY_CONSUMPTION("energy_consumption"),
    MEMORY_LEAKS("memory_leaks"),
    DISABLED_TOGGLE("disabled_toggle"),
    BILLING_PURCHASE_RESTORATION("billing_purchase_restoration"),
    VIDEO_DOWNLOADS_SIZE("video_downloads_size"),
    OFFLINE_MUSIC_SIZE("offline_music_size"),
    LONG_POLL_LITE_SYNC_METRICS("android_lp_lite_sync"),
    OVPLAYER_ERROR("ovplayer_error"),
    ONE_VIDEO_PLAYER_ERROR("one_video_player_error"),
    ON_LOW_MEMORY("on_low_memory"),
    APPLICATION_EXIT_INFO("application_exit_info"),
    OUT_OF_MEMORY("out_of_memory"),
    XOWNER_STAT_INFO("xowner_stat_info"),
    /**
     * The string drops the _hit_rate part of the name, unlike IMAGE_CACHE_HIT_RATE, whose string
     * keeps it.
     */
    API_ENTITY_CACHE_HIT_RATE("api_entity_cache"),
    LAUNCHER_ICONS_CHANGE("launcher_icon_change"),
    MAP_STAT("map_stat"),
    PUSH_FALLBACK_ENGINE("pushes_fallback"),
    MUSIC_DOWNLOAD_REMOVAL("music_download_removal"),
    AUDIO_PLAYER_ADS_BANNERS("audio_player_ads_banners"),
    REEF_WATCHER("reef_watcher"),
    THERMAL_STATUS("thermal_status"),
    SPLIT_RAM_USAGE("split_ram_usage"),

    CLIPS_AUTO_PLAY_AFTER_SCROLL("clips_auto_play_after_scroll"),

    CLIPS_NEWSFEED_BLOCK("clips_newsfeed_block"),
    CLIPS_NEWSFEED_BLOCK_PREFETCH("clips_newsfeed_block_prefetch"),
    CLIPS_END_OF_FEED_REACHED("clips_end_of_feed_reached"),
    CLIP_IN_FEED_PLAYBACK_TIMINGS("clip_in_feed_playback_timings"),
    CLIPS_FEED_BAD_RESPONSE("clips_feed_bad_response"),
    CLIPS_FEED_PAGINATION_METRICS("clips_feed_pagination_metrics"),
    CLIPS_UPLOAD_ERROR("clips_upload_error"),
    CLIPS_REACTIVE("clips_reactive"),

    MEDIA_PIPELINE("media_pipeline"),
    THREAD_COUNT("thread_count"),
    /**
     * The string is account_relogin, not relogin, and it is a separate key from im_relogin_flow
     * further down.
     */
    RELOGIN("account_relogin"),
    CLEAR_CACHE("clear_cache"),
    MSG_NOTIFY_REPLY_ERROR("msg_notify_reply_error"),
    OOM_SCORE("oom_score"),
    RECYCLER_ADAPTER_STAT("recycler_adapter_stat"),
    FAKE_IAR("fake_iar"),
    UI_RESPONSIVENESS("ui_responsiveness"),
    SCREEN_TIMELINE("screen_timeline"),
    PARALLEL_TASK_STATE("parallel_task_state"),
    VKM_PERF_METRICS("vkm_perf_metric"),
    SERIALIZER_CACHE_DB_SIZE("serializer_cache_db_size"),
    IM_DEFERRED_BACKGROUND_SYNC("im_deferred_background_sync"),
    VKM_LOG("vkm_log"),
    STORAGE_DIR_SIZE_STAT("storage_dir_size_stat"),
    CACHE_CONTAINER_SIZE_STAT("cache_container_size_stat"),
    PUSH_CHANNELS_MIGRATION("push_channels_migration"),
    MASTER_SERVICE("master_service"),
    IM_CUSTOM_THREAD_INTERRUPTION("im_custom_thread_interruption"),
    HTTP_CACHE_STAT("http_cache_stat"),
    COMPOSE_START_TIME("compose_start_time"),
    DB_FILE_MIGRATION("db_file_migration"),
    OAT_FILE_STAT("oat_file_stat"),
    AGG_EVENT("agg_event"),
    PUSH_CANCEL_REASON("push_cancel_reason"),
    PUSH_SETTINGS_MIGRATION("push_settings_migration"),
    RUSTORE_LOST_USER("rustore_lost_user"),
    FCM_ERROR_HANDLER("fcm_error_handler"),
    ECOMM_PERF_FTR("ecomm_perf_ftr"),
    MESSENGER_LOADING_SUCCESS_RATE("messenger_loading_success_rate"),
    IMAGE_LOADING_STATUS("image_loading_status"),
    /**
     * The string network_perf shares no words with the constant name, so a search for the name
     * will not find the key text.
     */
    COLD_START_NETWORK_VIOLATION("network_perf"),
    VIDEO_TECH_BUGREPORT("video_tech_bugreport"),
    SCREEN_THERMAL_STATUS_CHANGE("screen_thermal_status_change"),
    AUDIO_MAIN_NAVIGATION_EVENTS("audio_main_navigation_events"),
    VIDEO_CODEC_CAPABILITY("video_codec_capability"),
    VIDEO_PERF_EVENT("video_perf_event"),

    FEED_IMAGE_LOADING("feed_image_loading"),

    AUTHORS_CATALOG_PAGINATION_LOADER_VISIBLE_EVENT("authors_catalog_pagination_loader_visible_event"),

    ASSERTIONS("assertions"),
    VIDEO_UPLOADER("video_uploader"),
    NATIVE_LIB_ERROR("native_lib_error"),
    VIDEO_PLAYBACK_ERROR("video_playback_error"),
    IN_APP_UPDATE("in_app_update"),
    VIDEO_IN_APP_REVIEW("video_in_app_review"),
    AUDIENCE_RESEARCH("audience_research"),
    DZEN_ACTIVITY("dzen_activity"),
    TOGGLE_UPDATES("toggle_updates"),
    AUDIO_ST3_MIGRATION("audio_st3_migration"),
    API_ERRORS("api_errors"),
    AUDIO_VOLUME_CHANGE("audio_volume_change"),
    MUSIC_OFFLINE_PLAYBACK_ERROR("music_offline_playback_error"),
    CLIPS_STATIC_ADS_LOAD_SHOW_CONTENT("clips_static_ads_load_show_content"),
    VIDEO_EMPTY_BUFFER("video_empty_buffer"),
    VIDEO_EMPTY_BUFFER_CLOSE("video_empty_buffer_close"),
    ADS_OZON_ALPHA("ads_ozon_alpha"),
    VK_TV_PERFORMANCE_METRICS("vk_tv_performance_metrics"),
    /**
     * From here to CATALOG_VH_FIRST_DRAW_DURATION the strings start with vk_video_ and are worded
     * differently from the names; for example, CATALOG_PULL_TO_REFRESH_DURATION maps to
     * vk_video_catalog_ptr_duration.
     */
    CATALOG_TAB_SWITCH_DURATION("vk_video_open_tab_duration"),
    SHOWCASE_SECTION_OPEN_DURATION("vk_video_open_showcase_section_duration"),
    CATALOG_PULL_TO_REFRESH_DURATION("vk_video_catalog_ptr_duration"),
    CATALOG_TOPSHELF_IMAGE_LOAD_DURATION("vk_video_top_shelf_image_load_duration"),
    CATALOG_VH_FIRST_DRAW_DURATION("vk_video_catalog_vh_first_draw_duration"),

    /**
     * This key and API_ERRORS above are distinct strings, even though both constant names end in
     * API_ERRORS.
     */
    NET_API_ERRORS("net_ellazo_errors"),

    SA_UNKNOWN_APP_ID("sa_unknown_app_id"),

    IM_GET_CONVERSATIONS_STAT("im_get_conversations_stat"),

    MUSIC_EMPTY_MIX_ERROR("music_empty_mix_error"),

    MUSIC_FILTERS_BLOCK_VIEW("music_filters_block_view"),

    MUSIC_FILTERS_DISAPPEARED("music_filters_disappeared"),

    EXTERNAL_ADS_INITIALIZATION("external_ads_initialization"),
    FEED_SAMPLE("feed_sample"),
    FEED_MOCK_API("feed_mock_api"),
    FEED_UI_INSPECTOR("feed_ui_inspector"),
    /**
     * The string leaves out the JSON part of the name.
     */
    FEED_TOGGLE_JSON_EDITOR("feed_toggle_editor"),
    PUSH_RECEIVING("push_receiving"),
    MUSIC_NORMALIZATION("music_normalization"),
    SPLASH_SCREEN("splash_screen"),
    VIDEO_QUICK_STAT_EVENTS("video_quick_stat_events"),
    STORY_PINCH_TO_ZOOM("story_pinch_to_zoom"),
    FEED_LOADER_TIMING("feed_loader_timing"),
    CONTACT_DIALOG_RECOVERY_FAILED("contact_dialog_recovery_failed"),
    FEED_PARSING_ERRORS("feed_parsing_errors"),
    FEED_PARSING_RESPONSE("feed_parsing_response"),
    IM_RELOGIN_FLOW("im_relogin_flow"),
    VIDEO_ADS_SUSPEND_COLD_FLOW("video_ads_suspend_cold_flow")
    ;
}
