/*
 * Base bottom sheet that applies a constructor-given style, BookContentsState.defaultStyle by
 * default, through setStyle with STYLE_NORMAL.
 */
package app.ui.sheet

import android.os.Bundle
import app.billing2.BookContentsState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** [BottomSheetDialogFragment] with a custom style set **/
abstract class StyledBottomSheetFragment(
        private val style: Int = BookContentsState.defaultStyle,
) : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate, before the dialog is built, so the style reaches it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, style)
    }
}
