/*
 * Supplies the time-specific parts of the shared picker shell. A TimePickerPolicy parses props and
 * writes LocalTime selections, and this class chooses the factory and forwards create and update
 * calls to it. PickerProvider decides when to rebuild and when to update.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.builtin

import android.content.Context
import android.view.View

import kotlinx.datetime.LocalTime

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.evsanix.TimePickerPolicy
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.picker.SynolioTimePickerFactory
import ru.pelraro.synolio.runtime.ui.picker.TimePickerFactory
import ru.pelraro.synolio.runtime.ui.picker.TimePickerParams

/**
 * Runtime provider for Synolio's built-in time picker custom view.
 */
internal class TimePickerProvider(
    logger: Lazy<SynolioLogger>,
    factories: () -> CustomViewFactories,
) : PickerProvider<TimePickerParams, LocalTime, TimePickerFactory>(
    policy = TimePickerPolicy(logger),
    factories = factories,
) {
    /**
     * Built on first use and reused, so the factory identity stays stable and needless rebuilds
     * are avoided.
     */
    private val defaultFactory by lazy { SynolioTimePickerFactory() }

    /**
     * A time picker factory set in CustomViewFactories wins, with the default used when it is
     * null. A switch between them rebuilds the picker.
     */
    override fun activeFactory(factories: CustomViewFactories): TimePickerFactory =
        factories.timePicker ?: defaultFactory

    override fun createPicker(
        factory: TimePickerFactory,
        context: Context,
        params: TimePickerParams,
        isDarkTheme: Boolean,
        onSelected: (LocalTime) -> Unit,
    ): View = factory.createTimePicker(context, params, isDarkTheme, onSelected)

    override fun updatePicker(
        factory: TimePickerFactory,
        view: View,
        params: TimePickerParams,
    ) {
        factory.updateTimePicker(view, params)
    }
}
