package inittask

import deviceid.DeviceIdProvider

/** Tasks started once with the application (after SDK init), built lazily on first use. */
class InitTaskHolder(val tasks: Lazy<List<DeviceIdProvider>>)
