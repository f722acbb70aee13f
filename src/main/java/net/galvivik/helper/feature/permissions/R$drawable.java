/*
 * Empty final class in this package, declaring no members.
 */
package net.galvivik.helper.feature.permissions;

public final class R$drawable {
}
