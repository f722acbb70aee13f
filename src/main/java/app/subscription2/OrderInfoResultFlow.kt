package app.subscription2

import kotlinx.coroutines.flow.Flow
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.OrderInfoResult

/**
 * Passes the order lookup's results on as they come.
 */
class OrderInfoResultFlow(upstream: Flow<OrderInfoResult>) : Flow<OrderInfoResult> by upstream
