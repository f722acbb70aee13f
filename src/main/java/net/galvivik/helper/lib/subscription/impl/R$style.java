/*
 * Empty final class for this package, with no fields declared.
 */
package net.galvivik.helper.lib.subscription.impl;

public final class R$style {
}
