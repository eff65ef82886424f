/*
 * Turns a visited-country container into a shareable PNG image and returns its content Uri. The
 * renderer draws the bitmap, which is then written to a new timestamp-named file and exposed
 * through the app's file provider. The work runs only when the returned Single is subscribed, on
 * whatever scheduler the caller picks. Any rendering, file or stream error arrives as the Single's
 * error.
 */
package ru.pelraro.cloud.interactors.geo

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import app.sharemap.VisitedCountryMapRenderer
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.pelraro.cloud.data.providers.CloudFileProvider
import ru.pelraro.cloud.models.geo.VisitedCountryContainer
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileHelper
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

class GeoShareInteractor(
    private val app: Application,
    thumbBind: ThumbBind,
    private val dirsProvider: DirsProvider,
) {

    private val bitmapRenderer = VisitedCountryMapRenderer(app, thumbBind)

    /**
     * Names resolve only to the second, in hour_minute_second_day_month_year order, so two shares
     * within one second produce the same name.
     */
    private fun createFileName(): String {
        val timeStamp = dateFormat.format(Date())
        return "img_$timeStamp.png"
    }

    /**
     * This property is declared after createFileName, but it is initialised during construction,
     * before any share call can use it.
     */
    private val dateFormat = SimpleDateFormat("HH_mm_ss_dd_MM_yyyy", Locale.ENGLISH)

    private fun renderBitmap(container: VisitedCountryContainer): Bitmap {
        return bitmapRenderer.render(container)
    }

    private fun saveBitmap(bitmap: Bitmap): Uri {
        val file = FileHelper.createFile(createFileName(), dirsProvider)
        val uri =
            CloudFileProvider.getUriForFile(app, "ru.pelraro.cloud.file.provider", file)
        val os = app.contentResolver.openOutputStream(uri)
            ?: throw IllegalStateException("UploadHelper:showUploadDialog failed to read media uri")
        // The use block closes the stream even if compress throws; PNG is lossless, so the quality
        // value of 100 has no effect on the output.
        os.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    fun shareCountryMap(container: VisitedCountryContainer): Single<Uri> {
        // Rendering is deferred to subscription, and saving runs downstream on the same thread.
        return Single.fromCallable { renderBitmap(container) }
            .map { bitmap -> saveBitmap(bitmap) }
    }

}
