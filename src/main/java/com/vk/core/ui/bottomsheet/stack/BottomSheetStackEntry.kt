/*
 * Describes one stack page by its ID and by factories for its main view and an optional bottom
 * view. Equality, hash and text all use the ID alone, so two entries with the same ID count as the
 * same page whatever their factories.
 */
package com.vk.core.ui.bottomsheet.stack

import android.content.Context
import android.view.View

class BottomSheetStackEntry {
    internal val entryId: String
    private val contentFactory: (Context) -> View
    private var bottomContentFactory: ((Context) -> View)? = null

    constructor(
        id: String,
        contentFactory: (Context) -> View
    ) {
        this.entryId = id
        this.contentFactory = contentFactory
    }

    constructor(
        id: String,
        bottomContentFactory: (Context) -> View,
        contentFactory: (Context) -> View
    ) {
        this.entryId = id
        this.contentFactory = contentFactory
        this.bottomContentFactory = bottomContentFactory
    }

    fun createContentView(context: Context): View {
        return contentFactory.invoke(context)
    }

    /**
     * Null when the entry was built with the single-factory constructor.
     */
    fun createBottomView(context: Context): View? {
        return bottomContentFactory?.invoke(context)
    }

    fun getEntryId(): String {
        return entryId
    }

    override fun equals(other: Any?): Boolean {
        return other is BottomSheetStackEntry && other.entryId == entryId
    }

    override fun hashCode(): Int {
        return entryId.hashCode()
    }

    override fun toString(): String {
        return "BottomSheetStackEntry(id=$entryId)"
    }
}
