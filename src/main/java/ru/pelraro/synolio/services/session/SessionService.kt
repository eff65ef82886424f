/*
 * Declares the session operations the platform offers to scripts, along with hand-written manifest
 * entries that describe them. METADATA lists each of the eight functions with its parameter types,
 * nullability and return type. FACTORY_METADATA describes ObtainSessionService as taking one
 * non-null String and returning this interface. PlatformSessionServiceFactory adds both entries to
 * the manifest, and V8SessionService binds the same function names. Renaming a function or
 * changing a signature here therefore needs matching edits in METADATA and in those bindings.
 */
package ru.pelraro.synolio.services.session

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.FactoryParameter
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * The service to interact with it's session state
 */

@SynolioApi(
    direction = TransferDirection.FROM_PLATFORM,
    needsFactory = true,
    factoryFunction = FactoryFunction(
        "",
        parameters = [
            FactoryParameter("sessionId", String::class)
        ]
    ),
    apiFunctions = [])
/**
 * The annotation marks the interface as offered from platform to scripts through a factory with
 * one String parameter named sessionId, which agrees with the single parameter in
 * FACTORY_METADATA.
 */
interface SessionService {
    /**
     * Mount specific feature by it's string identifier
     *
     * @param name identifier of a feature
     */
    @Throws(InterruptedException::class)
    fun mountPoint(name: String, params: String?)

    /**
     * Mount default view
     */
    fun mountOriginalContent()

    /**
     * Mount the EvsaNix json onto current page in the UI
     */
    @Throws(InterruptedException::class)
    fun mountEvsaNix(json: String, params: MountParams)

    /**
     * Apply patch for the mounted EvsaNix json
     */
    @Throws(InterruptedException::class)
    fun applyDivPatch(json: String)

    /**
     * Handle EvsaNix action
     */
    @Throws(InterruptedException::class)
    fun handleDivAction(action: String)

    /**
     * Set value for EvsaNix variable
     */
    @Throws(InterruptedException::class)
    fun setEvsaNixVariable(name: String, value: String)

    /**
     * Returns true if current session has specified feature
     *
     * @param featureName A name of a feature
     */
    fun hasFeature(featureName: String): Boolean

    /**
     * Returns true if feature for specified mount point is available
     *
     * @param mountPointName A name of a mountpoint
     */
    fun hasFeatureForMountPoint(mountPointName: String): Boolean

    companion object {
        /**
         * Being a getter, it builds a new ApiInterfaceMetadata on every read, and it lists
         * functions in a different order from the interface declaration. In each Declared type the
         * last flag marks nullability: mountPoint's second parameter is true to match params:
         * String?, while every other parameter and both Boolean results are false. A null return
         * type is given for each function that returns Unit. mountEvsaNix's second parameter
         * points to MountParams.METADATA rather than a plain type name.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "SessionService",
                "ru.pelraro.synolio.services.session.SessionService",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "mountEvsaNix",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.SynolioType(MountParams.METADATA, false)
                        )
                    ),
                    ApiFunction(
                        "mountPoint",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", true)
                        )
                    ),
                    ApiFunction("mountOriginalContent", null, emptyList()),
                    ApiFunction(
                        "applyDivPatch",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "handleDivAction",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "setEvsaNixVariable",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    ),
                    ApiFunction(
                        "hasFeature",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "hasFeatureForMountPoint",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    )
                ),
                "50683fff781bfc571235bb1ad6497ee7223b50460ff4b9ea8cbef1626c5e9692"
            )
        /**
         * Also a getter, and it reads METADATA for its return type, so each access rebuilds both
         * objects. Its name must stay equal to the one passed to registerJavaMethod in
         * registerSessionService. Its one String parameter is the session id that the provider
         * receives.
         */
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainSessionService",
                ApiParameterType.SynolioType(METADATA, false),
                listOf(ApiParameterType.Declared("String", "kotlin.String", false)),
                "b89e35d78d1824e463de3810ea4a798cfc4b20ce25e42e1573b8c190f555971e"
            )
    }
}
