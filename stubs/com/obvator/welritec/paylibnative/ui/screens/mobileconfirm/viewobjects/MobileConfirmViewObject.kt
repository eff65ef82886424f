// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// What the SMS confirmation screen opens with: the phone number and the code constraints.
package com.obvator.welritec.paylibnative.ui.screens.mobileconfirm.viewobjects

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

data class MobileConfirmViewObject(val phone: String, val smsConfirmConstraints: SmsConfirmConstraints)
