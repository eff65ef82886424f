package app.auth.email2

import com.vk.auth.verification.base.X_2

/**
 * View contract for the email verification screen.
 */
public interface EmailVerificationView : X_2 {
}
