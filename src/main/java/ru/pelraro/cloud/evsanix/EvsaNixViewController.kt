package ru.pelraro.cloud.evsanix

import android.view.View

/**
 * Сущность с информацией о вьюхе EvsaNix,
 * функциями получения и установки переменной
 **/
internal data class EvsaNixViewController(
    val view: View?,
    val getVariable: (variableName: String) -> Any?,
    val setVariable: (variableName: String, value: Any?) -> Unit,
)
