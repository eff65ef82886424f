package ru.pelraro.synolio.runtime.bundle.source

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEmpty

import ru.pelraro.synolio.runtime.bundle.BundleRepository

/**
 * A source for fetching bundle from the network.
 *
 * @property name name of the source. `RemoteBundleSource`s with the same names will be treated as equivalent.
 * @property remoteBundleRepository provides [BundleRepository] which is used to handle requests to the network.
 * @property urlFlow provides the url to fetch the bundle from.
 * @property parameters parameters for customizing emission behavior.
 */
public class RemoteBundleSource(
    internal val remoteBundleRepository: (url: String) -> BundleRepository,
    private val urlFlow: Flow<String>,
    internal val parameters: Parameters = Parameters(),
) : BundleSource {

    /**
     * The name is the same constant for every instance, so all RemoteBundleSources compare equal
     * whatever their url flow or parameters.
     */
    override val name: String
        get() = STABLE_CLASS_NAME
    override val shouldCache: Boolean
        get() = parameters.needCache

    override val bundle: Flow<BundleSourceEvent> by lazy {
        urlFlow
            .distinctUntilChanged()
            .flatMapLatest { url ->
                flow {
                    // With polling on and a limit of 0 no request is made and the inner flow ends
                    // empty; if every url yields nothing, onEmpty emits Empty.
                    if (parameters.polling && parameters.pollingLimit == 0) {
                        return@flow
                    }

                    val repository = remoteBundleRepository(url)
                    var iteration = 0

                    do {
                        val requestResult = kotlin.runCatching {
                            // Cancellation is checked before and after the request so a cancelled
                            // collector, for example one replaced by a newer url in flatMapLatest,
                            // gets no stale result.
                            currentCoroutineContext().ensureActive()
                            repository.bundle().also {
                                currentCoroutineContext().ensureActive()
                            }
                        }

                        requestResult.exceptionOrNull()?.also {
                            // The thrown exception may be the cancellation itself; rechecking here
                            // rethrows it instead of emitting it as an error event.
                            currentCoroutineContext().ensureActive()
                            emit(it.asBundleSourceEvent(this@RemoteBundleSource))
                        } ?: run {
                            emit(requestResult.getOrThrow().asBundleSourceEvent(this@RemoteBundleSource, parameters.polling))
                        }

                        if (parameters.polling) {
                            // The delay also follows the last request, so with a limit of 3 and a
                            // 5 second interval the flow ends about 15 seconds after it starts.
                            delay(parameters.pollingInterval)
                        }

                        // iteration counts finished requests; with pollingLimit 3 the loop runs
                        // for iterations 0, 1 and 2, making three requests.
                        iteration += 1
                    } while (needRefresh(iteration))
                }
            }
            .onEmpty {
                emit(
                    value = BundleSourceEvent.Empty(this@RemoteBundleSource)
                )
            }
    }

    /**
     * A negative limit other than -1 is neither infinite nor above the count, so it stops after
     * the first request.
     */
    private suspend fun needRefresh(iterationCount: Int): Boolean {
        return parameters.polling &&
                currentCoroutineContext().isActive &&
                (parameters.pollingLimit == INFINITE_POLLING || iterationCount < parameters.pollingLimit)
    }

    override fun toString(): String {
        return "RemoteBundleSource(name=$name, shouldCache=$shouldCache)"
    }

    /**
     * Depends only on name, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 47 + 47
        return result
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is RemoteBundleSource && other.name == name
    }

    /**
     * @property needCache defines if a bundle should be cached.
     * @property polling defines if source should poll network requests.
     * @property pollingInterval a [Duration] of pause between polling requests.
     * @property pollingLimit defines amount of polling requests. Infinite, by default.
     * @property loadLocationsOnInit defines if bundle locations are loaded when the source is set up.
     * @property timeout a [Duration] given for bundle requests. Infinite, by default.
     */
    public data class Parameters(
        val needCache: Boolean = true,
        val polling: Boolean = false,
        val pollingInterval: Duration = 0.seconds,
        val pollingLimit: Int = INFINITE_POLLING,
        val loadLocationsOnInit: Boolean = false,
        val timeout: Duration = Duration.INFINITE,
    ) {
        /**
         * Lets callers give the interval as a number plus a unit, for example 30 and SECONDS for
         * 30 seconds.
         */
        public constructor(
            needCache: Boolean = true,
            polling: Boolean = false,
            pollingInterval: Long = 0,
            pollingDurationUnit: DurationUnit = DurationUnit.SECONDS,
            pollingLimit: Int = INFINITE_POLLING,
        ) : this(
            needCache = needCache,
            polling = polling,
            pollingInterval = pollingInterval.toDuration(pollingDurationUnit),
            pollingLimit = pollingLimit,
        )
    }

    public companion object {
        public const val STABLE_CLASS_NAME: String = "RemoteBundleSource"
        private const val INFINITE_POLLING: Int = -1
    }

}
