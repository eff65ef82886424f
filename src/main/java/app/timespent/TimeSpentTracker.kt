/*
 * Tracks per-scope session timing data in memory and moves it to and from a private
 * SharedPreferences file. The set* methods fill a map of maps keyed by scope name, and the get*
 * methods read it back with defaults. saveState writes every scope in the total and details sets
 * under keys made of a constant prefix plus the scope name, along with both sets and a timer flag.
 * restoreState reads that data back into memory and then deletes the per-scope keys, so each saved
 * snapshot is restored once, while the scope sets and the flag stay stored.
 */
package app.timespent

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The two durations are only stored here and handed back unchanged by their getters.
 */
class TimeSpentTracker(context: Context, private val minimalScopeSessionDuration:Long, private val launchTimeout:Long) {

    companion object {
        private const val APPLICATION_SCOPE = "application"
        private const val NO_TRACKING_SCOPE = "no_tracking_scope"
        /**
         * Each per-scope key is this prefix plus the scope name, so the resume time of
         * "application" is stored as "resume_time_key_application".
         */
        private const val START_SESSION_TIME_KEY = "start_session_time_key_"
        private const val END_SESSION_TIME_KEY = "end_session_time_key_"
        private const val LOGICAL_SESSION_DURATION_KEY = "logical_session_duration_key_"
        private const val SESSION_COUNTS_KEY = "sessions_count_key_"
        private const val RESUME_TIME_KEY = "resume_time_key_"
        /**
         * These two set keys and the saved-by-timer key take no scope suffix, so only one copy of
         * each exists in the file.
         */
        private const val TRACKABLE_TOTAL_SCOPES_IN_CURRENT_SESSION = "trackable_total_scopes_in_current_session_key_"
        private const val TRACKABLE_DETAILS_SCOPES_IN_CURRENT_SESSION = "trackable_details_scopes_in_current_session_key_"
        private const val EXTRA_PARAMS_KEY = "extra_params_key_"
        private const val SAVED_BY_TIME_KEY = "saved_by_time_key_"
    }

    private val prefs: SharedPreferences =
            context.getSharedPreferences("TimeSpentTrackerSharedPreference", Context.MODE_PRIVATE)


    /**
     * Read and written only through its accessor pair; reset returns it to the no-tracking value.
     */
    private var currentScope = NO_TRACKING_SCOPE
    private var totalScopes: MutableSet<String> = HashSet()
    private var detailsScopes: MutableSet<String> = HashSet()

    // in-memory values per scope, keyed by the *_KEY constants
    private var scopeData : HashMap<String, HashMap<String,Any>> = HashMap()

    /**
     * Holds the value read by the last restoreState; saveState writes its byTimer argument to
     * storage but leaves this property as it is.
     */
    var savedByTimer = false
        private set

    private fun storeExtraParams(scopeName:String, extraParams: String) {
        scopeData.getOrPut(scopeName) { HashMap() }.apply {
            put(EXTRA_PARAMS_KEY, extraParams)
        }
    }

    private fun loadEndSessionTime(scopeName:String): Long {
        return prefs.getLong(END_SESSION_TIME_KEY + scopeName,0)
    }

    private fun loadExtraParamsJson(scopeName:String): String {
        return prefs.getString(EXTRA_PARAMS_KEY + scopeName, "") ?: ""
    }

    private fun loadLogicalSessionDuration(scopeName:String): Long {
        return prefs.getLong(LOGICAL_SESSION_DURATION_KEY + scopeName,0)
    }

    private fun loadResumeTime(scopeName:String): Long {
        return prefs.getLong(RESUME_TIME_KEY + scopeName,0)
    }

    private fun loadSavedByTimer(): Boolean {
        return prefs.getBoolean(SAVED_BY_TIME_KEY,false)
    }

    private fun loadSessionsCount(scopeName:String): Int {
        // A scope with no stored count comes back as 1, the same default that getSessionsCount
        // uses for memory.
        return prefs.getInt(SESSION_COUNTS_KEY + scopeName,1)
    }

    private fun loadStartSessionTime(scopeName:String): Long {
        return prefs.getLong(START_SESSION_TIME_KEY + scopeName,0)
    }

    fun setEndSessionTime(scopeName:String, time:Long) {
        scopeData.getOrPut(scopeName) { HashMap() }.apply {
            put(END_SESSION_TIME_KEY, time)
        }
    }

