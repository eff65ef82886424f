package com.vk.core.view.components.cell.slot

import android.content.Context

/**
 * Shortcut so slot code can reach the view's context without a separate field.
 */
internal fun <PARAMS> Slot<PARAMS>.context(): Context = view.context

// Default release: nothing to reset.
internal fun <PARAMS> Slot<PARAMS>.reset(): Unit = Unit

// Default sizing: the size is accepted as is.
internal fun <PARAMS> Slot<PARAMS>.checkSize(size: Slot.Size): Unit = Unit
