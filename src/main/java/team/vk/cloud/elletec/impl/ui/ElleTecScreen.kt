/*
 * Draws the card-cleanup screen from the state of a Hilt view model and turns user input and
 * lifecycle events into actions sent back to it. The state flow is read once, and boolean and
 * message flags are derived from it to choose exactly one body: loading, onboarding, success,
 * intermediate reward or the card stack. A Refresh action is sent on every resume, and a
 * CloseScreen action is sent when the screen leaves composition. The toolbar shows a back button
 * plus a title or a progress counter, and a Lottie animation is laid over everything while the
 * success or reward view is active.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cloud.colors.LocalCloudColors
import java.lang.ref.WeakReference
import resources.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudIconButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieAnimationWithCompletion
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import team.vk.cloud.filetab.impl.ui.unwrap
import team.vk.cloud.elletec.impl.presentation.ElleTecAction
import team.vk.cloud.elletec.impl.presentation.ElleTecMessage
import team.vk.cloud.elletec.impl.presentation.ElleTecViewModel
import app.toolbar.CloudToolbar
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

private const val TEST_TAG_SCAFFOLD = "SCAFFOLD_ROOT_TEST_TAG"

private const val TEST_TAG_TOOLBAR_TEXT = "TOOLBAR_TEXT_TEST_TAG"

@Composable
fun ElleTecScreen(
    onBackPress: () -> Unit,
) {
    // The view model comes from Hilt and is scoped to the current ViewModelStoreOwner, so it
    // outlives recompositions and the same instance receives every event sent below.
    val model = hiltViewModel<ElleTecViewModel>()

    // Collection runs only while the lifecycle is at least STARTED, so state changes are not
    // gathered while the screen is in the background.
    val state = model.state.collectAsStateWithLifecycle()

    // The Unit key runs this once per entry into composition; the returned disposer sends
    // CloseScreen when the screen is removed, not on every recomposition.
    DisposableEffect(Unit) {
        ViewModelDisposer(model)
    }

    // Fires on each resume, including the first, so data is reloaded whenever the user comes back
    // to the screen.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.sendEvent(
            event = ElleTecAction.Refresh,
        )
    }

    // Each derivedStateOf reads the state inside its block, so readers of these values recompose
    // only when the derived value changes, not on every state emission.
    val isLoading by remember {
        derivedStateOf {
            state.value.loading
        }
    }
    val isEmptyState by remember {
        derivedStateOf {
            state.value.showOnboarding
        }
    }
    // Holds showSuccessScreen; it selects the success view below and also controls the animation
    // overlay at the end.
    val isOffline by remember {
        derivedStateOf {
            state.value.showSuccessScreen
        }
    }
    // The safe cast yields null for any intermediate state that is not a Reward, so such states
    // fall through to the card content.
    val pendingMessage by remember {
        derivedStateOf {
            state.value.intermediateSuccessScreenState as? ElleTecMessage.Reward
        }
    }

    // Tied to this composition and cancelled when it leaves, then handed to ElleTecContent for the
    // work it launches.
    val scope = rememberCoroutineScope()

    // Bottom system-bar insets pad the whole scaffold, while the top insets are applied only to
    // the toolbar, so the transparent background reaches under the status bar.
    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.background.primary)
            .padding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues())
            .testTag(TEST_TAG_SCAFFOLD),
        topBar = {
            CloudToolbar(
                modifier = Modifier
                    .padding(WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues()),
            ) {
                CloudIconButton(
                    icon = VkUiIcons.Outlined.ArrowLeft20,
                    onClick = { onBackPress() },
                )
                Spacer(Modifier.width(8.dp))
                // Reads state.value directly rather than the derived flags, so the toolbar
                // recomposes on any state change.
                ToolbarText(
                    isLoading = state.value.loading,
                    isEmptyState = state.value.showOnboarding,
                    likedCount = state.value.remainCardsNumber,
                    totalCount = state.value.totalCardsNumber,
                )
            }
        },
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
    ) { paddings ->
        when {
            // Branch order sets priority: with loading and showOnboarding both true, only the
            // loading view appears; the reward view appears only when none of the first three
            // flags holds.
            isLoading -> {
                ElleTecLoading(paddings)
            }

            isEmptyState -> {
                ElleTecOnboarding(
                    padding = paddings,
                    onContinue = {
                        model.sendEvent(
                            event = ElleTecAction.CloseOnboarding,
                        )
                    },
                )
            }

            isOffline -> {
                // The context is wrapped in a WeakReference inside the action, so the event does
                // not keep the context alive.
                val context = LocalContext.current.unwrap()
                ElleTecSuccessScreen(
                    contentPadding = paddings,
                    onAction = {
                        model.sendEvent(
                            event = ElleTecAction.OpenTrash(
                                activityRef = WeakReference(context),
                            ),
                        )
                    },
                )
            }

            else -> {
                // The reward view replaces the cards entirely until CloseIntermediateScreen is
                // sent.
                if (pendingMessage != null) {
                    val context = LocalContext.current.unwrap()
                    val errorCode = pendingMessage?.count
                    ElleTecIntermediateScreen(
                        paddingValues = paddings,
                        count = errorCode,
                        onContinue = {
                            model.sendEvent(
                                event = ElleTecAction.CloseIntermediateScreen,
                            )
                        },
                        onOpenCart = {
                            model.sendEvent(
                                event = ElleTecAction.OpenTrash(
                                    activityRef = WeakReference(context),
                                ),
                            )
                        },
                    )
                } else {
                    // Swipe and removal are reported as separate actions, so the view model
                    // decides when a swiped card actually leaves displayedCards.
                    ElleTecContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddings),
                        items = state.value.displayedCards,
                        considerAspectRatio = state.value.considerAspectRatio,
                        scope = scope,
                        onSwipe = { direction, card ->
                            model.sendEvent(
                                event = ElleTecAction.SwipeTopCard(
                                    direction = direction,
                                    card = card,
                                ),
                            )
                        },
                        onRemoveCard = { item ->
                            model.sendEvent(
                                event = ElleTecAction.RemoveTopCard(
                                    card = item,
                                ),
                            )
                        },
                    )
                }
            }
        }
    }
    // The overlay is drawn after the scaffold and so sits on top of it, whenever the success flag
    // holds or a Reward message is pending.
    if (!isOffline && pendingMessage == null) {
        // nothing to show
    } else {
        CloudLottieAnimationWithCompletion(
            modifier = Modifier.fillMaxHeight(),
            rawRes = R.raw.tinder_cleanup_animation,
        )
    }
}

/**
 * A RowScope extension so align(CenterVertically) is available inside the toolbar row; it draws
 * nothing while loading, or when not in onboarding and either count is null.
 */
