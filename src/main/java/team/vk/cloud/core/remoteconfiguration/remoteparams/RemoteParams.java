package team.vk.cloud.core.remoteconfiguration.remoteparams;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import ru.pelraro.omicron.Omicron;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory;
import team.vk.cloud.core.remoteconfiguration.data.OmicronRemoteParamsConfig;

/**
 * The app's remote parameters. Each getter reads its key at the time of the call from the providers
 * of {@link #factory()}, the remote configuration that Omicron loads, and gives its default where no
 * value came. A parameter is registered with the factory on its first read, so the debug screen
 * lists what has been read so far.
 */
public class RemoteParams {

    /** Same Omicron instance as the one the DI module provides. */
    private static final String OMICRON_APP_ID = "YOUR_OMICRON_APP_ID";

    public static final RemoteParams instance = new RemoteParams();

    private static final Provider<RemoteParams> PROVIDER = new Provider<RemoteParams>() {
        @Override
        public RemoteParams get() {
            return instance;
        }

        @Override
        public RemoteParams getOrNull() {
            return instance;
        }

        /** Emits the parameters at once and again whenever a provider reports new values. */
        @Override
        public Flow<RemoteParams> subscribe() {
            return FlowKt.map(instance.factory().observeAllValues(), (values, continuation) -> instance);
        }
    };

    private final Map<String, RemoteParamsFactory.ParamDelegate<?>> delegates = new ConcurrentHashMap<>();
    private volatile RemoteParamsFactory factory;

    public static RemoteParams getInstance() {
        return instance;
    }

    public static RemoteParams current() {
        return instance;
    }

    public static Provider<RemoteParams> provider() {
        return PROVIDER;
    }

    public static String getUploadErrorSplashConfig() {
        return instance.string("upload_error_splash_config", "");
    }

    public RemoteParamsFactory factory() {
        RemoteParamsFactory local = factory;
        if (local == null) {
            synchronized (this) {
                local = factory;
                if (local == null) {
                    factory = local = new RemoteParamsFactory(Collections.singletonList(
                            new OmicronRemoteParamsConfig(Omicron.getInstance(OMICRON_APP_ID))));
                }
            }
        }
        return local;
    }

    /** A value by a key that the caller names, typed by its default. */
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(String key, T defaultValue) {
        return (T) factory().createParam(key, defaultValue, "").resolveValue();
    }

    private RemoteParamsFactory.ParamDelegate<?> param(String cacheKey, Supplier<RemoteParamsFactory.ParamDelegate<?>> create) {
        RemoteParamsFactory.ParamDelegate<?> delegate = delegates.get(cacheKey);
        if (delegate == null) {
            // The factory's own set of delegates is not thread-safe.
            synchronized (delegates) {
                delegate = delegates.computeIfAbsent(cacheKey, k -> create.get());
            }
        }
        return delegate;
    }

    private boolean flag(String key, boolean defaultValue) {
        return (Boolean) param("b:" + key, () -> factory().boolParam(key, "", defaultValue)).resolveValue();
    }

    private int intValue(String key, int defaultValue) {
        return (Integer) param("i:" + key, () -> factory().intParam(key, "", defaultValue)).resolveValue();
    }

    private long longValue(String key, long defaultValue) {
        return (Long) param("l:" + key, () -> factory().longParam(key, "", defaultValue)).resolveValue();
    }

    private float floatValue(String key, float defaultValue) {
        return (Float) param("f:" + key, () -> factory().floatParam(key, "", defaultValue)).resolveValue();
    }

    private String string(String key, String defaultValue) {
        return (String) param("s:" + key, () -> factory().stringParam(key, "", defaultValue)).resolveValue();
    }

