package app.filelist

/** The move-to rows under the names the layout update builds them by. */
typealias LinearFileItem = BrareZaLinearViewObject
typealias GridFileItem = BrareZaGridViewObject
