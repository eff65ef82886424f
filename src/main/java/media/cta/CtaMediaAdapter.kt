package media.cta

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.databinding.CtaMediaItemBinding
import ru.pelraro.cloud.databinding.CtaMediaPickerItemBinding
import ru.pelraro.cloud.databinding.CtaTakePhotoItemBinding
import ru.pelraro.cloud.fabcta.photoslist.CtaMediaListItemType
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

/**
 * The CTA menu's row of recent media: a camera tile first (while shown), then the recent
 * photos and videos, then the tile that opens the media picker. Selection is read through
 * [isSelected] on each bind; the host calls notifyDataSetChanged after it changes.
 */
class CtaMediaAdapter(
    private val onFileClick: (MediaObjectInfo) -> Unit,
    private val isSelected: (MediaObjectInfo) -> Boolean,
    private val onTakePhotoClick: () -> Unit,
    private val onPickMediaClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One recent media file in the row. */
    class Element(val file: MediaObjectInfo)

    private var mediaList: List<Element> = emptyList()
    private var showCamera: Boolean = true

    fun setMediaList(list: List<Element>) {
        mediaList = list
    }

    fun setShowCamera(show: Boolean) {
        showCamera = show
    }

    private val cameraCount: Int get() = if (showCamera) 1 else 0

    override fun getItemCount(): Int = cameraCount + mediaList.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position < cameraCount -> CtaMediaListItemType.Camera.code
        position < cameraCount + mediaList.size -> CtaMediaListItemType.Photo.code
        else -> CtaMediaListItemType.Picker.code
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CtaMediaListItemType.Camera.code -> CameraHolder(CtaTakePhotoItemBinding.inflate(inflater, parent, false))
            CtaMediaListItemType.Photo.code -> MediaHolder(CtaMediaItemBinding.inflate(inflater, parent, false))
            else -> PickerHolder(CtaMediaPickerItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CameraHolder -> holder.itemView.setOnClickListener { onTakePhotoClick() }
            is PickerHolder -> holder.itemView.setOnClickListener { onPickMediaClick() }
            is MediaHolder -> {
                val file = mediaList[position - cameraCount].file
                holder.binding.mediaImage.setImageURI(file.uri, null)
                holder.binding.badgeImage.isVisible = file.isVideo
                holder.binding.overlayImage.isVisible = isSelected(file)
                holder.itemView.setOnClickListener { onFileClick(file) }
            }
        }
    }

    private class CameraHolder(binding: CtaTakePhotoItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class PickerHolder(binding: CtaMediaPickerItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class MediaHolder(val binding: CtaMediaItemBinding) : RecyclerView.ViewHolder(binding.root)
}
