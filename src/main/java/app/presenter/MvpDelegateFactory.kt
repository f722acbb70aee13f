/*
 * Joins the delegate's class name, the field, the presenter class name and the suffix: class D,
 * field f, presenter P and suffix x give "D.f:Px".
 */
package app.presenter

import moxy.MvpDelegate

/** The tag Moxy keeps a presenter under: the delegate's own tag, the field and the presenter's class. */
object MvpDelegateFactory {
    fun presenterTag(delegate: MvpDelegate<*>, field: String, presenter: Class<*>, suffix: String): String =
        "${delegate.javaClass.name}.$field:${presenter.name}$suffix"
}
