package ru.pelraro.cloud.analytics.performance

import kotlinx.parcelize.Parcelize
import team.vk.cloud.core.perfomance.Metric

/** The app's timing metrics; each is reported under its snake_case name. */
sealed class CloudMetrics(override val name: String) : Metric {
    override val isEnabled: Boolean
        get() = true

    @Parcelize data object XmlGalleryLoadThumbTime : CloudMetrics("xml_gallery_load_thumb_time")
    @Parcelize data object GallerySnapshotDataLoading : CloudMetrics("gallery_snapshot_data_loading")
    @Parcelize data object XmlGalleryLastDraw : CloudMetrics("xml_gallery_last_draw")
    @Parcelize data object XmlGalleryFirstDraw : CloudMetrics("xml_gallery_first_draw")
    @Parcelize data object UserLaRequest : CloudMetrics("user_la_request")
    @Parcelize data object SplashTime : CloudMetrics("splash_time")
    @Parcelize data object MainSecondSetup : CloudMetrics("main_second_setup")
    @Parcelize data object MainSecondPostInflate : CloudMetrics("main_second_post_inflate")
    @Parcelize data object MainSecondInflate : CloudMetrics("main_second_inflate")
    @Parcelize data object MainFirstOnCreate : CloudMetrics("main_first_on_create")
    @Parcelize data object ImageViewerScreenOpenTime : CloudMetrics("image_viewer_screen_open_time")
    @Parcelize data object ImageViewerPreviewShownTime : CloudMetrics("image_viewer_preview_shown_time")
    @Parcelize data object ImageViewerFullOpenTime : CloudMetrics("image_viewer_full_open_time")
    @Parcelize data object ImageViewerFirstChunkBufferingTime : CloudMetrics("image_viewer_first_chunk_buffering_time")
    @Parcelize data object ImageViewerBestQualityReachedTime : CloudMetrics("image_viewer_best_quality_reached_time")
    @Parcelize data object ImageViewerAvgChunkLoadTime : CloudMetrics("image_viewer_avg_chunk_load_time")
    @Parcelize data object GalleryFirstStartDataLoading : CloudMetrics("gallery_first_start_data_loading")
    @Parcelize data object ComposeGalleryThumbToFrescoTime : CloudMetrics("compose_gallery_thumb_to_fresco_time")
    @Parcelize data object ComposeGalleryThumbFrescoTime : CloudMetrics("compose_gallery_thumb_fresco_time")
    @Parcelize data object ComposeGalleryThumbErrorTime : CloudMetrics("compose_gallery_thumb_error_time")
    @Parcelize data object ComposeGalleryThumbCancelTime : CloudMetrics("compose_gallery_thumb_cancel_time")
    @Parcelize data object ComposeGalleryThumbBitmapCopyTime : CloudMetrics("compose_gallery_thumb_bitmap_copy_time")
    @Parcelize data object ComposeGalleryPrefetchThumbTime : CloudMetrics("compose_gallery_prefetch_thumb_time")
    @Parcelize data object ComposeGalleryLoadThumbTime : CloudMetrics("compose_gallery_load_thumb_time")
    @Parcelize data object ComposeGalleryLoadRefCountedThumbTime : CloudMetrics("compose_gallery_load_ref_counted_thumb_time")
}
