/*
 * Writes each SmartflowOpenArgs field to a Bundle under fixed keys and reads them back; derived
 * bundlers call pack first and then add their own entries.
 */
package auth.screenargs

import android.os.Bundle

internal class SmartflowArgsBundler : ArgsBundler<SmartflowOpenArgs> {
    /**
     * The nine fixed entries plus derivedArgsCount set the initial capacity, e.g. 2 gives 11;
     * creator runs last, so it may add keys or overwrite the ones above.
     */
    override fun pack(args: SmartflowOpenArgs): Bundle = Bundle(args.derivedArgsCount + 9).apply {
        putString("phoneMask", args.phoneMask)
        putString("validationSid", args.validationSid)
        putParcelable("presenterInfo", args.presenterInfo)
        putParcelable("verificationMethod", args.verificationMethodState)
        putBoolean("hasAnotherVerificationMethods", args.hasAnotherVerificationMethods)
        putString("satToken", args.satToken)
        putBoolean("requestAccessFactor", args.requestAccessFactor)
        putString("login", args.login)
        putBoolean("key_is_ok_mimicry", args.isOkMimicry)
        args.creator(this)
    }

    /**
     * creator and derivedArgsCount are not read back and take their defaults; a null bundle or a
     * missing validationSid, presenterInfo or login throws NullPointerException, while missing
     * booleans read as false.
     */
    override fun unpack(bundle: Bundle?): SmartflowOpenArgs {
        return SmartflowOpenArgs(
            phoneMask = bundle?.getString("phoneMask"),
            validationSid = bundle?.getString("validationSid")!!,
            presenterInfo = bundle?.getParcelable("presenterInfo")!!,
            verificationMethodState = bundle?.getParcelable("verificationMethod"),
            hasAnotherVerificationMethods = bundle?.getBoolean("hasAnotherVerificationMethods") ?: false,
            satToken = bundle?.getString("satToken"),
            requestAccessFactor = bundle?.getBoolean("requestAccessFactor") ?: false,
            login = bundle?.getString("login")!!,
            isOkMimicry = bundle?.getBoolean("key_is_ok_mimicry", false) ?: false,
        )
    }

}
