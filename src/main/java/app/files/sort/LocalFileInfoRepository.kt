package app.files.sort

/** The name some Kotlin code uses for RecentFilesRepository. */
typealias LocalFileInfoRepository = RecentFilesRepository
