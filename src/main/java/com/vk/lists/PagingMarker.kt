package com.vk.lists

/**
 * A marker interface for paging-specific items.
 */
interface PagingMarker
