package ru.pelraro.synolio.runtime.evsanix.extensions.animation

import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivEdgeInsets
import com.yandex.div2.DivSize

/**
 * Параметры для анимации появления/исчезновения дочерних блоков контейнера
 */
interface AnimationParams {
    /**
     * Duration of the appear or disappear animation, shared by both parameter types.
     */
    val animationDuration: Long
    /**
     * Kept as a raw string; the allowed values are not checked here.
     */
    val direction: String
    /**
     * Null means the child's margins are not supplied to the animation.
     */
    val divEdgeInsets: DivEdgeInsets?
    val expressionResolver: ExpressionResolver

    /**
     * Параметры анимации появления дочерних блоков
     * @param divWidth Ширина дочернего блока
     * @param divHeight Высота дочернего блока
     */
    data class AppearanceAnimationParams(
        override val animationDuration: Long,
        override val direction: String,
        override val divEdgeInsets: DivEdgeInsets?,
        override val expressionResolver: ExpressionResolver,
        val divWidth: DivSize,
        val divHeight: DivSize
    ) : AnimationParams

    /**
     * Параметры анимации исчезновения дочерних блоков
     * @param newVisibility Новый статус видимости блока (если это мутация изменения видимости)
     */
    data class DisappearanceAnimationParams(
        override val animationDuration: Long,
        override val direction: String,
        override val divEdgeInsets: DivEdgeInsets?,
        override val expressionResolver: ExpressionResolver,
        val newVisibility: Int
    ) : AnimationParams
}
