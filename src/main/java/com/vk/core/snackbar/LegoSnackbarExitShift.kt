package com.vk.core.snackbar

/** Swipe direction, start position and shift distance of a snackbar exit. */
internal data class LegoSnackbarExitShift(
    val direction: LegoSnackbarSwipeDirection,
    val startX: Float,
    val startY: Float,
    val shiftPx: Float,
)
