/*
 * Shows bottom sheets that host a page stack, reusing a live sheet found for the same key and
 * FragmentManager. A repeated show calls canPush on that sheet's stack controller instead of
 * creating another sheet. Sheets are cached weakly and can also be found by fragment tag, and each
 * sheet's dismiss callback clears its cache entry and resets its stack.
 */
package com.vk.core.ui.bottomsheet.stack

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager

import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.BottomSheetDialog3

import java.lang.ref.WeakReference
import java.util.WeakHashMap

object BottomSheetStackManager {
  /**
   * Values are weak references, so this cache alone does not keep a sheet reachable.
   */
  private val sheetsByFragmentManager =
    WeakHashMap<FragmentManager, MutableMap<String, WeakReference<BottomSheet>>>()

  private fun ignoreConfigure(builder: BottomSheet.BottomSheetBuilder<*,*>) {}

  fun getControllerOf(sheet: BottomSheet): StackNavigator? =
    (sheet.getContentView<View?>() as? PageStackView)?.controller

  fun findSheet(fragmentManager: FragmentManager, key: String): BottomSheet? {
    val cachedSheet = sheetsByFragmentManager[fragmentManager]?.get(key)?.get()

    // A cached sheet counts only while its sheet view exists; otherwise the fragment tag is tried,
    // skipping fragments that are being removed.
    if (cachedSheet?.getSheetView<View?>() != null) return cachedSheet

    val taggedSheet = fragmentManager.findFragmentByTag(tagFor(key)) as? BottomSheet

    return taggedSheet?.takeIf { it.getSheetView<View?>() != null && !it.isRemoving }
  }

  fun show(
    context: Context,
    fragmentManager: FragmentManager,
    key: String,
    entry: BottomSheetStackEntry,
    transition: StackTransition,
    builder: BottomSheet.BottomSheetBuilder<*,*>,
    configure: (BottomSheet.BottomSheetBuilder<*,*>) -> Unit = this::ignoreConfigure,
  ): BottomSheet? {
    configure(builder)

    // configure runs before this check; null is returned when the builder refuses, or when the
    // fragment state is saved or destroyed.
    if (!builder.canShow() ||
      fragmentManager.isStateSaved ||
      fragmentManager.isDestroyed
    ) return null

    val existingSheet = findSheet(fragmentManager, key)

    if (existingSheet != null) {
      val existingController = getControllerOf(existingSheet)

      if (existingController != null) {
        existingController.canPush(entry, transition)

        return existingSheet
      }
    }

    val stack = PageStackView(context)

    stack.controller.setRoot(entry)

    val sheet = builder.create(stack)
    val sheets = sheetsByFragmentManager.getOrPut(fragmentManager) { hashMapOf() }

    sheets[key] = WeakReference(sheet)

    sheet.setOnSheetDismissed {
      // Removes the key only if it still maps to this sheet, since a newer sheet may have replaced
      // it under the same key.
      sheets[key]?.takeIf { it.get() === sheet }?.apply { sheets.remove(key) }

      if (sheets.isEmpty() && sheetsByFragmentManager[fragmentManager] === sheets) {
        sheetsByFragmentManager.remove(fragmentManager)
      }

      stack.reset()
    }

    stack.onSheetPositionInvalidate = {
      sheet.invalidateSheetPosition()
    }

    // Behavior state 1 is dragging, 2 is settling
    stack.sheetDragging = {
      (sheet.dialog as? BottomSheetDialog3)?.behaviorState() == 1
    }

    stack.sheetSettling = {
      (sheet.dialog as? BottomSheetDialog3)?.behaviorState() == 2
    }

    try {
      sheet.show(fragmentManager, tagFor(key))
    } catch (_: IllegalStateException) {
      sheet.destroy()

      return null
    }

    return sheet
  }

  private fun tagFor(key: String): String {
    return "vk_bottom_sheet_stack:$key"
  }
}
