package promo

import androidx.fragment.app.DialogFragment

/**
 * The dialog the promo deep link shows instead of a promo screen; it has no content of its own.
 */
class ActivityScrollCallback : DialogFragment()
