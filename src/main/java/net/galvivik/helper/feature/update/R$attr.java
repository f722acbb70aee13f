/*
 * Empty final class for this package, with no fields declared.
 */
package net.galvivik.helper.feature.update;

public final class R$attr {
}
