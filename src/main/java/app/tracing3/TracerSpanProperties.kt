package app.tracing3

import ru.ok.tracer.i_2

fun i_2.withCustomProperties(customProperties: Map<String, String>): i_2 {
    return mergeCustomProperties(customProperties)
}

private fun i_2.mergeCustomProperties(customProperties: Map<String, String>): i_2 {
    // An empty map returns the same instance without copying.
    if (customProperties.isEmpty()) return this
    // Copy with only the custom properties replaced; the caller's entries are overridden by the existing ones
    return i_2.b(
        this, null, 0L, null, null, null, null, null, null, null, null, false, null, false,
        customProperties + l(), null, 24575, null
    )
}
