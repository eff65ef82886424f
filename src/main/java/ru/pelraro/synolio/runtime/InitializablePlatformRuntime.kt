package ru.pelraro.synolio.runtime

/**
 * Platform runtime that is initialized later with its api environment
 */
public interface InitializablePlatformRuntime<JSEngine, Runtime: PlatformRuntime> :
    PlatformRuntimeInternal {

    /**
     * Initializes the runtime with the given api environment block.
     */
    public fun initialize(block: ApiFactoryScope.(ApiFactoryEnvironment<JSEngine, Runtime>) -> Unit)
}
