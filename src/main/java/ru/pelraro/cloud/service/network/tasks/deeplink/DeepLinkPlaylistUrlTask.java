/*
 * Fetches a playlist url of the requested type for a deep link and passes it to
 * onPlaylistUrlReceived, or reports cancellation or an error through the other abstract callbacks.
 * The single DeepLinkPlaylistRequest runs through runRequest, and this class has no retry loop of
 * its own.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import android.content.Context;
import android.net.Uri;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.models.deeplink.DeepLinkPlaylistType;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.deeplink.DeepLinkPlaylistRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class DeepLinkPlaylistUrlTask extends NetworkTask {

    private String url;
    private DeepLinkPlaylistType playlistType;

    public DeepLinkPlaylistUrlTask(Context context, String url, DeepLinkPlaylistType playlistType, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.url = url;
        this.playlistType = playlistType;
    }

    private String requestPlaylistUrl() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        // Cancellation is checked before the request, and the request's cancel hook reads this
        // task's isCancelled.
        DeepLinkPlaylistRequest.GetResponse response = runRequest(new NetworkRequestIterationInterface<DeepLinkPlaylistRequest.GetResponse>() {

            @Override
            public DeepLinkPlaylistRequest.GetResponse requestIteration() throws Exception {
                // Uri.encode escapes the whole url before parsing, slashes and colons included, so
                // "a/b" becomes "a%2Fb" and the request gets the url as one encoded string.
                return new DeepLinkPlaylistRequest(
                            Uri.parse(Uri.encode(url)),
                            playlistType,
                            userAgentProvider
                        ).executeSync(new CancelInterface() {
                            @Override
                            public boolean isCancelled() {
                                return DeepLinkPlaylistUrlTask.this.isCancelled();
                            }
                        });
            }
        });
        return response.url;
    }

    @Override
    public void execute() throws CancelException {
        try {
            String playlistUrl = requestPlaylistUrl();
            // Checked again so that a cancel during the request yields onCancel instead of a url.
            TaskCancelUtils.throwIfCancelled(this);
            onPlaylistUrlReceived(playlistUrl);
        } catch (CancelException e) {
            onCancel();
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onPlaylistUrlReceived(String url);

    protected abstract void onCancel();

    protected abstract void onError(Exception e);
}
