/*
 * Keeps a page's fixed size and offset, plus a mutable integer state that starts at 0.
 */
package app.deeplink4;

public class LinkItem {
    public final int size;
    public final int offset;
    private int state = 0;

    public LinkItem(int size, int offset) {
        this.size = size;
        this.offset = offset;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
