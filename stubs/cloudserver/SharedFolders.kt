// Stands in for the cloud's shared folders on its metadata host: the commands the app's request classes in
// net/cloudapi/api2/sharedfolders send (InviteRequest 124, OutgoingInvitesRequest 129, IncomingInvitesRequest 128,
// AcceptInviteRequest 125, RejectInviteRequest 126, SharedFoldersListRequest 121, MountedFoldersListRequest 120,
// SharedFolderUserListRequest 114, SharedFolderChangeUserRightsRequest 112, UnshareFolderRequest 110,
// UnmountFolderRequest 109) and TreeInfoRequest 122, answered for the one account from its CloudState: the folders it
// shares and with whom, and the invites other owners sent it (seeded at the start), whose folders mount in its root
// once accepted. Metad's listings show a shared folder (kind 3) and a mounted one (kind 0) through listEntry.
package cloudserver

class SharedFolders(private val state: CloudState) {
    /** A person a folder is shared with; [rights] as InviteRequest.AccessRights codes (1 read, 2 read and write), as 112 sets them. */
    class Member(val id: Long, val email: String, var rights: Int, val token: String)

    /** A folder of the account shared with others; [treeId] names it in the commands. */
    class Export(val folder: Folder, val treeId: ByteArray) {
        val members = mutableListOf<Member>()
    }

    /** Another owner's invite to their [folder]; once accepted the folder stands in the account's root. */
    class Invite(val ownerName: String, val ownerEmail: String, val folder: Folder, val rights: Int, val token: String, val treeId: ByteArray) {
        var mountId = 0L
        val mounted get() = mountId != 0L
    }

    val exports = mutableListOf<Export>()
    val invites = mutableListOf<Invite>()

    /** An invite from [ownerName] ([ownerEmail]) to their folder [folderName] holding [files] (names to contents). */
    fun seedInvite(ownerName: String, ownerEmail: String, folderName: String, rights: Int, files: Map<String, ByteArray>): Invite = synchronized(state) {
        val folder = Folder(folderName, CloudState.now())
        files.forEach { (name, content) -> folder.children[name] = FileNode(name, CloudState.now(), content.size.toLong(), state.storeBlob(content)) }
        Invite(ownerName, ownerEmail, folder, rights, "token-" + state.nextId(), treeId()).also { invites += it }
    }

    /** The export of the folder at [path], if it is shared. */
    fun exportOf(path: String): Export? = synchronized(state) { state.find(path)?.let { node -> exports.firstOrNull { it.folder === node } } }

    /** The answer to a shared-folder command, or null for one this part does not know. */
    fun answer(body: ByteArray, login: String): ByteArray? = synchronized(state) {
        val input = WireIn(body)
        when (input.long().toInt()) {
            124 -> invite(input)
            129 -> exportOf(input.raw(12))?.let { export -> inviteList(export.members.map { entry(it, export) }) } ?: WireOut().byte(1).toByteArray()
            128 -> inviteList(invites.filter { !it.mounted }.map { entry(it) })
            125 -> accept(input)
            126 -> reject(input.string())
            121 -> WireOut().byte(0).long(exports.size.toLong()).also { out ->
                exports.forEach { out.raw(it.treeId).string(pathOf(it.folder) ?: "").long(state.sizeOf(it.folder)) }
            }.toByteArray()
            120 -> mounts()
            114 -> exportOf(input.raw(12))?.let { export ->
                WireOut().byte(0).long(export.members.size.toLong()).also { out ->
                    export.members.forEach { out.long(it.id).long(mask(it.rights)) }
                    out.long(export.members.size.toLong())
                    export.members.forEach { out.long(it.id).string(it.email) }
                }.toByteArray()
            } ?: WireOut().byte(1).toByteArray()
            112 -> {
                val rights = input.byte()
                val id = input.long()
                exportOf(input.raw(12))?.members?.firstOrNull { it.id == id }
                    ?.let { it.rights = rights; WireOut().byte(0).toByteArray() } ?: WireOut().byte(1).toByteArray()
            }
            110 -> {
                input.revision()
                exportOf(input.string())?.let { exports.remove(it); WireOut().byte(0).revision().toByteArray() } ?: WireOut().byte(1).toByteArray()
            }
            109 -> unmount(input)
            122 -> treeInfo(input.raw(12), login)
            else -> null
        }
    }

