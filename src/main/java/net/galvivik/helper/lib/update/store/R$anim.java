/*
 * Empty final class: declares no fields and no methods of its own.
 */
package net.galvivik.helper.lib.update.store;

public final class R$anim {}
