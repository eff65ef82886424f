/*
 * Declares the stream of screen width, in pixels, that consumers collect.
 */
package ru.pelraro.cloud.gallery.v3.integration.stories

import kotlinx.coroutines.flow.Flow

interface ScreenConfigRepository {

    val screenWidthFlow: Flow<Int>
}
