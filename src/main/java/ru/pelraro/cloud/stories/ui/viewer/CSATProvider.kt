/*
 * Lets the viewer observe whether to show a CSAT prompt and dismiss it.
 */
package ru.pelraro.cloud.stories.ui.viewer

import kotlinx.coroutines.flow.Flow

interface CSATProvider {
    fun observeShowCsat(): Flow<Boolean>

    fun hideCsat()
}
