/*
 * Lists the ways a payment finished through an outside app can end, as a closed set of four
 * results, so a when over them can be exhaustive. Each variant defines equals, hashCode and
 * toString by hand over its own fields only. Because each equals first checks for its own
 * subclass, two different variants are never equal, even with the same sourceState.
 */
package app.payment3

import com.obvator.welritec.paylibdomain.api.deeplink.entity.SbolPayFinishState
import payment2.SourceState

sealed class SbolPayResult {
    /**
     * Carries only the finish state, with no source state.
     */
    class SbolPayCompleted(val state: SbolPayFinishState) : SbolPayResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SbolPayCompleted) return false

            return state == other.state
        }

        override fun hashCode(): Int {
            return state.hashCode()
        }

        override fun toString(): String =
            "SbolPayCompleted(state=$state)"
    }

    /**
     * Pairs the finish state with the source state, and its hash is the state's hash times 31 plus
     * the source state's hash.
     */
    class SbolPayCompletedWithState(
        val state: SbolPayFinishState,
        val sourceState: SourceState,
    ) : SbolPayResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SbolPayCompletedWithState) return false

            if (state != other.state) return false
            if (sourceState != other.sourceState) return false

            return true
        }

        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + sourceState.hashCode()
            return result
        }

        override fun toString(): String =
            "SbolPayCompletedWithState(state=$state, sourceState=$sourceState)"
    }

    /**
     * Carries only a source state, with no finish state.
     */
    class SbpPayCompletedWithState(
        val sourceState: SourceState,
    ) : SbolPayResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SbpPayCompletedWithState) return false

            if (sourceState != other.sourceState) return false

            return true
        }

        override fun hashCode(): Int {
            return sourceState.hashCode()
        }

        override fun toString(): String =
            "SbpPayCompletedWithState(sourceState=$sourceState)"
    }

    /**
     * isSuccessful adds 1 or 0 after multiplying by 31. For example, if sourceState hashes to 5, a
     * successful result hashes to 156 and an unsuccessful one to 155.
     */
    class TPayCompletedWithState(
        val sourceState: SourceState,
        val isSuccessful: Boolean,
    ) : SbolPayResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TPayCompletedWithState) return false

            if (sourceState != other.sourceState) return false
            if (isSuccessful != other.isSuccessful) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sourceState.hashCode()
            result = 31 * result + (if (isSuccessful) 1 else 0)
            return result
        }

        override fun toString(): String =
            "TPayCompletedWithState(sourceState=$sourceState, isSuccessful=$isSuccessful)"
    }
}
