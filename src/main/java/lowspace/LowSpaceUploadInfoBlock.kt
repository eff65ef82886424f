package lowspace

import android.view.View
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.ui.SmallIconInfoBlock

/** Low space on the device: a small-icon info block offering to move files to the cloud. */
class LowSpaceUploadInfoBlock(clickListener: View.OnClickListener) : SmallIconInfoBlock(
    R.layout.information_block_small_icon_new,
    R.string.low_space_upload_infoblock_title,
    R.string.low_space_upload_infoblock_message,
    R.string.low_space_upload_infoblock_button,
    clickListener
)
