package ru.pelraro.synolio.runtime.evsanix.custom.builtin

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.SessionActionHandler
import ru.pelraro.synolio.spec.BuiltInCustomViews
import ru.pelraro.synolio.spec.CustomViewDeclaration

/**
 * Creates the providers for the built-in custom views.
 *
 * Built-in declarations live in [BuiltInCustomViews]; picker and web view providers take their
 * factories from [CustomViewFactories], callbacks go through [SessionActionHandler].
 *
 * @param logger Logger for the providers that log.
 * @param factories Custom view factories; a missing picker factory falls back to the default one.
 * @param sessionActionHandler Handler for session actions and callbacks.
 * @return Providers for built-in custom views.
 */
internal fun builtInCustomViewProviders(
    logger: Lazy<SynolioLogger>,
    factories: () -> CustomViewFactories,
    sessionActionHandler: SessionActionHandler,
): Map<CustomViewDeclaration, CustomViewProvider> {
    // Keyed by declaration, so each built-in view has exactly one provider; providers are built
    // here once, not per view.
    return mapOf(
        BuiltInCustomViews.WebView.DECLARATION to WebViewProvider(
            factories = factories,
            sessionActionHandler = sessionActionHandler,
        ),
        BuiltInCustomViews.BlurView.DECLARATION to BlurViewProvider(),
        BuiltInCustomViews.DatePicker.DECLARATION to DatePickerProvider(
            logger = logger,
            factories = factories,
        ),
        BuiltInCustomViews.TimePicker.DECLARATION to TimePickerProvider(
            logger = logger,
            factories = factories,
        ),
        BuiltInCustomViews.FlowGrid.DECLARATION to FlowGridProvider(
            logger = logger,
            actionHandler = sessionActionHandler,
        ),
    )
}
