/*
 * Pagination progress is either absent or given as one Float value.
 */
package com.vk.core.compose.component.pagination

sealed interface PaginationProgress {
    object NoProgress : PaginationProgress
    data class Progress(val progress: Float) : PaginationProgress
}
