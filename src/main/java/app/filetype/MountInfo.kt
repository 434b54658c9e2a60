package app.filetype

/** The name some Kotlin pages import StorageVolumes.MountInfo by. */
typealias MountInfo = StorageVolumes.MountInfo
