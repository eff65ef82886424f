/*
 * A vertical list view that shows mixed BaseItemModel items, each model class drawn by its own
 * view holder. The adapter turns an item's exact class into an Int view type through viewTypes.
 * onCreateViewHolder turns that Int back into the class and builds the holder with the matching
 * viewHolderFactories entry. Assigning data refreshes the whole list only when the new list
 * differs from the old one, with GiftsModel controls visibility left out of the comparison.
 * viewCallbacks must be set before the first holder is created.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.billing.sevenyears.ChallengeAction
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.BaseItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ButtonModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeHeaderModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChanceInfoModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.DiscOModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.FooterModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.GiftsModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.HeaderModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.InfoModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ProductListItem
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.SpacerModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.TariffGroupModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.TariffListModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.TariffToChanceModel

class SevenYearsRecycler : RecyclerView {

    /**
     * Read in onCreateViewHolder and copied into every new holder, so it must be assigned before
     * the list first lays out items, or the lateinit access throws.
     */
    lateinit var viewCallbacks: ChallengeAction
    var data: List<BaseItemModel> = emptyList()
        set(value) {
            // Both lists are normalized and then compared with List equality, element by element
            // through each model's equals. If only a GiftsModel's controlsVisibility changes, the
            // lists compare equal: field still takes the new list but no rebind is requested, so
            // visible rows keep their old state until they are rebound for another reason.
            val needUpdate = prepareItems(value) != prepareItems(field)
            field = value
            if (needUpdate) {
                // Every constructor assigns an adapter, so the !! holds here. notifyDataSetChanged
                // rebinds all rows instead of diffing them.
                adapter!!.notifyDataSetChanged()
            }
        }

    // Gifts controls visibility is ignored when comparing lists for a refresh
    private fun prepareItems(list: List<BaseItemModel>): List<BaseItemModel> {
        // Returns a new list and leaves the caller's list unchanged; copy replaces only
        // controlsVisibility on GiftsModel items.
        return list.map {
            return@map when (it) {
                is GiftsModel -> it.copy(controlsVisibility = false)
                else -> it
            }
        }
    }

    /**
     * All three constructors do the same setup: a vertical, non-reversed linear layout, the inner
     * Adapter and a ScrollListener.
     */
    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = Adapter()
        addOnScrollListener(ScrollListener())
    }

    constructor(
        context: Context,
        set: AttributeSet?
    ) : super(context, set) {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = Adapter()
        addOnScrollListener(ScrollListener())
    }

    constructor(context: Context, set: AttributeSet?, int: Int) : super(context, set, int) {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = Adapter()
        addOnScrollListener(ScrollListener())
    }

    /**
     * Keys must cover every class listed in viewTypes, because onCreateViewHolder uses getValue,
     * which throws for a missing key. Each factory inflates with the parent's context.
     */
    private val viewHolderFactories = mapOf<Class<out BaseItemModel>, ((ViewGroup) -> BaseViewHolder)>(
        HeaderModel::class.java    to { parent ->
            HeaderVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        GiftsModel::class.java     to { parent -> GiftsVH(parent, LayoutInflater.from(parent.context)) },
        InfoModel::class.java      to { parent -> InfoVH(parent, LayoutInflater.from(parent.context)) },
        ButtonModel::class.java    to { parent ->
            ButtonVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        TariffToChanceModel::class.java to { parent ->
            TariffToChanceInfoVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        TariffListModel::class.java to { parent ->
            TariffListVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        ProductListItem.Tariff::class.java to { parent ->
            TariffVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        TariffGroupModel::class.java to { parent ->
            TariffGroupVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        ChallengeHeaderModel::class.java to { parent ->
            ChallengeHeaderVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        ChallengeModel::class.java to { parent ->
            ChallengeVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        DiscOModel::class.java to { parent -> DiscOVH(parent, LayoutInflater.from(parent.context)) },
        ChanceInfoModel::class.java to { parent ->
            ChanceInfoVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        SpacerModel::class.java to { parent ->
            SpacerVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        },
        FooterModel::class.java to { parent ->
            FooterVH(
                parent,
                LayoutInflater.from(parent.context)
            )
        }
    )

    /**
     * Maps view-type numbers to model classes, with 11 unused. A new model type needs an entry
     * here and in viewHolderFactories.
     */
    private val viewTypes = mapOf<Int, Class<out BaseItemModel>>(
        0 to HeaderModel::class.java,
        1 to GiftsModel::class.java,
        2 to InfoModel::class.java,
        3 to ButtonModel::class.java,
        4 to TariffToChanceModel::class.java,
        5 to TariffListModel::class.java,
        6 to ProductListItem.Tariff::class.java,
        7 to TariffGroupModel::class.java,
        8 to ChallengeHeaderModel::class.java,
        9 to ChallengeModel::class.java,
        10 to DiscOModel::class.java,
        12 to ChanceInfoModel::class.java,
        13 to SpacerModel::class.java,
        14 to FooterModel::class.java
    )

    private inner class Adapter : RecyclerView.Adapter<BaseViewHolder>() {

        override fun getItemCount(): Int {
            return this@SevenYearsRecycler.data.size
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Two lookups, Int to class and then class to factory. The resulting holder gets the
            // recycler's viewCallbacks after construction, so a holder cannot use them in its own
            // initializer.
            return viewHolderFactories
                .getValue(viewTypes.getValue(viewType))
                .invoke(parent)
                .apply {
                    this.viewCallbacks = this@SevenYearsRecycler.viewCallbacks
                }
        }

        override fun getItemViewType(position: Int): Int {
            // Linear search that matches the item's exact runtime class. A subclass of a listed
            // model, or an unlisted model, finds no entry, and the !! throws a
            // NullPointerException. For example, a ChanceInfoModel item resolves to 12.
            return viewTypes.entries.find { it.value == data[position]::class.java }!!.key
        }

    }

    /**
     * Only forwards to the base implementation and adds no behavior of its own.
     */
    private class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

    }

    /**
     * Subclasses render one model in bind. Each is built only for its own model class, so the item
     * passed to bind is of that class.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var viewCallbacks: ChallengeAction

        abstract fun bind(item: BaseItemModel)

    }

}
