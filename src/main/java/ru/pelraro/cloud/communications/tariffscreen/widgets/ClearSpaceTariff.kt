/*
 * A tariff card that lets the user choose between manual and automatic cleaning. setConfig fills
 * the card from a CardState: the label, the mode selector, the description and the action button.
 * When the user changes the selector, onCleanModeChanged hands a copy of the CardState with the
 * new mode to the controller. The action button then passes the selector's current mode to the
 * controller's auto or manual callback.
 */
package ru.pelraro.cloud.communications.tariffscreen.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ru.pelraro.cloud.R
import ru.pelraro.cloud.communications.tariffscreen.CLEAN
import ru.pelraro.cloud.communications.tariffscreen.TariffsViewModel
import ru.pelraro.cloud.library.extensions.view.getStringRes
import ru.pelraro.cloud.utils.DimenUtils

class ClearSpaceTariff : TariffView {
    private var size = 0
    private var cleanMode: CLEAN = CLEAN.MANUAL

    /**
     * cleanMode is stored before the check. The controller hears about a change only when the
     * chosen mode differs from the one in cardState, so choosing the mode that is already selected
     * sends nothing.
     */
    private fun onCleanModeChanged(cardState: TariffsViewModel.CardState, selected: CLEAN) {
        cleanMode = selected
        if (cardState.selected == selected) {
            return
        }
        controller?.onStateChanged(cardState.copy(selected = selected))
    }

    private fun onSelectorClick(tv: View) {
        // If nothing is selected, the elvis return makes the click do nothing.
        when (binding.periodSelector.selected ?: return) {
            CLEAN.AUTO -> {
                controller?.onAutoSelected()
            }
            CLEAN.MANUAL -> {
                controller?.onManualSelected()
            }
        }
    }

    override fun setConfig(cardState: TariffsViewModel.CardState) {
        setWaitState(cardState)
        applyCardVisibility(cardState)

        // tariffsHolder must already hold a value with a non-null label; otherwise these `!!`
        // calls throw a NullPointerException.
        val options = cardState.tariffsHolder.value!!

        val label = options.label!!
        binding.labelText.text = label.textFunction()(context)
        binding.labelText.background = createRoundedShape(
            context,
            DimenUtils.dpToPx(context, 20f),
            ContextCompat.getColor(context, R.color.red)
        )
        binding.labelText.setTextColor(label.textColor())

        // The listener captures the cardState passed to this call. It is installed again on every
        // setConfig, so changes are always compared against the latest state.
        binding.periodSelector.setOnSelectedListener { onCleanModeChanged(cardState, it as CLEAN) }
        binding.periodSelector.periods =
            listOf(
                getStringRes(R.string.tariff_manual_cleaning) to CLEAN.MANUAL,
                getStringRes(R.string.tariff_auto_cleaning) to CLEAN.AUTO
            )
        // A null selection leaves the selector as it is and does not call select.
        cardState.selected?.also {
            binding.periodSelector.select(it)
        }
        setSize(size)
        binding.description.text = getStringRes(R.string.tariff_manual_or_auto_delete_desc)

        binding.actionButton.background = ContextCompat.getDrawable(context, R.drawable.gray_rect_16_rounded)
        binding.actionButton.setOnClickListener {
            onSelectorClick(it)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
