package com.vk.registration.funnels

import android.text.Editable
import android.text.TextWatcher
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType

/** Watches the text of a tracked input and reports each change of it to [tracker]. */
class TrackingElementHolder(
    private val element: TrackingElement,
    private val tracker: AddToUserAlbumEffect,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val firstEvent = if (element == TrackingElement.Registration.PHONE_NUMBER) EventType.INPUT_NUMBER_INTERACTION else null
        tracker.track(element, firstEvent)
    }
}
