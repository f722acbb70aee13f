/*
 * Empty final class; it contains no constants or methods.
 */
package net.galvivik.helper.feature.update;

public final class R$interpolator {
}
