/*
 * Holds one h_2 instance under the ixvoNorDataSource name and adds no behaviour.
 */
package app.push.datasource

import ru.rustore.sdk.pushclient.l.h_2

class IxvoNorDataSourceHolder(
    val ixvoNorDataSource: h_2,
)
