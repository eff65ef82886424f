// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Edits EPUB preferences, one setting at a time: p theme, o text colour, i background colour, j font family,
// k font size, n scroll; m() gives the preferences as edited.
package org.readium.r2.navigator.epub

import org.readium.r2.navigator.preferences.Preference
import org.readium.r2.navigator.preferences.Theme
import org.readium.r2.navigator.preferences.a_2
import org.readium.r2.navigator.preferences.f_2

class EpubPreferencesEditor(initialPreferences: EpubPreferences) {
    private var preferences = initialPreferences

    fun m(): EpubPreferences = preferences

    fun p(): Preference<Theme?> = Preference { preferences = preferences.copy(theme = it) }
    fun o(): Preference<a_2?> = Preference { preferences = preferences.copy(textColor = it) }
    fun i(): Preference<a_2?> = Preference { preferences = preferences.copy(backgroundColor = it) }
    fun j(): Preference<f_2?> = Preference { preferences = preferences.copy(fontFamily = it) }
    fun k(): Preference<Double?> = Preference { preferences = preferences.copy(fontSize = it) }
    fun n(): Preference<Boolean?> = Preference { preferences = preferences.copy(scroll = it) }
}
