/*
 * Defines every state the duplicates screen can be in, as a sealed hierarchy: a loading grid,
 * error, no duplicates, loaded results, or everything deleted. DuplicatesLoaded pairs the fetched
 * data and remote params with separate sub-states for the dialog, paywall, delete actions, info
 * block, promo, deletion progress and header counter. Each sub-state defaults to its empty object,
 * so only data and params are needed to build one. Because every level is sealed, a `when` over
 * any of them must cover all cases.
 */
package team.vk.cloud.duplicates.impl.internal

import app.duplicates.entry.DuplicatesGroupsCounter
import app.duplicates.DuplicatesItem
import app.duplicates.DuplicatesResult
import duplicates.DuplicatesData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.LoadingFile
import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams

/**
 * The interface has no members of its own; it only groups the state types under one name.
 */
interface DuplicatesContract {
    sealed interface ViewState: UiState {
        data object Loading: ViewState {
            // Placeholder grid: every fourth cell is a group header, the rest are file cells
            @Suppress("UNCHECKED_CAST")
            val loadingFiles = List(12) {
                if (it % 4 == 0) {
                    DuplicatesItem.DuplicatesSubhead.DuplicatesLoading(it)
                } else {
                    LoadingFile.LoadingFileItem(it)
                }
            }.toImmutableList() as ImmutableList<GridItem>
        }

        data object Error: ViewState
        data object NoDuplicates: ViewState

        /**
         * Only duplicatesData and duplicatesRemoteParams have no default; a sub-state changes by
         * copying the whole state with one field replaced.
         */
        data class DuplicatesLoaded(
            val duplicatesData: DuplicatesData,
            val dialogState: DialogState = DialogState.None,
            val paywallState: PaywallState = PaywallState.None,
            val duplicatesRemoteParams: DuplicatesRemoteParams,
            val deleteActionsState: DeleteActionsState = DeleteActionsState.None,
            val infoBlockState: InfoBlockState = InfoBlockState.InfoBlockNone,
            val synolioInfoBlockState: PromoState = PromoState.DefaultPromoState,
            val deletionProgressState: DeletionProgressState = DeletionProgressState.None,
            val headerDuplicatesGroupsCounterState: HeaderCounterState = HeaderCounterState.HeaderCounterNone,
        ): ViewState {

            sealed interface PaywallState {
                data object None: PaywallState

                /**
                 * Built together from billing info, the current limit and the scope level; None
                 * means no paywall.
                 */
                data class Show(
                    val billingInfo: BillingInfo,
                    val limit: Limit,
                    val level: Level,
                ): PaywallState {
                    data class BillingInfo(
                        val hasNoTrialBefore: Boolean,
                        val tariff: Tariff,
                        val trial: Trial,
                    ) {
                        data class Tariff(
                            val id: String,
                        )

                        /**
                         * Price and days are kept as strings, exactly as received, and are not
                         * parsed here.
                         */
                        data class Trial(
                            val id: String,
                            val price: String,
                            val days: String,
                        )
                    }

                    /**
                     * duplicatesGroupsCount is stored beside the counter values and takes no part
                     * in either check below.
                     */
                    data class Limit(
                        val currentValue: Int,
                        val maxValue: Int,
                        val duplicatesGroupsCount: Int,
                    ) {
                        /**
                         * Uses exact equality: 3 of 3 gives true, but 4 of 3 gives false here
                         * while isBillingOnly still returns true.
                         */
                        val isLimitReached: Boolean
                            get() = currentValue == maxValue

                        /**
                         * Only billing is left once no free action remains: currentValue has come
                         * up to maxValue (the billing-only paywall is built with currentValue set
                         * to the limit).
                         */
                        fun isBillingOnly(): Boolean = currentValue >= maxValue
                    }

                    enum class Level {
                        SINGLE, MULTIPLE;
                    }
                }
            }

            sealed interface DialogState {
                data object None: DialogState

                /**
                 * Holds the groups the dialog acts on; level says whether they are all duplicates,
                 * one group or the free ones.
                 */
                data class Show(
                    val duplicatesGroup: List<DuplicatesResult>,
                    val dialogType: DialogType,
                    val level: Level,
                ): DialogState {
                    enum class Level {
                        ALL_DUPLICATES, DUPLICATES_GROUP, ALL_FREE_DUPLICATES;
                    }

                    /**
                     * Each constant carries a fixed label, and analyticName returns that label
                     * rather than the constant's name.
                     */
                    enum class DialogType(val analyticName: String) {
                        COMPLETELY_IDENTICAL_DUPLICATES_GROUP("only_identical"),
                        NOT_COMPLETELY_IDENTICAL_DUPLICATES_GROUP("not_identical");
                    }
                }
            }

            sealed interface DeleteActionsState {
                data object None: DeleteActionsState

                /**
                 * The two counts are passed through as given; nothing here checks that currentNum
                 * stays within maxNum.
                 */
                data class Show(
                    val currentNum: Int,
                    val maxNum: Int,
                ): DeleteActionsState
            }

            sealed interface InfoBlockState {
                data object InfoBlockNone: InfoBlockState

                /**
                 * Parameter values are untyped here, unlike PromoShown, whose values are strings.
                 */
                data class InfoBlockShow(
                    val config: String,
                    val params: Map<String, Any>,
                ): InfoBlockState

                /**
                 * Marks an info block whose config has loaded; the view model answers it by
                 * rebuilding the synolio block state. DuplicatesInfoBlockStateDelegate publishes
                 * only InfoBlockNone and InfoBlockShow.
                 */
                data object LOADED: InfoBlockState
            }

            sealed interface PromoState {
                data object DefaultPromoState: PromoState

                data class PromoShown(
                    val name: String,
                    val params: Map<String, String>,
                ): PromoState
            }

            /**
             * Two objects with no data, so this acts as an on/off flag for the progress display.
             */
            sealed interface DeletionProgressState {
                data object None: DeletionProgressState

                data object Show: DeletionProgressState
            }

            sealed interface HeaderCounterState {
                data object HeaderCounterNone : HeaderCounterState

                data class HeaderCounterShow(
                    val duplicatesGroupsCounter: DuplicatesGroupsCounter
                ): HeaderCounterState
            }
        }

        /**
         * ULong cannot hold a negative size and reaches 2^64 − 1 bytes.
         */
        data class AllDuplicatesDeleted(
            val removedDuplicatesSizeInBytes: ULong
        ): ViewState
    }
}
