package app.fileinfo

import app.filetype.FileType
import java.io.File
import java.io.Serializable

/**
 * A base file info (file or folder) holding file related data such as path, name,
 * extension, mimetype, size and modification time.
 */
abstract class AbsFileInfo constructor(
    fullPath: String = "", parentPathArg: String? = null, nameArg: String? = null,
    extensionArg: String? = null, mimeTypeArg: String? = null, size: Long = 0, lastModified: Long = 0,
    typeCode: Int = 0, isDirectory: Boolean = false, isHidden: Boolean = false, itemCount: Int = 0,
    position: Int = -1) : Serializable {
    @JvmField
    var path: String
    @JvmField
    var name: String? = null
    @JvmField
    var parentPath: String? = null
    @JvmField
    var extension: String? = null
    @JvmField
    var mimeType: String? = null
    /**
     * A file size. If this is a directory than this has no meaning.
     */
    @JvmField
    var size: Long

    /**
     * A file last modified time since 1970/01/01.
     *
     *
     * Note : This value in msec that the file was last modified, or 0 if the file does not exist
     */
    @JvmField
    var lastModified: Long
    /**
     * The FileType code, which picks the icon. It is only set for regular files (not directories).
     */
    @JvmField
    var typeCode: Int
    /**
     * Return `true` if this file info is "directory". Otherwise return `false`;
     */
    @JvmField
    var isDirectory: Boolean
    /**
     * Return `true` if this file info is "hidden"(file or folder). Otherwise return `false`;
     */
    @JvmField
    var isHidden: Boolean
    @JvmField
    var itemCount: Int
    @JvmField
    var position: Int
    /**
     * Directories keep their earlier size, extension, mimeType and typeCode, because only regular
     * files refresh them here. parentPath, path, name, flags and position are always overwritten.
     */
    fun load(file: File, position: Int, forceTime: Boolean) {
        parentPath = file.parent
        path = file.absolutePath
        name = file.name
        isDirectory = file.isDirectory
        isHidden = file.isHidden
        this.position = position
        // A directory's lastModified is read only when forceTime is true. Otherwise it keeps the
        // value from the constructor or an earlier load.
        if (forceTime || !file.isDirectory) {
            lastModified = file.lastModified()
        }
        if (!file.isDirectory) {
            size = file.length()
            extension = FileType.getExtension(file.absolutePath)
            val f = FileType.findByExtension(extension)
            if (f != null) {
                mimeType = f.mimeType
                typeCode = f.code
            } else {
                // An extension FileType does not know falls back to the generic binary MIME type
                // and icon id 0.
                mimeType = "application/octet-stream"
                typeCode = 0
            }
        }
    }

    /**
     * The base class never matches any range.
     */
    open fun isInTimeRange(rangeTime: LongArray): Boolean {
        return false
    }

    /**
     * Equality and hashCode use only path and the exact runtime class. Path must not change while
     * the object sits in a hashed set or map, or the entry can no longer be found.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false
        val baseFileInfo = o as AbsFileInfo
        return path == baseFileInfo.path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    // Accessors beside the public fields, for the callers that use them
    fun getPath(): String = path
    fun setPath(value: String) { path = value }
    fun getName(): String? = name
    fun setName(value: String?) { name = value }
    fun setParentPath(value: String?) { parentPath = value }
    fun getExtension(): String? = extension
    fun setExtension(value: String?) { extension = value }
    fun setMimeType(value: String?) { mimeType = value }
    fun getSize(): Long = size
    fun setSize(value: Long) { size = value }
    fun getLastModified(): Long = lastModified
    fun setLastModified(value: Long) { lastModified = value }
    fun getTypeCode(): Int = typeCode
    fun setTypeCode(value: Int) { typeCode = value }
    fun isDirectory(): Boolean = isDirectory
    fun setDirectory(value: Boolean) { isDirectory = value }
    fun setHidden(value: Boolean) { isHidden = value }
    fun setPosition(value: Int) { position = value }

    /**
     * parentPath, name, extension and mimeType always start null and are filled only by load.
     */
    init {

        /**
         * A full path. Return an absolute file path.
         */
        this.path = fullPath
        /**
         * A parent directory where this file or directory is.
         */
        this.parentPath = null

        /**
         * A file name(directory name if this is a directory). This is excluded file path.
         * For example, if a file path is "/test/test123.txt" than a file name is "test123.txt"
         */
        this.name = null

        /**
         * A file extension, taken from the file path. This has no meaning if directory.
         */
        this.extension = null

        /**
         * A file mimetype. This has no meaning if directory.
         */
        this.mimeType = null
        this.size = size
        this.lastModified = lastModified
        this.typeCode = typeCode
        this.isDirectory = isDirectory
        this.isHidden = isHidden
        this.itemCount = itemCount
        this.position = position
    }
}
