/*
 * Handle returned by an image load so the caller can cancel it.
 */
package app.image4;

public interface ImageLoadTask {
    /**
     * 取消显示图片任务
     */
    void cancel();
}
