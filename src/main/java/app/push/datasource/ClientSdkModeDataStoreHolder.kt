/*
 * Holds one g_2 instance under the clientSdkModeDataStore name and adds no behaviour.
 */
package app.push.datasource

import ru.rustore.sdk.pushclient.l.g_2

class ClientSdkModeDataStoreHolder(
    val clientSdkModeDataStore: g_2,
)
