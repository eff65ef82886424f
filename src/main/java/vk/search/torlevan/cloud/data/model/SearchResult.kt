/*
 * Models search results as one sealed hierarchy, so callers can branch over file, face,
 * attraction, object, album and document hits, history entries, failures and a combined preview.
 * Each variant is a plain class with hand-written equals, hashCode and toString. These compare,
 * hash and print every constructor property in declaration order, private ones included, which
 * gives value semantics without copy or componentN functions. The preview variant nests lists of
 * other variants, so its equality depends on theirs. Album types are parsed from strings by a
 * case-insensitive lookup that falls back to NONE.
 */
package vk.search.torlevan.cloud.data.model

/**
 * Sealed, so a when over SearchResult can be exhaustive once all its subclasses, which must sit in
 * the same package and module, are covered.
 */
sealed class SearchResult {
    /**
     * Each list defaults to empty, but limit has no default, so callers must always pass it, and
     * must pass it by name whenever a list before it is omitted.
     */
    class SearchAllPreviewResult(
        val faces: List<FaceResult> = listOf(),
        val attractions: List<AttractionResult> = listOf(),
        val objects: List<ObjectResult> = listOf(),
        val albums: List<AlbumResult> = listOf(),
        val documents: List<CloudDocument> = listOf(),
        private val limit: Int,
    ) : SearchResult() {
        /**
         * Lists compare element by element and in order, using the element classes' equals below,
         * so two previews with identical lists but limits 5 and 10 are unequal even though limit
         * is private.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchAllPreviewResult) return false

            if (faces != other.faces) return false
            if (attractions != other.attractions) return false
            if (objects != other.objects) return false
            if (albums != other.albums) return false
            if (documents != other.documents) return false
            if (limit != other.limit) return false

            return true
        }

        /**
         * Folds the same six properties that equals reads, so equal previews hash equally. With
         * all lists empty, each empty list hashes to 1, giving 1, 32, 993, 30784 and 954305, then
         * 29583455 plus limit.
         */
        override fun hashCode(): Int {
            var result = faces.hashCode()
            result = 31 * result + attractions.hashCode()
            result = 31 * result + objects.hashCode()
            result = 31 * result + albums.hashCode()
            result = 31 * result + documents.hashCode()
            result = 31 * result + limit.hashCode()
            return result
        }

        override fun toString(): String {
            return "SearchAllPreviewResult(faces=$faces, attractions=$attractions, objects=$objects, albums=$albums, documents=$documents, limit=$limit)"
        }
    }

    class FaceResult(
        val faceId: String,
        val name: String,
        val avatarId: String,
        val avatarNodeId: String,
        val photoCount: Int,
        val hidden: Boolean,
        val favorite: Boolean,
        val thumbUrl: String?,
    ) : SearchResult() {
        /**
         * Equality needs every one of the eight properties to match, so toggling favorite or
         * hidden yields a different value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FaceResult) return false

            if (faceId != other.faceId) return false
            if (name != other.name) return false
            if (avatarId != other.avatarId) return false
            if (avatarNodeId != other.avatarNodeId) return false
            if (photoCount != other.photoCount) return false
            if (hidden != other.hidden) return false
            if (favorite != other.favorite) return false
            if (thumbUrl != other.thumbUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = faceId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + avatarId.hashCode()
            result = 31 * result + avatarNodeId.hashCode()
            result = 31 * result + photoCount.hashCode()
            // Booleans hash as 1231 for true and 1237 for false, so flipping hidden or favorite
            // changes the hash.
            result = 31 * result + hidden.hashCode()
            result = 31 * result + favorite.hashCode()
            // thumbUrl is this class's only nullable property, and a null URL contributes 0 at
            // this step.
            result = 31 * result + (thumbUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FaceResult(faceId=$faceId, name=$name, avatarId=$avatarId, avatarNodeId=$avatarNodeId, photoCount=$photoCount, hidden=$hidden, favorite=$favorite, thumbUrl=$thumbUrl)"
        }
    }

    /**
     * count is a Long defaulting to 0, while id and autoCount are Ints; because autoCount has no
     * default, skipping count means naming autoCount and the arguments after it.
     */
    class CloudDocument(
        val id: Int,
        val title: String,
        val count: Long = 0,
        val autoCount: Int,
        val avatarId: String,
        val avatarNodeId: String,
    ) : SearchResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CloudDocument) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (count != other.count) return false
            if (autoCount != other.autoCount) return false
            if (avatarId != other.avatarId) return false
            if (avatarNodeId != other.avatarNodeId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            // A Long hashes as its high and low 32-bit halves XORed, so a count of 5 gives 5 and a
            // count of 2^32 gives 1.
            result = 31 * result + count.hashCode()
            result = 31 * result + autoCount.hashCode()
            result = 31 * result + avatarId.hashCode()
            result = 31 * result + avatarNodeId.hashCode()
            return result
        }

