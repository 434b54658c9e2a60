package app.ui.dialog

/** The name some Kotlin code uses for RenameDialog. */
typealias RenameDialogFragment = RenameDialog