    public boolean appsFlyerLoggingEnabled() { return flag("apps_flyer_logging_enabled", false); }
    public boolean authProvidersConfig() { return flag("auth_providers_config", false); }
    public boolean authProvidersSetting() { return flag("auth_providers_setting", false); }
    public boolean getAutoUploadInfoblockCloseButtonEnabled() { return flag("auto_upload_infoblock_close_button_enabled", false); }
    public boolean getAutoUploadOffBizCorp() { return flag("auto_upload_off_biz_corp", false); }
    public boolean getAutomaticPublicLinkCreationEnabled() { return flag("automatic_public_link_creation_enabled", false); }
    public boolean getAvatarAutoUploadTurnedOffIndicatorEnabled() { return flag("avatar_auto_upload_turned_off_indicator_enabled", false); }
    public boolean l8() { return flag("battery_metrics_analytics_enabled", false); }
    public boolean k8() { return flag("battery_metrics_enabled", false); }
    public boolean nb() { return flag("battery_metrics_forced", false); }
    public boolean getBlackFridayInfoblockEnabled() { return flag("black_friday_infoblock_enabled", false); }
    public boolean getConsiderLocalOverquotaDeltaToShowOverquotaCommunication() { return flag("consider_local_overquota_delta_to_show_overquota_communication", false); }
    public boolean getFamilyShareSpaceButtonVisibility() { return flag("family_share_space_button_visibility", false); }
    public boolean getFennoNixEnabled() { return flag("fenno_nix_enabled", false); }
    public boolean getFileViewerConfigEnabled() { return flag("file_viewer_config_enabled", false); }
    public boolean hasActiveSubscription() { return flag("has_active_subscription", false); }
    public boolean isAccountDeleteEnabled() { return flag("is_account_delete_enabled", false); }
    public boolean isAddToUserAlbumsEnabled() { return flag("is_add_to_user_albums_enabled", false); }
    public boolean isAiFeatureEnabled() { return flag("is_ai_feature_enabled", false); }
    public boolean isAlbumDetailsNewGridEnabled() { return flag("is_album_details_new_grid_enabled", false); }
    public boolean isAlbumDuplicateSectionAfterUserAlbums() { return flag("is_album_duplicate_section_after_user_albums", false); }
    public boolean isAlbumFavoriteEnabled() { return flag("is_album_favorite_enabled", false); }
    public boolean isAlbumSharingEnabled() { return flag("is_album_sharing_enabled", false); }
    public boolean isAlbumSharingWarningDisabled() { return flag("is_album_sharing_warning_disabled", false); }
    public boolean isAlbumsActionSelectionEnabled() { return flag("is_albums_action_selection_enabled", false); }
    public boolean isAlbumsFeatureFlagEnabled() { return flag("is_albums_feature_flag_enabled", false); }
    public boolean isAlbumsRedesignEnabled() { return flag("is_albums_redesign_enabled", false); }
    public boolean isAnalyticsFilteringEnabled() { return flag("is_analytics_filtering_enabled", false); }
    public boolean isAnrExitReasonsReportingEnabled() { return flag("is_anr_exit_reasons_reporting_enabled", false); }
    public boolean isAnrJustDetectedReportForced() { return flag("is_anr_just_detected_report_forced", false); }
    public boolean isAnrReportingEnabled() { return flag("is_anr_reporting_enabled", false); }
    public boolean isAppInitTimeoutEnabled() { return flag("is_app_init_timeout_enabled", false); }
    public boolean isAt() { return flag("is_at", false); }
    public boolean isAuthErrorHockeyEnabled() { return flag("is_auth_error_hockey_enabled", false); }
    public boolean isAuthErrorLoggingEnabled() { return flag("is_auth_error_logging_enabled", false); }
    public boolean isAuthGoogleButtonVisible() { return flag("is_auth_google_button_visible", false); }
    public boolean isAuthGoogleUnavailableButtonVisible() { return flag("is_auth_google_unavailable_button_visible", false); }
    public boolean isAuthSdkEnabled() { return flag("is_auth_sdk_enabled", false); }
    public boolean isAuthTypeGoogleDisabled() { return flag("is_auth_type_google_disabled", false); }
    public boolean isAuthWebViewUrlEncodingEnabled() { return flag("is_auth_web_view_url_encoding_enabled", false); }
    public boolean isAutoLoginEnabled() { return flag("is_auto_login_enabled", false); }
    public boolean isAutoUploadAllowedWithoutPermissions() { return flag("is_auto_upload_allowed_without_permissions", false); }
    public boolean isAutoUploadBannerEnabled() { return flag("is_auto_upload_banner_enabled", false); }
    public boolean isAutoUploadBlockingFlowEnabled() { return flag("is_auto_upload_blocking_flow_enabled", false); }
    public boolean isAutoUploadBonusEnabled() { return flag("is_auto_upload_bonus_enabled", false); }
    public boolean isAutoUploadBonusPaywallEnabled() { return flag("is_auto_upload_bonus_paywall_enabled", false); }
    public boolean isAutoUploadCheckBoxCheckedByDefault() { return flag("is_auto_upload_check_box_checked_by_default", false); }
    public boolean isAutoUploadPermissionsCheckEnabled() { return flag("is_auto_upload_permissions_check_enabled", false); }
    public boolean isAutoUploadProgressEnabled() { return flag("is_auto_upload_progress_enabled", false); }
    public boolean isAutoUploadSettingsEntryPointInProfileEnabled() { return flag("is_auto_upload_settings_entry_point_in_profile_enabled", false); }
    public boolean isAutouploadSynolioSplashEnabled() { return flag("is_autoupload_synolio_splash_enabled", false); }
    public boolean isAwaitAppInitEnabled() { return flag("is_await_app_init_enabled", false); }
    public boolean isBackgroundRefreshTokenUpdateFeatureOn() { return flag("is_background_refresh_token_update_feature_on", false); }
    public boolean isBackgroundWarmUpEnabled() { return flag("is_background_warm_up_enabled", false); }
    public boolean isBatteryLowCheckEnabled() { return flag("is_battery_low_check_enabled", false); }
    public boolean isBestDuplicateIndicatorEnabled() { return flag("is_best_duplicate_indicator_enabled", false); }
    public boolean isBetaForUsersEnabled() { return flag("is_beta_for_users_enabled", false); }
    public boolean isBillingProductsApiEnabled() { return flag("is_billing_products_api_enabled", false); }
    public boolean isBillingRollbackEnabled() { return flag("is_billing_rollback_enabled", false); }
    public boolean isBillingScreenWebviewEnabled() { return flag("is_billing_screen_webview_enabled", false); }
    public boolean isBiometricEnabled() { return flag("is_biometric_enabled", false); }
    public boolean isBlackFridayEnabled() { return flag("is_black_friday_enabled", false); }
    public boolean isBlackFridayPeriodActive() { return flag("is_black_friday_period_active", false); }
    public boolean isBlackFridayPromoEnabled() { return flag("is_black_friday_promo_enabled", false); }
    public boolean isBlackFridayTrialEnabled() { return flag("is_black_friday_trial_enabled", false); }
    public boolean isBlockedUserDialogEnabled() { return flag("is_blocked_user_dialog_enabled", false); }
    public boolean isBraraLioIntegrationInfoBlockEnabled() { return flag("is_brara_lio_integration_info_block_enabled", false); }
    public boolean isBraraLioIntegrationSplashEnabled() { return flag("is_brara_lio_integration_splash_enabled", false); }
    public boolean isCameraUploadQualeZaAddUnavailable() { return flag("is_camera_upload_quale_za_add_unavailable", false); }
    public boolean isChangeAppIconEnabled() { return flag("is_change_app_icon_enabled", false); }
    public boolean isChangeIconEnabled() { return flag("is_change_icon_enabled", false); }
    public boolean isChooseAlbumInfoBlockEnabled() { return flag("is_choose_album_info_block_enabled", false); }
    public boolean isChurnReminderEnabled() { return flag("is_churn_reminder_enabled", false); }
    public boolean isCleanupCandidatesAnalyticsEnabled() { return flag("is_cleanup_candidates_analytics_enabled", false); }
    public boolean isCleanupCompactLayout() { return flag("is_cleanup_compact_layout", false); }
    public boolean isCleanupDynamicColor() { return flag("is_cleanup_dynamic_color", false); }
    public boolean isCleanupHighContrast() { return flag("is_cleanup_high_contrast", false); }
    public boolean isCleanupSyncPaused() { return flag("is_cleanup_sync_paused", false); }
    public boolean isCloudPathWarningEnabled() { return flag("is_cloud_path_warning_enabled", false); }
    public boolean isCollageCaptionAnalyticsEnabled() { return flag("is_collage_caption_analytics_enabled", false); }
    public boolean isCollageFragmentAnalyticsEnabled() { return flag("is_collage_fragment_analytics_enabled", false); }
    public boolean isCsatOptionEnabled() { return flag("is_csat_option_enabled", false); }
    public boolean isCtaFabDisabled() { return flag("is_cta_fab_disabled", false); }
    public boolean isDataStoreControllerEnabled() { return flag("is_data_store_controller_enabled", false); }
    public boolean isDateFixEnabled() { return flag("is_date_fix_enabled", false); }
    public boolean isDefaultDispatcherJobEnabled() { return flag("is_default_dispatcher_job_enabled", false); }
    public boolean isDeferredAutoLoginEnabled() { return flag("is_deferred_auto_login_enabled", false); }
    public boolean isDelayedPromoEnabled() { return flag("is_delayed_promo_enabled", false); }
    public boolean isDirectEpubOpeningFromListEnabled() { return flag("is_direct_epub_opening_from_list_enabled", false); }
    public boolean isDisableAutouploadSynolioSplashEnabled() { return flag("is_disable_autoupload_synolio_splash_enabled", false); }
    public boolean isDocumentsMovedPromoEnabled() { return flag("is_documents_moved_promo_enabled", false); }
    public boolean isDocumentsMovedToAlbums() { return flag("is_documents_moved_to_albums", false); }
    public boolean isDogfoodingEnabled() { return flag("is_dogfooding_enabled", false); }
    public boolean isDontShowPromoCodeActivationButtonToTouch() { return flag("is_dont_show_promo_code_activation_button_to_touch", false); }
    public boolean isDownloadLimitEnabled() { return flag("is_download_limit_enabled", false); }
    public boolean isDownloadObserverEnabled() { return flag("is_download_observer_enabled", false); }
    public boolean isDownloadQueueEnabled() { return flag("is_download_queue_enabled", false); }
    public boolean isDownloaderProgressEnabled() { return flag("is_downloader_progress_enabled", false); }
    public boolean isDownloadsV2Enabled() { return flag("is_downloads_v2_enabled", false); }
    public boolean isDrawableResOverrideEnabled() { return flag("is_drawable_res_override_enabled", false); }
    public boolean isDuplicatesEnabled() { return flag("is_duplicates_enabled", false); }
    public boolean isDuplicatesInfoBlockEnabled() { return flag("is_duplicates_info_block_enabled", false); }
    public boolean isDynamicThemesEnabled() { return flag("is_dynamic_themes_enabled", false); }
    public boolean isEightyFivePercentEnabled() { return flag("is_eighty_five_percent_enabled", false); }
    public boolean isEmergencyLinkEnabled() { return flag("is_emergency_link_enabled", false); }
    public boolean isEnabledScrollToStartStoriesCarouselWhenRefreshing() { return flag("is_enabled_scroll_to_start_stories_carousel_when_refreshing", false); }
    public boolean isEncryptionAtRestForOnPremAvailable() { return flag("is_encryption_at_rest_for_on_prem_available", false); }
    public boolean isEndingSubscriptionEnabled() { return flag("is_ending_subscription_enabled", false); }
    public boolean isEndingSubscriptionInfoBlockEnabled() { return flag("is_ending_subscription_info_block_enabled", false); }
    public boolean isEpubReadHintEnabled() { return flag("is_epub_read_hint_enabled", false); }
    public boolean isEvsaNixAuthEnabled() { return flag("is_evsa_nix_auth_enabled", false); }
    public boolean isEvsaNixFeatureEnabled() { return flag("is_evsa_nix_feature_enabled", false); }
    public boolean isExifByNodeIdEnabled() { return flag("is_exif_by_node_id_enabled", false); }
    public boolean isExpiredFeatureEnabled() { return flag("is_expired_feature_enabled", false); }
    public boolean isFaceAlbumReadOnly() { return flag("is_face_album_read_only", false); }
    public boolean isFaceDetailsNewGridEnabled() { return flag("is_face_details_new_grid_enabled", false); }
    public boolean isFakeFoldersEnabled() { return flag("is_fake_folders_enabled", false); }
    public boolean isFamilyCalendarFeatureEnabled() { return flag("is_family_calendar_feature_enabled", false); }
    public boolean isFamilyDocumentsFolderEnabled() { return flag("is_family_documents_folder_enabled", false); }
    public boolean isFamilyDocumentsInfoBlockEnabled() { return flag("is_family_documents_info_block_enabled", false); }
    public boolean isFamilyEnabled() { return flag("is_family_enabled", false); }
    public boolean isFamilyLinkWebviewEnabled() { return flag("is_family_link_webview_enabled", false); }
    public boolean isFamilyOnboardingEnabled() { return flag("is_family_onboarding_enabled", false); }
    public boolean isFamilyOptionsDisabled() { return flag("is_family_options_disabled", false); }
    public boolean isFamilySectionFolderEnabled() { return flag("is_family_section_folder_enabled", false); }
    public boolean isFamilySubscriptionEnabled() { return flag("is_family_subscription_enabled", false); }
    // Stories favourite button (stories HistoryFragment via StoryRemoteParams): its own key, default false as is_album_favorite_enabled.
    public boolean isFavouriteEnabled() { return flag("is_favourite_enabled", false); }
    public boolean isFeatureEnabled() { return flag("is_feature_enabled", false); }
    public boolean isFeatureEpubReaderEnabled() { return flag("is_feature_epub_reader_enabled", false); }
    public boolean isFennoNixEnabled() { return flag("is_fenno_nix_enabled", false); }
    public boolean isFilesExperimentEnabled() { return flag("is_files_experiment_enabled", false); }
    public boolean isFilesFeatureEnabled() { return flag("is_files_feature_enabled", false); }
    public boolean isFindAnswerEnabled() { return flag("is_find_answer_enabled", false); }
    public boolean isFindAnswerPromoEnabled() { return flag("is_find_answer_promo_enabled", false); }
    public boolean isFingerprintPromoEnabled() { return flag("is_fingerprint_promo_enabled", false); }
    public boolean isFirebasePushTokenUpdateEnabled() { return flag("is_firebase_push_token_update_enabled", false); }
    public boolean isFirstUploadFlagEnabled() { return flag("is_first_upload_flag_enabled", false); }
    public boolean isForceLudwigEnabled() { return flag("is_force_ludwig_enabled", false); }
    public boolean isForceRecaptchaEv2Enabled() { return flag("is_force_recaptcha_ev2_enabled", false); }
    public boolean isForceVkAuthEnabled() { return flag("is_force_vk_auth_enabled", false); }
    public boolean isFractionalTariffAvailable() { return flag("is_fractional_tariff_available", false); }
    public boolean isFractionalTariffEnabled() { return flag("is_fractional_tariff_enabled", false); }
    public boolean isFrameMetricsEnabled() { return flag("is_frame_metrics_enabled", false); }
    public boolean isFreeUpSpaceMenuItemEnabled() { return flag("is_free_up_space_menu_item_enabled", false); }
    public boolean isFrescoCacheBypassEnabled() { return flag("is_fresco_cache_bypass_enabled", false); }
    public boolean isGalleryExtendedAttributesEnabled() { return flag("is_gallery_extended_attributes_enabled", false); }
    public boolean isGalleryNewGridEnabled() { return flag("is_gallery_new_grid_enabled", false); }
    public boolean k9() { return flag("is_gallery_new_selection_enabled", false); }
    public boolean isGarreRelBannerEnabled() { return flag("is_garre_rel_banner_enabled", false); }
    public boolean isGarreRelEnabled() { return flag("is_garre_rel_enabled", false); }
    public boolean isGarreRelForOverquotaEnabled() { return flag("is_garre_rel_for_overquota_enabled", false); }
    public boolean isGooglePayOnboardingEnabled() { return flag("is_google_pay_onboarding_enabled", false); }
    public boolean isGoogleSdkEnabled() { return flag("is_google_sdk_enabled", false); }
    public boolean isGoogleSdkOnSberCaseEnabled() { return flag("is_google_sdk_on_sber_case_enabled", false); }
    public boolean isGuestUserFlagEnabled() { return flag("is_guest_user_flag_enabled", false); }
    public boolean isHeadsUpStoryNotificationsEnabled() { return flag("is_heads_up_story_notifications_enabled", false); }
    public boolean isHeicScalingEnabled() { return flag("is_heic_scaling_enabled", false); }
    public boolean isHiddenContentEnabled() { return flag("is_hidden_content_enabled", false); }
    public boolean isHitmanEnabled() { return flag("is_hitman_enabled", false); }
    public boolean isHitmanSearchEnabled() { return flag("is_hitman_search_enabled", false); }
    public boolean isHuaweiBillingEnabled() { return flag("is_huawei_billing_enabled", false); }
    public boolean isInitStageTrackingEnabled() { return flag("is_init_stage_tracking_enabled", false); }
    public boolean isInitThresholdReportEnabled() { return flag("is_init_threshold_report_enabled", false); }
    // A JSON list of {tag, thresholdMs} (RemoteParamsThresholdProvider); untagged stages wait initThresholdMs, by default never.
    public String initThresholdName() { return string("init_threshold_name", "[]"); }
    public long initThresholdMs() { return longValue("init_threshold_ms", Long.MAX_VALUE); }
    public boolean isInitTrackingEnabled() { return flag("is_init_tracking_enabled", false); }
    public boolean isInfoBlocksEnabled() { return flag("is_info_blocks_enabled", false); }
    public boolean isInitialBillingUpdateEnabled() { return flag("is_initial_billing_update_enabled", false); }
    public boolean isInterceptDisabled() { return flag("is_intercept_disabled", false); }
    public boolean isIoDispatcherJobEnabled() { return flag("is_io_dispatcher_job_enabled", false); }
    public boolean isJankStatsEnabled() { return flag("is_jank_stats_enabled", false); }
    public boolean isKbhDryRunEnabled() { return flag("is_kbh_dry_run_enabled", false); }
    public boolean isKbhModalEnabled() { return flag("is_kbh_modal_enabled", false); }
    public boolean isLargeFileBottomSheetEnabled() { return flag("is_large_file_bottom_sheet_enabled", false); }
    public boolean isLargeFileCheckingEnabled() { return flag("is_large_file_checking_enabled", false); }
    public boolean isLastExpiredSubscriptionCacheEnabled() { return flag("is_last_expired_subscription_cache_enabled", false); }
    public boolean isLimitedAutoUploadEnabled() { return flag("is_limited_auto_upload_enabled", false); }
    public boolean isLimitedAutoUploadSplashEnabled() { return flag("is_limited_auto_upload_splash_enabled", false); }
    public boolean isLinkMobileForFbEnabled() { return flag("is_link_mobile_for_fb_enabled", false); }
    public boolean isLocalAlbumReadOnly() { return flag("is_local_album_read_only", false); }
    public boolean isLoginEmailSuggestionsFeatureOn() { return flag("is_login_email_suggestions_feature_on", false); }
    public boolean isLostFilesEnabled() { return flag("is_lost_files_enabled", false); }
    public boolean isLowBatteryOptionsEnabled() { return flag("is_low_battery_options_enabled", false); }
    public boolean isLowSpaceOnDeviceEnabled() { return flag("is_low_space_on_device_enabled", false); }
    public boolean isLowSpaceOnDeviceSplashEnabled() { return flag("is_low_space_on_device_splash_enabled", false); }
    public boolean isLowSpacePromoEnabled() { return flag("is_low_space_promo_enabled", false); }
    public boolean isLowSpacePromoInMenuEnabled() { return flag("is_low_space_promo_in_menu_enabled", false); }
    public boolean isMailAttachesDismissible() { return flag("is_mail_attaches_dismissible", false); }
    public boolean isMailAttachesEnabled() { return flag("is_mail_attaches_enabled", false); }
    public boolean isMailAttachesFullScreen() { return flag("is_mail_attaches_full_screen", false); }
    public boolean isMailAttachesJsBridgeEnabled() { return flag("is_mail_attaches_js_bridge_enabled", false); }
    public boolean isMailAttachesVisible() { return flag("is_mail_attaches_visible", false); }
    public boolean isMailAutoLoginEnabled() { return flag("is_mail_auto_login_enabled", false); }
    public boolean isMailAutoUploadSettingSyncEnabled() { return flag("is_mail_auto_upload_setting_sync_enabled", false); }
    public boolean isMailHelpersEnabled() { return flag("is_mail_helpers_enabled", false); }
    public boolean isMailIdErrorReportingEnabled() { return flag("is_mail_id_error_reporting_enabled", false); }
    public boolean isMailIdFeatureEnabled() { return flag("is_mail_id_feature_enabled", false); }
    public boolean isMailRuSdkEnabled() { return flag("is_mail_ru_sdk_enabled", false); }
    public boolean isMailSettingsSyncEnabled() { return flag("is_mail_settings_sync_enabled", false); }
    public boolean isMailruIdSdkEnabled() { return flag("is_mailru_id_sdk_enabled", false); }
    public boolean isMediaFileGridEnabled() { return flag("is_media_file_grid_enabled", false); }
    public boolean isMediaGridFastScrollEnabled() { return flag("is_media_grid_fast_scroll_enabled", false); }
    public boolean isMediaSyncFlagEnabled() { return flag("is_media_sync_flag_enabled", false); }
    public boolean isMembersInAlbumViewerEnabled() { return flag("is_members_in_album_viewer_enabled", false); }
    public boolean isMonoSdkEnabled() { return flag("is_mono_sdk_enabled", false); }
    public boolean isMultipleDownloadEnabled() { return flag("is_multiple_download_enabled", false); }
    public boolean isNeedHideAutoUploadCheckBox() { return flag("is_need_hide_auto_upload_check_box", false); }
    public boolean isNeedShowPdfMenu() { return flag("is_need_show_pdf_menu", false); }
    public boolean isNeedToCheckOverquotaStatus() { return flag("is_need_to_check_overquota_status", false); }
    public boolean isNetworkFlagEnabled() { return flag("is_network_flag_enabled", false); }
    public boolean isNetworkLogAvailable() { return flag("is_network_log_available", false); }
    public boolean isNetworkLogEnabled() { return flag("is_network_log_enabled", false); }
    public boolean isNewAlbumScreenEnabled() { return flag("is_new_album_screen_enabled", false); }
    public boolean isNewCameraRegexEnabled() { return flag("is_new_camera_regex_enabled", false); }
    public boolean isNewCreateFolderDialogEnabled() { return flag("is_new_create_folder_dialog_enabled", false); }
    public boolean isNewEmptyStateEnabled() { return flag("is_new_empty_state_enabled", false); }
    public boolean isNewFaceAlbumScreenEnabled() { return flag("is_new_face_album_screen_enabled", false); }
    public boolean isNewFilesTabEnabled() { return flag("is_new_files_tab_enabled", false); }
    public boolean isNewLocalPickerEnabled() { return flag("is_new_local_picker_enabled", false); }
    public boolean isNewLoggingEnabled() { return flag("is_new_logging_enabled", false); }
    public boolean isNewObjectAlbumScreenEnabled() { return flag("is_new_object_album_screen_enabled", false); }
    public boolean isNewOpenFileHelperEnabled() { return flag("is_new_open_file_helper_enabled", false); }
    public boolean isNewOverflowMenuEnabled() { return flag("is_new_overflow_menu_enabled", false); }
    public boolean isNewPasswordPublicFolderEnabled() { return flag("is_new_password_public_folder_enabled", false); }
    public boolean isNewPaymentUrlEnabled() { return flag("is_new_payment_url_enabled", false); }
    public boolean isNewPricingTrialEnabled() { return flag("is_new_pricing_trial_enabled", false); }
    public boolean isNewPromoSplashScreenEnabled() { return flag("is_new_promo_splash_screen_enabled", false); }
    public boolean isNewRegexEnabled() { return flag("is_new_regex_enabled", false); }
    public boolean isNewRegexPromoEnabled() { return flag("is_new_regex_promo_enabled", false); }
    public boolean isNewRenameDialogEnabled() { return flag("is_new_rename_dialog_enabled", false); }
    public boolean isNewRenameMoveApiEnabled() { return flag("is_new_rename_move_api_enabled", false); }
    public boolean isNewSharingEnabled() { return flag("is_new_sharing_enabled", false); }
    public boolean isNewSharingOptionInOptionsMenuVisible() { return flag("is_new_sharing_option_in_options_menu_visible", false); }
    public boolean isNewSupportSectionEnabled() { return flag("is_new_support_section_enabled", false); }
    public boolean isNewTypedAlbumScreenEnabled() { return flag("is_new_typed_album_screen_enabled", false); }
    public boolean isNewUxForPersonAlbumContextMenuEnabled() { return flag("is_new_ux_for_person_album_context_menu_enabled", false); }
    public boolean isNewVectorVkColorEnabled() { return flag("is_new_vector_vk_color_enabled", false); }
    public boolean isNewVideoPlayerUiEnabled() { return flag("is_new_video_player_ui_enabled", false); }
    public boolean isNewWeblinkAlbumScreenEnabled() { return flag("is_new_weblink_album_screen_enabled", false); }
    public boolean isNoCacheHeaderEnabled() { return flag("is_no_cache_header_enabled", false); }
    public boolean isNotificationDebugLogsEnabled() { return flag("is_notification_debug_logs_enabled", false); }
    public boolean isNotificationIconDarkEnabled() { return flag("is_notification_icon_dark_enabled", false); }
    public boolean isNotificationLoggingEnabled() { return flag("is_notification_logging_enabled", false); }
    public boolean isObjectAlbumReadOnly() { return flag("is_object_album_read_only", false); }
    public boolean isObjectInfoInGridPeriodMonthEnabled() { return flag("is_object_info_in_grid_period_month_enabled", false); }
    public boolean isObjectsFlagEnabled() { return flag("is_objects_flag_enabled", false); }
    public boolean isOmicronUpdated() { return flag("is_omicron_updated", false); }
    public boolean isOnboardingEnabled() { return flag("is_onboarding_enabled", false); }
    public boolean isOpenDocumentsInViewerEnabled() { return flag("is_open_documents_in_viewer_enabled", false); }
    public boolean isOpenStoryByDeeplinkWithoutOpeningGalleryEnabled() { return flag("is_open_story_by_deeplink_without_opening_gallery_enabled", false); }
    public boolean isOptionEnabled() { return flag("is_option_enabled", false); }
    public boolean isOverQuotaDialogEnabled() { return flag("is_over_quota_dialog_enabled", false); }
    public boolean isOverQuotaDialogEnabledOnStart() { return flag("is_over_quota_dialog_enabled_on_start", false); }
    public boolean v3() { return flag("is_over_quota_watcher_enabled", false); }
    public boolean isOverquotaAfterClearOn() { return flag("is_overquota_after_clear_on", false); }
    public boolean isOverquotaBannerEnabled() { return flag("is_overquota_banner_enabled", false); }
    public boolean isOverquotaFullBlockedDateFormatted() { return flag("is_overquota_full_blocked_date_formatted", false); }
    public boolean isOverquotaFullBlockedInfoBlockEnabled() { return flag("is_overquota_full_blocked_info_block_enabled", false); }
    public boolean isOverquotaFullBlockedInfoOn() { return flag("is_overquota_full_blocked_info_on", false); }
    public boolean isOverquotaInfoBlockOn() { return flag("is_overquota_info_block_on", false); }
    public boolean isOverquotaPipelineOn() { return flag("is_overquota_pipeline_on", false); }
    public boolean isOverquotaSplashScreenEnabled() { return flag("is_overquota_splash_screen_enabled", false); }
    public boolean isOverquotaSynolioBottomSheetEnabled() { return flag("is_overquota_synolio_bottom_sheet_enabled", false); }
    public boolean isOverquotaWarningEnabled() { return flag("is_overquota_warning_enabled", false); }
    public boolean isPaidRollbackEnabled() { return flag("is_paid_rollback_enabled", false); }
    public boolean isPaidRollbackEvsaNixEnabled() { return flag("is_paid_rollback_evsa_nix_enabled", false); }
    public boolean isPaywallEnabled() { return flag("is_paywall_enabled", false); }
    public boolean isPddBillingEnabled() { return flag("is_pdd_billing_enabled", false); }
    public boolean isPdfViewerEnabled() { return flag("is_pdf_viewer_enabled", false); }
    public boolean isPellaVexEvsanixEnabled() { return flag("is_pella_vex_evsanix_enabled", false); }
    public boolean isPendingChangesFlagEnabled() { return flag("is_pending_changes_flag_enabled", false); }
    public boolean isPinCodePromoEnabled() { return flag("is_pin_code_promo_enabled", false); }
    public boolean isPipelineAvailable() { return flag("is_pipeline_available", false); }
    public boolean isPlacecountTrialEnabled() { return flag("is_placecount_trial_enabled", false); }
    public boolean isPlayingVideoInStoriesAsFileEnabled() { return flag("is_playing_video_in_stories_as_file_enabled", false); }
    public boolean isPreloadEnabled() { return flag("is_preload_enabled", false); }
    public boolean isPremiumUserFlagEnabled() { return flag("is_premium_user_flag_enabled", false); }
    public boolean isPrivacyDialogEnabled() { return flag("is_privacy_dialog_enabled", false); }
    public boolean isProcessingPushThroughWorkerEnabled() { return flag("is_processing_push_through_worker_enabled", false); }
    public boolean isProcessingNewPushTokenThroughWorkerEnabled() { return flag("is_processing_new_push_token_through_worker_enabled", false); }
    public boolean isProgressLoggingEnabled() { return flag("is_progress_logging_enabled", false); }
    public boolean isPromoFlagEnabled() { return flag("is_promo_flag_enabled", false); }
    public boolean isPromoLinkEditNeeded() { return flag("is_promo_link_edit_needed", false); }
    public boolean isPromoSharingTooltipEnabled() { return flag("is_promo_sharing_tooltip_enabled", false); }
    public boolean isSharingCtaEnabled() { return flag("sharing_cta_enabled", false); }
    public boolean isClearCacheDialogEnabled() { return flag("clear_cache_dialog_enabled", false); }
    public boolean isPromoSplashEnabled() { return flag("is_promo_splash_enabled", false); }
    public boolean isPromoSubscription() { return flag("is_promo_subscription", false); }
    public boolean isPromoTariffsEnabled() { return flag("is_promo_tariffs_enabled", false); }
    public boolean isPseudoCrashReportingEnabled() { return flag("is_pseudo_crash_reporting_enabled", false); }
    public boolean isPublicDownloadLimitEnabled() { return flag("is_public_download_limit_enabled", false); }
    public boolean isPurchaseValidationEnabled() { return flag("is_purchase_validation_enabled", false); }
    public boolean isPushTokenPeriodicUpdateEnabled() { return flag("is_push_token_periodic_update_enabled", false); }
    public boolean isPushTokenUpdaterEnabled() { return flag("is_push_token_updater_enabled", false); }
    public boolean isPushUnsubscriberEnabled() { return flag("is_push_unsubscriber_enabled", false); }
    public boolean isQualeZaEnabled() { return flag("is_quale_za_enabled", false); }
    public boolean isQuotaEnabled() { return flag("is_quota_enabled", false); }
    public boolean isQuotaThreeDotsEnabled() { return flag("is_quota_three_dots_enabled", false); }
    public boolean isR7PublicLinkEnabled() { return flag("is_r7_public_link_enabled", false); }
    public boolean isRadarEnabled() { return flag("is_radar_enabled", false); }
    public boolean isRadarPerlEnabled() { return flag("is_radar_perl_enabled", false); }
    public boolean isRadarReportingEnabled() { return flag("is_radar_reporting_enabled", false); }
    public boolean isRateUsEnabled() { return flag("is_rate_us_enabled", false); }
    public boolean isReLoginBottomSheetEnabled() { return flag("is_re_login_bottom_sheet_enabled", false); }
    public boolean isRecommendationOfferDisabled() { return flag("is_recommendation_offer_disabled", false); }
    public boolean isRedirectFromMailAppEnabled() { return flag("is_redirect_from_mail_app_enabled", false); }
    public boolean isRegServiceBaseQuotaEnabled() { return flag("is_reg_service_base_quota_enabled", false); }
    public boolean isRemoteBundleForced() { return flag("is_remote_bundle_forced", false); }
    public boolean isRemoteFeatureOn() { return flag("is_remote_feature_on", false); }
    public boolean isRemoteProductCheckEnabled() { return flag("is_remote_product_check_enabled", false); }
    public boolean isRetryInterceptorEnabled() { return flag("is_retry_interceptor_enabled", false); }
    public boolean isRetryOnTooManyRequestsEnabled() { return flag("is_retry_on_too_many_requests_enabled", false); }
    public boolean isRoundAvatarEnabled() { return flag("is_round_avatar_enabled", false); }
    public boolean isRuStorePushEnabled() { return flag("is_ru_store_push_enabled", false); }
    public boolean isRuStoreTokenUpdateEnabled() { return flag("is_ru_store_token_update_enabled", false); }
    public boolean isRuStoreTrialEnabled() { return flag("is_ru_store_trial_enabled", false); }
    public boolean isRustoreEnabled() { return flag("is_rustore_enabled", false); }
    public boolean isRustorePaymentEnabled() { return flag("is_rustore_payment_enabled", false); }
    public boolean isSaveVideoPositionEnabled() { return flag("is_save_video_position_enabled", false); }
    public boolean isSavedVideoPositionEnabled() { return flag("is_saved_video_position_enabled", false); }
    public boolean isSberbankSdkEnabled() { return flag("is_sberbank_sdk_enabled", false); }
    public boolean isScansInAlbumsEnabled() { return flag("is_scans_in_albums_enabled", false); }
    public boolean isScreenPerformanceEnabled() { return flag("is_screen_performance_enabled", false); }
    public boolean isScreenshotDetectionEnabled() { return flag("is_screenshot_detection_enabled", false); }
    public boolean isSecondUploadFlagEnabled() { return flag("is_second_upload_flag_enabled", false); }
    public boolean isSelectiveBucketsExperimentEnabled() { return flag("is_selective_buckets_experiment_enabled", false); }
    public boolean isSendFileOptionInOptionsMenuHidden() { return flag("is_send_file_option_in_options_menu_hidden", false); }
    public boolean isAutoUploadOnboardingEnabled() { return flag("is_auto_upload_onboarding_enabled", false); }
    public boolean isClearSpaceEnabled() { return flag("is_clear_space_enabled", false); }
    public boolean isFacebookCheckEnabled() { return flag("is_facebook_check_enabled", false); }
    public boolean isFbOnboardingEnabled() { return flag("is_fb_onboarding_enabled", false); }
    public boolean isLinkMobileEnabled() { return flag("is_link_mobile_enabled", false); }
    public boolean isOverquotaEnabled() { return flag("is_overquota_enabled", false); }
    public boolean isStoryPushWindowEnabled() { return flag("is_story_push_window_enabled", false); }
    public boolean getExifEnable() { return flag("exif_enable", false); }
    public boolean isLoggerTestingEnabled() { return flag("is_logger_testing_enabled", false); }
    public boolean isSendLogsEnabled() { return flag("is_send_logs_enabled", false); }
    public boolean isShareAsLinkEnabled() { return flag("is_share_as_link_enabled", false); }
    public boolean isSharedAlbumListInMoveBottomSheetEnabled() { return flag("is_shared_album_list_in_move_bottom_sheet_enabled", false); }
    public boolean isSharedAlbumListInMoveBottomSheetIgnoreMainTab() { return flag("is_shared_album_list_in_move_bottom_sheet_ignore_main_tab", false); }
    public boolean isSharedLoggerContextEnabled() { return flag("is_shared_logger_context_enabled", false); }
    public boolean isSharedLoggerDebug() { return flag("is_shared_logger_debug", false); }
    public boolean isSharedLoggerEnabled() { return flag("is_shared_logger_enabled", false); }
    public boolean isShowOverQuotaDialogOnAlbumsOpening() { return flag("is_show_over_quota_dialog_on_albums_opening", false); }
    public boolean isShowOverQuotaDialogOnDocumentsOpening() { return flag("is_show_over_quota_dialog_on_documents_opening", false); }
    public boolean isShowOverQuotaDialogOnFileOpening() { return flag("is_show_over_quota_dialog_on_file_opening", false); }
    public boolean isShowOverQuotaDialogOnGalleryOpening() { return flag("is_show_over_quota_dialog_on_gallery_opening", false); }
    public boolean isSingleExtendedSharingEnabled() { return flag("is_single_extended_sharing_enabled", false); }
    public boolean isSkipOnboardingForDeeplinkEnabled() { return flag("is_skip_onboarding_for_deeplink_enabled", false); }
    public boolean isSpaceInfoUpdateDisabled() { return flag("is_space_info_update_disabled", false); }
    public boolean isSpaceSyncDisabled() { return flag("is_space_sync_disabled", false); }
    public boolean isSpeedUpAutoUploadEnabled() { return flag("is_speed_up_auto_upload_enabled", false); }
    public boolean isSslUpdateEnabled() { return flag("is_ssl_update_enabled", false); }
    public boolean isStoragePermissionFlagEnabled() { return flag("is_storage_permission_flag_enabled", false); }
    public boolean isStoriesAnalyticsEnabled() { return flag("is_stories_analytics_enabled", false); }
    public boolean isStoriesCarouselEnabled() { return flag("is_stories_carousel_enabled", false); }
    public boolean isStoriesForBetaUsers() { return flag("is_stories_for_beta_users", false); }
    public boolean isStoriesPreviewEnabled() { return flag("is_stories_preview_enabled", false); }
    public boolean isStoriesSharingEnabled() { return flag("is_stories_sharing_enabled", false); }
    public boolean isStoriesSkipAllowed() { return flag("is_stories_skip_allowed", false); }
    public boolean isStoriesVideoEnabled() { return flag("is_stories_video_enabled", false); }
    public boolean isStoryPushImageAndDeeplinkEnabled() { return flag("is_story_push_image_and_deeplink_enabled", false); }
    public boolean isStoryPushPullerEnabled() { return flag("is_story_push_puller_enabled", false); }
    public boolean isStoryPushShowInNextWindow() { return flag("is_story_push_show_in_next_window", false); }
    public boolean isStringResOverrideEnabled() { return flag("is_string_res_override_enabled", false); }
    public boolean isSubscriptionFlagEnabled() { return flag("is_subscription_flag_enabled", false); }
    public boolean isSubscriptionPromoEnabled() { return flag("is_subscription_promo_enabled", false); }
    public boolean isSwipeToRefreshInCustomAlbumListEnabled() { return flag("is_swipe_to_refresh_in_custom_album_list_enabled", false); }
    public boolean isSwitchEnabled() { return flag("is_switch_enabled", false); }
    public boolean isSyncDetectSnackbarEnabled() { return flag("is_sync_detect_snackbar_enabled", false); }
    public boolean isSyncInfoBlockEnabled() { return flag("is_sync_info_block_enabled", false); }
    public boolean isSyncInfoBlockPromoEnabled() { return flag("is_sync_info_block_promo_enabled", false); }
    public boolean isSyncPushTokenUpdateEnabled() { return flag("is_sync_push_token_update_enabled", false); }
    public boolean isSynolioDebug() { return flag("is_synolio_debug", false); }
    public boolean isSynolioEnabled() { return flag("is_synolio_enabled", false); }
    public boolean isSynolioFarmFullscreen() { return flag("is_synolio_farm_fullscreen", false); }
    public boolean isSynolioFarmSplashEnabled() { return flag("is_synolio_farm_splash_enabled", false); }
    public boolean isSynolioMemoryCacheEnabled() { return flag("is_synolio_memory_cache_enabled", false); }
    public boolean isSynolioOfflineMode() { return flag("is_synolio_offline_mode", false); }
    public boolean isSynolioPrefetchEnabled() { return flag("is_synolio_prefetch_enabled", false); }
    public boolean isSynolioResourcesAvailable() { return flag("is_synolio_resources_available", false); }
    public boolean isTabBarPromoEnabled() { return flag("is_tab_bar_promo_enabled", false); }
    public boolean isTabTimeSpentEnabled() { return flag("is_tab_time_spent_enabled", false); }
    public boolean isTariffSetTrialEnabled() { return flag("is_tariff_set_trial_enabled", false); }
    public boolean isTariffsListEnabled() { return flag("is_tariffs_list_enabled", false); }
    public boolean isTechAnalyticsOnStartEnabled() { return flag("is_tech_analytics_on_start_enabled", false); }
    public boolean isTextFileViewerEnabled() { return flag("is_text_file_viewer_enabled", false); }
    public boolean isTextViewerEnabled() { return flag("is_text_viewer_enabled", false); }
    public boolean isThirdUploadFlagEnabled() { return flag("is_third_upload_flag_enabled", false); }
    public boolean isToggleEnabled() { return flag("is_toggle_enabled", false); }
    public boolean isToolbarPlansHidden() { return flag("is_toolbar_plans_hidden", false); }
    public boolean isToolbarPlusButtonEnabled() { return flag("is_toolbar_plus_button_enabled", false); }
    public boolean isTordeLixEnabled() { return flag("is_torde_lix_enabled", false); }
    public boolean isTotalUsedSpaceEnabled() { return flag("is_total_used_space_enabled", false); }
    public boolean isTracerEnabled() { return flag("is_tracer_enabled", false); }
    public boolean isTracerLoggingEnabled() { return flag("is_tracer_logging_enabled", false); }
    public boolean isTracerNonFatalEnabled() { return flag("is_tracer_non_fatal_enabled", false); }
    public boolean isTrafficLogEnabled() { return flag("is_traffic_log_enabled", false); }
    public boolean isTransferAccountDismissable() { return flag("is_transfer_account_dismissable", false); }
    public boolean isTrialCalcStorageEnabled() { return flag("is_trial_calc_storage_enabled", false); }
    public boolean isTrialEnabled() { return flag("is_trial_enabled", false); }
    public boolean isTrialHideConfirmationEnabled() { return flag("is_trial_hide_confirmation_enabled", false); }
    public boolean isTrialInfoBlockEnabled() { return flag("is_trial_info_block_enabled", false); }
    public boolean isTrialScreenEnabled() { return flag("is_trial_screen_enabled", false); }
    public boolean isTrialScreenOnboardingOn() { return flag("is_trial_screen_onboarding_on", false); }
    public boolean isTrialTariffStringEnabled() { return flag("is_trial_tariff_string_enabled", false); }
    public boolean isTrialVariantTwoEnabled() { return flag("is_trial_variant_two_enabled", false); }
    public boolean isTripsEnabled() { return flag("is_trips_enabled", false); }
    public boolean isTripsFlagEnabled() { return flag("is_trips_flag_enabled", false); }
    public boolean isTripsPromoEnabled() { return flag("is_trips_promo_enabled", false); }
    public boolean isTwoWaySyncEnabled() { return flag("is_two_way_sync_enabled", false); }
    public boolean isUnavRedesignEnabled() { return flag("is_unav_redesign_enabled", false); }
    public boolean isUnavRegApiBaseQuotaEnabled() { return flag("is_unav_reg_api_base_quota_enabled", false); }
    public boolean isUnlimitedAutoUploadOnboardingEnabled() { return flag("is_unlimited_auto_upload_onboarding_enabled", false); }
    public boolean isUnlimitedUploadEnabled() { return flag("is_unlimited_upload_enabled", false); }
    public boolean F6() { return flag("is_unlimited_upload_after_payment_enabled", false); }
    public boolean isUnlimitedUploadParamFetchDisabled() { return flag("is_unlimited_upload_param_fetch_disabled", false); }
    public boolean isUnlimitedUploadResetEnabled() { return flag("is_unlimited_upload_reset_enabled", false); }
    public boolean isUnlimitedUploadUserParamEnabled() { return flag("is_unlimited_upload_user_param_enabled", false); }
    public boolean isUnstableNetworkDetectionEnabled() { return flag("is_unstable_network_detection_enabled", false); }
    public boolean isUnsubscribeFromOldPushTokenEnabled() { return flag("is_unsubscribe_from_old_push_token_enabled", false); }
    public boolean isUploadAnalyticsEnabled() { return flag("is_upload_analytics_enabled", false); }
    public boolean isUploadDebugLogEnabled() { return flag("is_upload_debug_log_enabled", false); }
    public boolean isUploadLimitSkipEnabled() { return flag("is_upload_limit_skip_enabled", false); }
    public boolean isUploadOptionsEnabled() { return flag("is_upload_options_enabled", false); }
    public boolean isUploadPauseFlagEnabled() { return flag("is_upload_pause_flag_enabled", false); }
    public boolean isUploadProgressLogEnabled() { return flag("is_upload_progress_log_enabled", false); }
    public boolean isUploadVerboseLoggingEnabled() { return flag("is_upload_verbose_logging_enabled", false); }
    public boolean isUseHuaweiPurchases() { return flag("is_use_huawei_purchases", false); }
    public boolean isUserAlbumReadOnly() { return flag("is_user_album_read_only", false); }
    public boolean isUserAlbumsPagingEnabled() { return flag("is_user_albums_paging_enabled", false); }
    public boolean isUserAlbumsTooltipEnabled() { return flag("is_user_albums_tooltip_enabled", false); }
    public boolean isUserInfoUpdateSkipped() { return flag("is_user_info_update_skipped", false); }
    public boolean isUserInfoUpdated() { return flag("is_user_info_updated", false); }
    public boolean isUserQuotaEnabled() { return flag("is_user_quota_enabled", false); }
    public boolean isVideoPositionSyncEnabled() { return flag("is_video_position_sync_enabled", false); }
    public boolean isVideoPreloadEnabled() { return flag("is_video_preload_enabled", false); }
    public boolean isViewerSupported() { return flag("is_viewer_supported", false); }
    public boolean isVkSdkEnabled() { return flag("is_vk_sdk_enabled", false); }
    public boolean isVkSdkNetworkCheckEnabled() { return flag("is_vk_sdk_network_check_enabled", false); }
    public boolean isVpnDetectEnabled() { return flag("is_vpn_detect_enabled", false); }
    public boolean isVpnDetectOnWifiEnabled() { return flag("is_vpn_detect_on_wifi_enabled", false); }
    public boolean isVpnForced() { return flag("is_vpn_forced", false); }
    public boolean isWebBillingByIpEnabled() { return flag("is_web_billing_by_ip_enabled", false); }
    public boolean isWebBillingEnabled() { return flag("is_web_billing_enabled", false); }
    public boolean isWebPurchaseEnabled() { return flag("is_web_purchase_enabled", false); }
    public boolean isWeblinkAlbumReadOnly() { return flag("is_weblink_album_read_only", false); }
    public boolean isWorkNetworkConstraintDisabled() { return flag("is_work_network_constraint_disabled", false); }
    public boolean isWriteToSupportHidden() { return flag("is_write_to_support_hidden", false); }
    public boolean isWrongBucketsNotificationEnabled() { return flag("is_wrong_buckets_notification_enabled", false); }
    public boolean isXmlResourcesReplacementEnabled() { return flag("is_xml_resources_replacement_enabled", false); }
    public boolean isYandexSdkEnabled() { return flag("is_yandex_sdk_enabled", false); }
    public boolean isYandexSdkOnSberCaseEnabled() { return flag("is_yandex_sdk_on_sber_case_enabled", false); }
    public boolean isZipArchivesViewerEnabled() { return flag("is_zip_archives_viewer_enabled", false); }
    public boolean loggerDebugEnabled() { return flag("logger_debug_enabled", false); }
    public boolean getMarketingStoriesSharingEnabled() { return flag("marketing_stories_sharing_enabled", false); }
    public boolean getMcLtdEnabled() { return flag("mc_ltd_enabled", false); }
    public boolean getMrimFeatureFlag() { return flag("mrim_feature_flag", false); }
    public boolean needSkipGeoDiffFiles() { return flag("need_skip_geo_diff_files", true); }
    public boolean getNewCopyMethodEnabled() { return flag("new_copy_method_enabled", false); }
    public boolean getNewSelectiveUploadScreenEnabled() { return flag("new_selective_upload_screen_enabled", false); }
    public boolean prefetchThumbsEnabled() { return flag("prefetch_thumbs_enabled", false); }
    public boolean getPriceThresholdConfig() { return flag("price_threshold_config", false); }
    public boolean getPurchasesFeatureFlag() { return flag("purchases_feature_flag", false); }
    public boolean getR7EditorShareEnabled() { return flag("r7_editor_share_enabled", false); }
    public boolean refCountedThumbsEnabled() { return flag("ref_counted_thumbs_enabled", false); }
    public boolean m8() { return flag("resource_cost_metrics_enabled", false); }
    public boolean screenshotDetectionBannerConfig() { return flag("screenshot_detection_banner_config", false); }
    public boolean getSearchAlbumAttractionsEnabled() { return flag("search_album_attractions_enabled", false); }
    public boolean getSearchAlbumObjectsEnabled() { return flag("search_album_objects_enabled", false); }
    public boolean getSearchAlbumPeopleEnabled() { return flag("search_album_people_enabled", false); }
    public boolean getSearchAlbumsEnabled() { return flag("search_albums_enabled", false); }
    public boolean getSearchDocumentsEnabled() { return flag("search_documents_enabled", false); }
    public boolean getSearchEmptyStateEnabled() { return flag("search_empty_state_enabled", false); }
    public boolean getSearchEnabled() { return flag("search_enabled", false); }
    public boolean getSearchEntryPointEnabled() { return flag("search_entry_point_enabled", false); }
    public boolean getSearchFileActionsEnabled() { return flag("search_file_actions_enabled", false); }
    public boolean getSearchFilesEnabled() { return flag("search_files_enabled", false); }
    public boolean getSearchFiltersEnabled() { return flag("search_filters_enabled", false); }
    public boolean getSearchGalleryEnabled() { return flag("search_gallery_enabled", false); }
    public boolean getSearchGridFilesEnabled() { return flag("search_grid_files_enabled", false); }
    public boolean getSearchHistoryEnabled() { return flag("search_history_enabled", false); }
    public boolean getSearchMultiselectEnabled() { return flag("search_multiselect_enabled", false); }
    public boolean getSearchNewHandleEnabled() { return flag("search_new_handle_enabled", false); }
    public boolean getSearchUiComposeEnabled() { return flag("search_ui_compose_enabled", false); }
    public boolean sendLogPushEnabled() { return flag("send_log_push_enabled", false); }
    public boolean shouldApplyOmicronConfig() { return flag("should_apply_omicron_config", false); }
    public boolean getShouldBlockTransferredAccount() { return flag("should_block_transferred_account", false); }
    public boolean getShouldMoveAccount() { return flag("should_move_account", false); }
    public boolean shouldShowFamilyOnboardingTooltip() { return flag("should_show_family_onboarding_tooltip", false); }
    public boolean getShouldShowStoryVideoIcon() { return flag("should_show_story_video_icon", false); }
    public boolean shouldUnblockPromoOnEmptyResult() { return flag("should_unblock_promo_on_empty_result", false); }
    public boolean getShowBlockTransferredAccountSplash() { return flag("show_block_transferred_account_splash", false); }
    public boolean i8() { return flag("standby_bucket_metrics_enabled", false); }
    public boolean u() { return flag("standby_bucket_network_tracking_enabled", false); }
    public boolean statEventLoggingEnabled() { return flag("stat_event_logging_enabled", false); }
    public boolean storiesPointEnabled() { return flag("stories_point_enabled", false); }
    public boolean getStoriesPollEnabled() { return flag("stories_poll_enabled", false); }
    public boolean getStoryDetailsEnabled() { return flag("story_details_enabled", false); }
    public boolean transferAccountFlag() { return flag("transfer_account_flag", false); }
    public boolean getUnAuthPushEnabled() { return flag("un_auth_push_enabled", false); }
    public boolean getUniversalExtendSpaceButtonEnabled() { return flag("universal_extend_space_button_enabled", false); }
    public boolean getUniversalToolbarPlansEvsaNixEnabled() { return flag("universal_toolbar_plans_evsa_nix_enabled", false); }
    public boolean getUnlimitedUploadEnabled() { return flag("unlimited_upload_enabled", false); }
    public boolean useBuildUploaderUrl() { return flag("use_build_uploader_url", false); }
    public boolean useCloudPathName() { return flag("use_cloud_path_name", false); }
    public boolean useLocalFileInfo() { return flag("use_local_file_info", false); }
    public boolean useRefreshTokenOnForbidden() { return flag("use_refresh_token_on_forbidden", false); }
    public boolean getVideoInStoriesEnabled() { return flag("video_in_stories_enabled", false); }
    public boolean l7() { return flag("vpn_check_enabled", false); }
    public boolean p7() { return flag("vpn_detect_switching_enabled", false); }
    public boolean o7() { return flag("vpn_ip_check_disabled", false); }
    public boolean vpnModalButtonEnabled() { return flag("vpn_modal_button_enabled", false); }
    public boolean vpnModalCloseEnabled() { return flag("vpn_modal_close_enabled", false); }
    public boolean A7() { return flag("vpn_modal_enabled", false); }
    public boolean vpnSnackbarButtonEnabled() { return flag("vpn_snackbar_button_enabled", false); }
    public boolean M7() { return flag("vpn_throttle_enabled", false); }
    public boolean getWorkManagerCheckNetwork() { return flag("work_manager_check_network", false); }

