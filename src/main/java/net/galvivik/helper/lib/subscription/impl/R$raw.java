/*
 * Empty final class in this package, declaring no members.
 */
package net.galvivik.helper.lib.subscription.impl;

public final class R$raw {
}
