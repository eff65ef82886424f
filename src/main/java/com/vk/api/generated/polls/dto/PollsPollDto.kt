/*
 * Holds one poll as a set of JSON-keyed fields (Gson `@SerializedName`) and carries it across
 * Android processes as a `Parcel`. `writeToParcel` and `CREATOR.createFromParcel` form a pair: the
 * reader consumes values in exactly the order the writer emits them. Every nullable value except
 * the two strings and `authorId` gets a leading 0/1 presence int, and each list is preceded by its
 * size. Nested answers, friends and backgrounds are delegated to their own `writeToParcel` and
 * `CREATOR`. `equals`, `hashCode` and `toString` cover all 23 constructor fields.
 */
package com.vk.api.generated.polls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * The first fifteen properties are required and non-null; the last eight default to null, so a
 * Kotlin caller may leave them out.
 */
public data class PollsPollDto(
    @SerializedName("multiple")
    private val multiple: Boolean,
    @SerializedName("end_date")
    private val endDate: Int,
    @SerializedName("closed")
    private val closed: Boolean,
    @SerializedName("is_board")
    private val isBoard: Boolean,
    @SerializedName("can_edit")
    private val canEdit: Boolean,
    @SerializedName(value = "can_vote")
    private val canVote: Boolean,
    @SerializedName(value = "can_report")
    private val canReport: Boolean,
    @SerializedName(value = "can_share")
    private val canShare: Boolean,
    @SerializedName("answers")
    private val answers: List<PollsAnswerDto>,
    @SerializedName("created")
    private val created: Int,
    @SerializedName("id")
    private val id: Int,
    @SerializedName(value = "owner_id")
    private val ownerId: UserId,
    @SerializedName(value = "question")
    private val question: String,
    @SerializedName("votes")
    private val votes: Int,
    @SerializedName(value = "disable_unvote")
    private val disableUnvote: Boolean,
    @SerializedName(value = "anonymous")
    private val anonymous: Boolean? = null,
    @SerializedName("friends")
    private val friends: List<PollsFriendDto>? = null,
    @SerializedName(value = "answer_id")
    private val answerId: Long? = null,
    @SerializedName("answer_ids")
    private val answerIds: List<Long>? = null,
    @SerializedName("embed_hash")
    private val embedHash: String? = null,
    @SerializedName("photo")
    private val photo: PollsBackgroundDto? = null,
    @SerializedName(value = "author_id")
    private val authorId: UserId? = null,
    @SerializedName("background")
    private val background: PollsBackgroundDto? = null
) : Parcelable {

    // Returning 0 declares that the flattened form holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Boolean is stored as an int, 1 or 0; the reader maps any nonzero int back to true.
        dest.writeInt(if (multiple) 1 else 0)
        dest.writeInt(endDate)
        dest.writeInt(if (closed) 1 else 0)
        dest.writeInt(if (isBoard) 1 else 0)
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canVote) 1 else 0)
        dest.writeInt(if (canReport) 1 else 0)
        dest.writeInt(if (canShare) 1 else 0)
        // The size goes first so the reader knows how many `PollsAnswerDto` records to rebuild; an
        // empty list writes only a single 0.
        dest.writeInt(answers.size)
        for (answer in answers) {
            answer.writeToParcel(dest, flags)
        }
        dest.writeInt(created)
        dest.writeInt(id)
        // `ownerId` is written as a Parcelable and read back with the class loader of
        // `PollsPollDto`.
        dest.writeParcelable(ownerId, flags)
        dest.writeString(question)
        dest.writeInt(votes)
        dest.writeInt(if (disableUnvote) 1 else 0)
        // Presence marker: 0 means null and nothing follows, 1 means the value follows. For
        // example, anonymous=false writes 1 then 0, while null writes only 0.
        if (anonymous == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (anonymous) 1 else 0)
        }
        // Null, empty and filled lists stay distinct on the wire: null writes 0, an empty list
        // writes 1,0, and two friends write 1,2 followed by each friend's data.
        if (friends == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(friends.size)
            for (friend in friends) {
                friend.writeToParcel(dest, flags)
            }
        }
        if (answerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The marker is an int but the value is a long, so the reader must use `readLong`
            // right after seeing 1.
            dest.writeLong(answerId)
        }
        if (answerIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Elements are raw longs, written one after another after the count.
            dest.writeInt(answerIds.size)
            for (v in answerIds) {
                dest.writeLong(v)
            }
        }
        // No marker here, because `writeString` accepts null and `readString` returns it.
        dest.writeString(embedHash)
        if (photo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
                    photo.writeToParcel(dest, flags)
        }
        // A null `authorId` goes straight through `writeParcelable`; the reader keeps it nullable
        // and applies no `!!`.
        dest.writeParcelable(authorId, flags)
        if (background == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            background.writeToParcel(dest, flags)
        }
    }

    // Lists are compared element by element with their `equals`, so two polls with equal answers
    // in a different order are unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollsPollDto) return false
        if (multiple != other.multiple) return false
        if (endDate != other.endDate) return false
        if (closed != other.closed) return false
        if (isBoard != other.isBoard) return false
        if (canEdit != other.canEdit) return false
        if (canVote != other.canVote) return false
        if (canReport != other.canReport) return false
        if (canShare != other.canShare) return false
        if (answers != other.answers) return false
        if (created != other.created) return false
        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (question != other.question) return false
        if (votes != other.votes) return false
        if (disableUnvote != other.disableUnvote) return false
        if (anonymous != other.anonymous) return false
        if (friends != other.friends) return false
        if (answerId != other.answerId) return false
        if (answerIds != other.answerIds) return false
        if (embedHash != other.embedHash) return false
        if (photo != other.photo) return false
        if (authorId != other.authorId) return false
        if (background != other.background) return false
        return true
    }

    // Each step computes `result = 31 * result + next`, with Int overflow wrapping silently; a
    // null optional field contributes 0.
    override fun hashCode(): Int {
        var result = multiple.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + closed.hashCode()
        result = 31 * result + isBoard.hashCode()
        result = 31 * result + canEdit.hashCode()
        result = 31 * result + canVote.hashCode()
        result = 31 * result + canReport.hashCode()
        result = 31 * result + canShare.hashCode()
        result = 31 * result + answers.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + votes.hashCode()
        result = 31 * result + disableUnvote.hashCode()
        result = 31 * result + (anonymous?.hashCode() ?: 0)
        result = 31 * result + (friends?.hashCode() ?: 0)
        result = 31 * result + (answerId?.hashCode() ?: 0)
        result = 31 * result + (answerIds?.hashCode() ?: 0)
        result = 31 * result + (embedHash?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        return result
    }

    // The output includes the full question text and every nested list.
    override fun toString(): String {
        return "PollsPollDto(multiple=$multiple, endDate=$endDate, closed=$closed, isBoard=$isBoard, canEdit=$canEdit, canVote=$canVote, canReport=$canReport, canShare=$canShare, answers=$answers, created=$created, id=$id, ownerId=$ownerId, question=$question, votes=$votes, disableUnvote=$disableUnvote, anonymous=$anonymous, friends=$friends, answerId=$answerId, answerIds=$answerIds, embedHash=$embedHash, photo=$photo, authorId=$authorId, background=$background)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PollsPollDto> = object : Parcelable.Creator<PollsPollDto>
                {
            // Kotlin evaluates the arguments left to right, so each `read` call lines up with the
            // matching write. Reordering either side shifts every later value. A null `ownerId` or
            // `question` read from the parcel throws `NullPointerException` at the `!!`.
            override fun createFromParcel(parcel: Parcel): PollsPollDto = PollsPollDto(parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt().let {
                    // The list capacity comes from the stored count; a negative count makes
                    // `ArrayList` throw `IllegalArgumentException`.
                    val items = ArrayList<PollsAnswerDto>(it)
                    for (i in 0 until it) {
                        items += PollsAnswerDto.CREATOR.createFromParcel(parcel)
                    }
                    items
                }, parcel.readInt(),
                parcel.readInt(), parcel.readParcelable(PollsPollDto::class.java.classLoader)!!, parcel.readString()!!,
                parcel.readInt(), parcel.readInt() != 0, parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let {
                    // The presence int was just consumed by `let`; only when it is nonzero is the
                    // size read, and then that many friends are rebuilt.
                    if (it == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val items = ArrayList<PollsFriendDto>(size)
                        for (i in 0 until size) {
                            items += PollsFriendDto.CREATOR.createFromParcel(parcel)
                        }
                        items
                    }
                },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() }, parcel.readInt().let {
                    // This mirrors the `answerIds` writer: marker, then size, then that many
                    // `readLong` values.
                    if (it == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val items = ArrayList<Long>(size)
                        for (i in 0 until size) {
                            items += parcel.readLong()
                        }
                        items
                    }
                }, parcel.readString(),
                parcel.readInt().let { if (it == 0) null else PollsBackgroundDto.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable(PollsPollDto::class.java.classLoader), parcel.readInt().let { if (it == 0) null else PollsBackgroundDto.CREATOR.createFromParcel(parcel) })

            // Returns an array of nulls of the requested length for the framework to fill.
            override fun newArray(size: Int): Array<PollsPollDto?> = arrayOfNulls(size)
        }
    }
}
