/*
 * Empty final class; it contains no constants or methods.
 */
package net.galvivik.helper.feature.permissions;

public final class R$styleable {
}
