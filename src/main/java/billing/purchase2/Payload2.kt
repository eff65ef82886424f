package billing.purchase2

/** What a purchase result carries: the completion or failure details of one event. */
interface Payload2
