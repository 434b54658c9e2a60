package app.fileinfo

/** The name some Kotlin code uses for AbsFileInfo. */
typealias BaseFileInfo = AbsFileInfo
