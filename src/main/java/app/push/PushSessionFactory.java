/*
 * Contract for building an IxvoNor session from an AppInfo and a k_2.
 */
package app.push;

import com.vk.push.common.AppInfo;

import ixvonor.IxvoNor;

import ru.rustore.sdk.pushclient.l.k_2;

public interface PushSessionFactory {
    IxvoNor createSession(AppInfo appInfo, k_2 logger);
}