    public int getAlbumSpanCount() { return intValue("album_span_count", 2); }
    public int getAlbumsMaxColumnsCount() { return intValue("albums_max_columns_count", 4); }
    public int getAlbumsPageSize() { return intValue("albums_page_size", 50); }
    public int getAutoUploadInfoBlockCloseHours() { return intValue("auto_upload_info_block_close_hours", 24); }
    public int getAutouploadSynolioSplashDaysSinceLastShow() { return intValue("autoupload_synolio_splash_days_since_last_show", 7); }
    public int getBraraLioInfoBlockMaxShowCount() { return intValue("brara_lio_info_block_max_show_count", 3); }
    public int getBraraLioIntegrationOccupiedQuotaPercentage() { return intValue("brara_lio_integration_occupied_quota_percentage", 80); }
    public int cleanupFolderCount() { return intValue("cleanup_folder_count", 0); }
    public int cleanupPhotoCount() { return intValue("cleanup_photo_count", 0); }
    public int getDocumentsMovedPromoMaxShowCount() { return intValue("documents_moved_promo_max_show_count", 3); }
    public int downloadMaxConcurrentTasks() { return intValue("download_max_concurrent_tasks", 3); }
    public int downloadNetworkBufferKb() { return intValue("download_network_buffer_kb", 64); }
    public int downloadWriteBufferKb() { return intValue("download_write_buffer_kb", 256); }
    public int getFileGridSpanCount() { return intValue("file_grid_span_count", 3); }
    public int freePhoneSpacePercentage() { return intValue("free_phone_space_percentage", 10); }
    public int imageRetryLimit() { return intValue("image_retry_limit", 3); }
    public int getInfoBlockExpireDays() { return intValue("info_block_expire_days", 7); }
    public int infoBlockMaxCloseCount() { return intValue("info_block_max_close_count", 3); }
    public int getInfoBlockRepeatPeriodDays() { return intValue("info_block_repeat_period_days", 7); }
    public int infoBlockShowIntervalHours() { return intValue("info_block_show_interval_hours", 24); }
    public int getLimitedAutoUploadMaxShowCount() { return intValue("limited_auto_upload_max_show_count", 3); }
    public int getLowSpaceOnDeviceShowLimit() { return intValue("low_space_on_device_show_limit", 3); }
    public int getLowSpaceOnDeviceThreshold() { return intValue("low_space_on_device_threshold", 10); }
    public int getManyFilesThreshold() { return intValue("many_files_threshold", 1000); }
    public int getMaxShowCount() { return intValue("max_show_count", 3); }
    public int getOverquotaBackendVariant() { return intValue("overquota_backend_variant", 0); }
    public int overquotaStartedParams() { return intValue("overquota_started_params", 0); }
    public int getOverquotaWarningExpireHours() { return intValue("overquota_warning_expire_hours", 24); }
    public int getOverquotaWarningThresholdPercent() { return intValue("overquota_warning_threshold_percent", 90); }
    public int getOverquotaWarningUsedPercent() { return intValue("overquota_warning_used_percent", 90); }
    public int getSearchPageSize() { return intValue("search_page_size", 50); }
    public int getSslUpdateIntervalMs() { return intValue("ssl_update_interval_ms", 86400000); }
    public int getStoriesPageSize() { return intValue("stories_page_size", 20); }
    public int getStoriesPollMinElementsCountOfStory() { return intValue("stories_poll_min_elements_count_of_story", 3); }
    public int getStoriesRetryCount() { return intValue("stories_retry_count", 3); }
    public int syncChunkSize() { return intValue("sync_chunk_size", 500); }
    public int getSynolioMaxRetries() { return intValue("synolio_max_retries", 3); }
    public int tripsPromoMaxShows() { return intValue("trips_promo_max_shows", 3); }
    public int uploadRetryLimit() { return intValue("upload_retry_limit", 5); }
    public int uploadThreadsCount() { return intValue("upload_threads_count", 4); }
    public int L7() { return intValue("vpn_check_delay_ms", 3000); }

