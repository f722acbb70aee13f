/*
 * Empty final class; it contains no constants or methods.
 */
package net.galvivik.helper.lib.subscription.impl;

public final class R$color {
}
