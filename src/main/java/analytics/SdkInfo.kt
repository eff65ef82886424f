package analytics

/** An SDK as it registers for analytics events: its id, its version and the SDK type it runs as. */
class SdkInfo(val id: String, val version: String, val type: String)
