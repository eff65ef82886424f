/*
 * Shows a non-cancelable dialog stating how many days remain until a promo end date, plus the
 * subscription price. It offers close, OK and support actions. newInstance packs Info and a theme
 * id into arguments, and onCreate reads Info back. onViewCreated validates the data, fills the
 * texts and wires the buttons, dismissing early when data is missing or the end date has passed.
 * Each button logs its own analytics event before dismissing.
 */
package ru.pelraro.cloud.promo.items.ui.promo_boom

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.Calendar
import java.util.concurrent.TimeUnit

import base.core.common.ViewIds
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.ui.dialogs.base.BaseDialogFragmentV2
import ru.pelraro.cloud.ui.widget.CloudImageButtonView
import ru.pelraro.cloud.utils.FormatUtils

class PromoBoomDialog : BaseDialogFragmentV2() {
    private var info: PromoBoomProcessor.Info? = null
    private val supportUrl: String = "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=ru"

    companion object {
        @JvmStatic
        fun newInstance(info: PromoBoomProcessor.Info, themeId: Int) = PromoBoomDialog().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_THEME_ID", themeId)
                putSerializable("EXTRA_DATA", info)
            }
        }
    }

    /**
     * ACTION_VIEW lets the system pick an app for the support page. If the context is null, no
     * activity starts, but the dialog is still dismissed.
     */
    private fun openSupportPage() {
        Analytics.getInstance().promoBoomSupportClicked()
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(supportUrl)
            context()?.startActivity(this)
        }
        dismiss()
    }

    private fun dismissWithAnalytics() {
        Analytics.getInstance().promoBoomOkClicked()
        dismiss()
    }

    private fun close() {
        Analytics.getInstance().promoBoomClosed()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps cannot dismiss the dialog, so it closes only through its
        // three buttons or the early-dismiss checks.
        isCancelable = false
        info = arguments?.getSerializable("EXTRA_DATA") as PromoBoomProcessor.Info
        // A saved state means the fragment was recreated, e.g. after rotation, so the shown event
        // is logged once per real display.
        if (savedInstanceState == null)
            Analytics.getInstance().promoBoomDialogShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_promo_boom_subscription_ends, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without Info or a context, the texts below cannot be built.
        if ((info == null) || (context() == null)) {
            dismiss()
            return
        }

        requireView().findViewById<CloudImageButtonView>(ViewIds.close_button).setOnClickListener {
            close()
        }
        val firstCalendar = Calendar.getInstance()
        val endDate = info?.endDate
        // Dismisses when the end date is absent, non-positive or already past.
        if (endDate == null || endDate <= 0 || firstCalendar.timeInMillis > endDate) {
            dismiss()
            return
        }
        val durationMillis = Math.abs(endDate - firstCalendar.timeInMillis)
        val durationDay = TimeUnit.MILLISECONDS.toDays(durationMillis)
        // Rounds a partial day up: 36 hours gives toDays 1 with a 12-hour remainder, so 2 days,
        // while exactly 48 hours stays 2.
        val days = if (durationMillis % TimeUnit.DAYS.toMillis(1) > 0) durationDay + 1 else durationDay
        if (durationMillis < 0L || days <= 0L) {
            dismiss()
            return
        }
        // The plural form is chosen from the rounded day count.
        val daysFull = resources.getQuantityString(
            R.plurals.duration_days,
            days.toInt(),
            days
        )
        requireView().findViewById<TextView>(ViewIds.title).setText(
            getString(
                R.string.boom_dialog_title,
                daysFull
            )
        )

        // For rubles, the formatted price is trimmed and read as an integer to pick the plural
        // form of the currency word, e.g. "299" selects the form for 299. This yields an empty
        // string if the context is null. Other currencies use formatPrice with its last flag set
        // to true.
        val formattedPrice = if (info?.skuDetails?.isRubleCurrency() == true) {
            val price = FormatUtils.formatPrice(
                info?.skuDetails,
                true,
                false
            )
            context()?.resources?.getQuantityString(
                R.plurals.count_ruble,
                price.trim().toInt(),
                price
            ) ?: ""
        } else {
            FormatUtils.formatPrice(
                info?.skuDetails,
                true,
                true
            )
        }

        requireView().findViewById<TextView>(ViewIds.description).let {
            // The description is passed through toStyledText, so markup in the string resource is
            // rendered.
            it.setText(FormatUtils.toStyledText(context(), getString(R.string.boom_dialog_description, formattedPrice)))
        }


        requireView().findViewById<TextView>(ViewIds.primaryButton).setOnClickListener {
            dismissWithAnalytics()
        }
        requireView().findViewById<TextView>(ViewIds.secondaryButton).setOnClickListener {
            openSupportPage()
        }
    }
}