    fun setExtraParams(scopeName:String, extraParams:Map<String, String>) {
        // Extra params are kept in memory as a JSON string, so saveState can write them as one
        // preference string.
        storeExtraParams(scopeName, Json.encodeToString(Json.serializersModule.serializer<Map<String, String>>(),extraParams))
    }

    fun setLogicalSessionDuration(scopeName:String, duration:Long) {
        scopeData.getOrPut(scopeName) { HashMap() }.apply {
            put(LOGICAL_SESSION_DURATION_KEY, duration)
        }
    }

    fun setDetailsScopes(trackableScopes: Set<String>?) {
        // The incoming set is copied, so later changes to the caller's set do not reach the
        // tracker; a null argument throws.
        detailsScopes = trackableScopes?.toMutableSet()!!
    }

    fun setCurrentScope(scopeName:String) {
        currentScope = scopeName
    }

    fun setResumeTime(scopeName:String, resumeTime:Long) {
        scopeData.getOrPut(scopeName) { HashMap() }.apply {
            put(RESUME_TIME_KEY, resumeTime)
        }
    }

    fun setSessionsCount(scopeName:String, sessionsCount:Int) {
        scopeData.getOrPut(scopeName) { HashMap() }.apply {
            put(SESSION_COUNTS_KEY, sessionsCount)
        }
    }

    fun setStartSessionTime(scopeName:String, time:Long) {
        scopeData.getOrPut(scopeName) { HashMap() }.apply {
            put(START_SESSION_TIME_KEY, time)
        }
    }

    /**
     * Clears memory and every key in the preference file, the scope sets included; the disk write
     * through apply happens asynchronously.
     */
    fun reset() {
        scopeData.clear()
        currentScope = NO_TRACKING_SCOPE
        totalScopes.clear()
        detailsScopes.clear()
        savedByTimer = false
        prefs.edit().clear().apply()
    }

    fun getEndSessionTime(scopeName:String): Long {
        // The cast expects a Long because every setter stores that type here; a missing scope or
        // key yields 0.
        return scopeData[scopeName]?.get(END_SESSION_TIME_KEY) as Long? ?: 0
    }

    fun getExtraParams(scopeName:String): Map<String, String> {
        return try {
            // Any decode failure gives an empty map; for example, a scope restored with no stored
            // params holds the empty string, which fails to parse and returns mapOf().
            Json.decodeFromString(Json.serializersModule.serializer<Map<String, String>>(), getExtraParamsJson(scopeName))
        } catch (ignored: kotlin.Throwable) {
            mapOf()
        }
    }

    fun getLaunchTimeout(): Long {
        return launchTimeout
    }

    fun getLogicalSessionDuration(scopeName:String): Long {
        return scopeData[scopeName]?.get(LOGICAL_SESSION_DURATION_KEY) as Long? ?: 0
    }

    fun getMinimalScopeSessionDuration(): Long {
        return minimalScopeSessionDuration
    }

    fun getDetailsScopes(): Set<String> {
        return detailsScopes.toSet()
    }

    fun getCurrentScope(): String {
        return currentScope
    }

    private fun getExtraParamsJson(scopeName:String): String {
        // With no stored params the result is "{}", which decodes to an empty map.
        return scopeData[scopeName]?.get(EXTRA_PARAMS_KEY) as String? ?: "{}"
    }

    fun getResumeTime(scopeName:String): Long {
        return scopeData[scopeName]?.get(RESUME_TIME_KEY) as Long? ?: 0
    }

    fun getSessionsCount(scopeName:String): Int {
        return scopeData[scopeName]?.get(SESSION_COUNTS_KEY) as Int? ?: 1
    }

    fun loadDetailsScopes():MutableSet<String> {
        return prefs.getStringSet(TRACKABLE_DETAILS_SCOPES_IN_CURRENT_SESSION, HashSet())!!
    }

    fun loadTotalScopes(): MutableSet<String> {
        return prefs.getStringSet(TRACKABLE_TOTAL_SCOPES_IN_CURRENT_SESSION, HashSet())!!
    }

    fun getStartSessionTime(scopeName:String): Long {
        return scopeData[scopeName]?.get(START_SESSION_TIME_KEY) as Long? ?: 0
    }

    fun getTotalScopes(): Set<String> {
        return totalScopes.toSet()
    }

