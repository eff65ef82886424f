package app.deeplink4;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.deeplink.DeepLinkOwner;
import ru.pelraro.cloud.net.cloudapi.api2.model.file.DownloadLimit;

public class PageData {
    private List<DeepLinkPage> pages;
    private int start, length, end;
    public boolean loaded = false;
    private int pageSize;

    private String url;
    private String title;
    public boolean cached;
    private DeepLinkOwner owner;
    private DownloadLimit downloadLimit;

    public PageData() {
        pages = new ArrayList<>();
    }

    /**
     * Заменяет на уже существующую страницу другую
     *
     * @param page новая страница
     * @return возвращает true если заменили страницу, и false если на таком смещении,
     * нет страницы с таким смещением
     */
    public boolean replacePage(DeepLinkPage page) {
        // The slot is found from offset / pageSize, so the new page must carry the same offset as
        // the placeholder it replaces.
        int pageIndex = getPageIndex(page.offset);
        if (pageIndex >= 0) {
            pages.set(pageIndex, page);
            return true;
        }
        return false;
    }

    /**
     * Инициализация списка страниц с объектами(пустыми) вида DeepLinkObject
     * Параметр pageSize задает желаемое количество элементов на странице
     */
    public void initPages(int start, int length, int pageSize) {
        this.pageSize = pageSize;
        this.start = start;
        this.length = length;
        // Page offsets start at 0, not at start, so pages cover 0..end. Example: start 5, length
        // 20, pageSize 10 gives end 25 and pages at 0, 10 and 20. pageSize must be positive or the
        // loop never ends. Pages are appended to the list and existing ones are kept.
        this.end = start + length;

        int remainder, offset = 0;
        while ((remainder = end - offset) > 0) {
            pages.add(new DeepLinkPage(pageSize, offset));
            offset += pageSize;
        }
    }

    /**
     * Вернет конкретный элемент по смещению
     *
     * @param offset смещение
     * @return объект по такому смещению
     */
    public DeepLinkObject getItem(int offset) {
        DeepLinkPage page = getPageForIndex(offset);
        return page != null ? getItemInPage(page, offset) : null;
    }

    /**
     * Вернет конкретный элемент на конкретной странице
     *
     * @param page   страница
     * @param offset смещение
     * @return объект с данным смещением на данной странице
     */
    public DeepLinkObject getItemInPage(DeepLinkPage page, int offset) {
        int itemIndex = offset - page.offset;
        // Bounded by the loaded count, so a placeholder page yields null for every offset.
        return itemIndex >= 0 && itemIndex < page.getSize() ?
                page.getDeepLinkObjects().get(itemIndex) : null;
    }

    /**
     * Вернет страницу, на которой находится объект с данным смещением
     *
     * @param offset смещение
     * @return страница с объектом
     */
    public DeepLinkPage getPageForIndex(int offset) {
        int pageIndex = getPageIndex(offset);
        return pageIndex >= 0 ? pages.get(pageIndex) : null;

    }

    /**
     * @param offset смещение
     * @return возвращает индекс страницы с данным смещением
     */
    public int getPageIndex(int offset) {
        // Needs initPages first, since pageSize 0 makes this division throw. Example: pageSize 10
        // with three pages gives index 2 for offset 25 and -1 for offset 30.
        int pageIndex = offset / pageSize;
        return pageIndex > pages.size() - 1 ? -1 : pageIndex;
    }

    public DeepLinkOwner getOwner() {
        return owner;
    }

    public int getStart() {
        return start;
    }

    public DownloadLimit getDownloadLimit() {
        return downloadLimit;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getUrl() {
        return url;
    }

    public LinkItem getPageItem(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public LinkItem getVisiblePage(int index) {
        LinkItem page = getPageItem(index);
        // A page whose state is 2 is reported as not visible.
        return page != null && page.getState() != 2 ? page : null;
    }

    public List<DeepLinkPage> getPages() {
        return pages;
    }

    public String getTitle() {
        return title;
    }

    public int getEnd() {
        return end;
    }

    public boolean isCached() {
        return cached;
    }

    /** Whether the listing is the link's root; the listing holds no such mark, so it reads as not the root. */
    public boolean getLinkInfo() {
        return false;
    }

    /** The link's tag shown under the owner; the listing holds none. */
    public String getLinkTag() {
        return null;
    }

    // setters

    public void setOwner(DeepLinkOwner owner) {
        this.owner = owner;
    }

    public void setDownloadLimit(DownloadLimit downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageData(PageData data) {
        // Only the list is copied. A page replaced in the copy leaves the original list alone, but
        // both lists share the same page objects and their state.
        pages = new ArrayList<>(data.getPages());
        this.pageSize = data.pageSize;
        this.end = data.end;
        this.length = data.length;
        this.start = data.start;

        this.title = data.title;
        this.cached = data.cached;
        this.url = data.url;
        this.owner = data.owner;

        this.loaded = data.loaded;
        this.downloadLimit = data.downloadLimit;
    }
}
