package ru.pelraro.synolio.runtime.ui

import ru.pelraro.synolio.runtime.ui.picker.DatePickerFactory
import ru.pelraro.synolio.runtime.ui.picker.TimePickerFactory

/**
 * Набор фабрик для создания нативных компонентов
 *
 * @property webView фабрика для создания веб-вью
 */
public class CustomViewFactories(
    val webView: WebViewFactory? = null,
    val datePicker: DatePickerFactory? = null,
    val timePicker: TimePickerFactory? = null
) {
    /**
     * Переопределить значение в конкретном поле [local]
     */
    public fun overriddenBy(local: CustomViewFactories?): CustomViewFactories {
        // Null means no local override, so this instance is returned unchanged.
        if (local == null) return this
        // Each field is taken from local when it is set and falls back to this one otherwise, so
        // the override works per field.
        return CustomViewFactories(
            local.webView ?: webView,
            local.datePicker ?: datePicker,
            local.timePicker ?: timePicker,
        )
    }
}
