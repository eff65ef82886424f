/*
 * Module-internal wrapper that holds one SdkTypeHolder and adds no behaviour.
 */
package app.push.datasource

import app.push.setup.SdkTypeHolder

internal class DataSourceHolder(
    val dataSource: SdkTypeHolder,
)
