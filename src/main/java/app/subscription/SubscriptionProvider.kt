package app.subscription

/** The subscription status source, under the name its callers use. */
typealias SubscriptionProvider = Subscription
