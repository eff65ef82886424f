/*
 * Bottom sheet that lists subscriptions from the activity-scoped SubscriptionsViewModel. Each
 * state emission rebuilds the list as a title followed by a progress row, the subscription rows or
 * an error row. Tapping a subscription opens its details sheet and sends an analytics event.
 */
package ru.pelraro.cloud.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupieAdapter
import app.billing.subscription.CalculatedSubscriptionDetails
import ru.pelraro.cloud.ui.views.materialui.SpacingItemDecoration
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.databinding.SubscriptionListDialogBinding
import ru.pelraro.cloud.subscription_details.SubscriptionDetailsFragment
import ru.pelraro.cloud.utils.Resource

class SubscriptionListFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding<SubscriptionListDialogBinding>(CreateMethod.BIND)
    /**
     * Shared with the host activity, so the state outlives this sheet; this fragment only reads it
     * and never triggers a load.
     */
    private val viewModel: SubscriptionsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.subscription_list_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listAdapter = GroupieAdapter()
        binding.list.apply {
            adapter = listAdapter
            val spacing = resources.getDimension(R.dimen.space_2).toInt()
            addItemDecoration(SpacingItemDecoration(spacing, spacing))
        }

        // Tied to viewLifecycleOwner so the observer goes away with the view, while the adapter
        // lives only in this closure.
        viewModel.state.observe(viewLifecycleOwner) { renderState(listAdapter, it) }
    }

    private fun renderState(listAdapter: GroupieAdapter, state: Resource<List<CalculatedSubscriptionDetails>>) {
        listAdapter.apply {
            // Clearing first makes every state start fresh, so exactly one TitleItem stays on top
            // and no rows from the previous state remain.
            clear()
            add(TitleItem())
            // An empty Success list leaves only the title.
            when (state) {
                is Resource.Loading -> add(ProgressItem())
                is Resource.Success -> this.addAll(state.data.map { SubscriptionItem(it, ::openSubscriptionDetails) })
                is Resource.Failure -> add(ErrorItem())
            }
        }
    }

    private fun openSubscriptionDetails(id: Int) {
        // Opened on parentFragmentManager, the manager that holds this sheet, so the details
        // appear on top of it.
        SubscriptionDetailsFragment.newInstance(id).show(parentFragmentManager, "SubscriptionListFragment")
        Analytics.sendEventGroup("tariff", "click_detail_sub", mapOf())
    }

    companion object {
        /**
         * Factory that applies the transparent bottom-sheet theme; setStyle has to run before the
         * dialog is created.
         */
        fun createInstance(): BottomSheetDialogFragment =
            SubscriptionListFragment().apply { setStyle(STYLE_NORMAL, R.style.BottomSheetTransparentDialogTheme) }
    }
}
