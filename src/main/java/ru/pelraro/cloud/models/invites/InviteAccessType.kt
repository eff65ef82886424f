/*
 * Lists an invite's access levels; fromWritable gives WRITE or READ, never NO_ACCESS.
 */
package ru.pelraro.cloud.models.invites

import java.io.Serializable

enum class InviteAccessType : Serializable {
    READ,
    WRITE,
    NO_ACCESS;

    companion object {

        fun fromWritable(isWritable: Boolean): InviteAccessType = if (isWritable) WRITE else READ
    }
}
