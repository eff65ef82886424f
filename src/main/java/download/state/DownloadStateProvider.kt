/*
 * A suspending source that supplies the DownloadEventHandler to use.
 */
package download.state

interface DownloadStateProvider{
  suspend fun getState(): DownloadEventHandler
}
