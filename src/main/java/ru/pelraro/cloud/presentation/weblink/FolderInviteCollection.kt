/*
 * Holds folder invites in insertion order, at most one per e-mail address, with e-mails compared
 * ignoring case. The list and the lower-cased-key map must change together, because containsEmail
 * reads only the map while getInvites and isEmpty read only the list. Every mutator checks
 * containsEmail before touching either structure. getInvites hands out a copy.
 */
package ru.pelraro.cloud.presentation.weblink

import java.util.Locale

import ru.pelraro.cloud.models.invites.FolderInvite

internal class FolderInviteCollection(items: ArrayList<FolderInvite>) {
    /**
     * This is the caller's list itself, so add and a new-address addOrReplace append to it, while
     * remove and a replacing addOrReplace swap in a fresh list.
     */
    private var invites: ArrayList<FolderInvite> = items

    // Keyed by the lower-cased e-mail so lookups ignore case
    private val invitesByEmail: MutableMap<String, FolderInvite> = mutableMapOf()

    init {
        for (item in items) {
            invitesByEmail[item.email.lowercase(Locale.ROOT)] = item
        }
    }

    fun add(folderInvite: FolderInvite): Boolean {
        if (containsEmail(folderInvite.email)) {
            return false
        }
        invitesByEmail[folderInvite.email.lowercase(Locale.ROOT)] = folderInvite
        invites.add(folderInvite)
        return true
    }

    fun getInvites(): ArrayList<FolderInvite> {
        return ArrayList(invites)
    }

    fun containsEmail(email: String): Boolean {
        return invitesByEmail.containsKey(email.lowercase(Locale.ROOT))
    }

    fun isEmpty(): Boolean = invites.isEmpty()

    /**
     * Matches by e-mail only, so any invite with that address goes, whatever its other fields.
     */
    fun remove(folderInvite: FolderInvite): Boolean {
        if (!containsEmail(folderInvite.email)) {
            return false
        }
        invitesByEmail.remove(folderInvite.email.lowercase(Locale.ROOT))
        val newList = arrayListOf<FolderInvite>()
        invites.forEach { invite ->
            if (!invite.email.equals(folderInvite.email, ignoreCase = true)) {
                newList.add(invite)
            }
        }
        invites = newList
        return true
    }

    /**
     * A new address is appended; a known one is swapped in place, keeping its position.
     */
    fun addOrReplace(emailInvite: FolderInvite) {
        if (!containsEmail(emailInvite.email)) {
            invitesByEmail[emailInvite.email.lowercase(Locale.ROOT)] = emailInvite
            invites.add(emailInvite)
        } else {
            invitesByEmail[emailInvite.email.lowercase(Locale.ROOT)] = emailInvite
            invites = ArrayList(invites.map {
                if (it.email.equals(emailInvite.email, ignoreCase = true))
                    emailInvite
                else
                    it
            })
        }
    }
}
