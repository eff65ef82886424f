/*
 * Supplies the date-specific parts of the shared picker shell. A DatePickerPolicy parses props and
 * writes LocalDate selections, and this class chooses the factory and forwards create and update
 * calls to it. PickerProvider decides when to build a new picker and when to update the existing
 * one.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.builtin

import android.content.Context
import android.view.View

import kotlinx.datetime.LocalDate

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.evsanix.DatePickerPolicy
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.picker.DatePickerFactory
import ru.pelraro.synolio.runtime.ui.picker.DatePickerParams
import ru.pelraro.synolio.runtime.ui.picker.SynolioDatePickerFactory

/**
 * Runtime provider for Synolio's built-in date picker custom view.
 */
internal class DatePickerProvider(
    logger: Lazy<SynolioLogger>,
    factories: () -> CustomViewFactories,
) : PickerProvider<DatePickerParams, LocalDate, DatePickerFactory>(
    policy = DatePickerPolicy(logger),
    factories = factories,
) {
    /**
     * Built on first use and reused afterwards. Keeping one instance matters because
     * PickerProvider rebuilds the picker whenever the factory identity changes.
     */
    private val defaultFactory by lazy { SynolioDatePickerFactory() }

    /**
     * A date picker factory set in CustomViewFactories wins. When it is null the default is used,
     * and switching between the two rebuilds the picker.
     */
    override fun activeFactory(factories: CustomViewFactories): DatePickerFactory =
        factories.datePicker ?: defaultFactory

    override fun createPicker(
        factory: DatePickerFactory,
        context: Context,
        params: DatePickerParams,
        isDarkTheme: Boolean,
        onSelected: (LocalDate) -> Unit,
    ): View = factory.createDatePicker(context, params, isDarkTheme, onSelected)

    override fun updatePicker(
        factory: DatePickerFactory,
        view: View,
        params: DatePickerParams,
    ) {
        factory.updateDatePicker(view, params)
    }
}
