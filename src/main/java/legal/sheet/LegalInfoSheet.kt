/*
 * Shows an app's legal details in a bottom sheet. show inflates the layout, builds a cancelable
 * sheet with the theme's background colour, then passes the view and the sheet to bindLegalInfo.
 * bindLegalInfo fills the text and wires the close button before the sheet is shown through the
 * host activity's fragment manager.
 */
package legal.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.resids.ResourceIds
import com.vk.core.extensions.findActivity
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.view.components.text.VkText
import com.vk.external.miniapp.net.app.WebLegalInfo
import com.vk.superapp.ext.wrap
import miniapp.res.LayoutIds
import miniapp.res.StringRes
import miniapp.res.ViewIds
import theme.ThemeColors

class LegalInfoSheet(private val context: Context) {

    private fun bindLegalInfo(view: View, info: WebLegalInfo, sheet: BottomSheet) {
        val tvLegal = view.findViewById<VkText>(ViewIds.tvLegal)!!
        val btClose = view.findViewById<AppCompatImageView>(ViewIds.btClose)!!

        // Each non-empty field adds a paragraph after a blank line, and the address and inn get a
        // localized title first; for example, a name plus support text gives the name, a blank
        // line, then the support text.
        tvLegal.text = buildString {
            if (!info.companyName.isNullOrEmpty()) append(info.companyName)
            if (!info.legalAddress.isNullOrEmpty()) {
                append("\n\n")
                append(context.getString(StringRes.legalAddressTitle))
                append(info.legalAddress)
            }
            if (!info.inn.isNullOrEmpty()) {
                append("\n\n")
                append(context.getString(StringRes.innTitle))
                append(info.inn)
            }
            if (!info.supportText.isNullOrEmpty()) {
                append("\n\n")
                append(info.supportText)
            }
        }

        // Dismisses the same sheet instance that show built.
        btClose.setOnClickListener { sheet.dismiss() }
    }

    fun show(legalInfo: WebLegalInfo) {
        val bgColor = ThemeColors.themeColor(context, ResourceIds.backgroundColorAttr)

        // Inflated without a parent because the sheet hosts the view.
        val view = LayoutInflater.from(context).inflate(LayoutIds.legalInfoSheet, null, false)

        val sheet = BottomSheet.BottomSheetBuilder2(context)
            .setCustomView(view)
            .setCancelable(true)
            .wrap()
            .setBackgroundColor(bgColor)
            .build()

        // Must run after build so the close button has a sheet to dismiss.
        bindLegalInfo(view, legalInfo, sheet)
        // The context must resolve to a FragmentActivity; the cast throws otherwise.
        sheet.show((context.findActivity() as FragmentActivity).supportFragmentManager, null)
    }
}
