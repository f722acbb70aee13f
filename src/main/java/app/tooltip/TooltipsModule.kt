/*
 * Registers Koin factories, so every injection gets a fresh instance. The tooltip presenter takes
 * its first argument from the injection parameters and its second from the container, and each use
 * case gets one dependency from the container.
 */
package app.tooltip

import app.tooltips.IsNeedShowTooltipUseCase
import app.tooltips.SetShowedTooltipUseCase
import app.tooltips.SubscribeOnShowingAnotherTooltipUseCase
import net.galvivik.helper.feature.tooltips.TooltipsPresenter
import org.koin.dsl.module

val tooltipsModule = module {
    factory { params ->
        TooltipsPresenter(
            params.get(),
            get()
        )
    }
    factory { IsNeedShowTooltipUseCase(get()) }
    factory { SetShowedTooltipUseCase(get()) }
    factory { SubscribeOnShowingAnotherTooltipUseCase(get()) }
}

/** The name the app's module list uses for [tooltipsModule]. */
object TooltipsModule {
    val module = tooltipsModule
}
