/*
 * Shows invitee avatars as icons on Material chips, keyed by email. bindAvatar serves a bitmap
 * from the shared BitmapCache when present. Otherwise it shows a placeholder, records the chip
 * weakly in pendingChips and calls loadAvatar. loadAvatar downloads the picture once per email
 * into the photo directory, decodes it, scales and masks it to the overlay's size, and caches the
 * result. It then sets the result on whichever chip is recorded for that email. Any failure is
 * logged, and the chip keeps the placeholder.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.R
import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.cache.BitmapCache

import vk.team.cloud.logger.facade.CloudLogger

class InviteChipAvatarHelper(
    private val application: Application,
    private val userAgentProvider: UserAgentProvider,
    private val dirsProvider: DirsProvider
) {
    /**
     * Coroutines start on the main thread, so the final chipIcon assignment happens on the UI
     * thread; only file and bitmap work is moved to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val avatarPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps the already drawn avatar pixels only where the mask is opaque, scaled by
        // the mask's alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val overlayBitmap = BitmapFactory.decodeResource(application.resources, R.drawable.chip_avatar_mask)
    private val placeholderDrawable = ContextCompat.getDrawable(application, R.drawable.dnd_ic_participant_chip_placeholder)
    /**
     * Keyed by email, so a later bind for the same email replaces the earlier chip and only the
     * last bound chip gets the loaded icon; weak references let discarded chips be collected.
     */
    private val pendingChips = mutableMapOf<String, WeakReference<Chip>>()

    internal fun loadAvatar(email: String, name: String) {
        scope.launch {
            var drawable: Drawable? = placeholderDrawable
            try {
                drawable = withContext(Dispatchers.IO) {
                    // The cached file name is "avf" plus the raw email; if the file already
                    // exists, the download is skipped and that file is decoded instead.
                    val outputFile = File(dirsProvider.photoDir, "avf$email")
                    dirsProvider.photoDir.mkdirs()
                    if (!outputFile.exists()) {
                        try {
                            val request = FileDownloadRequest(userAgentProvider)
                            request.setUrl("https://avatars.example/pic?email=%s&name=%s&width=180&height=180&version=4".format(Uri.encode(email), Uri.encode(name)))
                            request.setAllowPreviewCachedVersion(false)
                            request.setOutput(outputFile.outputStream().buffered())
                            request.execute()
                        } catch (e: Exception) {
                            // Removes the partial file so the next attempt downloads again instead
                            // of decoding a broken file.
                            outputFile.delete()
                            throw e
                        }
                    }
                    val bitmap = BitmapFactory.decodeFile(outputFile.absolutePath)
                    if (bitmap != null) {
                        // The result always has the mask's dimensions, and the whole source is
                        // stretched to fill them, so a non-matching aspect ratio is distorted
                        // rather than cropped.
                        val avatarBitmap = Bitmap.createBitmap(overlayBitmap.width, overlayBitmap.height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(avatarBitmap)
                        canvas.drawBitmap(
                            bitmap,
                            Rect(0, 0, bitmap.width, bitmap.height),
                            Rect(0, 0, overlayBitmap.width, overlayBitmap.height),
                            avatarPaint
                        )
                        // Only the composed copy is kept, so the decoded source is freed right
                        // after drawing.
                        bitmap.recycle()
                        // Keeps only the part of the avatar covered by the mask
                        canvas.drawBitmap(overlayBitmap, 0f, 0f, maskPaint)
                        val avatarDrawable = BitmapDrawable(application.resources, avatarBitmap)
                        BitmapCache.getInstance().putBitmap(email, avatarBitmap)
                        avatarDrawable
                    } else {
                        // An undecodable file is deleted so the next load re-downloads it; the
                        // null result falls back to the placeholder below.
                        outputFile.delete()
                        null
                    }
                }
            } catch (e: Exception) {
                // Download, decode and cache errors all end here, leaving drawable as the
                // placeholder.
                CloudLogger.m(javaClass.name) { e.toString() }
            }
            // If the chip was collected, the result is dropped, though a successful bitmap is
            // already cached for the next bind.
            pendingChips[email]?.get()?.chipIcon = drawable ?: placeholderDrawable
        }
    }

    fun bindAvatar(email: String, fullName: String?, chip: Chip) {
        val bitmap = BitmapCache.getInstance().getCachedBitmap(email)
        if (bitmap != null) {
            chip.chipIcon = BitmapDrawable(application.resources, bitmap)
        } else {
            chip.chipIcon = placeholderDrawable
            pendingChips[email] = WeakReference(chip)
            // A missing display name falls back to the email for the name query parameter.
            loadAvatar(email, fullName ?: email)
        }
    }
}
