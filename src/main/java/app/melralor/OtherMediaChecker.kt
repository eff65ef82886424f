package app.melralor

import android.content.Context

/**
 * assumes all undetected media files go to "other_media" group
 * */
internal object OtherMediaChecker : FileChecker {
    /**
     * Never returns null, so it should be last in a checker list.
     */
    override fun categorize(context: Context, file: MediaFile): String =
        "other_media"
}
