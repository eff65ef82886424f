// Stand-in for the RuStore SDK's install-state provider, under the name by which the app's code refers to it:
// it holds the listener that the install-state broadcasts are forwarded to.
package app.appupdate

import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener

class ButtonMetrics(val stateListener: InstallStateUpdateListener)
