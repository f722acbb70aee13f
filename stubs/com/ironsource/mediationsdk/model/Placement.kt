// Stand-in for the ironSource SDK's reward placement (see IronSource.kt).
package com.ironsource.mediationsdk.model

/**
 * Carries no reward name or amount, unlike the SDK's Placement.
 */
class Placement(val placementName: String?)
