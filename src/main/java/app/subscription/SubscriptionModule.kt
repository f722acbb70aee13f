package app.subscription

import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    // single shares one instance across the whole Koin container.
    single<Subscription> { SubscriptionFactory.instance(this, it) }
}
