package ru.pelraro.synolio.runtime

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

/**
 * What a service factory needs to publish its API into the JS engine: the runtime, the engine, the
 * manifest that lists the published APIs and the scope the API calls run in.
 */
public class ApiFactoryEnvironment<JSEngine, Runtime>(
    public val runtime: Runtime,
    public val engine: JSEngine,
    public val manifestContainer: Lazy<MutableManifestContainer>,
    public val scope: CoroutineScope,
)
