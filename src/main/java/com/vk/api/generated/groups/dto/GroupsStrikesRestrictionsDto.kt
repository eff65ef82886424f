/*
 * Holds the restriction entries for a group's content kinds, with one optional
 * GroupsStrikesContentRestrictionDto for each of twenty kinds. Gson maps each entry from its
 * snake_case JSON key, and Android Parcel carries the whole object between components. Writing
 * goes through writeToParcel, which emits the fields in a fixed order, each preceded by an int
 * presence flag. Reading goes through CREATOR.createFromParcel, which consumes the same flags and
 * nested payloads in the same order. The nested DTO writes and reads its own payload, so the two
 * sides stay aligned only while both lists follow one sequence.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a JSON object missing any key still yields an
 * instance, and callers can name just the kinds they need. Because the properties are private,
 * code outside the class cannot read them directly, but the generated equals, hashCode and
 * toString still compare and print all twenty.
 */
data class GroupsStrikesRestrictionsDto(
    @SerializedName("avatar")
    private val avatar: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("posts")
    private val posts: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("stories")
    private val stories: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("lives")
    private val lives: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("addresses")
    private val addresses: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("articles")
    private val articles: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("audios")
    private val audios: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("chats")
    private val chats: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("discussions")
    private val discussions: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("events")
    private val events: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("files")
    private val files: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("market")
    private val market: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("narratives")
    private val narratives: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("photos")
    private val photos: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("podcasts")
    private val podcasts: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("rooms")
    private val rooms: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("services")
    private val services: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("short_videos")
    private val shortVideos: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("textlives")
    private val textlives: GroupsStrikesContentRestrictionDto? = null,
    @SerializedName("videos")
    private val videos: GroupsStrikesContentRestrictionDto? = null
) : Parcelable {
    // Returns 0, declaring no special content such as file descriptors in this object's flattened
    // form.
    override fun describeContents(): Int = 0

    // Writes each field in declaration order: int 0 when it is null, or int 1 followed by the
    // nested object's own parcel data. The marker is always written, so the output holds exactly
    // twenty markers interleaved with payloads. For example, with only posts set it holds 0, then
    // 1 and the posts payload, then eighteen 0s.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each null check pairs with the matching readInt in createFromParcel, so dropping or
        // moving one marker shifts every later read onto the wrong data.
        if (avatar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Flags are passed on unchanged, so the nested object sees the same write context as
            // this one.
            avatar.writeToParcel(dest, flags)
        }
        if (posts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            posts.writeToParcel(dest, flags)
        }
        if (stories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stories.writeToParcel(dest, flags)
        }
        if (lives == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lives.writeToParcel(dest, flags)
        }
        if (addresses == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addresses.writeToParcel(dest, flags)
        }
        if (articles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            articles.writeToParcel(dest, flags)
        }
        if (audios == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            audios.writeToParcel(dest, flags)
        }
        if (chats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            chats.writeToParcel(dest, flags)
        }
        if (discussions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            discussions.writeToParcel(dest, flags)
        }
        if (events == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            events.writeToParcel(dest, flags)
        }
        if (files == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            files.writeToParcel(dest, flags)
        }
        if (market == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            market.writeToParcel(dest, flags)
        }
        if (narratives == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            narratives.writeToParcel(dest, flags)
        }
        if (photos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photos.writeToParcel(dest, flags)
        }
        if (podcasts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            podcasts.writeToParcel(dest, flags)
        }
        if (rooms == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rooms.writeToParcel(dest, flags)
        }
        if (services == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            services.writeToParcel(dest, flags)
        }
        if (shortVideos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shortVideos.writeToParcel(dest, flags)
        }
        if (textlives == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            textlives.writeToParcel(dest, flags)
        }
        // This is the last field written. A new field has to be appended here and at the end of
        // createFromParcel together, or the read and write orders diverge.
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videos.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsStrikesRestrictionsDto> = object :
                Parcelable.Creator<GroupsStrikesRestrictionsDto> {
            // Rebuilds an instance by reading twenty presence ints, each followed by a nested
            // payload when it is nonzero. Kotlin evaluates named arguments in the order they are
            // written at the call site, so this argument order decides the read sequence and must
            // match writeToParcel.
            override fun createFromParcel(parcel: Parcel): GroupsStrikesRestrictionsDto {
                return GroupsStrikesRestrictionsDto(
                    avatar = if (parcel.readInt() == 0) {
                        // A marker of 0 means the field was null when written. Any nonzero value
                        // counts as present, although writeToParcel only ever writes 1.
                        null
                    } else {
                        // The nested CREATOR consumes the payload written by the nested
                        // writeToParcel, and the next readInt expects to land on the following
                        // field's marker.
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    posts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    stories = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    lives = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    addresses = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    articles = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    audios = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    chats = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    discussions = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    events = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    files = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    market = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    narratives = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    photos = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    podcasts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    rooms = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    services = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    shortVideos = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    textlives = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    },
                    videos = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This closes the twenty reads, so the caller's next read on the parcel
                        // continues after the videos entry.
                        GroupsStrikesContentRestrictionDto.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            // Parcel uses this when unparceling arrays of this type. It returns a null-filled
            // array of the requested size for the caller to fill, and a size of 0 yields an empty
            // array.
            override fun newArray(size: Int): Array<GroupsStrikesRestrictionsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
