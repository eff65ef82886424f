/*
 * A list that also carries a title and a page index, so a page of paged results can be passed
 * around as an ordinary list. Pages are built only through create.
 */
package ru.pelraro.cloud.documents.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Используется для пагинации
 *
 * @param <T> The type of elements in this list.
 */
public class Page<T> extends ArrayList<T> {

    private final String title;
    private final Integer pageIndex;
    private final Collection<T> items;

    private Page(String title, Integer pageIndex, Collection<T> items) {
        super(items);
        this.title = title;
        this.pageIndex = pageIndex;
        this.items = items;
    }

    public static <T> Page<T> create(String title, Integer pageIndex, Collection<T> items) {
        return new Page<>(title, pageIndex, items);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Copies the collection this page was created from, then appends the other page's elements,
     * and keeps this page's title and index. For example, [a,b] concatenated with [c] gives
     * [a,b,c].
     */
    public Page<T> concat(Page<T> page) {
        List<T> list = new ArrayList<>();
        list.addAll(items);
        list.addAll(page);
        return create(title, pageIndex, list);
    }
}
