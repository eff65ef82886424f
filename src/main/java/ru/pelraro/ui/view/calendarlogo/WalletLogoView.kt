package ru.pelraro.ui.view.calendarlogo

import DatePickerResources.IdRes
import DatePickerResources.LayoutRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Logotype with custom view classes for use in list when
 * list's app is wallet and you need show icon in logo
 * (ex: show in e-mails).
 * Constructor properties are similar to [ConstraintLayout]
 * @see ConstraintLayout
 */
class WalletLogoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both views are shown only once an icon is set; their initial visibility comes from the
     * layout.
     */
    private val iconView: ImageView
    private val secondaryView: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(LayoutRes.wallet_logo_layout, this, true)
        iconView = view.findViewById(IdRes.iconView)
        secondaryView = view.findViewById(IdRes.secondaryView)
    }

    /**
     * id must be a drawable resource id; it goes only to the icon, while the secondary view is
     * just made visible.
     */
    fun setIcon(id: Int) {
        iconView.visibility = View.VISIBLE
        secondaryView.visibility = View.VISIBLE
        iconView.setImageResource(id)
    }
}
