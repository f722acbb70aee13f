/*
 * Empty final holder class for this package, with no fields.
 */
package net.galvivik.helper.feature.update;

public final class R$layout {
}
