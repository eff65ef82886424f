package ru.pelraro.cloud.albums.data.network.response

/**
 * Lets code read the paging cursor from any response type implementing this.
 */
internal interface CursorPage {
    val cursor: String?
}
