/*
 * Marker view type that adds nothing to OtpMethodSelectorView.
 */
package com.vk.auth.smartflow.impl

import com.vk.auth.smartflow.impl.base.otp.OtpMethodSelectorView

interface OTPCheckMethodSelectorView : OtpMethodSelectorView
