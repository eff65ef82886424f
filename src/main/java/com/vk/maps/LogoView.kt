/*
 * Wraps the SDK logo as this frame's first child and places it inside a RelativeLayout parent at
 * the top or bottom, according to the logo parameters. Tap counts are read by
 * changeTriggerRunnable, which advances a state machine from Inactive to Ready, then Set, then Go.
 * Reaching Go opens a dialog that passes an entered key and value to onDebugAlertOkClicked.
 */
package com.vk.maps

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import res.Dimen
import debug.MapState

/**
 * View that displays the maps logo.
 *
 * A sequence of taps (tracked in [numberOfTaps]) opens a debug dialog for entering a key and a value.
 */
class LogoView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // called with the key and value entered in the debug dialog
    var onDebugAlertOkClicked: (String, String) -> Unit = { _, _ -> }

    var lastTapUpEventTime = 0L
    var numberOfTaps = 0
    /**
     * The runnable reads numberOfTaps and debugTriggerStatus as they are when it runs, not when it
     * was created.
     */
    val changeTriggerRunnable = Runnable { updateTriggerStatus(this) }
    private var debugTriggerStatus: MapState = MapState.Inactive

    init {
        // setLogoParams casts getChildAt(0) to this type, so the logo must remain the first child.
        addView(InternalMapsSdkLogo(context))
        val layoutParams = ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        elevation = resources.getDimension(Dimen.logoElevation)
        setLayoutParams(layoutParams)

        val mainLooper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
    }

    fun setLogoParams(logoParams: LogoParams) {
        val mapSdkLogo = getChildAt(0) as InternalMapsSdkLogo
        mapSdkLogo.setLogoParams(logoParams)

        // These RelativeLayout params replace the ones set in init, so they only take effect when
        // the parent is a RelativeLayout. The width matches the parent and the height comes from
        // the logo params.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, logoParams.height)

        // Only vertical alignment is chosen here; start and end gravities give the same rule.
        val rule = when (logoParams.gravity) {
            LogoGravity.BottomEnd, LogoGravity.BottomStart -> RelativeLayout.ALIGN_PARENT_BOTTOM
            LogoGravity.TopEnd, LogoGravity.TopStart -> RelativeLayout.ALIGN_PARENT_TOP
        }

        layoutParams.setMargins(logoParams.marginLeft, logoParams.marginTop, logoParams.marginRight, logoParams.marginBottom)
        layoutParams.addRule(rule)

        setLayoutParams(layoutParams)
        invalidate()
    }

    private fun setDebugTriggerStatus(value: MapState) {
        // Go is never stored: the dialog opens and the state drops to Inactive, so a new sequence
        // must start from Ready again.
        if (value == MapState.Go) {
            showDebugDialog(onDebugAlertOkClicked)
            debugTriggerStatus = MapState.Inactive
        } else {
            debugTriggerStatus = value
        }
    }

    fun showDebugDialog(onOkClicked: (key: String, value: String) -> Unit) {
        val keyInput = EditText(context)
        val valueInput = EditText(context)

        keyInput.hint = "key"
        valueInput.hint = "value"

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.addView(keyInput)
        linearLayout.addView(valueInput)

        // OK is attached to the negative button and calls back only when both fields are
        // non-empty. INFO is the positive button and always sends the fixed pair
        // "debugInfoFlags"/"true", whatever was typed.
        val dialog = AlertDialog
            .Builder(context)
            .setView(linearLayout)
            .setNegativeButton("OK") { _, _ ->
                if (keyInput.text.isNotEmpty() && valueInput.text.isNotEmpty()) {
                    onOkClicked(keyInput.text.toString(), valueInput.text.toString())
                }
            }
            .setPositiveButton("INFO") { _, _ ->
                onOkClicked("debugInfoFlags", "true")
            }
            .create()

        dialog.show()
    }

    companion object {
        private fun updateTriggerStatus(logoView: LogoView) {
            // The tap counts must arrive in the order 3, 1, 2. Three taps from Inactive give
            // Ready, one tap then gives Set, and two taps then give Go, which opens the dialog.
            // Any other count, or one out of order such as 3 then 2, resets to Inactive.
            val status: MapState = when (logoView.numberOfTaps) {
                3 -> if (logoView.debugTriggerStatus == MapState.Inactive) MapState.Ready else MapState.Inactive
                2 -> if (logoView.debugTriggerStatus == MapState.Set) MapState.Go else MapState.Inactive
                1 -> if (logoView.debugTriggerStatus == MapState.Ready) MapState.Set else MapState.Inactive
                else -> MapState.Inactive
            }
            logoView.setDebugTriggerStatus(status)
        }
    }
}
