/*
 * Empty final class for this package, with no fields declared.
 */
package net.galvivik.helper.feature.permissions;

public final class R$string {
}
