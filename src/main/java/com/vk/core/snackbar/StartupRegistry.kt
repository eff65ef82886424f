package com.vk.core.snackbar

import ru.pelraro.cloud.R

/**
 * Layout of the snackbar's message and action row.
 */
internal object StartupRegistry {
    val snackbarContentLayout: Int = R.layout.vk_snackbar_content_layout
}
