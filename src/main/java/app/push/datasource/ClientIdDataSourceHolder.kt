/*
 * Wraps one ClientIdDataSource so it can be passed around as its own type.
 */
package app.push.datasource

import app.push.setup.ClientIdDataSource

class ClientIdDataSourceHolder(
    val clientIdDataSource: ClientIdDataSource,
)
