/*
 * Picks the device-language entry, else "default"; throws when both are missing.
 */
package velrafen

import java.util.Locale

internal fun Map<String, String>.localize(): String =
    checkNotNull(get(Locale.getDefault().language) ?: get("default"))
