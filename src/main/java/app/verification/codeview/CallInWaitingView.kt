/*
 * Shows the waiting-for-call screen from two ViewStubs, which are inflated once on the first show
 * call; their child views are then cached in fields. Every show call refreshes those cached views:
 * the formatted phone, the country-based description and accessibility text, the countdown range,
 * SMS hint visibility, the call button state and the click listeners. hideViews, pauseCountDown
 * and resumeCountDown only act on cached views, so they do nothing before the first show.
 * CallInWaitingParameters carries the phone and the countdown timestamps, compared by value.
 */
package app.verification.codeview

import accessibility2.ButtonAccessibilityDelegate
import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.p0_2
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.utils.p_2
import com.vk.auth.verification.base.ui.HorizontalCountDownBar
import com.vk.core.extensions.K
import com.vk.core.extensions.o
import com.vk.superapp.ext.b
import com.vk.superapp.ui.DeviceTypeHelper
import country.phone.CountryPhoneResolver
import resources.Strings
import g8.ViewIds
import uikit.ResourceIds

typealias RunnableWhichLaunchesCal = () -> Unit

/**
 * Отвечает за отображение вьюшек в режиме ожидания звонка.
 */
class CallInWaitingView(
    private val topContainerViewStub: ViewStub,
    private val bottomContainerViewStub: ViewStub,
    private val onMakeCallClicked: RunnableWhichLaunchesCal
) {

    /**
     * ViewStub надувает только один раз
     */
    private var inflated = false

    /**
     * В этих переменных лежат сразу по несколько вьюшек
     */
    private var topContainer: View? = null
    private var bottomContainer: View? = null

    private var phoneText: TextView? = null
    private var descriptionText: TextView? = null
    private var countDownLayout: LinearLayout? = null
    private var countDownBar: HorizontalCountDownBar? = null
    private var makeCallButton: View? = null
    private var smsHintText: TextView? = null

    /**
     * One listener instance is shared by the call button and the countdown layout, so tapping
     * either runs the same callback.
     */
    private val makeCallClickListener = View.OnClickListener {
        onMakeCallClicked.invoke()
    }

    /**
     * Can be called repeatedly with new parameters. Only the first call inflates; every later step
     * runs on each call.
     */
    fun show(
        context: Context,
        callInWaitingParameters: CallInWaitingParameters,
        hasSmsNextRoute: Boolean,
        isMakeCallButtonEnabled: Boolean
    ) {
        val phoneToCallNoPlus = callInWaitingParameters.phoneToCall

        // A ViewStub can be inflated only once, because it removes itself from its parent, so this
        // guard keeps repeated show calls from failing.
        if (!inflated) {
            inflated = true
            topContainer = topContainerViewStub.inflate()
            bottomContainer = bottomContainerViewStub.inflate()

            phoneText = topContainer?.findViewById(ViewIds.callInWaitingPhone)
            descriptionText = topContainer?.findViewById(ViewIds.callInWaitingDescription)
            countDownLayout = topContainer?.findViewById(ViewIds.callInWaitingPhoneContainer)
            countDownBar = topContainer?.findViewById(ViewIds.callInWaitingCountDown)
            makeCallButton = bottomContainer?.findViewById(ViewIds.callInWaitingMakeCall)
            smsHintText = bottomContainer?.findViewById(ViewIds.callInWaitingSmsHint)

            // Resource ids are set on the texts only when DeviceTypeHelper.isTablet holds for the stub's context.
            if (DeviceTypeHelper.isTablet(topContainerViewStub.context)) {
                descriptionText?.b(ResourceIds.callInWaitingDescription)
                phoneText?.b(ResourceIds.callInWaitingPhone)
                smsHintText?.b(ResourceIds.callInWaitingSmsHint)
            }
        }

        // Resolved on every call because the phone may change between calls. Its titleRes and
        // hintRes drive both the description and the accessibility text below.
        val countryInfo = CountryPhoneResolver.findByPhone(context, phoneToCallNoPlus)

        topContainer?.K()
        phoneText?.let {
            it.text = VkPhoneFormatUtils.c(
                it.context,
                phoneToCallNoPlus,
                mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
            )
        }
        // When titleRes is null, the old text stays but the view is hidden further down.
        descriptionText?.apply {
            val resId = countryInfo.titleRes
            if (resId != null) {
                text = this.context.getString(resId)
            }
        }
        countDownLayout?.apply {
            p0_2.y0(this, ButtonAccessibilityDelegate.factory.create())
            val phone = p_2.a(phoneToCallNoPlus)
            val accessibilityDescRes = countryInfo.hintRes

            // With a hint resource, the spoken description includes the hint text as well as the
            // phone. Otherwise only the phone is used.
            if (accessibilityDescRes != null) {
                contentDescription = this.context.getString(
                    Strings.callInWaitingPhoneWithHint,
                    this.context.getString(accessibilityDescRes),
                    phone
                )
            } else {
                contentDescription = this.context.getString(Strings.callInWaitingPhoneDescription, phone)
            }
        }

        // The bar receives the start and end timestamps from the parameters on every show, so a
        // new call restarts it with the new range.
        countDownBar?.i(
            callInWaitingParameters.callPhoneStartTimeoutTimestamp,
            callInWaitingParameters.callPhoneEndTimeoutTimestamp
        )
        bottomContainer?.K()
        smsHintText?.visibility = if (hasSmsNextRoute) View.VISIBLE else View.GONE
        makeCallButton?.isEnabled = isMakeCallButtonEnabled
        // The description is shown only when the country has a title resource, matching the text
        // set above.
        descriptionText?.visibility = if (countryInfo.titleRes != null) View.VISIBLE else View.GONE

        // Listeners are removed when the button is disabled, so neither the button nor the
        // countdown layout can start a call.
        if (isMakeCallButtonEnabled) {
            makeCallButton?.setOnClickListener(makeCallClickListener)
            countDownLayout?.setOnClickListener(makeCallClickListener)
        } else {
            makeCallButton?.setOnClickListener(null)
            countDownLayout?.setOnClickListener(null)
        }
    }

    fun hideViews() {
        topContainer?.o()
        bottomContainer?.o()
    }

    fun pauseCountDown() {
        countDownBar?.g()
    }

    fun resumeCountDown() {
        countDownBar?.h()
    }

    /**
     * Equality and hashCode cover all three fields, so two instances with the same phone and
     * timestamps are equal.
     */
    class CallInWaitingParameters(
        val phoneToCall: String,
        val callPhoneStartTimeoutTimestamp: Long,
        val callPhoneEndTimeoutTimestamp: Long
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CallInWaitingParameters) return false

            if (phoneToCall != other.phoneToCall) return false
            if (callPhoneStartTimeoutTimestamp != other.callPhoneStartTimeoutTimestamp) return false
            return callPhoneEndTimeoutTimestamp == other.callPhoneEndTimeoutTimestamp
        }

        override fun hashCode(): Int {
            var result = phoneToCall.hashCode()
            result = 31 * result + callPhoneStartTimeoutTimestamp.hashCode()
            result = 31 * result + callPhoneEndTimeoutTimestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "CallInWaitingParameters(phoneToCall=$phoneToCall, callPhoneStartTimeoutTimestamp=$callPhoneStartTimeoutTimestamp, callPhoneEndTimeoutTimestamp=$callPhoneEndTimeoutTimestamp)"
        }
    }
}
