package sort

/** The search screen's name for the sort dialog. */
typealias SortDialogFragment = SortDialog