    /**
     * A folder's entry in a listing (ReadPathRequest's kinds): a mounted one as a mount point (0), a shared one as
     * shared (3), with its tree id; false for any other folder, which the listing writes itself.
     */
    fun listEntry(list: WireOut, folder: Folder, flags: Int): Boolean {
        val mount = invites.firstOrNull { it.mounted && it.folder === folder }
        val export = exports.firstOrNull { it.folder === folder }
        when {
            mount != null -> {
                list.long(0).string(folder.name).long(0).raw(mount.treeId).long(state.sizeOf(folder)).long(0)
                if (flags and 0x2 != 0) list.long(folder.mtime).long(folder.mtime)
                if (flags and 0x20 != 0) list.long(0)
            }
            export != null -> {
                list.long(3).string(folder.name).long(0).long(0).raw(export.treeId)
                if (flags and 0x2 != 0) list.long(folder.mtime).long(folder.mtime)
                if (flags and 0x20 != 0) list.long(state.sizeOf(folder))
            }
            else -> return false
        }
        return true
    }

    /** Invites [path]'s owner's folder to an address with the rights asked; an address invited before gets them anew. */
    private fun invite(input: WireIn): ByteArray {
        input.revision()
        val path = CloudState.normalize(input.string())
        val email = input.string()
        input.string()
        val rights = input.long().toInt()
        val folder = state.folder(path)
        if (folder == null || path == "/" || invites.any { it.mounted && it.folder === folder }) return WireOut().byte(1).toByteArray()
        val export = exports.firstOrNull { it.folder === folder } ?: Export(folder, treeId()).also { exports += it }
        val member = export.members.firstOrNull { it.email.equals(email, ignoreCase = true) }
            ?.also { it.rights = rights } ?: Member(state.nextId(), email, rights, "token-" + state.nextId()).also { export.members += it }
        // the revision of the shared folder's tree (MPR_IMPORT_GLOBAL), then the invite's token
        return WireOut().byte(0).byte(3).raw(export.treeId).long(0).raw(export.treeId).long(0).string(member.token).toByteArray()
    }

    /** Accepts the invite of the token into the empty folder the app made for it (AcceptInviteTask): the folder mounts there. */
    private fun accept(input: WireIn): ByteArray {
        input.revision()
        val path = CloudState.normalize(input.string())
        val token = input.string()
        val invite = invites.firstOrNull { !it.mounted && it.token == token } ?: return WireOut().byte(1).toByteArray()
        val target = state.folder(path) ?: return WireOut().byte(1).toByteArray()
        if (target.children.isNotEmpty() || path == "/") return WireOut().byte(4).toByteArray()
        state.remove(path)
        invite.folder.name = CloudState.nameOf(path)
        state.put(CloudState.parentOf(path), invite.folder)
        invite.mountId = state.nextId()
        return WireOut().byte(0).revision().toByteArray()
    }

    /** Rejects the incoming invite of the token, or withdraws the invite to a member of the account's folder. */
    private fun reject(token: String): ByteArray {
        invites.firstOrNull { it.token == token && !it.mounted }?.let { invites.remove(it); return WireOut().byte(0).toByteArray() }
        val export = exports.firstOrNull { export -> export.members.any { it.token == token } } ?: return WireOut().byte(1).toByteArray()
        export.members.removeAll { it.token == token }
        return WireOut().byte(0).toByteArray()
    }

