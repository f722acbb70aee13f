/*
 * Empty final holder class for this package, with no fields.
 */
package net.galvivik.helper.lib.subscription.impl;

public final class R$plurals {
}
