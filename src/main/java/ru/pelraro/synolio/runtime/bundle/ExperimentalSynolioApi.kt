package ru.pelraro.synolio.runtime.bundle

/**
 * Marks Synolio API that may still change; callers opt in with @OptIn(ExperimentalSynolioApi::class).
 */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalSynolioApi
