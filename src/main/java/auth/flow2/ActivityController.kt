package auth.flow2

import app.auth.base.AuthResult2
import app.root.RootState
import auth.callback2.ActivityResultListener
import auth.callback2.ActivitySideEffectHandler
import auth.callback2.AuthEventListener
import com.vk.mail.auth.impl.feature.activity.InternalFlowType

/**
 * Контроллер активити.
 *
 * Получает от фабрики листенеры, через которые отдает результат, сайд-эффекты и события роутинга.
 */
interface ActivityController {

    /**
     * По типу флоу строит контроллер.
     */
    fun interface ActivityControllerFactory<FlowType: InternalFlowType> {
        /**
         * Each controller gets all three listeners at creation and sends its results, side effects
         * and routing events back through them, not through return values.
         */
        fun create(
            flowType: FlowType,
            onActivityResult: ActivityResultListener,
            onActivitySideEffect: ActivitySideEffectHandler,
            onActivityRoutingEvent: AuthEventListener
        ): ActivityController
    }

    fun finish()


    fun handleFragmentResult(fragmentResult: RootState)

    fun handleResult(fragmentResult: AuthResult2)
}
