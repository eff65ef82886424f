/*
 * Converts one screen-argument type to and from an Android Bundle.
 */
package auth.screenargs

import android.os.Bundle

internal interface ArgsBundler<T> {
    fun pack(args: T): Bundle
    fun unpack(bundle: Bundle?): T
}
