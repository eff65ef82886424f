/*
 * Identity function over RemoteEntity that returns its argument unchanged.
 */
package ru.rustore.sdk.billingclient.impl.data.datasource

import remote.RemoteEntity

internal object PassThroughLambda : (RemoteEntity) -> RemoteEntity {
    override fun invoke(value: RemoteEntity) = value
}
