package app.presenter

/** The browser area's view states use the one hand-written Moxy view-state base. */
typealias CommandViewState<V> = app.files.CommandViewState<V>
