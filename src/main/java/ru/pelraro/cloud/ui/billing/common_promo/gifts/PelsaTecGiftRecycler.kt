/*
 * Shows a fixed vertical list of promo gifts, each row an icon beside a text. Every constructor
 * sets a vertical LinearLayoutManager and a GiftAdapter, so the list renders whether the view is
 * created from code or from XML. The adapter takes its rows straight from iconToText and inflates
 * common_promo_gift_view for each one. GiftViewHolder then sets the pair's drawable as the image
 * and its string as the title.
 */
package ru.pelraro.cloud.ui.billing.common_promo.gifts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PelsaTecGiftViewBinding

class PelsaTecGiftRecycler : RecyclerView {

    /**
     * Rows appear in this order. In each pair, first is a drawable resource id and second is a
     * string resource id. The adapter's item count and positions follow this list.
     */
    val iconToText: List<Pair<Int, Int>> = listOf(
        R.drawable.abc_card_gift to R.string.common_promo_bonus_full_access_all_platforms,
        R.drawable.abc_gift_2 to R.string.common_promo_bonus_40_advertising_cards,
        R.drawable.abc_book_2 to R.string.common_promo_bonus_2_year_storage_5gb,
        R.drawable.abc_device_list to R.string.common_promo_bonus_structured_storage,
        R.drawable.abc_cloud_2 to R.string.common_promo_bonus_2_year_storage_500gb,
        R.drawable.abc_folder_lock to R.string.common_promo_bonus_secret_folder,
        R.drawable.abc_brush to R.string.common_promo_bonus_photo_postcard
    )

    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        adapter = GiftAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        adapter = GiftAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        adapter = GiftAdapter()
    }


    /**
     * It is an inner class so it can read the outer view's iconToText and context.
     */
    inner class GiftAdapter : Adapter<GiftViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.common_promo_gift_view, parent, false)
            return GiftViewHolder(view)
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.bindGift(iconToText[position])
        }

        override fun getItemViewType(position: Int): Int {
            // Positions are always below getItemCount, so every row gets type 0.
            return if (position < iconToText.size) 0 else 1
        }

        override fun getItemCount(): Int {
            return iconToText.size
        }
    }

    open class GiftViewHolder(view: View) : ViewHolder(view) {
        /**
         * The binding is built once per holder from the inflated row and reused on each rebind.
         */
        private val binding = PelsaTecGiftViewBinding.bind(itemView)
        fun bindGift(pair: Pair<Int, Int>) {
            binding.giftImage.setImageResource(pair.first)
            binding.giftTitle.setText(pair.second)
        }
    }
}
