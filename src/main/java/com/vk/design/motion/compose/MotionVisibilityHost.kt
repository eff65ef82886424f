/*
 * Drives the appearance and disappearance of a composable from a motion recipe. The public entry
 * point turns a TransitionSpec into a MotionRecipe and then takes one of three paths: it shows the
 * content plainly when there is no recipe, applies the recipe's end values at once on the static
 * path, or hands off to the recipe overload, which animates. That overload feeds a controller's
 * state into a Compose Transition. Each property gets its own animateFloat, timed from the enter
 * or exit side of the recipe according to the segment's target. When a segment toward Entering or
 * Exiting stops, the controller is told to finish and the resulting state goes to onSettled, while
 * an optional photon layer animates on the same transition beneath the content.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import com.vk.core.compose.theme.VkTheme
import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.MotionEasingToken
import com.vk.design.motion.api.MotionVisibilityState
import com.vk.design.tiers.CurrentDesignEffects
import motion.CollapseSpec
import motion.DpTrack
import motion.FloatTrack
import motion.MotionPhaseSpec
import motion.MotionRecipe
import motion.MotionRecipeFactory
import motion.PhotonMotionSpec
import motion.TransitionSpec
import motion.alphaAt
import motion.photonEnd
import motion.applyMotion
import kotlin.math.max
import kotlin.ranges.coerceAtLeast

/**
 * Shows [content] depending on [visible], using the recipe built for [motion],
 * and reports settled visibility states to [onSettled].
 */
@Composable
fun MotionVisibilityHost(
    visible: Boolean,
    motion: TransitionSpec,
    modifier: Modifier = Modifier,
    onSettled: (MotionVisibilityState) -> Unit = ::ignoreState,
    animated: Boolean = true,
    initiallyVisible: Boolean = true,
    origin: TransformOrigin = TransformOrigin.Center,
    content: @Composable (Modifier) -> Unit
) {
    // rememberUpdatedState lets the LaunchedEffect blocks below call the latest onSettled without
    // restarting when the caller passes a new lambda.
    val updatedOnSettled by rememberUpdatedState(onSettled)
    val recipeFactory = remember { MotionRecipeFactory() }
    // Keyed on motion, so a new spec rebuilds the recipe, while the factory itself is remembered
    // once and reused.
    val recipe = remember(motion) { recipeFactory.recipeFor(motion) }
    val visibilityTracker = remember { VisibilityChangeTracker(visible) }
    // With no recipe there is nothing to animate: the content is added or removed outright and the
    // settled state is reported directly.
    if (recipe == null) {
        LaunchedEffect(visible) {
            // onSettled fires only when visibilityTracker.changed(visible) returns true for the
            // new value.
            if (visibilityTracker.changed(visible)) {
                updatedOnSettled(
                    if (visible) MotionVisibilityState.Visible else MotionVisibilityState.Hidden
                )
            }
        }
        if (visible) {
            content(modifier)
        }
        return
    }
    // Static values apply whenever animation is off; otherwise they apply only under the Lego
    // theme while reduced motion is not set.
    val useStaticValues = if (!animated) {
        true
    } else {
        VkTheme.isLego() && !CurrentDesignEffects.effects.isReducedMotion
    }

    if (useStaticValues) {
        // Static path: values jump straight to the target state without a transition.
        val targetState = if (visible) MotionVisibilityState.Visible else MotionVisibilityState.Hidden

        // Also keyed on motion, but the tracker check still gates the report, so a spec change
        // alone reports only if the tracker accepts the value.
        LaunchedEffect(visible, motion) {
            if (visibilityTracker.changed(visible)) {
                updatedOnSettled(targetState)
            }
        }

        // RemoveAfterExit drops the content from composition while hidden; other policies keep it
        // composed and apply the hidden-state values to it.
        if (
            targetState == MotionVisibilityState.Hidden &&
            recipe.hiddenSpacePolicy == HiddenSpacePolicy.RemoveAfterExit
        ) {
            return
        }

        // recipeVisibilityValues yields the recipe's end values for the target state, so the
        // content appears directly in its final pose.
        content(
            MotionModifiers.motionModifier(
                modifier,
                targetState,
                recipeVisibilityValues(recipe, visible),
                recipe.layout,
                origin
            )
        )
        return
    }

    // The overload's controller starts from initiallyVisible, not from visible; its first
    // LaunchedEffect then moves it toward visible.
    MotionVisibilityHost(
        visible = visible,
        recipe = recipe,
        onSettled = onSettled,
        modifier = modifier,
        initiallyVisible = initiallyVisible,
        origin = origin,
        content = content
    )
}

