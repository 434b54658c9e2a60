package app.ui.dialog

/** The name some Kotlin code uses for DetailDialogFragment. */
typealias DetailsDialogFragment = DetailDialogFragment
