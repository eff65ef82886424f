// Stand-in for the ironSource mediation SDK (not served): the error a banner load fails with.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorMessage: String?)
