/*
 * Receives the result of the social sign-in that AuthActivity starts. A response object is cast,
 * and its field a is passed with a new VkAuthProvider to the activity's token login. An error is
 * sent to Analytics, and a fixed label is sent instead if reading the error's text throws.
 */
package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.service.network.tasks.auth.social.VkAuthProvider;

final class AuthActivity$3 implements com.vk.sdk.d_2 {
    final AuthActivity authActivity;

    AuthActivity$3(final AuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    @Override
    public void a(final Object responseObject) {
        final com.vk.sdk.b_2 accessToken = (com.vk.sdk.b_2) responseObject;
        AuthActivity.access$1800(this.authActivity, accessToken.a,
                new VkAuthProvider());
    }

    @Override
    public void a(final com.vk.sdk.a.b_2 error) {
        try {
            Analytics.getInstance().onVkAuthError(error.toString());
        } catch (Exception ex) {
            Analytics.getInstance().onVkAuthError("myExceptionOnVkError");
        }
    }
}
