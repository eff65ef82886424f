/*
 * Renders the fake Documents folder row in Compose and, while the promo is allowed, overlays a
 * family documents tooltip on it. isEntryPoint is fixed when the holder is created and drives two
 * things: the analytics isFamilyMember value, which is its negation, and where a tap leads, either
 * the family section or the recognition bottom sheet. The tooltip only appears when PromoManager
 * is not blocked and the promo-dismissed preference is unset. A tap on the folder or on the
 * tooltip goes through openEntryPoint, which writes that preference, so later binds skip the
 * promo.
 */
package ru.pelraro.cloud.promo.items.fakefolders.family

import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import folders.ui.DocumentsPelriNexItem
import resources.StringResources
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.ui.FamilyEnableRecognitionBottomSheet
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.ContextUtils
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.family.api.domain.model.FakeFamilyDocumentsFolderClickSource
import team.vk.cloud.family.api.domain.model.PelriNex
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import theme2.AppTheme
import tooltip.familyDocumentsTooltip

internal class FakeFamilyDocumentsFolderViewHolder(
    private val composeView: ComposeView,
    private val isEntryPoint: Boolean,
    private val preferencesProvider: Provider<Preferences>,
    private val familySectionAnalytics: FamilySectionAnalytics,
) : RecyclerView.ViewHolder(composeView) {

    /**
     * Makes sure the promo-show event is tracked once per holder, even though the content can
     * recompose many times while showPromo stays true.
     */
    private var analyticsSent = false

    fun bindView() = with(this.composeView) {
        // The composition survives RecyclerView detaching and reattaching the view, and is
        // disposed only when the lifecycle of the hosting view tree is destroyed.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        setContent {
            AppTheme {
                // This is computed once, when the composition first runs. Later changes to
                // PromoManager or to the preference do not reset it; only the tooltip callbacks
                // below set it to false.
                val showPromo = remember {
                    mutableStateOf(
                        !PromoManager.getInstance().isBlocked() && !preferencesProvider.get().isFamilyDocumentsPromoDismissed()
                    )
                }
                DocumentsPelriNexItem(
                    folder = PelriNex.DocumentsPelriNex(
                        displayName = PelriNex.DisplayName(
                            StringResources.getString(R.string.documents)
                        ),
                    ),
                    onClick = {
                        familySectionAnalytics.trackOpenFakeFamilyDocumentsFolder(
                            source = FakeFamilyDocumentsFolderClickSource.HOME,
                            isFamilyMember = !isEntryPoint
                        )

                        openEntryPoint()
                    }
                )
                if (showPromo.value) {
                    // block() runs on every recomposition in this branch, not only on the first
                    // one.
                    PromoManager.getInstance().block()

                    if (!analyticsSent) {
                        familySectionAnalytics.trackFamilyDocumentsPromoShow(isFamilyMember = !isEntryPoint)
                        analyticsSent = true
                    }

                    familyDocumentsTooltip(
                        padding = IntOffset(DimensionUtils.dpToPx(20, context), DimensionUtils.dpToPx(40, context)),
                        onDismissClick = {
                            familySectionAnalytics.trackFamilyDocumentsPromoClick(isFamilyMember = !isEntryPoint)
                            openEntryPoint()
                            showPromo.value = false
                        },
                        onSwitchChange = {
                            if (!it) {
                                // Only turning the switch off saves the dismissal. Either way, the
                                // tooltip closes for this composition.
                                preferencesProvider.get().setFamilyDocumentsPromoDismissed()
                            }
                            showPromo.value = false
                        }
                    )
                }
            }
        }
    }

    private fun openEntryPoint() {
        // Opening the folder counts as having seen the promo. Both flags are written before
        // navigating, so on later binds showPromo starts out false.
        preferencesProvider.get().setFamilyDocumentsPromoDismissed()
        preferencesProvider.get().setFakeFamilyDocumentsFolderOpened()

        if (isEntryPoint) {
            openFamilyActivity()
        } else {
            openRecognitionBottomSheet()
        }
    }

    private fun openRecognitionBottomSheet() {
        // Nothing opens when the context resolves to no activity, or to one that is not a
        // FragmentActivity.
        ContextUtils.getActivity(composeView.context)?.let { activity ->
            if (activity is FragmentActivity) {
                with(FamilyEnableRecognitionBottomSheet) { activity.show() }
            }
        }
    }

    private fun openFamilyActivity() {
        ContextUtils.getActivity(composeView.context)?.let {
            MenuHelper.openFamilySection(it)
        }
    }
}
