/*
 * A Dialog subclass over the given activity that adds no behavior of its own.
 */
package captcha2

import android.app.Activity
import android.app.Dialog

internal class CaptchaDialog(
    activity: Activity
) : Dialog(activity)
