/*
 * Builds the two registration stat fields in a fixed order, first CAN_SKIP and then REG_FLOW.
 */
package app.registration.email

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

class RegistrationFields(private val skippable: Boolean, private val additionalSignUp: Boolean) {

    fun buildFields(): ArrayList<RegistrationFieldItem> {
        val fields = ArrayList<RegistrationFieldItem>()

        // For example, skippable=false and additionalSignUp=true give the values "0" and
        // "add_reg", in that order.
        val canSkipItem = RegistrationFieldItem(
            RegistrationFieldItem.Name.CAN_SKIP,
            "",
            "",
            if (skippable) "1" else "0"
        )

        val regFlowItem = RegistrationFieldItem(
            RegistrationFieldItem.Name.REG_FLOW,
            "",
            "",
            if (additionalSignUp) "add_reg" else "reg"
        )

        fields.add(canSkipItem)
        fields.add(regFlowItem)

        return fields
    }

    companion object
}
