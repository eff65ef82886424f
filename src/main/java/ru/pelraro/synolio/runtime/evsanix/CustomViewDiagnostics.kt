package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.logger.SynolioLogger

/**
 * Diagnostics for the custom-view layer: a reporter over an injected lazy logger plus a
 * debug flag computed once at construction.
 *
 * Messages stay lazy: no string is built unless the report runs. Every event goes through
 * the shared [OnceReporter].
 */
public class CustomViewDiagnostics(
    logger: Lazy<SynolioLogger>,
    raiseFailure: ((Throwable) -> Unit)?,
) {

    /**
     * One reporter serves this class, props and cardVariables, so they share one dedupe history
     * per event key.
     */
    private val reporter = OnceReporter(logger, raiseFailure)

    /** Whether this card builds in debug mode: true when a failure raiser was passed. */
    public val debug: Boolean = raiseFailure != null

    /** Diagnostics for custom view props, reporting through the shared reporter. */
    public val props: CustomPropDiagnostics = CustomPropDiagnostics(reporter)

    /** Diagnostics for card variables, reporting through the shared reporter. */
    public val cardVariables: CardVariableDiagnostics = CardVariableDiagnostics(reporter)

    /** Reports a type no provider is registered for, as a failure. */
    public fun unknownType(type: String): Unit = reporter.fail("unknown-type:$type") {
        "No custom view registered for type '$type'. " +
            "Register a provider with evsaNixCustomViews on the Synolio builder."
    }

    /** Reports, as a failure, that the provider of [type] threw from [method]. */
    public fun providerFailed(type: String, method: String, cause: Throwable): Unit = reporter.fail(
        "provider-failed:$type:$method",
        message = {
            "Provider of custom view '$type' threw from $method. " +
                "A release build swallows it to keep the card alive and leaves the view as it was."
        },
        cause = { cause },
    )

    /**
     * Reports a provider that hands back a view it already returned: createView must return
     * a new instance every call.
     */
    public fun reusedView(type: String): Unit = reporter.report("reused-view:$type") {
        "Provider of custom view '$type' returned a view it had already returned. " +
            "createView must return a new instance: the core binds card identity to it."
    }

    /** Reports that a child of [type] could not be built from its div JSON. */
    public fun childBuildFailed(type: String, cause: () -> Throwable): Unit =
        reporter.report("child-build:$type", cause) {
            "Custom view '$type' asked the card to build a child from a div that the card " +
                "cannot read. The child is skipped: the bundle wrote a div the host cannot parse."
        }

    /**
     * Reports that [type]'s card now binds a different number of children than the view
     * was created with.
     */
    public fun childCountChanged(type: String, created: Int, bound: Int): Unit =
        reporter.report("child-count:$type") {
            "Custom view '$type' was created with $created children and the card now binds " +
                "$bound. The provider laid out the children it got at creation: the card " +
                "either leaves the rest unbound or drops the view and asks the provider for " +
                "a new one. Keep the item count of a custom view the same across states."
        }

    /** Reports that the provider factory for [type] cannot build a provider on this platform. */
    public fun providerFactoryUnusable(type: String): Unit =
        reporter.report("factory-unusable:$type") {
            "Custom view provider factory for $type cannot build a provider on this platform. " +
                "Its type stays unregistered: on iOS the factory must also implement " +
                "AppleCustomViewProviderFactory, which is what creates the provider."
        }

    /**
     * Reports that [type]'s view is sized by its content but there is nothing to measure it
     * by, so the view gets zero size.
     */
    public fun unmeasurableSize(type: String): Unit = reporter.report("unmeasurable-size:$type") {
        "Custom view '$type' is sized by its content, and iOS has nothing to measure it by: " +
            "the card models its blocks before the provider view exists, the provider " +
            "implements no CustomViewMeasureHandler, and the card gives the view no items. " +
            "The view gets zero size. Give the custom view a fixed or match_parent size on " +
            "both axes, or let its provider measure."
    }
}