/**
 * Animates visibility from an already built recipe. controller.state is the transition target, and
 * visible reaches the controller only through the LaunchedEffect below, so the first frame shows
 * the state built from initiallyVisible.
 */
@Composable
fun MotionVisibilityHost(
    visible: Boolean,
    recipe: MotionRecipe,
    onSettled: (MotionVisibilityState) -> Unit,
    modifier: Modifier = Modifier,
    initiallyVisible: Boolean = true,
    origin: TransformOrigin = TransformOrigin.Center,
    content: @Composable (Modifier) -> Unit
) {
    // Remembered without a key, so the controller keeps its state across recompositions and
    // ignores later changes to initiallyVisible.
    val controller = remember { MotionVisibilityController(initiallyVisible) }
    val updatedOnSettled by rememberUpdatedState(onSettled)
    val isLego = VkTheme.isLego()
    // Under the Lego theme the recipe passes through applyMotion; it is rebuilt only when the
    // recipe or the theme flag changes.
    val compatibleRecipe = remember(recipe, isLego) {
        if (isLego) {
            recipe.applyMotion()
        } else {
            recipe
        }
    }
    val transition = updateTransition(
        targetState = controller.state,
        label = "MotionVisibility"
    )
    val animatedValues = animateValues(transition, compatibleRecipe)

    LaunchedEffect(visible) {
        controller.updateVisibility(visible)
    }

    // Restarts whenever the transition's states or running flag change, and acts only once a
    // segment toward Entering or Exiting has finished. Because Entering targets the same values as
    // Visible and Exiting the same as Hidden, the follow-up segment toward the settled state moves
    // no property value.
    LaunchedEffect(transition.currentState, transition.targetState, transition.isRunning) {
        val targetState = transition.targetState
        if (
            !transition.isRunning &&
            transition.currentState == targetState &&
            (targetState == MotionVisibilityState.Entering || targetState == MotionVisibilityState.Exiting)
        ) {
            controller.finishTransition()
            updatedOnSettled(controller.state)
        }
    }

    // This check reads the controller's state, so the content stays composed through Exiting and
    // is dropped only after the exit has finished.
    if (controller.state == MotionVisibilityState.Hidden && compatibleRecipe.hiddenSpacePolicy == HiddenSpacePolicy.RemoveAfterExit) {
        return
    }

    // A photon on either side selects the Box path below; the plain path is used only when neither
    // side has one.
    val photonSpec = compatibleRecipe.enter.photon ?: compatibleRecipe.exit.photon
    if (photonSpec == null) {
        content(
            MotionModifiers.motionModifier(
                modifier,
                controller.state,
                animatedValues,
                compatibleRecipe.layout,
                origin
            )
        )
        return
    }

    // The photon is drawn only while entering or exiting with a photon configured for that phase.
    val photonPhase = transition.targetState.takeIf { state ->
        (state == MotionVisibilityState.Entering || state == MotionVisibilityState.Exiting) &&
            when (state) {
                MotionVisibilityState.Hidden, MotionVisibilityState.Exiting -> compatibleRecipe.exit.photon
                MotionVisibilityState.Entering, MotionVisibilityState.Visible -> compatibleRecipe.enter.photon
            } != null
    }
    // Repeats the phase-to-side mapping of selectRecipeSide and is null whenever no phase is
    // active, for example while settled at Visible.
    val phasePhoton = when (photonPhase) {
        null -> null
        MotionVisibilityState.Hidden, MotionVisibilityState.Exiting -> compatibleRecipe.exit.photon
        MotionVisibilityState.Entering, MotionVisibilityState.Visible -> compatibleRecipe.enter.photon
    }
    // Photon animations restart whenever the active phase changes.
    val photonValues = key(photonPhase) {
        // Falls back to photonSpec when no phase is active, so the animations always have a spec.
        // With state null every target compares unequal, so progress stays at 0 and alpha resolves
        // to 0.
        animatePhotonValues(transition, phasePhoton ?: photonSpec, photonPhase)
    }

    // The caller's modifier carries the visibility and layout effects on the Box, while the
    // content receives only the graphics-layer effects, built on a fresh Modifier.
    Box(
        modifier = MotionModifiers.visibilityModifier(
            modifier,
            controller.state,
            animatedValues,
            compatibleRecipe.layout
        )
    ) {
        // Drawn as the first child, so it lies beneath the content within the Box.
        if (phasePhoton != null) {
            MotionPhotonRenderer(phasePhoton, photonValues, origin)
        }
        content(MotionModifiers.graphicsLayerModifier(Modifier, animatedValues, origin))
    }
}

