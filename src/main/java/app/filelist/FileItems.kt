/*
 * Type aliases, not new classes, so the values keep the move-to classes that the adapter
 * registers.
 */
package app.filelist

/** The move-to rows under the names the layout update builds them by. */
typealias LinearFileItem = MoveToLinearViewObject
typealias GridFileItem = MoveToGridViewObject
