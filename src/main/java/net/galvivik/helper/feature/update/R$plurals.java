/*
 * Empty final class in this package, declaring no members.
 */
package net.galvivik.helper.feature.update;

public final class R$plurals {
}
