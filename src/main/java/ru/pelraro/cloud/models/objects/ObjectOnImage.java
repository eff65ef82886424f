/*
 * Models one object kind found on images: an id, title, count, avatar, a list of occurrences and a
 * meta flag. It also supplies a stateful comparator that orders such objects by their best
 * occurrence probability. The comparator first sorts each object's occurrence list in place,
 * highest probability first, so the first entry is the best one, and then compares those first
 * entries. copy and toAlbumModel turn an instance into a new object or an album model.
 */
package ru.pelraro.cloud.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.models.faces.BaseInfo;

import team.vk.cloud.albums.api.domain.model.AlbumModel;
import team.vk.cloud.albums.api.domain.model.AlbumType;

public class ObjectOnImage extends BaseInfo {
    private final long id;
    private final String title;
    private Avatar avatar;
    private long count;
    /**
     * No constructor or setter shown fills this list, so it stays null until something else sets
     * it; the comparator treats null like an empty list.
     */
    private List<Occurrence> occurrences;
    @SerializedName("is_meta")
    private final boolean isMeta;

    public ObjectOnImage(long id, String title, long count, Avatar avatar) {
        this(id, title, count, avatar, false);
    }

    public ObjectOnImage(long id, String title, long count, Avatar avatar, boolean isMeta) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.avatar = avatar;
        this.isMeta = isMeta;
    }

    /**
     * Objects with no occurrences sort first, then the rest by top probability, highest first. The
     * seen-id set lives as long as the returned comparator, so that comparator sorts each id's
     * list at most once; capacity only sizes the set. Example: A with [0.2, 0.9] and B with [0.5]
     * puts A before B, after A's list becomes [0.9, 0.2].
     */
    public static Comparator<ObjectOnImage> getObjectOnImageComparator(final int capacity) {
        return new Comparator<ObjectOnImage>() {
            private Set<Long> seenIds = new HashSet<>(capacity);

            private Comparator<Occurrence> occurrencesComparator = Occurrence.getOccurrencesComparator();

            @Override
            public int compare(ObjectOnImage o1, ObjectOnImage o2) {
                if (o1.getOccurrences() == null || o1.getOccurrences().size() < 1) {
                    if (o2.getOccurrences() == null || o2.getOccurrences().size() < 1)
                        return 0;
                    else
                        return -1;
                } else if (o2.getOccurrences() == null || o2.getOccurrences().size() < 1)
                    return 1;
                else {
                    // A list of one entry needs no sort; the first entry is read below as the best
                    // one.
                    if (o1.getOccurrences().size() > 1 && !seenIds.contains(o1.getId())) {
                        Collections.sort(o1.getOccurrences(), occurrencesComparator);
                        seenIds.add(o1.getId());
                    }
                    if (o2.getOccurrences().size() > 1 && !seenIds.contains(o2.getId())) {
                        Collections.sort(o2.getOccurrences(), occurrencesComparator);
                        seenIds.add(o2.getId());
                    }

                    if (o1.getOccurrences().get(0).getProbability() < o2.getOccurrences().get(0).getProbability())
                        return 1;
                    else if (o1.getOccurrences().get(0).getProbability() > o2.getOccurrences().get(0).getProbability())
                        return -1;
                    else
                        return 0;
                }
            }
        };
    }

    /**
     * The copy does not carry occurrences, so its getOccurrences returns null, and it shares the
     * same avatar object.
     */
    public ObjectOnImage copy() {
        return new ObjectOnImage(id, title, count, avatar, isMeta);
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public long getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public List<Occurrence> getOccurrences() {
        return occurrences;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMeta() {
        return isMeta;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * count is narrowed to int, so values above Integer.MAX_VALUE wrap; avatar must be non-null
     * here or the call fails.
     */
    public AlbumModel toAlbumModel() {
        return new AlbumModel(
                String.valueOf(id),
                "",
                title,
                0L,
                avatar.toImageSource(),
                (int)count,
                AlbumType.NONE,
                ""
                );
    }
}
