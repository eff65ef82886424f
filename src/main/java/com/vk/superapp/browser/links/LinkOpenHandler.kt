package com.vk.superapp.browser.links

import android.content.Context
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * 链接打开处理器接口。
 */
public fun interface LinkOpenHandler {
    /**
     * 处理即将打开的链接。
     *
     * @param context 当前上下文
     * @param url 需要打开的链接
     * @param disposables 订阅管理容器
     * @return 链接是否已被处理
     */
    public fun handleLink(context: Context, url: String, disposables: CompositeDisposable): Boolean
}
