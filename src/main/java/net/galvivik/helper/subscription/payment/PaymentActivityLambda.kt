/*
 * Wraps a PaymentActivity as a no-argument function that returns ActivityUtils.extractFeatures for
 * that activity.
 */
package net.galvivik.helper.subscription.payment

import utils.ActivityUtils

class WePaymentActivity4 : Function0<Any?> {
    private val value: PaymentActivity

    constructor(activity: PaymentActivity) {
        value = activity
    }

    override fun invoke(): Any? {
        return ActivityUtils.extractFeatures(value)
    }
}
