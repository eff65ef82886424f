// Stand-in for the VK super-app kit's bottom-sheet style helpers: the kit's own look of its sheets is not in the tree,
// so the builder is handed back as it is.
package com.vk.superapp.ext

import com.vk.core.ui.bottomsheet.BottomSheet

object BottomSheetExt {

    fun <B : BottomSheet.Builder> applyDefaultStyle(builder: B): B = builder
}

fun <B : BottomSheet.Builder> B.wrap(): B = BottomSheetExt.applyDefaultStyle(this)
