/*
 * A Groupie list row showing one file's name and preformatted size text, while the raw byte count
 * and optional uri stay public for the owning screen; removal is delegated through the callback,
 * which receives this item itself.
 */
package filecard

import android.net.Uri
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.bugreporter.BugreporterLayouts
import ru.pelraro.bugreporter.databinding.ItemFileCardBinding

class FileCardItem(
    private val fileName: String,
    private val fileSize: String,
    val fileSizeBytes: Long,
    val uri: Uri? = null,
    private val removeLambda: (FileCardItem) -> Unit
) : BindableItem<ItemFileCardBinding>() {

    override fun bind(viewBinding: ItemFileCardBinding, position: Int) {
        viewBinding.fileName.text = fileName
        viewBinding.fileSize.text = fileSize
        // Tapping the thumbnail, not a separate button, hands this item to the removal callback.
        viewBinding.thumbnail.setOnClickListener { removeLambda(this) }
    }

    override fun initializeViewBinding(view: View): ItemFileCardBinding {
        return ItemFileCardBinding.bind(view)
    }

    override fun getLayout(): Int = BugreporterLayouts.itemFileCardLayout
}
