package com.vk.core.snackbar

import ru.pelraro.cloud.R

/**
 * View ids inside the snackbar content layout.
 */
internal object ApiModule {
    val snackbarMessage: Int = R.id.snackbar_message
    val snackbarAction: Int = R.id.snackbar_action
}
