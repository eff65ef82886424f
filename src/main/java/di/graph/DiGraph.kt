/*
 * Sets up the process-wide DI state once. The first init call builds a root context from the
 * settings and experiments. It wraps that root in a context factory, a weak-reference storage and
 * a typed proxy, and stores all of them in diState. It then hands a configuration over the root to
 * the caller's block. Later calls skip construction and only run the block against the existing
 * root.
 */
package di.graph

import app.di.context.DiContextConfigurationImpl
import app.di.context.DiContextFactory
import app.di.context.DiContextProxy
import app.di.context.RootDiContextImpl
import app.di.context.RootDiContextInternal
import app.di.context.WeakRefDiContextStorage
import app.di7.DiSettings
import di.config.DiContextConfiguration
import app.di.experiments.Experiments
import java.util.concurrent.atomic.AtomicBoolean

object DiGraph {

    val lock = Any()

    /**
     * compareAndSet lets only the first caller see false and build the state. Every later caller
     * takes the early-return branch.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * lateinit, so reading it before the first init completes throws.
     */
    lateinit var diState: DiState
        private set

    fun init(
        settings: DiSettings,
        experiments: Experiments,
        block: (DiContextConfiguration) -> Unit
    ) {
        // Already initialized: configure against the existing root context.
        if (!initialized.compareAndSet(false, true)) {
            return block(
                DiContextConfigurationImpl(
                    diState.rootDiContext
                )
            )
        }
        val rootContext = RootDiContextImpl(
            settings = settings,
            experiments = experiments,
        )
        val diContextFactory = DiContextFactory(rootContext)
        val weakRefDiContextStorage = WeakRefDiContextStorage(
            diContextFactory = diContextFactory,
        )
        val typedRootDiContext = DiContextProxy(rootContext)
        diState = DiState(
            diContextFactory = diContextFactory,
            rootDiContext = rootContext,
            typedRootDiContext = typedRootDiContext,
            weakRefDiContextStorage = weakRefDiContextStorage,
        )
        // Runs after diState is assigned, so the block can already read diState.
        block(DiContextConfigurationImpl(rootContext))
    }

    fun initWithDefaultExperiments(
        settings: DiSettings,
        block: (DiContextConfiguration) -> Unit,
    ) {
        // Same as init, but with a default-constructed Experiments.
        return init(
            settings,
            Experiments(),
            block,
        )
    }

    class DiState(
        val diContextFactory: DiContextFactory,
        val rootDiContext: RootDiContextInternal,
        val typedRootDiContext: DiContextProxy,
        val weakRefDiContextStorage: WeakRefDiContextStorage,
    )

}