/**
 * These wrappers return their input unchanged; the value lambdas below route every read through
 * them.
 */
private fun identityAlpha(value: Float): Float = value
private fun identityScale(value: Float): Float = value
private fun identityTranslateX(value: Float): Float = value
private fun identityTranslateY(value: Float): Float = value
private fun identityBlur(value: Float): Float = value
private fun identityLayout(value: Float): Float = value
private fun readPhotonScale(state: State<Float>): Float = state.value
private fun ignoreState(state: MotionVisibilityState): Unit = Unit

/**
 * Picks the recipe side from the segment's target: segments heading to Hidden or Exiting use exit
 * timing, and the others use enter timing.
 */
private fun selectRecipeSide(
    transition: Transition.Segment<MotionVisibilityState>,
    recipe: MotionRecipe
): MotionPhaseSpec = when (transition.targetState) {
    MotionVisibilityState.Hidden, MotionVisibilityState.Exiting -> recipe.exit
    MotionVisibilityState.Entering, MotionVisibilityState.Visible -> recipe.enter
}

/**
 * from and to receive the enter and exit tracks. Hidden and Exiting take exit's end, falling back
 * to enter's start; Entering and Visible take enter's end, falling back to exit's start; the
 * result is 0 when both are missing. Example: enter blur 8→0 with exit 0→8 gives 8 when hidden and
 * 0 when visible, and enter alone still gives 8 when hidden.
 */
private fun selectFloatValue(
    state: MotionVisibilityState,
    from: DpTrack?,
    to: DpTrack?
): Float = when (state) {
    MotionVisibilityState.Hidden, MotionVisibilityState.Exiting -> to?.toDp ?: from?.fromDp ?: 0f
    MotionVisibilityState.Entering, MotionVisibilityState.Visible -> from?.toDp ?: to?.fromDp ?: 0f
}

/**
 * Same selection for FloatTrack with a fallback of 1. It also serves alpha, so a recipe without
 * alpha tracks stays fully opaque. Example: enter scale 0.9→1 alone gives 0.9 when hidden and 1
 * when visible.
 */
private fun selectScaleValue(
    state: MotionVisibilityState,
    from: FloatTrack?,
    to: FloatTrack?
): Float = when (state) {
    MotionVisibilityState.Hidden, MotionVisibilityState.Exiting -> to?.to ?: from?.from ?: 1f
    MotionVisibilityState.Entering, MotionVisibilityState.Visible -> from?.to ?: to?.from ?: 1f
}

/**
 * Settled states give 0, which makes the photon progress snap; only Entering and Exiting run for
 * the full span.
 */
fun photonDuration(
    targetState: MotionVisibilityState,
    alphaDurationMillis: Long
): Long = when (targetState) {
    MotionVisibilityState.Hidden, MotionVisibilityState.Visible -> 0L
    MotionVisibilityState.Exiting, MotionVisibilityState.Entering -> alphaDurationMillis
}

/**
 * Alpha is 0 unless the transition is heading to this photon's phase; otherwise progress in 0..1
 * is scaled back to milliseconds. Example: progress 0.5 over 450 ms samples alphaAt at 225 ms.
 */
private fun photonAlpha(
    transition: Transition<MotionVisibilityState>,
    state: MotionVisibilityState?,
    alpha: State<Float>,
    durationMillis: Long,
    spec: PhotonMotionSpec
): Float = if (transition.targetState == state) alphaAt(spec, (alpha.value * durationMillis).toLong()) else 0f

/**
 * Each property spec follows this pattern: a tween built from the chosen side's duration, delay
 * and easing, or snap when that side has no track, so the value jumps.
 */
