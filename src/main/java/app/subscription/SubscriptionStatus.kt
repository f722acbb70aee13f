/*
 * Possible subscription states. NONE is emitted only while the subscription feature flag is off.
 */
package app.subscription

enum class SubscriptionStatus {
    ACTIVE,
    INACTIVE,
    NONE
}
