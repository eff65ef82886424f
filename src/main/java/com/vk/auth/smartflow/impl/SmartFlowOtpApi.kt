/*
 * Ties the OTP presenter contract to OTPCheckMethodSelectorView for smart flow.
 */
package com.vk.auth.smartflow.impl

import com.vk.auth.smartflow.impl.base.otp.OtpPresenter

internal interface SmartFlowOtpApi : OtpPresenter<OTPCheckMethodSelectorView>
