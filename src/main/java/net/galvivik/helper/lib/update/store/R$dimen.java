/*
 * Empty final class; its body declares no fields or methods.
 */
package net.galvivik.helper.lib.update.store;

public final class R$dimen {}
