/*
 * Binds a gift carousel. An image recycler, a header recycler, dots and two arrow buttons are all
 * driven from model.gifts. The arrows scroll the image list. Each position change reported by
 * imagesView moves the dots and is passed to viewCallbacks.onGiftSelected. Gifts are given to both
 * recyclers before they scroll to selectedPosition, and the header recycler is attached
 * afterwards.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.ui.billing.sevenyears.view.gifts.DotsView
import ru.pelraro.cloud.ui.billing.sevenyears.view.gifts.GiftImageRecycler
import ru.pelraro.cloud.ui.billing.sevenyears.view.gifts.HeadersRecycler
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.BaseItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.GiftsModel

class GiftsVH(parent: ViewGroup, inflater: LayoutInflater) : SevenYearsRecycler.BaseViewHolder(
    inflater.inflate(R.layout.seven_years_gift_view, parent, false)
) {

    private val imagesView by lazy {
        itemView.findViewById<GiftImageRecycler>(ViewIds.sevenYearsGiftImages)
    }

    private val headersView by lazy {
        itemView.findViewById<HeadersRecycler>(ViewIds.sevenYearsGiftHeaders)
    }

    private val dotsView by lazy {
        itemView.findViewById<DotsView>(ViewIds.sevenYearsGiftDots)
    }

    private val leftButton by lazy {
        itemView.findViewById<ImageButton>(ViewIds.sevenYearsGiftLeft)
    }

    private val rightButton by lazy {
        itemView.findViewById<ImageButton>(ViewIds.sevenYearsGiftRight)
    }

    private val detailsButton by lazy {
        itemView.findViewById<Button>(ViewIds.sevenYearsGiftDetails)
    }

    override fun bind(model: BaseItemModel) {
        model as GiftsModel

        leftButton.setOnClickListener {
            imagesView.scrollToPrevious()
        }
        rightButton.setOnClickListener {
            imagesView.scrollToNext()
        }

        // One dot per gift, so three gifts give three dots.
        dotsView.count = model.gifts.size

        imagesView.gifts = model.gifts
        // Set on every bind, so only the latest bind's listener is active.
        imagesView.setPositionListener { pos ->
            dotsView.current = pos
            viewCallbacks.onGiftSelected(pos)
        }

        headersView.gifts = model.gifts

        // Scrolls only when the snapped position differs from the model. For example, snapped at 2
        // with selectedPosition 2 means no scroll, so rebinding with the shown position doesn't
        // scroll again. Both recyclers move together to stay aligned.
        if (imagesView.getSnapPosition() != model.selectedPosition) {
            imagesView.scrollToPosition(model.selectedPosition)
            headersView.scrollToPosition(model.selectedPosition)
        }
        imagesView.attachHeadersRecycler(
            headersView
        )


        // The lambda captures this bind's model, so its details are the ones sent.
        detailsButton.setOnClickListener {
            viewCallbacks.onGiftDetailsClick(model.details)
        }
    }


}
