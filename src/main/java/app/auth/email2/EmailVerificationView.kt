/*
 * View contract for email verification, declaring nothing beyond CodeVerificationView.
 */
package app.auth.email2

import com.vk.auth.verification.base.CodeVerificationView

public interface EmailVerificationView : CodeVerificationView {
}