    public long getAdIdTimeoutMs() { return longValue("ad_id_timeout_ms", 3000L); }
    public long getAlbumsCacheTimeout() { return longValue("albums_cache_timeout", 300000L); }
    public long getAppInitTimeoutMs() { return longValue("app_init_timeout_ms", 5000L); }
    public long getAutoUploadAutoEnableFrom() { return longValue("auto_upload_auto_enable_from", 0L); }
    public long getAutoUploadAutoEnableTo() { return longValue("auto_upload_auto_enable_to", 0L); }
    public long getAutoUploadInfoBlockRepeatInterval() { return longValue("auto_upload_info_block_repeat_interval", 7L); }
    public long w() { return longValue("battery_observe_period_ms", 60000L); }
    public long bigFileToIndexSize() { return longValue("big_file_to_index_size", 52428800L); }
    public long getBillingRollbackAfterDays() { return longValue("billing_rollback_after_days", 30L); }
    public long getBillingUpdatePeriod() { return longValue("billing_update_period", 0L); }
    public long getBlackFridayInfoBlockIntervalHours() { return longValue("black_friday_info_block_interval_hours", 24L); }
    public long getBraraLioInfoBlockCooldownDays() { return longValue("brara_lio_info_block_cooldown_days", 7L); }
    public long getBraraLioInfoBlockShowIntervalHours() { return longValue("brara_lio_info_block_show_interval_hours", 24L); }
    public long cleanupLastBackupTime() { return longValue("cleanup_last_backup_time", 0L); }
    public long getDefaultCount() { return longValue("default_count", 6L); }
    public long getDefaultStoryElementDuration() { return longValue("default_story_element_duration", 5000L); }
    public long getDelayedPromoSessionMinutes() { return longValue("delayed_promo_session_minutes", 30L); }
    public long getDocumentsMovedPromoIntervalDays() { return longValue("documents_moved_promo_interval_days", 7L); }
    public long downloadDelayBeforeRetryTaskOnNet() { return longValue("download_delay_before_retry_task_on_net", 5000L); }
    public long downloadMaxIoIntervalInZeroNetwork() { return longValue("download_max_io_interval_in_zero_network", 30000L); }
    public long getExpirationNoticeDays() { return longValue("expiration_notice_days", 7L); }
    public long getExpirationNoticeOffsetDays() { return longValue("expiration_notice_offset_days", 0L); }
    public long getExpiringSoonThreshold() { return longValue("expiring_soon_threshold", 259200000L); }
    public long getFennoNixCacheTtl() { return longValue("fenno_nix_cache_ttl", 3600000L); }
    public long getGarreRelThreshold() { return longValue("garre_rel_threshold", 0L); }
    public long getLastExpiredSubscriptionCacheTtl() { return longValue("last_expired_subscription_cache_ttl", 86400000L); }
    public long getLegacyViewerMaxFileSize() { return longValue("legacy_viewer_max_file_size", 0L); }
    public long getLimitedAutoUploadIntervalHours() { return longValue("limited_auto_upload_interval_hours", 24L); }
    public long getLongSubscriptionMinDuration() { return longValue("long_subscription_min_duration", 2678400000L); }
    public long getLowSpaceOnDeviceIntervalHours() { return longValue("low_space_on_device_interval_hours", 24L); }
    public long getLowSpaceThreshold() { return longValue("low_space_threshold", 1073741824L); }
    public long getMaxLargeFileSize() { return longValue("max_large_file_size", 0L); }
    public long getMaxLogsArchiveSize() { return longValue("max_logs_archive_size", 10485760L); }
    public long getMaxStoryVideoElementDuration() { return longValue("max_story_video_element_duration", 30000L); }
    public long getMaxViewerFileSize() { return longValue("max_viewer_file_size", 0L); }
    public long getMinCount() { return longValue("min_count", 1L); }
    public long myTrackerBufferingPeriod() { return longValue("my_tracker_buffering_period", 900L); }
    public long getNetworkChangesThrottle() { return longValue("network_changes_throttle", 1000L); }
    public long x3() { return longValue("over_quota_clean_period", 0L); }
    public long getOverquotaWarningDelay() { return longValue("overquota_warning_delay", 7L); }
    public long getPaidRollbackDaysThreshold() { return longValue("paid_rollback_days_threshold", 30L); }
    public long getPaidRollbackDurationHours() { return longValue("paid_rollback_duration_hours", 72L); }
    public long getPaidRollbackOfferDurationHours() { return longValue("paid_rollback_offer_duration_hours", 72L); }
    public long pauseAutoDelay() { return longValue("pause_auto_delay", 5000L); }
    public long getPromoSplashShowInterval() { return longValue("promo_splash_show_interval", 604800000L); }
    public long getPublicPasswordDemoDelay() { return longValue("public_password_demo_delay", 0L); }
    public long pushIdLifetime() { return longValue("push_id_lifetime", 604800000L); }
    public long getPushTokenLifetime() { return longValue("push_token_lifetime", 604800000L); }
    public long getPushTokenUpdateInterval() { return longValue("push_token_update_interval", 86400000L); }
    public long getQuotaFirstLevelThreshold() { return longValue("quota_first_level_threshold", 1073741824L); }
    public long getQuotaSecondLevelThreshold() { return longValue("quota_second_level_threshold", 536870912L); }
    public long getQuotaThirdLevelThreshold() { return longValue("quota_third_level_threshold", 104857600L); }
    public long getReminderIntervalDays() { return longValue("reminder_interval_days", 7L); }
    public long getRepeatIntervalSeconds() { return longValue("repeat_interval_seconds", 86400L); }
    public long y() { return longValue("resource_cost_interval_ms", 0L); }
    public long getSaveTariffPromoPeriod() { return longValue("save_tariff_promo_period", 86400000L); }
    public long getSearchCacheTimeout() { return longValue("search_cache_timeout", 300000L); }
    public long t() { return longValue("session_metrics_report_interval_ms", 3600000L); }
    public long s() { return longValue("session_metrics_threshold_ms", 5000L); }
    public long getSharedSpaceTerabytes() { return longValue("shared_space_terabytes", 1L); }
    public long j8() { return longValue("standby_bucket_check_period_ms", 3600000L); }
    public long storageWarningCriticalFreeSize() { return longValue("storage_warning_critical_free_size", 524288000L); }
    public long getStoriesDelayMillis() { return longValue("stories_delay_millis", 0L); }
    public long getStoriesEndTimeMillis() { return longValue("stories_end_time_millis", 0L); }
    public long getStoriesExpiryMillis() { return longValue("stories_expiry_millis", 86400000L); }
    public long getStoriesMaxSizeBytes() { return longValue("stories_max_size_bytes", 52428800L); }
    public long getStoriesRefreshIntervalMillis() { return longValue("stories_refresh_interval_millis", 3600000L); }
    public long getStoriesTimeoutMillis() { return longValue("stories_timeout_millis", 10000L); }
    public long getStoryPushWindowEnd() { return longValue("story_push_window_end", 75600L); }
    public long getStoryPushWindowStart() { return longValue("story_push_window_start", 36000L); }
    public long getSummerPromoIntervalDays() { return longValue("summer_promo_interval_days", 7L); }
    public long getSyncPeriod() { return longValue("sync_period", 86400L); }
    public long tabSelectionThrottleMs() { return longValue("tab_selection_throttle_ms", 300L); }
    public long getTariffBlockShowInterval() { return longValue("tariff_block_show_interval", 0L); }
    public long getTextViewerMaxFileSize() { return longValue("text_viewer_max_file_size", 1048576L); }
    public long tripsPromoIntervalDays() { return longValue("trips_promo_interval_days", 7L); }
    public long getUnlimitedUploadFileSizeLimit() { return longValue("unlimited_upload_file_size_limit", 0L); }
    public long E6() { return longValue("unlimited_upload_refresh_delay_ms", 5000L); }
    public long D6() { return longValue("unlimited_upload_restricted_quota_size", 0L); }
    public long z6() { return longValue("unlimited_upload_user_param_update_interval_seconds", 3600L); }
    public long userParamsRefreshRate() { return longValue("user_params_refresh_rate", 3600L); }