    /**
     * Must run before new data is recorded, because it replaces totalScopes and detailsScopes and
     * overwrites the matching memory entries. A scope in both sets keeps its total-scope fields
     * and also gets its extra params. Calling it twice in a row reloads both sets but finds the
     * per-scope keys already removed, so every field falls back to 0, or 1 for the count.
     */
    fun restoreState() {
        totalScopes = loadTotalScopes()
        savedByTimer = loadSavedByTimer()
        totalScopes.forEach {
            scope ->
            val startSessionTime = loadStartSessionTime(scope)
            val endSessionTime = loadEndSessionTime(scope)
            val logicalSessionDuration = loadLogicalSessionDuration(scope)
            val sessionCount = loadSessionsCount(scope)
            val resumeTime = loadResumeTime(scope)
            setStartSessionTime(scope, startSessionTime)
            setEndSessionTime(scope, endSessionTime)
            setLogicalSessionDuration(scope, logicalSessionDuration)
            setSessionsCount(scope, sessionCount)
            setResumeTime(scope, resumeTime)
        }

        detailsScopes = loadDetailsScopes()
        detailsScopes.forEach {
            scope ->
            val startSessionTime = loadStartSessionTime(scope)
            val logicalSessionDuration = loadLogicalSessionDuration(scope)
            val extraParams = loadExtraParamsJson(scope)
            setStartSessionTime(scope, startSessionTime)
            setLogicalSessionDuration(scope, logicalSessionDuration)
            storeExtraParams(scope, extraParams)
        }

        // Deleting the per-scope keys after loading means a later restore without a save in
        // between sees only defaults.
        val editor = prefs.edit()
        totalScopes.forEach {
            scope ->
            editor.remove(START_SESSION_TIME_KEY + scope)
            editor.remove(END_SESSION_TIME_KEY + scope)
            editor.remove(LOGICAL_SESSION_DURATION_KEY + scope)
            editor.remove(SESSION_COUNTS_KEY + scope)
            editor.remove(RESUME_TIME_KEY + scope)
        }

        detailsScopes.forEach {
            scope ->
            editor.remove(START_SESSION_TIME_KEY + scope)
            editor.remove(LOGICAL_SESSION_DURATION_KEY + scope)
            editor.remove(EXTRA_PARAMS_KEY + scope)
        }
        editor.apply()

        //чтобы потом заново добавить новый
        totalScopes.remove(APPLICATION_SCOPE)
    }

    /**
     * Writes end time, resume time and session count only for total scopes, and extra params only
     * for details scopes; start time and logical duration are written for both sets. A scope with
     * no memory entry is saved with the getter defaults. All writes share one editor and are
     * applied asynchronously.
     */
    fun saveState(byTimer: Boolean = false) {
        // Re-adds the application scope that restoreState removed, so its data is always part of
        // the snapshot.
        totalScopes.add(APPLICATION_SCOPE)
        val editor = prefs.edit()

        totalScopes.forEach {scope ->
            val resumeTime = getResumeTime(scope)
            val sessionsCount = getSessionsCount(scope)
            val logicalSessionDuration = getLogicalSessionDuration(scope)
            val endSessionTime = getEndSessionTime(scope)
            val startSessionTime = getStartSessionTime(scope)

            editor.putLong(RESUME_TIME_KEY + scope,resumeTime)
            editor.putInt(SESSION_COUNTS_KEY + scope,sessionsCount)
            editor.putLong(LOGICAL_SESSION_DURATION_KEY + scope,logicalSessionDuration)
            editor.putLong(END_SESSION_TIME_KEY + scope,endSessionTime)
            editor.putLong(START_SESSION_TIME_KEY + scope, startSessionTime)
        }

        detailsScopes.forEach {
            scope ->
            val logicalSessionDuration = getLogicalSessionDuration(scope)
            val startSessionTime = getStartSessionTime(scope)
            val extraParams = getExtraParamsJson(scope)
            editor.putLong(LOGICAL_SESSION_DURATION_KEY + scope,logicalSessionDuration)
            editor.putLong(START_SESSION_TIME_KEY + scope,startSessionTime)
            editor.putString(EXTRA_PARAMS_KEY + scope,extraParams)
        }

        // The live sets are handed to the editor here; their contents at that moment become the
        // scope lists that the next restoreState reads.
        editor.putStringSet(TRACKABLE_TOTAL_SCOPES_IN_CURRENT_SESSION, totalScopes)
        editor.putStringSet(TRACKABLE_DETAILS_SCOPES_IN_CURRENT_SESSION, detailsScopes)
        // Stored for the next restoreState to load into savedByTimer.
        editor.putBoolean(SAVED_BY_TIME_KEY, byTimer)
        editor.apply()
    }
}
