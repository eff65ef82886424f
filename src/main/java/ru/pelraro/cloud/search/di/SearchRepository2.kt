package ru.pelraro.cloud.search.di

import vk.search.torlevan.cloud.data.model.SearchResult

/**
 * The host app's search over its own repositories (albums, faces, places, documents, files).
 */
interface SearchRepository2 {
    suspend fun search(query: String, limit: Int, types: Array<String>): SearchResult

    companion object {
        /**
         * Used when the host gives no repository: every search yields an empty preview.
         */
        fun create(): SearchRepository2 = object : SearchRepository2 {
            override suspend fun search(query: String, limit: Int, types: Array<String>): SearchResult =
                SearchResult.SearchAllPreviewResult(limit = limit)
        }
    }
}
