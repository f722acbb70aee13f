package allfiles

import kotlinx.coroutines.flow.FlowCollector

// Runs the action, then emits a single Unit downstream
internal suspend inline fun FlowCollector<Unit>.launchWithDelayCollector(crossinline launchAction: () -> (Unit)) {
    // The action finishes before the emission, so collectors see Unit only afterwards.
    launchAction.invoke()
    emit(Unit)
}
