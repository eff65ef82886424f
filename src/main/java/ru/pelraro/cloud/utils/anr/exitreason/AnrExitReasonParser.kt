/*
 * Turns a raw ANR reason text into a short issue key of at most 32 characters. describe prefixes
 * "ANR " to a tag chosen from the reason's opening words. For component-based reasons it adds the
 * class name found by regex, with the last package segment when that fits. Unrecognised text
 * passes through and is only cut to length.
 */
package ru.pelraro.cloud.utils.anr.exitreason

object AnrExitReasonParser {

    private const val MAX_RECORD_LENGTH = 32

    private val componentCmpRegex = Regex("""cmp=[\w.]+/([\w.$]+)""")

    private val activityRegex = Regex("""act=(\S+)""")

    private val processRegex = Regex("""ProcessRecord\{[\w.]+:([\w.]+)/""")

    private val componentKinds = listOf("Receiver", "Service", "Activity")

    /**
     * Example: "executing service com.app/com.app.sync.SyncService" becomes "ANR svc sync.Sync",
     * because the Service suffix is stripped and only the last package segment is kept.
     */
    fun describe(kind: String): String =
        "ANR ${describeKind(kind)}"
            .take(MAX_RECORD_LENGTH)
            .trim()

    /**
     * The first matching branch wins, and only the startup case may match anywhere in the text.
     */
    private fun describeKind(kind: String): String =
        when {
            kind.startsWith("executing service") ->
                formatComponent("svc", kind.extractComponent())
            kind.startsWith("Broadcast of Intent") ->
                formatComponent("br", kind.extractBroadcastComponent())
            kind.startsWith("No response to onStartJob") ->
                formatComponent("job-start", kind.extractJobComponent())
            kind.startsWith("No response to onStopJob") ->
                formatComponent("job-stop", kind.extractJobComponent())
            kind.startsWith("Timed out while trying to bind") ->
                "job-bind"
            kind.contains("failed to complete startup") ->
                formatProcess("startup", kind)
            kind.startsWith("Context.startForegroundService()") ->
                formatComponent("fgs", kind.extractComponent())
            kind.startsWith("Input dispatching timed out") ->
                formatComponent(describeInputKind(kind), kind.extractComponent())
            else -> kind
        }

    private val componentRegex = Regex("""[\w.]+/([\w.$]+)""")
    private val hashRegex = Regex("""#([\w.$]+)#""")

    private fun String.extractComponent(): String? =
        componentRegex.find(this)?.groupValues?.get(1)

    /**
     * Job reasons look first for a name between two # signs and fall back to the package/class
     * form.
     */
    private fun String.extractJobComponent(): String? =
        hashRegex.find(this)?.groupValues?.get(1)
            ?: extractComponent()

    /**
     * Broadcasts prefer the class after cmp= and otherwise use the whole action after act=.
     */
    private fun String.extractBroadcastComponent(): String? =
        componentCmpRegex.find(this)?.groupValues?.get(1)
            ?: activityRegex.find(this)?.groupValues?.get(1)

    private fun describeInputKind(kind: String): String =
        when {
            kind.contains("does not have a focused window") -> "input no-window"
            else -> "input"
        }

    private fun formatComponent(type: String, className: String?): String {
        if (className == null) return type
        val shortClass = className.substringAfterLast('.').stripComponentKind()
        val pkg = className.substringBeforeLast('.', missingDelimiterValue = "")
            .substringAfterLast('.')
        val withPkg = "$type $pkg.$shortClass"
        // The extra 4 leaves room for the "ANR " prefix that describe adds; if the result would be
        // too long, only the short class is kept.
        return if (pkg.isNotEmpty() && withPkg.length + 4 <= MAX_RECORD_LENGTH) {
            withPkg
        } else {
            "$type $shortClass"
        }
    }

    private fun formatProcess(type: String, kind: String): String {
        val process = processRegex.find(kind)?.groupValues?.get(1) ?: return type
        return "$type $process"
    }

    /**
     * Removes the first matching suffix of Receiver, Service or Activity, but never when the name
     * equals the suffix, so "Service" alone stays.
     */
    private fun String.stripComponentKind(): String =
        componentKinds
            .firstOrNull { kind -> length > kind.length && endsWith(kind) }
            ?.let { suffix -> removeSuffix(suffix) }
            ?: this
}
