/*
 * Empty final holder class; it defines no constants or methods.
 */
package net.galvivik.helper.feature.permissions;

public final class R$font {
}
