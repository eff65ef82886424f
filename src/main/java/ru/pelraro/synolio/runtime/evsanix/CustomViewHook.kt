package ru.pelraro.synolio.runtime.evsanix

/**
 * Runs [call] on this provider as the optional hook [H], or returns [fallback] when the
 * provider does not implement [H] or the call throws. A throw is reported through
 * [diagnostics].
 */
internal inline fun <reified H : Any, R> CustomViewProvider.runHook(
    diagnostics: CustomViewDiagnostics,
    type: String,
    method: String,
    fallback: R,
    crossinline call: (H) -> R,
): R {
    // A provider that does not implement H gets the fallback without any report; only a throw is
    // reported.
    val hook = this as? H ?: return fallback
    // runCatching also catches Error and CancellationException, which are reported and replaced by
    // the fallback too.
    return runCatching { call(hook) }
        .onFailure { diagnostics.providerFailed(type, method, it) }
        .getOrDefault(fallback)
}
