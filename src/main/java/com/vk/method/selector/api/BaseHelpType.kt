/*
 * Models the help and recovery options a method selector can offer, as a sealed hierarchy with
 * three direct branches: a plain HelpType, an ActionHelpType family of eleven concrete data
 * classes, and RestoreType. Every branch carries a title, a priority and a description for
 * TalkBack, and the action family adds info text, an icon resource, an optional tint and a timeout
 * in seconds. Each subclass redeclares every property as its own constructor val, so reads go to
 * the subclass's values. Action entries are immutable, and a new timeout is applied through
 * withTimeoutSeconds, which returns a changed copy.
 */
package com.vk.method.selector.api

/**
 * Being sealed, every subtype is declared in this file, so a `when` over BaseHelpType can be
 * exhaustive without an else branch. The properties are open so each data class can redeclare them
 * in its primary constructor and get equals, hashCode and copy over them.
 */
sealed class BaseHelpType(
    open val title: String,
    open val priority: Int,
    open val descriptionForTalkback: String,
) {
    /**
     * Equality is per class: a HelpType and a RestoreType built from the same three values are not
     * equal, because data class equals also compares the runtime class.
     */
    data class HelpType(
        override val title: String,
        override val priority: Int,
        override val descriptionForTalkback: String,
    ) : BaseHelpType(title, priority, descriptionForTalkback)

    /**
     * Adds the fields needed to draw an action row: info text, an icon resource ID and a nullable
     * tint resource. timeoutSeconds defaults to 0 when a caller leaves it out.
     */
    sealed class ActionHelpType(
        override val title: String,
        override val priority: Int,
        override val descriptionForTalkback: String,
        open val info: String,
        open val iconResId: Int,
        open val iconTintResource: Int?,
        open val timeoutSeconds: Int = 0,
    ) : BaseHelpType(title, priority, descriptionForTalkback) {

        /**
         * Every concrete action type implements this by calling its own data class copy, so
         * callers can change the timeout through the sealed parent type without knowing which
         * subtype they hold.
         */
        abstract fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType

        /**
         * Like the other action types, this redeclares all seven properties, so equals and
         * hashCode cover the timeout too.
         */
        data class PushType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                // Example: a PushType built with the default timeout of 0, then given
                // withTimeoutSeconds(30), yields a new PushType with timeoutSeconds 30 and all
                // other fields unchanged; the receiver still reports 0, and the two compare
                // unequal.
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class SmsType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                // Returns a new SmsType; the receiver is not modified.
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class MaxMessengerType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                // The result is statically typed as ActionHelpType, so a caller that needs
                // MaxMessengerType members must cast or match on it again.
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class EmailType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                // Only timeoutSeconds changes; title, priority, info, icon and tint are carried
                // over as they are.
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class AppGeneratorType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                // Any Int is accepted here, including zero or negative values; nothing in this
                // hierarchy checks the range.
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class CallResetType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                // Returns a new CallResetType with only the timeout replaced.
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        // The values handed to the base are shadowed by this class's own properties.
        data class OfficialMessengerType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, timeoutSeconds) {

            /**
             * copy rebuilds the object through this class's primary constructor, so the
             * timeoutSeconds property read on the returned object holds the value passed here.
             */
            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class PasskeyType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            /**
             * Produces a separate PasskeyType instance; the original keeps its previous timeout.
             */
            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class MaxOTPType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            /**
             * Returns a new MaxOTPType with only timeoutSeconds replaced.
             */
            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class PasswordType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            /**
             * Returns a new PasswordType with the other fields copied over unchanged.
             */
            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        data class ReserveType(
            override val title: String,
            override val priority: Int,
            override val descriptionForTalkback: String,
            override val info: String,
            override val iconResId: Int,
            override val iconTintResource: Int?,
            override val timeoutSeconds: Int = 0,
        ) : ActionHelpType(title, priority, descriptionForTalkback, info, iconResId, iconTintResource, timeoutSeconds) {

            /**
             * Returns a new ReserveType; as with the other types, priority is only carried along,
             * and no ordering is applied anywhere in this hierarchy.
             */
            override fun withTimeoutSeconds(timeoutSeconds: Int): ActionHelpType {
                return copy(timeoutSeconds = timeoutSeconds)
            }
        }

        /**
         * This companion has no members in this code, but its presence gives
         * ActionHelpType.Companion a receiver for extension functions.
         */
        companion object
    }

    /**
     * Holds only the three base fields, with no icon, info or timeout, and has no
     * withTimeoutSeconds of its own.
     */
    data class RestoreType(
        override val title: String,
        override val priority: Int,
        override val descriptionForTalkback: String,
    ) : BaseHelpType(title, priority, descriptionForTalkback) {

        /**
         * This companion has no members here, and it gives RestoreType.Companion a receiver for
         * extension functions.
         */
        companion object
    }
}
