/*
 * Empty final class: no fields or methods are declared in it.
 */
package net.galvivik.helper.lib.update.store;

public final class R$bool {}
