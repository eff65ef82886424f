/*
 * A recycler view holder that fills one challenge row: the title is read from the model's text
 * resource, and updateExtras shows either an icon or a switch. The switch never toggles itself,
 * because every touch it gets is consumed. A checkable, unchecked model that has an action gets a
 * listener that turns a finger lift into a call on viewCallbacks. The switch's checked state is
 * only ever copied from the model.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.library.extensions.view.getString
import ru.pelraro.cloud.ui.billing.sevenyears.ChallengeAction
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeModel

class ChallengeVH(
    parent: ViewGroup,
    inflater: LayoutInflater
) : BaseChallengeVH(R.layout.seven_years_challenge_view, parent, inflater) {

    private val switchView by lazy {
        itemView.findViewById<Switch>(ViewIds.sevenYearsChallengeSwitch)
    }

    override fun getTitle(model: ChallengeItemModel): String {
        // The safe cast gives null for other model types, and a null textRes also ends in an empty
        // title.
        val title = (model as? ChallengeModel)?.textRes?.let {
            itemView.getString(it)
        }
        return title ?: ""
    }

    override fun updateExtras(model: ChallengeItemModel) {
        // Throws ClassCastException if any other model type is bound here.
        model as ChallengeModel

        headerText.setText(model.header)

        // The listener is reset on every bind because holders are reused. Without this, a recycled
        // row could keep an earlier row's ChallengeTouchListener and its old model.
        switchView.setOnTouchListener(ConsumeTouchListener)
        val iconRes = model.iconRes
        // An icon wins over checkability: when iconRes is set, the switch is hidden even if the
        // model is checkable.
        if (iconRes != null) {
            icon.setImageResource(iconRes)
            icon.isVisible = true
            switchView.isGone = true
        } else if (model.isCheckable) {
            icon.isGone = true
            // A checked challenge keeps ConsumeTouchListener, so tapping it does nothing.
            if (!model.isChecked) {
                model.action
                    ?.let {
                        switchView.setOnTouchListener(
                            ChallengeTouchListener(
                                action = it,
                                vh = this,
                                model = model
                            )
                        )
                    }
            }
            switchView.isChecked = model.isChecked
            switchView.isVisible = true
        } else {
            // A model with neither an icon nor isCheckable is rejected at bind time.
            throw IllegalStateException("must have icon or be checkable")
        }

        text.setText(model.textRes)
    }

    private class ChallengeTouchListener(
        private val action: (ChallengeAction) -> Unit,
        private val vh: ChallengeVH,
        private val model: ChallengeItemModel
    ) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Reads the flags of the model captured at bind time, at the moment of the touch.
            if (!model.isChecked) {
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        if (model.isEnabled) {
                            action(vh.viewCallbacks)
                        } else {
                            vh.viewCallbacks.onDisabledChallengeClick()
                        }
                    }
                }
            }
            // Returning true consumes DOWN, MOVE and every other event, so the Switch can't toggle
            // or drag. Only ACTION_UP on an unchecked model leads to a call.
            return true
        }
    }

    //Чтобы выбрать челендж не обязательна смахивать
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
