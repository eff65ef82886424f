/*
 * Wraps the client-id data source holder as one injectable dependency.
 */
package app.push.holders

import app.push.datasource.ClientIdDataSourceHolder

class ClientIdHolder(
    val clientIdRepository: ClientIdDataSourceHolder,
)