@Composable
private fun RowScope.ToolbarText(
    isLoading: Boolean,
    isEmptyState: Boolean,
    likedCount: Int?,
    totalCount: Int?,
) {
    if (isLoading) {
        return
    }
    if (isEmptyState) {
        Text(
            text = stringResource(R.string.tinder_cleanup_title),
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.toolbar(),
        )
    } else if (likedCount != null && totalCount != null) {
        val text = buildAnnotatedString {
            val textProgress = stringResource(
                R.string.tinder_cleanup_progress,
                likedCount,
                totalCount,
            )

            // the part up to and including "/" and the rest are styled differently
            val progressDim = textProgress.indexOf("/") + 1

            // If the formatted text has no slash, indexOf returns -1 and progressDim becomes 0, so
            // the first span is empty and the whole text takes the secondary colour.
            append(textProgress)
            // Example: for "3/10" the span 0..2 ("3/") uses the toolbar style and 2..4 ("10") uses
            // the secondary text colour.
            addStyle(
                style = LocalCloudTextStyles.current.toolbar().toSpanStyle(),
                start = 0,
                end = progressDim,
            )
            addStyle(
                style = LocalCloudTextStyles.current.toolbar().copy(
                    color = LocalCloudColors.current.text.secondary,
                ).toSpanStyle(),
                start = progressDim,
                end = textProgress.length,
            )
        }
        // No style argument is passed, because every character already carries a span style from
        // the annotated string.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .align(Alignment.CenterVertically)
                .testTag(TEST_TAG_TOOLBAR_TEXT),
            textAlign = TextAlign.Center,
        )
    }
}
