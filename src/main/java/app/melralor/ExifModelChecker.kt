/*
 * Labels a file with the configured group when the model tag in its EXIF data equals this device's
 * Build.MODEL. The EXIF data is read again on every call, and any other file is left unclaimed.
 */
package app.melralor

import android.content.Context
import android.os.Build
import ru.pelraro.cloud.utils.ExifUtils

internal class ExifModelChecker(private val group: String) : FileChecker {

    private fun Context.checkForDeviceModel(file: MediaFile): Boolean =
        ExifUtils.readExifInfo(this, file.localFile.toString()).model == Build.MODEL

    override fun categorize(context: Context, file: MediaFile): String? {
        return if (context.checkForDeviceModel(file)) {
            group
        } else {
            null
        }
    }
}
