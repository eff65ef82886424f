package ru.pelraro.synolio.annotation

/**
 * Marks runtime API that is meant for the runtime's own modules; other callers get a warning.
 */
@RequiresOptIn(message = "Internal Synolio API", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPEALIAS,
)
annotation class InternalAPI
