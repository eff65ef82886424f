package welritec.payment

/** Base contract of the widget controllers; it declares no members of its own. */
interface AppBaseActivity