    /** Leaves a mounted folder: with flag 1 its content stays as the account's own folder, otherwise it goes. */
    private fun unmount(input: WireIn): ByteArray {
        input.revision()
        val path = CloudState.normalize(input.string())
        val keep = input.long() == 1L
        val node = state.find(path)
        val invite = invites.firstOrNull { it.mounted && it.folder === node } ?: return WireOut().byte(1).toByteArray()
        invites.remove(invite)
        if (!keep) state.remove(path)
        return WireOut().byte(0).revision().toByteArray()
    }

    /** A shared tree's owner, size and the account's rights there (TreeInfoRequest; rights as CloudFolder.FolderRights' mask). */
    private fun treeInfo(treeId: ByteArray, login: String): ByteArray {
        exports.firstOrNull { it.treeId.contentEquals(treeId) }?.let {
            return WireOut().byte(0).long(0).long(state.sizeOf(it.folder)).long(15).long(0).long(0).string(login).toByteArray()
        }
        val invite = invites.firstOrNull { it.mounted && it.treeId.contentEquals(treeId) } ?: return WireOut().byte(1).toByteArray()
        return WireOut().byte(0).long(invite.mountId).long(state.sizeOf(invite.folder)).long(mask(invite.rights)).long(0).long(0).string(invite.ownerEmail).toByteArray()
    }

    /** Rights 1 (read) and 2 (read and write) as the mask of grants: read 1, write 2. */
    private fun mask(rights: Int) = if (rights == 2) 3L else 1L

    private fun mounts(): ByteArray {
        val mounted = invites.filter { it.mounted }
        val out = WireOut().byte(0).long(mounted.size.toLong())
        mounted.forEach {
            out.raw(it.treeId).string(pathOf(it.folder) ?: "").long(state.totalSpace - state.usedSpace()).long(it.mountId).long(mask(it.rights))
        }
        out.long(mounted.size.toLong())
        mounted.forEach { out.long(it.mountId).string(it.ownerName) }
        return out.toByteArray()
    }

    /** A list of invites as BaseInviteRequest reads it. */
    private fun inviteList(entries: List<ByteArray>): ByteArray =
        WireOut().byte(0).long(entries.size.toLong()).also { out -> entries.forEach { out.raw(it) } }.toByteArray()

    /** A member of the account's folder, as its outgoing invite: the invitee's address, pending ('N'). */
    private fun entry(member: Member, export: Export): ByteArray = WireOut().string("member-" + member.id).long(member.id)
        .string("").string(member.email).string(pathOf(export.folder) ?: "").long(member.rights.toLong())
        .raw(export.treeId).string(member.token).long(0).long('N'.code.toLong()).toByteArray()

    /**
     * An incoming invite, as SyncInvitesTask stores it: the invite's token, the owner's address and name, the folder's
     * name (twice: the invite's and the shared folder's, which the list shows), the rights, the folder's size, pending ('N').
     */
    private fun entry(invite: Invite): ByteArray = WireOut().string(invite.token).long(0)
        .string(invite.ownerEmail).string(invite.ownerName).string(invite.folder.name).long(invite.rights.toLong())
        .raw(invite.treeId).string(invite.folder.name).long(state.sizeOf(invite.folder)).long('N'.code.toLong()).toByteArray()

    private fun exportOf(treeId: ByteArray): Export? = exports.firstOrNull { it.treeId.contentEquals(treeId) }

    /** The path of [node] in the account's tree, or null when it stands nowhere. */
    private fun pathOf(node: Node, at: Folder = state.root, path: String = ""): String? {
        for (child in at.children.values) {
            val childPath = "$path/${child.name}"
            if (child === node) return childPath
            if (child is Folder) pathOf(node, child, childPath)?.let { return it }
        }
        return null
    }

    private fun treeId(): ByteArray = java.nio.ByteBuffer.allocate(12).putInt(0x5348).putLong(state.nextId()).array()
}
