/*
 * Wraps a network-layer CancelInterface so uploader code can poll it through its own
 * CancelInterface type.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads

import ru.pelraro.cloud.uploader.utils.CancelInterface

class CancelAdapter(private val cancelInterface: ru.pelraro.cloud.net.base.CancelInterface) :
    CancelInterface {
    override fun isCancelled() = cancelInterface.isCancelled()
}
