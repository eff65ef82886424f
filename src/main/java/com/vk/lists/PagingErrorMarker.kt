package com.vk.lists

/**
 * A marker interface for paging error-specific items.
 */
interface PagingErrorMarker
