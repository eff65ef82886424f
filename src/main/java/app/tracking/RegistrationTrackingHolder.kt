/*
 * Keeps a Context and a function that supplies the registration tracking elements.
 */
package app.tracking

import android.content.Context
import com.vk.auth.RegistrationTrackingElement

internal class RegistrationTrackingHolder(
    private val context: Context,
    private val trackingElementsProvider: () -> List<RegistrationTrackingElement>,
) {

}
