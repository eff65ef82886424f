/*
 * Fills the injectable fields of MediaFileGridActivity. injectMembers reads each provider once. It
 * writes the delete-info helper through FolderObserverActivity_MembersInjector, because that field
 * is declared there, and then sets remoteParamsProvider directly.
 */
package ru.pelraro.cloud.feature.filegrid.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class MediaFileGridActivity_MembersInjector implements MembersInjector<MediaFileGridActivity> {
    private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelper;

    /**
     * The outer provider yields another provider object, so the activity stores a provider of
     * RemoteParams rather than a RemoteParams value.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

    private MediaFileGridActivity_MembersInjector(
            Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelper,
            Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
        this.deleteInfoBottomSheetHelper = deleteInfoBottomSheetHelper;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    public void injectMembers(MediaFileGridActivity instance) {
        FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelper.get());
        injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    }

    /**
     * This setter is public and static, so the field can be set without an injector instance. The
     * direct write means the field cannot be private.
     */
    public static void injectRemoteParamsProvider(MediaFileGridActivity instance,
            team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
        instance.remoteParamsProvider = remoteParamsProvider;
    }
}
