package ru.pelraro.cloud.service.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import ru.pelraro.cloud.R

/**
 * Tells the user that there is no free space left to upload to, on the main channel.
 */
fun NotificationHelper.showNoSpaceNotification(context: Context) {
    val builder = NotificationCompat.Builder(context, "MAIN_CHANNEL_ID")
        .setContentTitle(context.getString(R.string.no_free_space_message))
        .setOngoing(false)
        .setSmallIcon(R.drawable.ic_notification_logo)
        .setContentText(context.getString(R.string.no_space_error_dialog_message))
    postNotification(context.applicationContext, 3, builder.build(), false)
}

/**
 * Announces newly found albums (device buckets) with the bucket notification.
 */
fun NotificationHelper.showNewAlbumNotification(context: Context, bucketIds: ArrayList<Long>, bucketNames: ArrayList<String>) {
    showAutoUploadedBucketsNotification(context, bucketIds, bucketNames)
}

/**
 * Asks the user for the access the uploads need, with the access-rights notification.
 */
fun NotificationHelper.showAccessRequiredNotification(context: Context) {
    showAccessRightsNotification(context)
}

/**
 * Takes the current notification channel state, as the state update does.
 */
fun NotificationChannelState.init(context: Context) {
    updateChannelState(context)
}
