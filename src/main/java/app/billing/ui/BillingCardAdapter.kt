/*
 * Adapter that shows every item with the single holder kind built by BillingAbTest and passes
 * holder actions on to an optional outer listener. Each holder receives this adapter as its
 * ActionListener2, so a click in a holder reaches onItemAction here before it goes to the caller's
 * listener.
 */
package app.billing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import adapters.PlansAdapterBase
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.billing.ab.BillingAbTest
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

class BillingCardAdapter(actionListener: ActionListener2?) :
    PlansAdapterBase<Any>(), ActionListener2 {
    private val actionListener: ActionListener2? = actionListener
    override fun onBindViewHolder(holder: SyncBarViewHolder<Any>, pos: Int) {
        holder.bind(getItem(pos))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncBarViewHolder<Any> {
        when (viewType) {
            // getItemViewType always returns 1, so this branch builds every holder and the throw
            // below is reached only if that method changes.
            1 -> return BillingAbTest.createHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                    BillingAbTest.layoutRes(),
                    parent,
                    false
                ), this
            )

            else -> throw UnsupportedOperationException("Unsupported viewType == $viewType")
        }
    }

    override fun onItemAction(id: Int, position: Int, data: Any?) {
        // With a null listener, item actions are silently dropped.
        if (actionListener != null) {
            actionListener.onItemAction(id, position, data)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    companion object
}
