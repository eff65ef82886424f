package com.vk.core.snackbar

/** Pointer position in screen coordinates. */
internal data class LegoSnackbarPointerPosition(val x: Float, val y: Float)
