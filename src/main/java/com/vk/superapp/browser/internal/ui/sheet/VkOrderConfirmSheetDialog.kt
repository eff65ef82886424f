/*
 * Shows a bottom sheet that asks the user to confirm an order, optionally with an auto-buy
 * checkbox. showOrder and showOrderInfo each turn their input into a private OrderParams and pass
 * it to showSheet, which inflates and binds the layout and shows the sheet. isResultSent is reset
 * on each show and set by either button. It stops the dismiss listener from sending onDismiss once
 * a button has already reported a result to ConfirmCallback.
 */
package com.vk.superapp.browser.internal.ui.sheet

import res.R
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.core.extensions.ellipsize
import com.vk.core.extensions.getPluralString
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.hide
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.ext.wrap
import com.vk.core.ui.image.VKImageController
import com.vk.external.miniapp.net.app.WebPhoto
import com.vk.superapp.bridges.SuperAppBridge

class VkOrderConfirmSheetDialog(
        private val context: Context,
        private val callback: ConfirmCallback
) {

    /**
     * The most recently shown sheet, which the buttons dismiss after reporting.
     */
    private var sheet: BottomSheet? = null

    /**
     * True once a button has sent its result for the current sheet; the dismiss listener checks
     * it.
     */
    private var isResultSent = false

    /**
     * isCheckBoxVisible decides whether the auto-buy row appears; isChecked is the checkbox's
     * starting state.
     */
    data class AutoBuyInfo(
            val isCheckBoxVisible: Boolean,
            val isChecked: Boolean
    )

    /**
     * balance and price are counts formatted through the currency_amount plural; icon supplies the
     * size-72 image.
     */
    data class OrderInfo(
            val name: String,
            val balance : Int,
            val price : Int,
            val icon : WebPhoto?
    )

    /**
     * Колбэк для информирования, что был был подтвержден или отменен диалог
     */
    interface ConfirmCallback {
        fun onDismiss()
        // если чекбокс автопокупки не отображается, функция принимает null
        fun onConfirm(isAutoBuyChecked: Boolean?)
    }

    /**
     * Uses the DTO's title, description and image URL unchanged and leaves autoBuy null, so the
     * checkbox row is hidden and confirm reports null.
     */
    fun showOrder(info: GoodsOrdersGoodItemDto) {
        val orderParams = OrderParams(
                title = info.title,
                description = info.description,
                imageUrl = info.imageUrl,
                autoBuy = null
        )
        showSheet(orderParams)
    }

    fun showOrderInfo(info: OrderInfo, autoBuy: AutoBuyInfo) {
        val balance = context.getPluralString(R.plurals.currency_amount, info.balance)
        val price = context.getPluralString(R.plurals.currency_amount, info.price)
        // A name longer than 48 characters is cut to its first 48 and passed to ellipsize; for
        // example, a 60-character name keeps characters 1 to 48 plus the ellipsis, while a
        // 48-character name stays as it is.
        val limitedTitle = if (info.name.length > 48) {
            info.name.take(48).ellipsize()
        } else info.name
        val finalTitle = context.getString(R.string.order_confirm_title, limitedTitle, price)
        val description = context.getString(R.string.order_confirm_balance, balance)
        // imageUrl is null when there is no icon or no size-72 image, and bindView then hides the
        // photo container.
        val orderParams = OrderParams(
                title = finalTitle,
                description = description,
                imageUrl = info.icon?.getImageBySize(72)?.url,
                autoBuy = autoBuy
        )
        showSheet(orderParams)
    }

    private fun showSheet(params: OrderParams) {
        val view = LayoutInflater.from(context).inflate(R.layout.order_confirm_sheet, null, false)
        // Reset before binding so that a flag left over from an earlier sheet does not block this
        // sheet's onDismiss.
        isResultSent = false
        bindView(view, params)
        val builder = ModalBottomSheet.Builder(context)
                .setCustomView(view)
                .wrap()
                .setOnDismissListener { if (!isResultSent) callback.onDismiss() }
                .show("")

        sheet = builder
    }

    private fun bindView(view: View, params: OrderParams) {
        val photoContainer = view.findViewById<FrameLayout>(R.id.order_photo_container)
        val title = view.findViewById<TextView>(R.id.order_title)
        val description = view.findViewById<TextView>(R.id.order_description)
        val cancelButton = view.findViewById<Button>(R.id.cancel_button)
        val confirmButton = view.findViewById<Button>(R.id.confirm_button)
        val checkBox = view.findViewById<AppCompatCheckBox>(R.id.auto_buy_checkbox)
        val checkBoxIcon = view.findViewById<View>(R.id.auto_buy_checkbox_icon)
        val checkBoxContainer = view.findViewById<View>(R.id.auto_buy_container)

        val url = params.imageUrl
        val autoBuy = params.autoBuy
        // Without visible auto-buy, the row is hidden and its icon is painted in the inactive
        // background colour. Otherwise the checkbox starts at isChecked, and a tap anywhere on the
        // row toggles it.
        if (autoBuy == null || autoBuy.isCheckBoxVisible.not()) {
            val color = context.resolveColor(coreui.R.attr.inactive_background)
            checkBoxIcon.setBackgroundColor(color)
            checkBoxIcon.backgroundTintList = ColorStateList.valueOf(color)
            checkBoxContainer.hide()
        } else {
            checkBox.isChecked = autoBuy.isChecked
            checkBoxContainer.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked
            }
        }
        // The image controller is created in every case, but its view is added and loaded only
        // when the URL is non-blank.
        val controller = SuperAppBridge.imageLoader().factory().create(context)

        if (url != null && url.isNotBlank()) {
            photoContainer.addView(controller.view)
            controller.load(url, VKImageController.ImageParams(14f))
        }
        title.text = params.title
        description.text = params.description
        cancelButton.setOnClickListener {
            // The callback runs before dismiss; the sheet's dismiss listener then skips it, so
            // onDismiss arrives once.
            isResultSent = true
            callback.onDismiss()
            sheet?.dismiss()
        }
        // The flag is set before the callback, so the dismiss that follows does not add an
        // onDismiss after onConfirm.
        confirmButton.setOnClickListener {
            isResultSent = true
            if (autoBuy != null && autoBuy.isCheckBoxVisible) {
                callback.onConfirm(checkBox.isChecked)
            } else callback.onConfirm(null)

            sheet?.dismiss()
        }
        // Visibility uses the same non-blank URL test as the image-adding step above, so the
        // container shows only when it holds an image.
        if (url != null && url.isNotBlank()) {
            photoContainer.visibility = View.VISIBLE
        } else photoContainer.visibility = View.GONE
    }


    /**
     * The common input that both public show methods build for showSheet and bindView.
     */
    private data class OrderParams(
            val title: String,
            val description: String,
            val imageUrl: String?,
            val autoBuy: AutoBuyInfo?
    )
}
