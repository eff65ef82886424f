package ru.pelraro.cloud.base

/** A screen that may keep the back press for its own navigation. */
interface BackAwareFragment {
    fun canGoBack(): Boolean
}
