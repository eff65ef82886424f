/*
 * Sets icons on ImageView items for files and folders. File icons come from a CloudFileTypeIconRes
 * bundle of icon, tint and background colour, which applyIconRes writes onto the view over a
 * shared background drawable. Folder icons are a plain drawable whose tint and background are
 * cleared.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.filetype.CloudFileTypeIconRes
import app.filetype.defaultIconRes
import app.filetype.fallbackIconRes
import app.filetype.fileTypeIconRes
import ru.pelraro.cloud.R
import team.vk.cloud.filetab.api.domain.filetype.CloudFileType
import team.vk.cloud.filetab.api.domain.model.FolderType
import team.vk.cloud.filetab.api.domain.model.FolderVisualType
import team.vk.cloud.filetab.ui.components.common.folderIcon

object FileIconBinder {

    @JvmStatic
    fun setDefaultIcon(icon: ImageView) {
        val default = defaultIconRes()
        applyIconRes(icon = icon, res = default)
    }

    @JvmStatic
    fun bindFileIcon(icon: ImageView, fileName: String, infected: Boolean) {
        // An infected file gets the fallback icon whatever its name; otherwise the type is
        // inferred from the file name.
        val res = if (infected) {
            fallbackIconRes()
        } else {
            val type = CloudFileType.fromFileName(fileName)
            type.fileTypeIconRes()
        }
        applyIconRes(icon = icon, res = res)
    }

    /**
     * Colour ids are resolved through the view's context and wrapped as single-colour tint lists;
     * CENTER shows the icon unscaled inside the background.
     */
    private fun applyIconRes(icon: ImageView, res: CloudFileTypeIconRes) {
        val context = icon.context
        icon.setImageResource(res.icon)
        icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, res.tint)))
        icon.setBackgroundResource(R.drawable.bg_file_icon)
        icon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, res.background)))
        icon.setScaleType(ImageView.ScaleType.CENTER)
        icon.setVisibility(View.VISIBLE)
    }

    @JvmStatic
    fun setFolderIcon(icon: ImageView, folderMimeType: Int) {
        val iconRes: Int = folderIconRes(folderMimeType)
        icon.setImageResource(iconRes)
        // Clearing the tint and background removes styling the file-icon path may have left on
        // this view.
        icon.setImageTintList(null)
        icon.setBackground(null)
        icon.setVisibility(View.VISIBLE)
    }

    // Maps a folder mime type to its icon drawable.
    @JvmStatic
    fun folderIconRes(folderMimeType: Int): Int {
        // For example, 1001 and 1003 both give the camera-upload icon, and any unlisted value
        // falls back to the generic folder.
        return when (folderMimeType) {
            1003 -> folderIcon(FolderType.GENERIC, FolderVisualType.CAMERA_UPLOAD)
            1001 -> folderIcon(FolderType.GENERIC, FolderVisualType.CAMERA_UPLOAD)
            1004 -> folderIcon(FolderType.GENERIC, FolderVisualType.MAIL_ATTACHES)
            1002 -> folderIcon(FolderType.SHARED, FolderVisualType.GENERIC)
            10002 -> folderIcon(FolderType.FAMILY, FolderVisualType.GENERIC)
            10004 -> folderIcon(FolderType.GENERIC, FolderVisualType.TELEGRAM)
            else -> folderIcon(FolderType.GENERIC, FolderVisualType.GENERIC)

        }
    }
}
