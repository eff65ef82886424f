package app.stat.pipeline

import app.navigation.StateWrapper

/**
 * Represents a state of the event pipeline
 * Stores the current state and the last navigation state
 */
public class EventState {
    private val idGenerator = IdGenerator()

    private var current: State? = null
    private var navigation: State? = null

    /**
     * Ids follow the current state's id, so each update keeps the numbering increasing by one.
     */
    fun nextId(): Int {
        return idGenerator.nextId(current?.id)
    }

    /**
     * Zero stands for no current state yet.
     */
    fun getCurrentId(): Int = current?.id ?: 0

    fun getNavId(): Int = navigation?.id ?: 0

    /**
     * An empty string is returned when no navigation event has been recorded.
     */
    fun getNavTimestamp(): String = navigation?.timestamp ?: ""

    fun setCurrent(state: State?) {
        current = state
    }

    fun setNav(state: State?) {
        navigation = state
    }

    /**
     * Every event becomes the current state; only navigation events also replace the navigation
     * state, which later events reference.
     */
    fun update(next: State, isNav: Boolean = false) {
        current = next
        if (isNav) {
            navigation = next
        }
    }

    /**
     * Makes the event [ref] points to the current state, as [update] does for a non-navigation event.
     */
    fun updateState(ref: EventRef) {
        update(State(ref.id, ref.timestamp))
    }

    fun toSnapshot(): StateWrapper {
        return StateWrapper(current, navigation)
    }

    /**
     * Equality compares only the current and navigation states; the id generator is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventState

        if (current != other.current) return false
        if (navigation != other.navigation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = current?.hashCode() ?: 0
        result = 31 * result + (navigation?.hashCode() ?: 0)
        return result
    }

    /** The id and timestamp of a generated event, which later events refer back to. */
    class EventRef(
        val id: Int,
        val timestamp: String,
    )

    /**
     * Equality and hash use both id and timestamp.
     */
    class State(
        val id: Int,
        val timestamp: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as State

            if (id != other.id) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }
    }
}
