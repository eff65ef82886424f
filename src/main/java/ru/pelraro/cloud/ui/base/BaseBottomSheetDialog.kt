package ru.pelraro.cloud.ui.base

import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheet dialogs; a given layout becomes the sheet's content.
 */
abstract class BaseBottomSheetDialog(@LayoutRes contentLayoutId: Int = 0) : BottomSheetDialogFragment(contentLayoutId)
