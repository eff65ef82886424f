package app.resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int cleanupAccessTitle = R.string.cleanupAccessTitle;
    public static final int cleanupAccessSubtitle = R.string.cleanupAccessSubtitle;
    public static final int cleanupAccessButton = R.string.cleanupAccessButton;
    public static final int focusSpaceTitle = R.string.focusSpaceTitle;
    public static final int focusSpaceDescription = R.string.focusSpaceDescription;
    public static final int focusSpaceButton = R.string.focusSpaceButton;
    public static final int focusMediaTitle = R.string.focusMediaTitle;
    public static final int focusMediaDescription = R.string.focusMediaDescription;
    public static final int focusMediaButton = R.string.focusMediaButton;
    public static final int focusTabTitle = R.string.focusTabTitle;
    public static final int focusTabDescription = R.string.focusTabDescription;
    public static final int focusTabButton = R.string.focusTabButton;
    public static final int back = R.string.back;
    public static final int cleanupFreedFormat = R.string.cleanupFreedFormat;
    public static final int cleanupSnapshotError = R.string.cleanupSnapshotError;
    public static final int auto_upload_enabled_text = R.string.auto_upload_enabled_text;
    public static final int auto_upload_action_label = R.string.auto_upload_action_label;
    public static final int auto_upload_error_text = R.string.auto_upload_error_text;
    public static final int files_still_uploading_title = R.string.files_still_uploading_title;
    public static final int files_still_uploading_message = R.string.files_still_uploading_message;
    public static final int cleanup_size_bytes = R.string.cleanup_size_bytes;
    public static final int cleanup_size_kilobytes = R.string.cleanup_size_kilobytes;
    public static final int cleanup_size_megabytes = R.string.cleanup_size_megabytes;
    public static final int cleanup_size_gigabytes = R.string.cleanup_size_gigabytes;
    public static final int cleanup_size_terabytes = R.string.cleanup_size_terabytes;
    public static final int cleanup_size_format = R.string.cleanup_size_format;
    public static final int cleanupMediaTitle = R.string.cleanupMediaTitle;
    public static final int cleanupMediaSubtitle = R.string.cleanupMediaSubtitle;
    public static final int cleanupMediaPhotosTitle = R.string.cleanupMediaPhotosTitle;
    public static final int cleanupMediaVideosTitle = R.string.cleanupMediaVideosTitle;
    public static final int cleanupMediaPhotosLabel = R.string.cleanupMediaPhotosLabel;
    public static final int cleanupMediaVideosLabel = R.string.cleanupMediaVideosLabel;
    public static final int videoItemDescription = R.string.videoItemDescription;
    public static final int imageItemDescription = R.string.imageItemDescription;
    public static final int checkboxSelected = R.string.checkboxSelected;
    public static final int checkboxNotSelected = R.string.checkboxNotSelected;
    public static final int selectedCount = R.string.selectedCount;
    public static final int selectionCountLabel = R.string.selectionCountLabel;
    public static final int resetSelection = R.string.resetSelection;
    public static final int selectAll = R.string.select_all;
    public static final int sort = R.string.sort;
    public static final int sortPhotosTitle = R.string.sortPhotosTitle;
    public static final int sortVideosTitle = R.string.sortVideosTitle;
    public static final int close = R.string.close;
    public static final int sortNewFirst = R.string.sortNewFirst;
    public static final int sortOldFirst = R.string.sortOldFirst;
    public static final int sortHeavyFirst = R.string.sortHeavyFirst;
    public static final int deleteDescription = R.string.deleteDescription;
    public static final int keepButton = R.string.keepButton;
    public static final int moveButton = R.string.moveButton;
    public static final int cleanup_info_banner_link = R.string.cleanup_info_banner_link;
    public static final int cleanup_hub_media_photos_or_videos = R.string.cleanup_hub_media_photos_or_videos;
    public static final int cleanup_hub_media_videos = R.string.cleanup_hub_media_videos;
    public static final int cleanup_hub_media_photos = R.string.cleanup_hub_media_photos;
    public static final int acc_desc_back = R.string.acc_desc_back;
    public static final int not_found_account_title = R.string.not_found_account_title;
    public static final int not_found_account_subtitle = R.string.not_found_account_subtitle;
    public static final int not_found_account_create_cloud = R.string.not_found_account_create_cloud;
    public static final int not_found_account_another = R.string.not_found_account_another;
    public static final int cleanup_category_photo_title = R.string.cleanup_category_photo_title;
    public static final int cleanup_category_video_title = R.string.cleanup_category_video_title;
    public static final int cleanup_confirmation_title = R.string.cleanup_confirmation_title;
    public static final int cleanup_confirmation_subtitle = R.string.cleanup_confirmation_subtitle;
    public static final int cleanup_confirmation_delete = R.string.cleanup_confirmation_delete;
    public static final int cleanup_header_onboarding_description = R.string.cleanup_header_onboarding_description;
    public static final int cleanup_header_button_text = R.string.cleanup_header_button_text;
    public static final int cleanup_header_subtitle = R.string.cleanup_header_subtitle;
    public static final int cleanupSuccessTitleWithSize = R.string.cleanupSuccessTitleWithSize;
    public static final int cleanupSuccessTitle = R.string.cleanup_success_title;
    public static final int cleanupSuccessSubtitle = R.string.cleanupSuccessSubtitle;
    public static final int cleanupSuccessDone = R.string.cleanupSuccessDone;
    public static final int COLLECTIONS_TITLE = R.string.COLLECTIONS_TITLE;
    public static final int COLLECTIONS_SUBTITLE = R.string.COLLECTIONS_SUBTITLE;
    public static final int cleanupCollectionsSectionTitle = R.string.cleanupCollectionsSectionTitle;
    public static final int cleanupCollectionsSectionSubtitle = R.string.cleanupCollectionsSectionSubtitle;
    public static final int autoUploadTitle = R.string.autoUploadTitle;
    public static final int autoUploadDescription = R.string.autoUploadDescription;
    public static final int autoUploadButton = R.string.autoUploadButton;
    public static final int closeDescription = R.string.closeDescription;
}
