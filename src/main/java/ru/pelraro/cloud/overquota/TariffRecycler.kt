package ru.pelraro.cloud.overquota

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.Product

/**
 * The overquota screen's tariff list: one row per product of the given plans, showing its price;
 * a tap on a row is emitted by onItemAction.
 */
class TariffRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val items = mutableListOf<Product>()
    private val actions = PublishSubject.create<Product>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(TextView(parent.context)) {}

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val product = items[position]
                (holder.itemView as TextView).text = product.skuDetails.price
                holder.itemView.setOnClickListener { actions.onNext(product) }
            }
        }
    }

    fun setData(plans: List<Plan>) {
        items.clear()
        plans.forEach { items.addAll(it.productMap.values) }
        adapter?.notifyDataSetChanged()
    }

    fun onItemAction(): Observable<Product> = actions
}
