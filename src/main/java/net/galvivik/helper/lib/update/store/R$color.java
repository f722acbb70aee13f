/*
 * Empty final class with no declared fields or methods of any kind.
 */
package net.galvivik.helper.lib.update.store;

public final class R$color {}
