/*
 * Picks an ActivityController for the flow type fixed at construction. create() switches on the
 * InternalFlowType subtype, asks the given provider for the matching factory, and passes that
 * factory the flow type and the three listeners held since construction. The builder keeps no
 * state beyond its constructor arguments.
 */
package auth.flow2

import app.mail.smartflow.AuthFlowProvider
import auth.callback2.ActivityResultListener
import auth.callback2.ActivitySideEffectHandler
import auth.callback2.AuthEventListener
import com.vk.mail.auth.impl.feature.activity.InternalFlowType

/**
 * Делегат, который проксирует вызовы в [AuthFlowProvider]
 * Получает в конструкторе все необходимые для передачи в фабрики параметры.
 */
class MailAuthFlowBuilder(
    private val onActivityResult: ActivityResultListener,
    private val onActivitySideEffect: ActivitySideEffectHandler,
    private val onActivityRoutingEvent: AuthEventListener,
    private val internalFlowType: InternalFlowType
) {
    fun create(
        factories: AuthFlowProvider
    ): ActivityController {
        // As an expression this when must be exhaustive, so a new InternalFlowType subtype needs
        // its own branch here before this compiles.
        return when (internalFlowType) {
            is InternalFlowType.Debug -> {
                factories.debugFlow()
                    .create(internalFlowType, onActivityResult, onActivitySideEffect, onActivityRoutingEvent)
            }

            is InternalFlowType.GrayVkid -> {
                factories.grayVkidFlow()
                    .create(internalFlowType, onActivityResult, onActivitySideEffect, onActivityRoutingEvent)
            }

            is InternalFlowType.WhiteVkid -> {
                factories.whiteVkidFlow()
                    .create(internalFlowType, onActivityResult, onActivitySideEffect, onActivityRoutingEvent)
            }

            is InternalFlowType.OneTapVkid -> {
                factories.oneTapVkidFlow()
                    .create(internalFlowType, onActivityResult, onActivitySideEffect, onActivityRoutingEvent)
            }
        }
    }
}
