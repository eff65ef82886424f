/*
 * Holds the Smartflow base arguments together with the method-selector screen data for the
 * Libverify screen.
 */
package auth.screenargs

import com.vk.auth.screendata.LibverifyScreenData

internal data class LibverifyOpenArgs(
    val baseArgs: SmartflowOpenArgs,
    val libverifyScreenData: LibverifyScreenData.MethodSelectorAuth,
) {

    companion object {

        /**
         * Copies sid, presenter info and phone into the base arguments; derivedArgsCount 2 makes
         * SmartflowArgsBundler size the Bundle at 11 entries, nine fixed ones plus room for
         * screenData.
         */
        fun fromMethodSelector(data: LibverifyScreenData.MethodSelectorAuth, isOkMimicryVerification: Boolean): LibverifyOpenArgs {
            val baseArgs = SmartflowOpenArgs(
                validationSid = data.validationSid,
                presenterInfo = data.presenterInfo,
                login = data.phone,
                derivedArgsCount = 2,
                isOkMimicry = isOkMimicryVerification,
            )
            return LibverifyOpenArgs(baseArgs, data)
        }
    }
}
