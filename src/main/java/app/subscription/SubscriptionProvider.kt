package app.subscription

typealias SubscriptionProvider = Subscription
