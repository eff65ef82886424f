/*
 * Holds composable lambdas that each draw one migration status infoblock with fixed sample input
 * and callbacks that do nothing. Each block follows one chain: a lambda calls a render function
 * that builds the infoblock, a second function wraps that lambda in a Material 3 Surface, and a
 * further lambda calls that wrapper. The lambdas resolve their calls only when Compose invokes
 * them, so their order among the object's properties does not matter at initialization.
 * getEmptyLambda is the only member reachable from outside the object.
 */
package migration.status.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.migration2.MigrationState
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.AuthorizationErrorStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.MigrationInProgressStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.MigrationRejectedStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.NotEnoughQuotaStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.Waiting24HoursStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.showInfoblock

object ComposableSingletons {
    /**
     * Stored once in the object, so every call to getEmptyLambda returns this same instance
     * instead of creating a new lambda.
     */
    private val emptyLambda: @Composable () -> Unit = {
        renderEmptyPreview()
    }

    @Composable
    private fun renderEmptyPreview() {
    }
    /**
     * Returns the stored lambda, which draws nothing when invoked.
     */
    fun getEmptyLambda(): @Composable () -> Unit {
        return emptyLambda
    }

    private val actionButtonLambda: @Composable () -> Unit = {
        renderSingleAction()
    }

    /**
     * The Surface gives the infoblock a Material 3 background and content color, which a bare
     * lambda call would not provide.
     */
    @Composable
    private fun renderActionCard() {
        Surface {
            actionButtonLambda()
        }
    }

    /**
     * Empty handler passed as the only action of the Waiting24Hours block, so a click there has no
     * effect.
     */
    private fun onSingleActionClick() {
    }

    @Composable
    private fun renderSingleAction() {
        Waiting24HoursStatusInfoblock {
            onSingleActionClick()
        }
    }

    private val actionCardLambda: @Composable () -> Unit = {
        renderActionCard()
    }

    private val dualChoiceLambda: @Composable () -> Unit = {
        renderDualChoice()
    }

    @Composable
    private fun renderDualChoiceCard() {
        Surface {
            dualChoiceLambda()
        }
    }

    private fun onDualFirst() {
    }

    private fun onDualSecond() {
    }

    @Composable
    private fun renderDualChoice() {
        // The rejected status takes two separate empty handlers, one for the primary action and
        // one for the secondary action.
        MigrationRejectedStatusInfoblock.renderRejectedStatus(
            onPrimaryClick = {
                onDualFirst()
            },
            onSecondaryClick = {
                onDualSecond()
            },
        )
    }

    private val dualChoiceCardLambda: @Composable () -> Unit = {
        renderDualChoiceCard()
    }

    private val toggleLambda: @Composable () -> Unit = {
        renderToggleBlock()
    }

    @Composable
    private fun renderToggleBlockPreview() {
        Surface {
            toggleLambda()
        }
    }

    private val toggleCardLambda: @Composable () -> Unit = {
        renderToggleBlockPreview()
    }

    @Composable
    private fun renderToggleBlock() {
        // Sample input with eta 90, progress 15, speed 30 and enoughStorage false; the infoblock
        // receives exactly these values.
        val state = MigrationState.MigrationInProgress(
            eta = 90,
            progress = 15,
            speed = 30,
            enoughStorage = false,
        )
        // Function references pass onToggleStart as the info handler and onToggleEnd as the close
        // handler, and both are empty.
        MigrationInProgressStatusInfoblock(
            state = state,
            onInfoClick = ::onToggleStart,
            onCloseClick = ::onToggleEnd,
        )
    }

    private fun onToggleStart() {
    }

    private fun onToggleEnd() {
    }

    private val loadingLambda: @Composable () -> Unit = {
        renderLoadingBlock()
    }

    @Composable
    private fun renderLoadingPreview() {
        Surface {
            loadingLambda()
        }
    }

    @Composable
    private fun renderLoadingBlock() {
        // Draws the authorization error block, sending both retry and cancel to empty handlers.
        AuthorizationErrorStatusInfoblock(
            onTryAgain = ::onLoadingRetry,
            onCancel = ::onLoadingCancel,
        )
    }

    private fun onLoadingRetry() {
    }

    private fun onLoadingCancel() {
    }

    private val loadingCardLambda: @Composable () -> Unit = {
        renderLoadingPreview()
    }

    private val progressLambda: @Composable () -> Unit = {
        renderProgressBlock()
    }

    @Composable
    private fun renderProgressBlockPreview() {
        Surface {
            progressLambda()
        }
    }

    @Composable
    private fun renderProgressBlock() {
        // Unlike the in-progress sample, this one sets enoughStorage true and canWorkWithCloud
        // false, with eta 15, progress 30 and speed 30.
        val state = MigrationState.NotEnoughQuota(
            eta = 15,
            progress = 30,
            speed = 30,
            enoughStorage = true,
            canWorkWithCloud = false,
        )
        NotEnoughQuotaStatusInfoblock(
            state = state,
            onInfoClick = ::onProgressStart,
            onCloseClick = ::onProgressStop,
        )
    }

    private fun onProgressStart() {
    }

    private fun onProgressStop() {
    }

    private val progressCardLambda: @Composable () -> Unit = {
        renderProgressBlockPreview()
    }

    private val multiActionLambda: @Composable () -> Unit = {
        renderMultiActionBlock()
    }

    @Composable
    private fun renderMultiActionPreview() {
        Surface {
            multiActionLambda()
        }
    }

    private val multiActionCardLambda: @Composable () -> Unit = {
        renderMultiActionPreview()
    }

    @Composable
    private fun renderMultiActionBlock() {
        // This is the only block built with three callbacks; showInfoblock receives
        // isChallengeEnabled true along with info, close and neutral handlers, all of them empty.
        showInfoblock(
            isChallengeEnabled = true,
            onInfoClick = ::onMultiPrimary,
            onCloseClick = ::onMultiSecondary,
            onNeutralClick = ::onMultiDismiss,
        )
    }

    private fun onMultiPrimary() {
    }

    private fun onMultiSecondary() {
    }

    private fun onMultiDismiss() {
    }
}
