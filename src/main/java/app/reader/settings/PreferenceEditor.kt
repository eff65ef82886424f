/*
 * Marker interface with no members; only its type bounds constrain implementations.
 */
package app.reader.settings

import org.readium.r2.navigator.preferences.b_2

interface PreferenceEditor<
    S,
    P: b_2<P>,
    out E
> {
}
