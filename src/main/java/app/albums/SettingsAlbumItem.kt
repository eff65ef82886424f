/*
 * A Groupie row that shows one album's name, image and checked state, and reports taps to its
 * owner through onBucketSelectionStateChanged. The item never changes the album itself. A tap
 * passes the inverted state out, and the new look appears only once the list is rebound with
 * updated data.
 */
package app.albums

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.SettingsAlbum
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsAlbumItemBinding
import ru.pelraro.cloud.library.extensions.view.setVisible

class SettingsAlbumItem(
    private val settingsAlbum: SettingsAlbum,
    private val onBucketSelectionStateChanged: (bucketId: Long, bucketName: String, isChecked: Boolean) -> Unit
) : BindableItem<SettingsAlbumItemBinding>() {

    /**
     * The id comes from the album object's hash code, so albums with equal hash codes get the same
     * id.
     */
    override fun getId() = settingsAlbum.hashCode().toLong()

    override fun initializeViewBinding(view: View): SettingsAlbumItemBinding {
        return SettingsAlbumItemBinding.bind(view)
    }

    override fun getLayout() = R.layout.settings_album_item

    override fun bind(viewBinding: SettingsAlbumItemBinding, position: Int) {
        with(viewBinding) {
            albumTitle.text = settingsAlbum.bucketName
            albumImage.setImageURI(settingsAlbum.bucketPath)
            updateSelectionState(albumCard, albumSelectionIcon, whiteSelectionEffect, settingsAlbum.isEnabled)
            albumCard.setOnClickListener { onItemClick(it) }
        }
    }

    private fun onItemClick(view: View) {
        with(settingsAlbum) {
            // Sends the opposite of the current isEnabled, so an enabled album reports false and
            // the owner can store the toggled state.
            onBucketSelectionStateChanged(
                bucketId,
                bucketName,
                !isEnabled
            )
        }
    }

    private fun updateSelectionState(
        albumRoot: CardView,
        albumSelectionIcon: ImageView,
        whiteSelectionEffect: FrameLayout,
        isEnabled: Boolean
    ) {
        // Enabled albums get the white overlay and the red done checkbox; disabled ones get no
        // overlay and the white default checkbox.
        whiteSelectionEffect.setVisible(isEnabled)
        if (isEnabled) {
            albumRoot.isClickable = true
            albumSelectionIcon.setImageResource(R.drawable.checkbox_done_red)
        } else {
            albumRoot.isClickable = true
            albumSelectionIcon.setImageResource(R.drawable.checkbox_default_white)
        }
    }
}
