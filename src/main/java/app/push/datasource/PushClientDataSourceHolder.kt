/*
 * Module-internal pair that bundles a PushClientHolder with an SdkContext so both travel as one
 * value.
 */
package app.push.datasource

import app.push.setup.PushClientHolder
import app.push.setup.SdkContext

internal class PushClientDataSourceHolder(
    val pushClientDataSource: PushClientHolder,
    val pushClientParamsDataSource: SdkContext,
)
