/*
 * Adapts CloudSdk to WeblinkToggle, forwarding the node path and flag unchanged to
 * setWeblinkAttribute.
 */
package ru.pelraro.cloud.feature.sharing.dependencies

import ru.pelraro.cloud.lmdb.CloudSdk
import sharing.WeblinkToggle

class WeblinkAttributeSetterImpl(
    private val cloudSdk: CloudSdk,
) : WeblinkToggle {
    override fun setNodeEnabled(nodePath: String, enabled: Boolean) {
        cloudSdk.setWeblinkAttribute(nodePath, enabled)
    }
}
