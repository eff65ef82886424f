/*
 * Wraps the SDK-mode data store holder as one injectable dependency.
 */
package app.push.holders

import app.push.datasource.ClientSdkModeDataStoreHolder

class ClientSdkModeHolder(
    val clientSdkModeRepository: ClientSdkModeDataStoreHolder,
)
