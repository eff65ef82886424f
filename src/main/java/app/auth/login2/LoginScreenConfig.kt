/*
 * Holds the starting email, test flag, SDK login config and logo for a login screen, and supplies
 * the logo through ViewModelHost. Equality, hashing and the string form all use these four values,
 * so two configs are equal only when every one of them compares equal.
 */
package app.auth.login2

import android.graphics.drawable.Drawable
import com.vk.mail.auth.contract.config.MailAuthLoginConfigSdkInternal
import screen.ViewModelHost

class LoginScreenConfig(
    val startEmail: String,
    val isTest: Boolean,
    val config: MailAuthLoginConfigSdkInternal,
    override val logo: Drawable
) : ViewModelHost {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoginScreenConfig) {
            return false
        }
        other as LoginScreenConfig
        return startEmail == other.startEmail && this.isTest == other.isTest && config == other.config && logo == other.logo
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain over the same four fields that equals compares, so
        // equal configs always get equal hash codes.
        return (((31 * this.startEmail.hashCode() + this.isTest.hashCode()) * 31 + this.config.hashCode()) * 31
                + this.logo.hashCode())
    }

    override fun toString(): String {
        return "LoginScreenConfig(startEmail=" +
                startEmail + ", isTest=" + this.isTest + ", config=" + config + ", logo=" + this.logo + ")"
    }


}