private fun alphaSpec(
    recipe: MotionRecipe,
    transition: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> =
    selectRecipeSide(transition, recipe).alpha?.let { alpha ->
        tween(
            durationMillis = alpha.durationMillis.toInt(),
            delayMillis = alpha.delayMillis.toInt(),
            easing = MotionEasingMapper.easingFor(alpha.easing)
        )
    } ?: snap()

private fun scaleSpec(
    recipe: MotionRecipe,
    transition: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> =
    selectRecipeSide(transition, recipe).scale?.let { scale ->
        tween(
            durationMillis = scale.durationMillis.toInt(),
            delayMillis = scale.delayMillis.toInt(),
            easing = MotionEasingMapper.easingFor(scale.easing)
        )
    } ?: snap()

private fun blurSpec(
    recipe: MotionRecipe,
    transition: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> =
    selectRecipeSide(transition, recipe).blur?.let { blur ->
        tween(
            durationMillis = blur.durationMillis.toInt(),
            delayMillis = blur.delayMillis.toInt(),
            easing = MotionEasingMapper.easingFor(blur.easing)
        )
    } ?: snap()

private fun translateXSpec(
    recipe: MotionRecipe,
    transition: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> =
    selectRecipeSide(transition, recipe).translationX?.let { offset ->
        tween(
            durationMillis = offset.durationMillis.toInt(),
            delayMillis = offset.delayMillis.toInt(),
            easing = MotionEasingMapper.easingFor(offset.easing)
        )
    } ?: snap()

private fun translateYSpec(
    recipe: MotionRecipe,
    transition: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> =
    selectRecipeSide(transition, recipe).translationY?.let { offset ->
        tween(
            durationMillis = offset.durationMillis.toInt(),
            delayMillis = offset.delayMillis.toInt(),
            easing = MotionEasingMapper.easingFor(offset.easing)
        )
    } ?: snap()

/**
 * Layout timing comes from the shared recipe.layout rather than from a side; the duration and
 * easing vary with direction, while the delay is the same for both.
 */
private fun layoutSpec(
    recipe: MotionRecipe,
    transition: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> {
    val layout = recipe.layout
    val entering = when (transition.targetState) {
        MotionVisibilityState.Hidden, MotionVisibilityState.Exiting -> false
        MotionVisibilityState.Entering, MotionVisibilityState.Visible -> true
    }
    return when (layout) {
        is CollapseSpec.Collapse -> tween(
            durationMillis = layout.durationFor(entering).toInt(),
            delayMillis = layout.delayMillis.toInt(),
            easing = MotionEasingMapper.easingFor(layout.easingFor(entering))
        )
        CollapseSpec.NoCollapse -> snap()
    }
}

/**
 * Each target is chosen per state by the select functions. The returned lambdas read the State
 * objects only when invoked, so the reads happen wherever ComposeMotionValues calls them rather
 * than in this composition.
 */
@Composable
private fun animateValues(
    transition: Transition<MotionVisibilityState>,
    recipe: MotionRecipe
): ComposeMotionValues {
    val alpha = transition.animateFloat(
        transitionSpec = { alphaSpec(recipe, this) },
        label = "MotionVisibilityAlpha"
    ) { state ->
        selectScaleValue(state, recipe.enter.alpha, recipe.exit.alpha)
    }
    val scale = transition.animateFloat(
        transitionSpec = { scaleSpec(recipe, this) },
        label = "MotionVisibilityScale"
    ) { state ->
        selectScaleValue(state, recipe.enter.scale, recipe.exit.scale)
    }
    val blur = transition.animateFloat(
        transitionSpec = { blurSpec(recipe, this) },
        label = "MotionVisibilityBlur"
    ) { state ->
        selectFloatValue(state, recipe.enter.blur, recipe.exit.blur)
    }
    val translationX = transition.animateFloat(
        transitionSpec = { translateXSpec(recipe, this) },
        label = "MotionVisibilityTranslationX"
    ) { state ->
        selectFloatValue(state, recipe.enter.translationX, recipe.exit.translationX)
    }
    val translationY = transition.animateFloat(
        transitionSpec = { translateYSpec(recipe, this) },
        label = "MotionVisibilityTranslationY"
    ) { state ->
        selectFloatValue(state, recipe.enter.translationY, recipe.exit.translationY)
    }
    // Collapse targets 0 for Hidden and Exiting and 1 otherwise; NoCollapse targets 1 in every
    // state, so its snap never changes the value.
    val layout = transition.animateFloat(
        transitionSpec = { layoutSpec(recipe, this) },
        label = "MotionVisibilityLayout"
    ) { state ->
        when (recipe.layout) {
            is CollapseSpec.Collapse -> when (state) {
                MotionVisibilityState.Hidden, MotionVisibilityState.Exiting -> 0f
                MotionVisibilityState.Entering, MotionVisibilityState.Visible -> 1f
            }
            CollapseSpec.NoCollapse -> 1f
        }
    }
    // The last two arguments are whether either side has blur and the largest blur radius across
    // both tracks, clamped at 0. Example: enter 12→0 with exit 0→8 gives 12.
    return ComposeMotionValues(
        { identityAlpha(alpha.value) },
        { identityScale(scale.value) },
        { identityBlur(blur.value) },
        { identityTranslateX(translationX.value) },
        { identityTranslateY(translationY.value) },
        { identityLayout(layout.value) },
        recipe.enter.blur != null || recipe.exit.blur != null,
        max(
            recipe.enter.blur?.let { max(it.fromDp, it.toDp).coerceAtLeast(0f) } ?: 0f,
            recipe.exit.blur?.let { max(it.fromDp, it.toDp).coerceAtLeast(0f) } ?: 0f
        )
    )
}

/**
 * Uses the same targets as animateValues, computed once for Visible or Hidden; the lambdas return
 * those constants.
 */
private fun recipeVisibilityValues(
    recipe: MotionRecipe,
    visible: Boolean
): ComposeMotionValues {
    val state = if (visible) MotionVisibilityState.Visible else MotionVisibilityState.Hidden
    val alpha = selectScaleValue(state, recipe.enter.alpha, recipe.exit.alpha)
    val scale = selectScaleValue(state, recipe.enter.scale, recipe.exit.scale)
    val blur = selectFloatValue(state, recipe.enter.blur, recipe.exit.blur)
    val translationX = selectFloatValue(state, recipe.enter.translationX, recipe.exit.translationX)
    val translationY = selectFloatValue(state, recipe.enter.translationY, recipe.exit.translationY)
    val layout = when (recipe.layout) {
        is CollapseSpec.Collapse -> if (visible) 1f else 0f
        CollapseSpec.NoCollapse -> 1f
    }

    return ComposeMotionValues(
        { identityAlpha(alpha) },
        { identityScale(scale) },
        { identityBlur(blur) },
        { identityTranslateX(translationX) },
        { identityTranslateY(translationY) },
        { identityLayout(layout) },
        recipe.enter.blur != null || recipe.exit.blur != null,
        max(
            recipe.enter.blur?.let { max(it.fromDp, it.toDp).coerceAtLeast(0f) } ?: 0f,
            recipe.exit.blur?.let { max(it.fromDp, it.toDp).coerceAtLeast(0f) } ?: 0f
        )
    )
}

@Composable
private fun animatePhotonValues(
    transition: Transition<MotionVisibilityState>,
    spec: PhotonMotionSpec,
    state: MotionVisibilityState?
): ComposePhotonValues {
    // The progress span is the photon's whole run: the longer of the alpha rise and fall and the
    // delayed scale. For example, the defaults give max(200 + 250, 100 + 350) = 450 ms.
    val totalMillis = photonEnd(spec)
    // Progress targets 1 only for this photon's phase. photonProgressSpec runs it linearly, so its
    // value maps straight to elapsed time.
    val progress = transition.animateFloat(
        transitionSpec = { photonProgressSpec(state, totalMillis, this) },
        label = "MotionVisibilityPhotonProgress"
    ) { visibility ->
        if (visibility == state) 1f else 0f
    }
    // During the phase the scale moves from spec.startScale to 1; toward any other state it snaps
    // back.
    val scale = transition.animateFloat(
        transitionSpec = { photonScaleSpec(state, spec, this) },
        label = "MotionVisibilityPhotonScale"
    ) { visibility ->
        if (visibility == state) 1f else spec.startScale
    }

    return ComposePhotonValues(
        {
            photonAlpha(
                transition = transition,
                state = state,
                alpha = progress,
                durationMillis = totalMillis,
                spec = spec
            )
        },
        { readPhotonScale(scale) }
    )
}

/**
 * The duration is nonzero only when the segment heads to the photon's phase and that phase is
 * Entering or Exiting; otherwise the progress snaps. Linear easing keeps progress proportional to
 * time, which photonAlpha relies on.
 */
private fun photonProgressSpec(
    state: MotionVisibilityState?,
    totalMillis: Long,
    segment: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> {
    val targetState = segment.targetState
    val durationMillis = if (targetState == state) photonDuration(targetState, totalMillis) else 0L
    return if (durationMillis == 0L) {
        snap()
    } else {
        tween(
            durationMillis = durationMillis.toInt(),
            easing = MotionEasingMapper.easingFor(MotionEasingToken.Linear)
        )
    }
}

/**
 * Uses the timing of the spec's own scale track; segments toward any other state snap.
 */
private fun photonScaleSpec(
    state: MotionVisibilityState?,
    spec: PhotonMotionSpec,
    segment: Transition.Segment<MotionVisibilityState>
): FiniteAnimationSpec<Float> =
    if (segment.targetState == state) {
        spec.toScaleTrack().let { scale ->
            tween(
                durationMillis = scale.durationMillis.toInt(),
                delayMillis = scale.delayMillis.toInt(),
                easing = MotionEasingMapper.easingFor(scale.easing)
            )
        }
    } else {
        snap()
    }
