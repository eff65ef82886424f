package welritec.payment

/** Base contract of the widget manager; it declares no members of its own. */
interface Component
