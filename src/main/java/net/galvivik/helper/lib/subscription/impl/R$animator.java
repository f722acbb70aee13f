/*
 * Empty final holder class; it defines no constants or methods.
 */
package net.galvivik.helper.lib.subscription.impl;

public final class R$animator {
}
