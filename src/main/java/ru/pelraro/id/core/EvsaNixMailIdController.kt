/*
 * Wraps an optional View with callbacks that read and write variables by string name.
 */
package ru.pelraro.id.core

import android.view.View

data class EvsaNixMailIdController(
    val view: View?,
    val getVariable: (String) -> Any?,
    val setVariable: (String, Any?) -> Unit,
)