        override fun toString(): String {
            return "CloudDocument(id=$id, title=$title, count=$count, autoCount=$autoCount, avatarId=$avatarId, avatarNodeId=$avatarNodeId)"
        }
    }

    /**
     * Unlike FaceResult, thumbUrl here is non-null, and type is always one of the AlbumType
     * constants.
     */
    class AlbumResult(
        val id: String,
        val title: String,
        val photosCount: Int,
        val iconResId: Int,
        val thumbUrl: String,
        val type: AlbumType,
    ) : SearchResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlbumResult) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (photosCount != other.photosCount) return false
            if (iconResId != other.iconResId) return false
            if (thumbUrl != other.thumbUrl) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + photosCount.hashCode()
            result = 31 * result + iconResId.hashCode()
            result = 31 * result + thumbUrl.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "AlbumResult(id=$id, title=$title, photosCount=$photosCount, iconResId=$iconResId, thumbUrl=$thumbUrl, type=$type)"
        }

        /**
         * Declaration order fixes each constant's ordinal and the order that values() returns.
         */
        enum class AlbumType {
            NONE, FAVOURITE, VIDEO, SCREENSHOTS, CONTROL, ATTRACTIONS, OBJECTS, MAP;

            companion object {
                /**
                 * Compares constant names ignoring case, so "video" and "VIDEO" both yield VIDEO.
                 * An unknown name, or the spelling "favorite", yields NONE rather than throwing as
                 * valueOf would.
                 */
                fun fromName(name: String): AlbumType {
                    // values() builds a fresh array on each call, so every lookup allocates and
                    // scans up to eight entries.
                    return values().find {
                        it.name.equals(name, ignoreCase = true)
                    } ?: NONE
                }
            }
        }
    }

    /**
     * An entry is identified only by its query text, compared case-sensitively, so "Cats" and
     * "cats" are distinct; hashCode is just the string's hash.
     */
    class History(val query: String) : SearchResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is History) return false

            if (query != other.query) return false

            return true
        }

        override fun hashCode(): Int {
            return query.hashCode()
        }

        override fun toString(): String {
            return "History(query=$query)"
        }
    }

    /**
     * Carries two pairs of place names, city/country and cityEn/countryEn. All nine properties
     * take part in equality, so a difference in either pair makes two hits unequal.
     */
    class AttractionResult(
        val id: Long,
        val title: String,
        val count: Long,
        val city: String,
        val country: String,
        val cityEn: String,
        val countryEn: String,
        val avatarId: String,
        val avatarNodeId: String,
    ) : SearchResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AttractionResult) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (count != other.count) return false
            if (city != other.city) return false
            if (country != other.country) return false
            if (cityEn != other.cityEn) return false
            if (countryEn != other.countryEn) return false
            if (avatarId != other.avatarId) return false
            if (avatarNodeId != other.avatarNodeId) return false

            return true
        }

        override fun hashCode(): Int {
            // id is a Long here, unlike CloudDocument's Int id, so it hashes by folding its two
            // 32-bit halves.
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + count.hashCode()
            result = 31 * result + city.hashCode()
            result = 31 * result + country.hashCode()
            result = 31 * result + cityEn.hashCode()
            result = 31 * result + countryEn.hashCode()
            result = 31 * result + avatarId.hashCode()
            result = 31 * result + avatarNodeId.hashCode()
            return result
        }

        override fun toString(): String {
            return "AttractionResult(id=$id, title=$title, count=$count, city=$city, country=$country, cityEn=$cityEn, countryEn=$countryEn, avatarId=$avatarId, avatarNodeId=$avatarNodeId)"
        }
    }

    class ObjectResult(
        val id: Long,
        val name: String,
        val avatarId: String,
        val avatarNodeId: String,
        val count: Long,
    ) : SearchResult() {
        /**
         * All five properties are compared, so the same id with an updated count is a different
         * value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ObjectResult) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (avatarId != other.avatarId) return false
            if (avatarNodeId != other.avatarNodeId) return false
            if (count != other.count) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + avatarId.hashCode()
            result = 31 * result + avatarNodeId.hashCode()
            result = 31 * result + count.hashCode()
            return result
        }

        override fun toString(): String {
            return "ObjectResult(id=$id, name=$name, avatarId=$avatarId, avatarNodeId=$avatarNodeId, count=$count)"
        }
    }

    /**
     * errorCode is private and reachable only through equals, hashCode and toString; throwable may
     * be null.
     */
    class FailedResult(private val errorCode: Int, val throwable: Throwable?) : SearchResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FailedResult) return false

            if (errorCode != other.errorCode) return false
            // Throwable does not override equals, so this compares exception identity. Two
            // failures with the same code but separate exception instances are unequal, while two
            // with equal codes and null throwables are equal.
            if (throwable != other.throwable) return false

            return true
        }

        override fun hashCode(): Int {
            // With errorCode 5 and a null throwable this gives 31 * 5 + 0 = 155.
            var result = errorCode.hashCode()
            result = 31 * result + (throwable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FailedResult(errorCode=$errorCode, throwable=$throwable)"
        }
    }

    /**
     * Fifteen properties. sha1, nodeId, updTimestamp, thumbnail and thumbnailCompressed are
     * nullable; all the others are required.
     */
    class CloudFile2(
        val name: String,
        val path: String,
        val isDirective: Boolean,
        val sizeBytes: Long,
        val type: String,
        val sha1: String?,
        val nodeId: String?,
        val kind: String,
        val updTimestamp: Long?,
        val isFavorite: Boolean,
        val thumbnail: String?,
        val thumbnailCompressed: String?,
        val fileId: String,
        val searchSource: String,
        val searchPos: Long,
    ) : SearchResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CloudFile2) return false

            if (name != other.name) return false
            if (path != other.path) return false
            if (isDirective != other.isDirective) return false
            if (sizeBytes != other.sizeBytes) return false
            if (type != other.type) return false
            if (sha1 != other.sha1) return false
            if (nodeId != other.nodeId) return false
            if (kind != other.kind) return false
            if (updTimestamp != other.updTimestamp) return false
            if (isFavorite != other.isFavorite) return false
            if (thumbnail != other.thumbnail) return false
            if (thumbnailCompressed != other.thumbnailCompressed) return false
            if (fileId != other.fileId) return false
            if (searchSource != other.searchSource) return false
            // searchSource and searchPos take part in equality, so the same file returned at two
            // positions or from two sources counts as two distinct values.
            if (searchPos != other.searchPos) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + path.hashCode()
            result = 31 * result + isDirective.hashCode()
            result = 31 * result + sizeBytes.hashCode()
            result = 31 * result + type.hashCode()
            // Each nullable property adds 0 when null, so the fold stays defined without any
            // separate null handling.
            result = 31 * result + (sha1?.hashCode() ?: 0)
            result = 31 * result + (nodeId?.hashCode() ?: 0)
            result = 31 * result + kind.hashCode()
            result = 31 * result + (updTimestamp?.hashCode() ?: 0)
            result = 31 * result + isFavorite.hashCode()
            result = 31 * result + (thumbnail?.hashCode() ?: 0)
            result = 31 * result + (thumbnailCompressed?.hashCode() ?: 0)
            result = 31 * result + fileId.hashCode()
            result = 31 * result + searchSource.hashCode()
            result = 31 * result + searchPos.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints all fifteen properties in declaration order, with null ones printed as null.
            return "CloudFile(name=$name, path=$path, isDirective=$isDirective, sizeBytes=$sizeBytes, " +
                    "type=$type, sha1=$sha1, nodeId=$nodeId, kind=$kind, updTimestamp=$updTimestamp, " +
                    "isFavorite=$isFavorite, thumbnail=$thumbnail, thumbnailCompressed=$thumbnailCompressed, " +
                    "fileId=$fileId, searchSource=$searchSource, searchPos=$searchPos)"
        }
    }
}
