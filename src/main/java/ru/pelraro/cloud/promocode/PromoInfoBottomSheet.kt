/*
 * Shows a bottom sheet telling the user a promo code is for new users, and records its show, close
 * and click events through Analytics. The companion show method applies the rounded-corner style
 * and then shows the sheet. onCreateView builds and sizes the view, and onViewCreated makes both
 * buttons dismiss the sheet.
 */
package ru.pelraro.cloud.promocode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.extensions.view.expandBottomSheetWhenLaidOut
import ru.pelraro.cloud.library.extensions.view.getResourceValue
import ru.pelraro.cloud.library.extensions.view.matchParentWidthPercent
import ru.pelraro.cloud.ui.widget.CloudImageButtonView

class PromoInfoBottomSheet : BottomSheetDialogFragment() {

    companion object {
        fun show(activity: FragmentActivity) {
            val sheet = PromoInfoBottomSheet()
            // The style must be set before show, because the dialog takes its theme when it is
            // created.
            sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.RoundedCornersBottomSheetDialog)
            // The class name serves as the fragment tag.
            sheet.show(activity.supportFragmentManager, PromoInfoBottomSheet::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.promo_not_new_user_bottom_sheet, container, false)
        // Opens the sheet fully once it is laid out. Its width becomes the fraction of the parent
        // given by the bottom_sheet_width_ratio dimension.
        view.expandBottomSheetWhenLaidOut()
        view.matchParentWidthPercent(view.getResourceValue(R.dimen.bottom_sheet_width_ratio).float)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackPromocodeNotNewUser("show")
        view.apply {
            // Close and OK both dismiss the sheet; only the analytics label differs.
            findViewById<CloudImageButtonView>(R.id.close).setOnClickListener {
                Analytics.trackPromocodeNotNewUser("close")
                dismiss()
            }
            findViewById<AppCompatButton>(R.id.ok_btn).setOnClickListener {
                Analytics.trackPromocodeNotNewUser("click")
                dismiss()
            }
        }
    }

}
