/*
 * Attaches the delegates built by every factory to each newly created activity that implements
 * SynolioDelegateProvider and extends AppCompatActivity. A provider that is not an
 * AppCompatActivity gets no delegates. In debug mode that case throws; otherwise it only logs a
 * warning.
 */
package ru.pelraro.synolio.runtime.ui

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.synolio.exception.SynolioException
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.utils.activity.BaseActivityLifecycleCallback
import ru.pelraro.synolio.utils.invoke

/**
 * Подключает к каждой активити, реализующей [SynolioDelegateProvider],
 * делегаты, создаваемые фабриками [factories]
 *
 * @property factories фабрики делегатов
 * @property isDebug признак дебага
 * @property logger логгер
 */
internal class SynolioDelegateActivityLifecycleCallback(
    private val factories: List<(AppCompatActivity, Bundle?) -> SynolioDelegate>,
    private val isDebug: Boolean,
    logger: Lazy<SynolioLogger>
): BaseActivityLifecycleCallback() {

    companion object {
        /**
         * Fixed tag for the inner logger.
         */
        private const val STABLE_CLASS_NAME = "SynolioDelegateActivityLifecycleCallback"
    }

    /**
     * The logger is resolved only when a warning is first written, so the Lazy passed in is not
     * touched on the normal path.
     */
    private val logger by lazy {
        logger.invoke().inner(tag = STABLE_CLASS_NAME)
    }

    override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
        if (act is SynolioDelegateProvider) {
            if (act is AppCompatActivity) {
                factories.forEach {
                    // Each factory runs in list order and receives the activity and its saved
                    // state, so delegates are added in that same order.
                    act.addDelegate(it.invoke(act, savedInstanceState))
                }
            } else {
                val message =
                    "Activity implementing SynolioDelegateProvider must extend AppCompatActivity. " +
                            "Class: " + act::class.java.name
                // Debug mode fails fast so the misconfiguration shows at startup; release builds
                // keep running without delegates.
                if (isDebug) {
                    throw SynolioException(message)
                } else {
                    logger.w(message)
                }
            }

        }

    }
}
