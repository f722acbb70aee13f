/*
 * Returns the given flow unchanged, adding no operators or emissions.
 */
package app.downloads.coroutines

import kotlinx.coroutines.flow.Flow

fun emitUnitFlow(flow: Flow<Unit>): Flow<Unit> {
    return flow
}
