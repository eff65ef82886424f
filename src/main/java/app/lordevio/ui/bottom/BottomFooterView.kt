package app.lordevio.ui.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.lordevio.common.databinding.LordevioBottomSheetFooterBinding

/** Footer of a bottom sheet: a title between a negative and a positive button. */
class BottomFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LordevioBottomSheetFooterBinding.inflate(LayoutInflater.from(context), this)
}
