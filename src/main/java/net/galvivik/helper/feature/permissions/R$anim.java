/*
 * Empty final holder class in this package, declaring no members.
 */
package net.galvivik.helper.feature.permissions;

public final class R$anim {
}
