/*
 * Size class constants, plus factories that always return a validated WindowsSizeImpl.
 */
@file:JvmName("WindowSizeKt")

package ru.pelraro.synolio.services.context.resources

const val WINDOW_SIZE_UNKNOWN = -1
const val WINDOW_SIZE_COMPACT = 0
const val WINDOW_SIZE_MEDIUM = 10
const val WINDOW_SIZE_LARGE = 20
const val WINDOW_SIZE_EXTRA_LARGE = 30

/**
 * Returns the argument unchanged if it is already a WindowsSizeImpl; otherwise it copies the
 * fields, which runs validation, so a foreign widthType of 5 throws IllegalArgumentException.
 */
fun WindowSize(size: WindowSize): WindowSize = size as? WindowsSizeImpl ?: WindowSize(size.widthType, size.heightType, size.width, size.height)

fun WindowSize(widthType: Int, heightType: Int, width: Int, height: Int): WindowSize = WindowsSizeImpl(widthType, heightType, width, height)
