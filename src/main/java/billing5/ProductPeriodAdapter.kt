/*
 * Lists the plans of one ProductPeriod, always with a single view type whose layout and holder
 * come from BillingAbTest. The adapter passes itself to each holder as the ActionListener2 and
 * forwards every item action to the optional outer listener. When that listener is null, actions
 * are dropped.
 */
package billing5

import adapters.PlansAdapterBase
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.billing.ab.BillingAbTest
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

@Suppress("LeakingThis")
internal class ProductPeriodAdapter(private val period: ProductPeriod, private val action: ActionListener2?) : PlansAdapterBase<Any>(),
    ActionListener2 {

    override fun onBindViewHolder(holder: SyncBarViewHolder<Any>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onItemAction(action: Int, position: Int, data: Any?) {
        this.action?.onItemAction(action, position, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncBarViewHolder<Any> {
        return when (viewType) {
            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val layout = BillingAbTest.layoutRes()
                val view = inflater.inflate(layout, parent, false)
                // The holder gets this adapter as its listener, so its actions reach onItemAction
                // below.
                BillingAbTest.createHolder(view, this, period)
            }
            else -> throw UnsupportedOperationException("Unsupported viewType == $viewType")
        }
    }

    /**
     * Every position reports type 1, so RecyclerView never asks for the throwing branch.
     */
    override fun getItemViewType(position: Int): Int = 1

    companion object
}
