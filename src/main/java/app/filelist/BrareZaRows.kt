package app.filelist

/** The names the folder chooser builds its rows under. */
typealias LinearFileItem = BrareZaLinearViewObject
typealias GridFileItem = BrareZaGridViewObject
