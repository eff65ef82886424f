package ru.pelraro.cloud.search.di

import android.content.Context
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Icons and labels of search results, taken from the host app's file type resources.
 */
interface SearchResultFormatter {
    fun getIconResId(item: SearchResultUi.File, context: Context): Int
    fun isSupportedExtension(fullNameWithExtension: String): Boolean
    fun getIconResIdForName(filename: String, isDirective: Boolean): Int
    fun getLabelResId(id: Int): Int
}