    public float storageWarningFirstThreshold() { return floatValue("storage_warning_first_threshold", 0.2f); }
    public float storageWarningSecondThreshold() { return floatValue("storage_warning_second_threshold", 0.1f); }
    public float storageWarningThirdThreshold() { return floatValue("storage_warning_third_threshold", 0.05f); }
    public float n7() { return floatValue("vpn_detect_threshold", 0.4f); }

    public String getAbConfigJson() { return string("ab_config_json", ""); }
    public String getAccountId() { return string("account_id", ""); }
    public String getAccountKinds() { return string("account_kinds", ""); }
    public String getActiveTariffId() { return string("active_tariff_id", ""); }
    public String j() { return string("ad_config_json", ""); }
    public String getAiImageGenerationConfig() { return string("ai_image_generation_config", ""); }
    public String getAiPhotoImprovingConfig() { return string("ai_photo_improving_config", ""); }
    public String allowedDomainsJson() { return string("allowed_domains_json", "[]"); }
    public String analyticsBlacklistItems() { return string("analytics_blacklist_items", ""); }
    public String analyticsBlacklistPatterns() { return string("analytics_blacklist_patterns", ""); }
    public String getAuthStartInfoJson() { return string("auth_start_info_json", ""); }
    public String getAuthorizedHosts() { return string("authorized_hosts", ""); }
    public String getAutoUploadBannerConfig() { return string("auto_upload_banner_config", ""); }
    public String getAutoUploadBonusProductIds() { return string("auto_upload_bonus_product_ids", ""); }
    public String autoUploadBonusSplashEvsaNixConfig() { return string("auto_upload_bonus_splash_evsa_nix_config", ""); }
    public String getAutoUploadParams() { return string("auto_upload_params", ""); }
    public String getAutoUploadPromoEvsaNixConfig() { return string("auto_upload_promo_evsa_nix_config", ""); }
    public String getAutoUploadTariffId() { return string("auto_upload_tariff_id", ""); }
    public String getAutouploadSplashVariant() { return string("autoupload_splash_variant", ""); }
    public String getAutouploadSplashVariantFromSettings() { return string("autoupload_splash_variant_from_settings", ""); }
    public String backgroundRefreshTokenConfig() { return string("background_refresh_token_config", ""); }
    public String baseQuotaParams() { return string("base_quota_params", ""); }
    public String getBaseUrl() { return string("base_url", ""); }
    public String baseUrlPathsConfig() { return string("base_url_paths_config", ""); }
    public String v() { return string("battery_current_rules_json", ""); }
    public String x() { return string("battery_voltage_rules_json", ""); }
    public String getBetaTransitionScreenConfig() { return string("beta_transition_screen_config", ""); }
    /**
     * The releases list BetaDataService asks (BetasListDto); by default the list the transition screen's config names
     * (app/chart.json), relative, so on the URL pack's host that its Retrofit is built on.
     */
    public String betasListUrl() { return string("betas_list_url", "app/chart.json"); }
    public String billingConfig() { return string("billing_config", ""); }
    public String getBlackFridayInfoblockEvsaNixConfig() { return string("black_friday_infoblock_evsa_nix_config", ""); }
    public String blackFridayTrialTariff() { return string("black_friday_trial_tariff", ""); }
    public String braraLioExtraMessageMarker() { return string("brara_lio_extra_message_marker", ""); }
    public String getBraraLioInfoBlockConfig() { return string("brara_lio_info_block_config", ""); }
    public String getBraraLioInfoBlockTariff() { return string("brara_lio_info_block_tariff", ""); }
    public String getBraraLioIntegrationInfoBlockEvsaNixConfig() { return string("brara_lio_integration_info_block_evsa_nix_config", ""); }
    public String getBraraLioLaunchConfig() { return string("brara_lio_launch_config", ""); }
    public String braraLioMessageMarker() { return string("brara_lio_message_marker", ""); }
    public String getBraraLioPurchaseResultConfig() { return string("brara_lio_purchase_result_config", ""); }
    public String getBraraLioSplashConfig() { return string("brara_lio_splash_config", ""); }
    public String getBraraLioSplashTariff() { return string("brara_lio_splash_tariff", ""); }
    public String getBraraLioTrialTariff() { return string("brara_lio_trial_tariff", ""); }
    public String buySpaceUrl() { return string("buy_space_url", ""); }
    public String chargebackParams() { return string("chargeback_params", ""); }
    public String cleaningSectionConfigJson() { return string("cleaning_section_config_json", ""); }
    public String cleanupAccentColor() { return string("cleanup_accent_color", ""); }
    public String cleanupInformerConfigJson() { return string("cleanup_informer_config_json", ""); }
    public String getCloudApps() { return string("cloud_apps", "[]"); }
    public String getConfigHash() { return string("config_hash", ""); }
    public String getConfigString() { return string("config_string", ""); }
    public String getConfigText() { return string("config_text", ""); }
    public String getCsatDebounceConfig() { return string("csat_debounce_config", ""); }
    public String csatEvsaNixConfig() { return string("csat_evsa_nix_config", ""); }
    public String getCurrentTariffId() { return string("current_tariff_id", ""); }
    public String getDarkThemeDialogsConfig() { return string("dark_theme_dialogs_config", ""); }
    public String defaultTrialTariff() { return string("default_trial_tariff", ""); }
    public String getDeleteInfoBottomSheetConfig() { return string("delete_info_bottom_sheet_config", ""); }
    public String getDogfoodingConfig() { return string("dogfooding_config", ""); }
    public String dravoTecConfig() { return string("dravo_tec_config", ""); }
    public String getDrawableResReplacements() { return string("drawable_res_replacements", ""); }
    public String getDuplicatesCounterSettings() { return string("duplicates_counter_settings", ""); }
    public String getDuplicatesEntryPointInfoblockConfig() { return string("duplicates_entry_point_infoblock_config", ""); }
    public String getDuplicatesInfoblockConfig() { return string("duplicates_infoblock_config", ""); }
    public String getDuplicatesPaidInfoBlockTitle() { return string("duplicates_paid_info_block_title", ""); }
    public String getDuplicatesPaywallConfig() { return string("duplicates_paywall_config", ""); }
    public String getDuplicatesUnPaidInfoBlockTitle() { return string("duplicates_un_paid_info_block_title", ""); }
    public String getElleTecConfig() { return string("elle_tec_config", ""); }
    public String S7() { return string("ending_subscription_title", ""); }
    public String P7() { return string("ending_subscription_title_128gb", ""); }
    public String Q7() { return string("ending_subscription_title_1tb", ""); }
    public String R7() { return string("ending_subscription_title_256gb", ""); }
    public String T7() { return string("ending_subscription_title_512gb", ""); }
    public String U7() { return string("ending_subscription_title_64gb", ""); }
    public String getErrorsReportingSettings() { return string("errors_reporting_settings", ""); }
    public String getErrorsSettings() { return string("errors_settings", ""); }
    public String getEvsaNixAuthConfig() { return string("evsa_nix_auth_config", ""); }
    public String getEvsaNixBlockConfig() { return string("evsa_nix_block_config", ""); }
    public String getEvsaNixInfoBlockConfig() { return string("evsa_nix_info_block_config", ""); }
    public String getEvsaNixOtherConfig() { return string("evsa_nix_other_config", ""); }
    public String getEvsaNixSplashEntryId() { return string("evsa_nix_splash_entry_id", ""); }
    public String getEvsaNixSplashParams() { return string("evsa_nix_splash_params", ""); }
    public String getFamilyBaseUrl() { return string("family_base_url", ""); }
    public String getFamilyEnabledEntryPoints() { return string("family_enabled_entry_points", "[]"); }
    public String getFamilyEntryPointsAllowedPlans() { return string("family_entry_points_allowed_plans", "[]"); }
    public String getFamilyFreemiumConfigJson() { return string("family_freemium_config_json", ""); }
    public String getFamilyTariffParamsJson() { return string("family_tariff_params_json", ""); }
    public String getFeaturingAppsJson() { return string("featuring_apps_json", ""); }
    public String getFenraTixConfigJson() { return string("fenra_tix_config_json", ""); }
    public String fileCreationConfig() { return string("file_creation_config", ""); }
    public String getFileViewerConfig() { return string("file_viewer_config", ""); }
    public String getFilesExperimentValue() { return string("files_experiment_value", ""); }
    public String getFindAnswerUrl() { return string("find_answer_url", ""); }
    public String getFirstTabJson() { return string("first_tab_json", ""); }
    public String getGalleryDalvoVexPointConfig() { return string("gallery_dalvo_vex_point_config", ""); }
    public String getGarreRelPushConfig() { return string("garre_rel_push_config", ""); }
    public String gdprConfigJson() { return string("gdpr_config_json", ""); }
    public String googleOauthClientId() { return string("google_oauth_client_id", ""); }
    public String googleOauthRetryClientId() { return string("google_oauth_retry_client_id", ""); }
    public String getGooglePurchaseValidationType() { return string("google_purchase_validation_type", ""); }
    public String getHelpUrl() { return string("help_url", ""); }
    public String hitmanConfigJson() { return string("hitman_config_json", ""); }
    public String getHuaweiOfferId() { return string("huawei_offer_id", ""); }
    public String getInAppUpdateGplayConfig() { return string("in_app_update_gplay_config", ""); }
    public String getInAppUpdateRustoreConfig() { return string("in_app_update_rustore_config", ""); }
    public String getInAppUpdateSource() { return string("in_app_update_source", ""); }
    public String getJalroTixConfig() {
        // JalroTixFeatureConfigRepository decodes the value with no fallback: the default is the feature switched off.
        return string("jalro_tix_config", "{\"enabled\":false,\"reschedule_period_days\":0,\"app_launch_throttle_days\":0,"
                + "\"ignore_app_launch_throttle\":false,\"report_on_launch\":false,\"report_on_content\":false,\"report_on_schedule\":false}");
    }
    public String getLimitedAutoUploadEvsaNixConfig() { return string("limited_auto_upload_evsa_nix_config", ""); }
    public String getLinkMobileDialogConfig() { return string("link_mobile_dialog_config", ""); }
    public String getLinkMobileDialogText() { return string("link_mobile_dialog_text", ""); }
    public String getListOfSupportedExtensionsOfVideoInStoriesForPlayingAsFile() { return string("list_of_supported_extensions_of_video_in_stories_for_playing_as_file", ""); }
    public String getLocalStories() { return string("local_stories", ""); }
    public String getLoginEmailSuggestionsJson() { return string("login_email_suggestions_json", ""); }
    public String getAbTestGroup() { return string("ab_test_group", ""); }
    public String getCurrentAbGroup() { return string("current_ab_group", ""); }
    public String getWebPlanId() { return string("web_plan_id", ""); }
    public String getLogsServerUrl() { return string("logs_server_url", ""); }
    public String getLogsServerUrlV2() { return string("logs_server_url_v2", ""); }
    public String getLogsZipOption() { return string("logs_zip_option", ""); }
    public String getLowSpaceOnDeviceEvsaNixConfig() { return string("low_space_on_device_evsa_nix_config", ""); }
    public String getMailAttachesUrl() { return string("mail_attaches_url", ""); }
    public String getMainScreenCommunicationConfig() { return string("main_screen_communication_config", ""); }
    public String getManualUploadConfig() { return string("manual_upload_config", ""); }
    public String getMaxSupportBotUrl() { return string("max_support_bot_url", ""); }
    public String getMediaFileGridSharingConfig() { return string("media_file_grid_sharing_config", ""); }
    public String getMediaFileGridSingleSharingConfig() { return string("media_file_grid_single_sharing_config", ""); }
    public String getMenuTrialBannerConfig() { return string("menu_trial_banner_config", ""); }
    public String monoOauthAppId() { return string("mono_oauth_app_id", ""); }
    public String getMrimConfig() { return string("mrim_config", ""); }
    public String getNavigationPosition() { return string("navigation_position", ""); }
    public String newPricingTrialTariff() { return string("new_pricing_trial_tariff", ""); }
    public String getNewPromoEvsaNixConfig() { return string("new_promo_evsa_nix_config", ""); }
    public String getNoSpaceInfoBlockConfig() { return string("no_space_info_block_config", ""); }
    public String getOfferId() { return string("offer_id", ""); }
    public String getOnBoardingConfig() { return string("on_boarding_config", ""); }
    public String getOverquotaAfterClearConfig() { return string("overquota_after_clear_config", ""); }
    public int getOverquotaAnalyticsConfig() { return intValue("overquota_analytics_config", 0); }
    public String overquotaBillingUrl() { return string("overquota_billing_url", ""); }
    public String getOverquotaBlockedConfig() { return string("overquota_blocked_config", ""); }
    public String getOverquotaClearedDefaultConfig() { return string("overquota_cleared_default_config", ""); }
    public String getOverquotaClearedFirstVariantConfig() { return string("overquota_cleared_first_variant_config", ""); }
    public String getOverquotaFullBlockedConfig() { return string("overquota_full_blocked_config", ""); }
    public String overquotaFullBlockedInfoBlockConfig() { return string("overquota_full_blocked_info_block_config", ""); }
    public String getOverquotaPublicLinkParams() { return string("overquota_public_link_params", ""); }
    public String overquotaRestoreRequestedInfoBlockConfig() { return string("overquota_restore_requested_info_block_config", ""); }
    public String getOverquotaStartedConfig() { return string("overquota_started_config", ""); }
    public String overquotaStartedInfoBlockConfig() { return string("overquota_started_info_block_config", ""); }
    public String getOverquotaStartedTrashBinConfig() { return string("overquota_started_trash_bin_config", ""); }
    public String getOverquotaTariffLabels() { return string("overquota_tariff_labels", ""); }
    public String getOverquotaTariffSizes() { return string("overquota_tariff_sizes", ""); }
    public String getOverquotaUnblockedConfig() { return string("overquota_unblocked_config", ""); }
    public String overquotaUnblockedInfoBlockConfig() { return string("overquota_unblocked_info_block_config", ""); }
    public String getOverquotaUnblockedTrashBinConfig() { return string("overquota_unblocked_trash_bin_config", ""); }
    public String getPaidRollbackEvsaNixConfig() { return string("paid_rollback_evsa_nix_config", ""); }
    public String getPaidRollbackInfoBlockConfig() { return string("paid_rollback_info_block_config", ""); }
    public String getPaidRollbackTariff() { return string("paid_rollback_tariff", ""); }
    public String getPaidRollbackTariffId() { return string("paid_rollback_tariff_id", ""); }
    public String getPellaVexEvsanixConfig() { return string("pella_vex_evsanix_config", ""); }
    public String getPelsaTecParams() { return string("pelsa_tec_params", ""); }
    public String performanceBucketsConfig() { return string("performance_buckets_config", ""); }
    public String getPermissionsRequestPromoConfig() { return string("permissions_request_promo_config", ""); }
    public String getPersonalizationConfig() { return string("personalization_config", ""); }
    public String getPromoSplashTariffMapping() { return string("promo_splash_tariff_mapping", ""); }
    public String getPromoStatusConfig() { return string("promo_status_config", ""); }
    public String getPublicDownloadLimitEvsaNix() { return string("public_download_limit_evsa_nix", ""); }
    public String getPublicDownloadLimitEvsaNixConfig() { return string("public_download_limit_evsa_nix_config", ""); }
    public String getPublicDownloadLimitUrl() { return string("public_download_limit_url", ""); }
    public String getPublicOverquotaSplashVariant() { return string("public_overquota_splash_variant", ""); }
    public String getQuotaLandingSynolioUrl() { return string("quota_landing_synolio_url", ""); }
    public String getQuotaThreeDotsConfig() { return string("quota_three_dots_config", ""); }
    public String getQuotaUpdateConfig() { return string("quota_update_config", ""); }
    public String getR7PublicExtensions() { return string("r7_public_extensions", ""); }
    public String getRateUsConfig() { return string("rate_us_config", ""); }
    public String getRateUsEventNames() { return string("rate_us_event_names", "[]"); }
    public String getRateUsMode() { return string("rate_us_mode", ""); }
    public String getRecapConfigJson() { return string("recap_config_json", ""); }
    public String getRecycleBinLoaderDelay() { return string("recycle_bin_loader_delay", ""); }
    public String getReducePriceJson() { return string("reduce_price_json", ""); }
    public String getReduceTariffsJson() { return string("reduce_tariffs_json", ""); }
    public String getRemoteConfigJson() { return string("remote_config_json", ""); }
    public String getRemoteProductIdsJson() { return string("remote_product_ids_json", "[]"); }
    public String ruStoreProjectId() { return string("ru_store_project_id", ""); }
    public String getRuStorePushConfig() { return string("ru_store_push_config", ""); }
    public String getRuStorePushProjectId() { return string("ru_store_push_project_id", ""); }
    public String getRustoreServerHost() { return string("rustore_server_host", ""); }
    public String getSaasBillingUpdateEvent() { return string("saas_billing_update_event", ""); }
    public String sberbankOauthClientId() { return string("sberbank_oauth_client_id", ""); }
    public String sberbankOauthMediaBaseUrl() { return string("sberbank_oauth_media_base_url", ""); }
    public String sberbankOauthNonce() { return string("sberbank_oauth_nonce", ""); }
    public String sberbankOauthScope() { return string("sberbank_oauth_scope", ""); }
    public String getSearchActionsConfig() { return string("search_actions_config", ""); }
    public String getSearchTooltipConfig() { return string("search_tooltip_config", ""); }
    public String getSharedLinkPasswordTariff() { return string("shared_link_password_tariff", ""); }
    public String sharedLoggerKey() { return string("shared_logger_key", ""); }
    public String getSharedPreviewFolderName() { return string("shared_preview_folder_name", ""); }
    public String getSharingParams() { return string("sharing_params", ""); }
    public String getStoriesAuthToken() { return string("stories_auth_token", ""); }
    public String storiesCarouselConfig() { return string("stories_carousel_config", ""); }
    public String getStoriesCtaConfig() { return string("stories_cta_config", ""); }
    public String getStoriesLocale() { return string("stories_locale", ""); }
    public String getStoriesMode() { return string("stories_mode", ""); }
    public String getStoriesPollPoorRatingReasons() { return string("stories_poll_poor_rating_reasons", ""); }
    public String getStoryVideoPreloadMethod() { return string("story_video_preload_method", ""); }
    public String getStringResReplacements() { return string("string_res_replacements", ""); }
    public String getSubscriptionUpgradeConfigJson() { return string("subscription_upgrade_config_json", ""); }
    public String getSummerPromoEvsaNixConfig() { return string("summer_promo_evsa_nix_config", ""); }
    public String getSummerPromoUrl() { return string("summer_promo_url", ""); }
    public String getSupportBotUrl() { return string("support_bot_url", ""); }
    public String getSupportLogsUrl() { return string("support_logs_url", ""); }
    public String supportUrl() { return string("support_url", ""); }
    public String getSynolioBundleUrl() { return string("synolio_bundle_url", ""); }
    public String getSynolioLocale() { return string("synolio_locale", ""); }
    public String getSynolioMountPoints() { return string("synolio_mount_points", ""); }
    public String getSynolioPreloadConfig() { return string("synolio_preload_config", "[]"); }
    public String getSynolioResourcesConfig() { return string("synolio_resources_config", ""); }
    public String getTariffKzConfig() { return string("tariff_kz_config", ""); }
    public String getTestConfigJson() { return string("test_config_json", ""); }
    public String getThreeTariffVariant() { return string("three_tariff_variant", ""); }
    public String timeoutConfiguration() { return string("timeout_configuration", ""); }
    public String getTordeLixConfig() { return string("torde_lix_config", ""); }
    public String getTordeLixEvsaNixConfig() { return string("torde_lix_evsa_nix_config", ""); }
    public String tordeLixEvsaNixConfig() { return string("torde_lix_evsa_nix_config", ""); }
    public String getTouchTrialConfig() { return string("touch_trial_config", ""); }
    public String trackedFileExtensions() { return string("tracked_file_extensions", ""); }
    public String getTransferAccountConfig() { return string("transfer_account_config", ""); }
    public String trialBillingLink() { return string("trial_billing_link", ""); }
    public String getTrialBillingParams() { return string("trial_billing_params", ""); }
    public String getTrialEvsaNixBottomSheetConfig() { return string("trial_evsa_nix_bottom_sheet_config", ""); }
    public String getTrialEvsaNixSplashConfig() { return string("trial_evsa_nix_splash_config", ""); }
    public String getTrialSku() { return string("trial_sku", ""); }
    public String trialTariffSet() { return string("trial_tariff_set", ""); }
    public String trialTariffString() { return string("trial_tariff_string", ""); }
    public String getTrialTouchUsePriceWithDiscount() { return string("trial_touch_use_price_with_discount", ""); }
    public String getUnAuthPushDelay() { return string("un_auth_push_delay", ""); }
    public String getUniversalExtendSpaceButtonEvsaNixConfig() { return string("universal_extend_space_button_evsa_nix_config", ""); }
    public String getUniversalOnbordingEvsanix() { return string("universal_onbording_evsanix", ""); }
    public String getUniversalPromos() { return string("universal_promos", ""); }
    public String getUniversalPromosFactoryList() { return string("universal_promos_factory_list", ""); }
    public String getUniversalToolbarPlansEvsaNixConfig() { return string("universal_toolbar_plans_evsa_nix_config", ""); }
    public String getUnlimitedAutoUploadPromoDialog() { return string("unlimited_auto_upload_promo_dialog", ""); }
    public String y6() { return string("unlimited_upload_after_pay_action_json", ""); }
    public String getUnlimitedUploadGalleryPopup() { return string("unlimited_upload_gallery_popup", ""); }
    public String getUnlimitedUploadSettings() { return string("unlimited_upload_settings", ""); }
    public String unlimitedUploadSplashConfig() { return string("unlimited_upload_splash_config", ""); }
    public String uploadMaxSizeErrorText() { return string("upload_max_size_error_text", ""); }
    public String getUpsaleConfigJson() { return string("upsale_config_json", ""); }
    public String getVelraFenConfig() { return string("velra_fen_config", ""); }
    public String getVendor() { return string("vendor", ""); }
    public String getVerificationCodeRoutesJson() { return string("verification_code_routes_json", ""); }
    public String getViewerSingleSharingConfig() { return string("viewer_single_sharing_config", ""); }
    public String vkOauthAppId() { return string("vk_oauth_app_id", ""); }
    public String k7() { return string("vpn_account_type_whitelist", "[]"); }
    public String vpnModalBodyEn() { return string("vpn_modal_body_en", ""); }
    public String vpnModalBodyRu() { return string("vpn_modal_body_ru", ""); }
    public String vpnModalButtonEn() { return string("vpn_modal_button_en", ""); }
    public String vpnModalButtonLink() { return string("vpn_modal_button_link", ""); }
    public String vpnModalButtonRu() { return string("vpn_modal_button_ru", ""); }
    public String vpnModalTitleEn() { return string("vpn_modal_title_en", ""); }
    public String vpnModalTitleRu() { return string("vpn_modal_title_ru", ""); }
    public String vpnSnackbarBodyEn() { return string("vpn_snackbar_body_en", ""); }
    public String vpnSnackbarBodyRu() { return string("vpn_snackbar_body_ru", ""); }
    public String vpnSnackbarButtonEn() { return string("vpn_snackbar_button_en", ""); }
    public String vpnSnackbarButtonRu() { return string("vpn_snackbar_button_ru", ""); }
    public String vpnSnackbarTitleEn() { return string("vpn_snackbar_title_en", ""); }
    public String vpnSnackbarTitleRu() { return string("vpn_snackbar_title_ru", ""); }
    public String N7() { return string("vpn_url_blacklist", "[]"); }
    public String O7() { return string("vpn_url_whitelist", "[]"); }
    public String getWebBillingCountries() { return string("web_billing_countries", ""); }
    public String getWebBillingCurrencies() { return string("web_billing_currencies", ""); }
    public String getWhiteUsersList() { return string("white_users_list", ""); }
}
