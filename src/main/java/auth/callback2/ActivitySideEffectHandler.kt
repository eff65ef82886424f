package auth.callback2

import auth.screens.ActivitySideEffect

/**
 * Callback that receives an ActivitySideEffect through onSideEffect.
 */
fun interface ActivitySideEffectHandler {

    fun onSideEffect(sideEffect: ActivitySideEffect)
}
