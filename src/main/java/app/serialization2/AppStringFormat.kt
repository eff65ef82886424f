/*
 * Marker interface over kotlinx StringFormat that adds no members.
 */
package app.serialization2

import kotlinx.serialization.StringFormat

interface AppStringFormat : StringFormat
