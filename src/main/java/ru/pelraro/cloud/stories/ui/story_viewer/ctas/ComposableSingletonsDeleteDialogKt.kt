package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambdas of the delete dialog in one place
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDeleteDialogKt {
    /**
     * Confirm button body with text inside
     */
    val confirmButtonLambda: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1220600653,
        false,
        ConfirmButtonLambda
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Cancel button body with text inside
     */
    val cancelButtonLambda: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        955953163,
        false,
        CancelButtonLambda
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Text of the dialog
     */
    val dialogTextLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -698708729,
        false,
        DialogTextLambda
    ) as Function2<Composer, Int, Unit>
}
