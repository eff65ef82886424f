/*
 * Wraps the SDK type string in a single value.
 */
package app.push.setup

internal class SdkTypeHolder(
    val sdkType: String,
)
