/*
 * Stores Libverify screen arguments by reusing the Smartflow bundler for the base fields and
 * adding the method-selector data under one extra key.
 */
package auth.screenargs

import android.os.Bundle

internal class LibverifyArgsBundler(
    private val otpArgumentsPacker: ArgsBundler<SmartflowOpenArgs> = SmartflowArgsBundler(),
) : ArgsBundler<LibverifyOpenArgs> {

    override fun pack(args: LibverifyOpenArgs): Bundle = otpArgumentsPacker.pack(args.baseArgs).apply {
        putParcelable("screenData", args.libverifyScreenData)
    }

    override fun unpack(bundle: Bundle?): LibverifyOpenArgs {
        // A bundle without screenData throws NullPointerException.
        return LibverifyOpenArgs(
            baseArgs = otpArgumentsPacker.unpack(bundle),
            libverifyScreenData = bundle?.getParcelable("screenData")!!
        )
    }
}
