/*
 * Delegates to the fragment's subscribeState and returns when that call returns.
 */
package ru.pelraro.cloud.stories.ui.pages

internal suspend fun BasePageFragment.subscribeStateOnUi() {
    subscribeState()
}
