/*
 * Declares the runtime API, marked with the FROM_JS direction, for mounting and unmounting module
 * sessions, passing traversal callbacks and reporting variable changes. The API is also described
 * twice as data, once in the @SynolioApi annotation and once in METADATA. Both list
 * registerModule, which the interface itself does not declare. It takes a module name and a
 * function from Session to FeatureModuleInstance, and PlatformRuntime reaches it from Kotlin by
 * building a script.
 */
package ru.pelraro.synolio.runtime

import ru.pelraro.synolio.annotation.ApiClassName
import ru.pelraro.synolio.annotation.ExtraApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * No factory is declared, since needsFactory is false and the factory name is empty.
 * registerModule is given here as an extra function because the interface has no such method, and
 * its second parameter is Function1<Session, FeatureModuleInstance>.
 */
@SynolioApi(
    needsFactory = false,
    direction = TransferDirection.FROM_JS,
    factoryFunction = FactoryFunction(name = ""),
    apiFunctions = [
        ExtraApiFunction(
            name = "registerModule",
            parameters = [
                ApiClassName(name = "String", packageName = "kotlin"),
                ApiClassName(
                    name = "Function1",
                    packageName = "kotlin",
                    ApiClassName("Session", "ru.pelraro.synolio.session"),
                    ApiClassName("FeatureModuleInstance", "ru.pelraro.synolio.module")
                )
            ],
            returnType = ApiClassName(name = "Unit", packageName = "kotlin")
        )
    ]
)
interface Runtime {
    // queryParams is the only nullable parameter, which matches the true nullable flag on the
    // third mount entry in METADATA.
    fun mount(
        moduleId: String,
        sessionId: String,
        queryParams: String?,
        applySystemInsets: Boolean
    ): Boolean

    fun unmount(sessionId: String)

    // Like unmount and onVariableChanged, the session id comes first, and METADATA marks every
    // String here as non-null.
    fun traverseCallback(sessionId: String, uri: String)

    fun onVariableChanged(sessionId: String, name: String, value: String)

    companion object {
        // The getter builds a new ApiInterfaceMetadata on every read. Each ApiFunction gives a
        // name, a return type (null where the method returns Unit) and its parameter types in
        // declaration order. registerModule is described with a Function type whose return is null
        // and whose list holds Session and then FeatureModuleInstance. Renaming, reordering or
        // changing the nullability of a parameter in the interface needs the same change here and
        // in the annotation, or the descriptions will no longer match the real methods.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "Runtime",
                "ru.pelraro.synolio.runtime.Runtime",
                TransferDirection.FROM_JS,
                emptyList(),
                listOf(
                    ApiFunction(
                        "mount",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", true),
                            ApiParameterType.Declared("Boolean", "kotlin.Boolean", false)
                        )
                    ),
                    ApiFunction(
                        "unmount",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "traverseCallback",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    ),
                    ApiFunction(
                        "onVariableChanged",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    ),
                    ApiFunction(
                        "registerModule",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.Declared("Session", "ru.pelraro.synolio.session.Session", false),
                                    ApiParameterType.Declared(
                                        "FeatureModuleInstance",
                                        "ru.pelraro.synolio.module.FeatureModuleInstance",
                                        false
                                    )
                                ),
                                isNullable = false
                            )
                        )
                    )
                ),
                "3d609ec36d6d14efb11a2731b2b254d97f9a9c4a52e381a52d915efe5fab74c4"
            )
    }
}
