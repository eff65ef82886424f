// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Thrown when the SMS code is wrong; carries the constraints for the next try.
package com.obvator.welritec.paylibdomain.api.mobileb

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

class SmsCodeVerificationException(val smsConfirmConstraints: SmsConfirmConstraints) : Exception("Incorrect SMS code")
