/*
 * Shows extra folder entries (a family section folder and a family documents folder) as their own
 * section in a grid section adapter, but only at the root path, in list mode, and while the remote
 * flag is on. The section is registered once at construction, and each invalidate call decides
 * item by item whether it belongs there. Instances come from the assisted factory, which supplies
 * the section adapter while Hilt injects everything else.
 */
package ru.pelraro.cloud.promo.items.fakefolders

import android.content.Context
import coroutinesdi.IoDispatcher
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.feature.family.domain.ShouldShowFamilySectionFolderUseCase
import ru.pelraro.cloud.promo.items.fakefolders.family.FakeFamilyDocumentsFolderItem
import ru.pelraro.cloud.promo.items.fakefolders.family.FamilySectionFolderItem
import ru.pelraro.cloud.ui.views.materialui.GridSectionRecycleViewAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.ShouldShowFamilyDocumentsFolderUseCase
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics

class FakeFoldersManager @AssistedInject constructor(
    @Assisted private val sectionAdapter: GridSectionRecycleViewAdapter,
    @ApplicationContext context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    shouldShowFamilySectionFolderUseCase: ShouldShowFamilySectionFolderUseCase,
    shouldShowFamilyDocumentsFolderUseCase: ShouldShowFamilyDocumentsFolderUseCase,
    familySubscriptionOptionsController: FamilySubscriptionOptionsController,
    preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    familySectionAnalytics: FamilySectionAnalytics,
) {

    private val itemAdapter = SelectableItemAdapter<ClickableAdapterItem>()
    /**
     * SupervisorJob keeps one failed invalidate coroutine from cancelling the scope, so later
     * invalidate calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Holds the latest invalidate coroutine so the next call can cancel it before starting
     * another.
     */
    private var invalidateJob: Job? = null

    /**
     * Order here is the order in which items are checked and first added to the adapter.
     */
    private val folderItems = listOf(
        FamilySectionFolderItem(shouldShowFamilySectionFolderUseCase, familySubscriptionOptionsController),
        FakeFamilyDocumentsFolderItem(
            shouldShowFamilyDocumentsFolderUseCase,
            familySubscriptionOptionsController,
            preferencesProvider,
            familySectionAnalytics,
        ),
    )

    init {
        // The flag is read once here; if it is off at construction, the section is never added,
        // even if later invalidate calls see it on.
        if (remoteParamsProvider.get().isFakeFoldersEnabled()) {
            sectionAdapter.addSection(context.getString(R.string.frp_folder_name), itemAdapter, true)
        }
    }

    fun invalidate(fullFolderPath: String, isGridMode: Boolean) {
        // Cancelling first stops an older pass from applying stale results after a newer path or
        // mode arrives.
        invalidateJob?.cancel()
        // Example: invalidate("/", false) with the flag on checks each item; invalidate("/Photos",
        // false) or invalidate("/", true) goes to clearAll instead.
        if (remoteParamsProvider.get().isFakeFoldersEnabled() && fullFolderPath.isRootFolder() && !isGridMode) {
            // Each call launches a new coroutine on ioDispatcher and cancels the previous one;
            // adapter changes are applied on the main thread.
            invalidateJob = scope.launch {
                // Items are checked one after another, and each result is applied on Main as soon
                // as it is known, so the list can update twice per pass.
                folderItems.forEach {
                    val confirmed = it.confirmAction(fullFolderPath)
                    withContext(Dispatchers.Main) {
                        if (confirmed) {
                            // Repeated invalidate calls at root would otherwise add the same item
                            // again.
                            if (!itemAdapter.containsItem(it)) {
                                itemAdapter.addItem(it)
                            }
                        } else {
                            itemAdapter.removeItem(it)
                        }
                        itemAdapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // Runs on the calling thread, not inside the coroutine.
            itemAdapter.clearAll()
        }
    }

    /**
     * Linear scan over the adapter using equals, since the adapter offers only itemCount and
     * getItem here.
     */
    private fun <T : ClickableAdapterItem> SelectableItemAdapter<T>.containsItem(item: T): Boolean {
        repeat(itemCount) {
            if (getItem(it) == item) {
                return true
            }
        }
        return false
    }

    /**
     * Exact match only, so "" or "//" do not count as root.
     */
    private fun String.isRootFolder(): Boolean {
        return this == "/"
    }

    @AssistedFactory
    interface FakeFoldersManagerFactory {
        /**
         * The caller supplies the section adapter at runtime; every other constructor argument
         * comes from the Hilt graph.
         */
        fun create(sectionAdapter: GridSectionRecycleViewAdapter): FakeFoldersManager
    }
}
