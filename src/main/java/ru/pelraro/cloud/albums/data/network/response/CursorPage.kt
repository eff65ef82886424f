package ru.pelraro.cloud.albums.data.network.response

/**
 * Lets code read url from any response type implementing this.
 */
internal interface CursorPage {
    val url: String
}
