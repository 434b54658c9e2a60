package app.ui.dialog

/** The name some Kotlin dialogs use for DetailBottomSheetFragment. */
typealias BaseDialogFragment = DetailBottomSheetFragment
