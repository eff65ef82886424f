/*
 * Suspend lambda that, on each call, runs SyncCoroutine in a coroutineScope and returns only the
 * auth IPC client.
 */
package ru.rustore.sdk.pushclient.di

import kotlinx.coroutines.coroutineScope
import ru.rustore.sdk.pushclient.ipc.SyncCoroutine

internal val validationComponentLambda = suspend {
    val clientsHolder = ComponentProvider.ixvoNorHolder()
    coroutineScope(SyncCoroutine(clientsHolder.ixvoNorRepository.componentClientsDataSource, false, null)).authIpcClient
}
