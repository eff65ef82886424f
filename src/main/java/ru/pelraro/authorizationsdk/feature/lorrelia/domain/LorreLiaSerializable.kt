/*
 * Marks an ImapSource that can also turn itself into a String.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain

import providers.ImapSource

interface LorreLiaSerializable : ImapSource {
    fun serialize(): String
}
