/*
 * Empty final class with no fields or methods declared in it.
 */
package net.galvivik.helper.lib.update.store;

public final class R$animator {}
