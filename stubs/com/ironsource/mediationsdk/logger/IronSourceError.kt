// Stand-in for the ironSource SDK's error value (see IronSource.kt).
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String?)
