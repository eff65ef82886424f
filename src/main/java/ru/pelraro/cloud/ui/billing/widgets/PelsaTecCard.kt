/*
 * Image card that shows a tariff description as its icon. Setting description stores it and, when
 * the describer has an icon factory, calls that factory and displays the drawable it returns.
 */
package ru.pelraro.cloud.ui.billing.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import promocard.DescriptionView
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.TariffCardHolder.TariffDescription

class PelsaTecCard : AppCompatImageView, DescriptionView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override var description: TariffDescription? = null
        set(value) {
            field = value
            // A null description or a missing icon leaves the current image unchanged; the factory
            // is invoked again on every assignment.
            value?.describer?.icon?.also {
                setImageDrawable(it.invoke())
            }
        }
}
