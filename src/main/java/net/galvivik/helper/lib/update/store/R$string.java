/*
 * Empty final class; it declares no fields, constants or methods at all.
 */
package net.galvivik.helper.lib.update.store;

public final class R$string {}
