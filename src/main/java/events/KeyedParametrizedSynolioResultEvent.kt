/*
 * Synolio event carrying a result key and string parameters.
 */
package events

import synolio.SynolioEvent

data class KeyedParametrizedSynolioResultEvent(
    val resultKey: String,
    val params: Map<String, String>
) : SynolioEvent
