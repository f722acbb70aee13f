/*
 * Empty final holder class for this package, with no fields.
 */
package net.galvivik.helper.feature.permissions;

public final class R$xml {
}
