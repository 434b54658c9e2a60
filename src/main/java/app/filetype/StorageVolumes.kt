/*
 * Reads the device's storage volumes through reflection on StorageManager and its volume and disk
 * objects, and keeps a snapshot of them as MountInfo entries in a shared list. updateMountState
 * rebuilds that snapshot and, for SD-card disks, updates StoragePaths.sdCardPath and the
 * storageMounted flag. The lookups by volume id or filesystem uuid search only the latest
 * snapshot, so they find nothing until an update has run. fsUuidFromIntent pulls a uuid out of a
 * received intent, which findByFsUuid can then match.
 */
package app.filetype

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.storage.StorageManager
import android.text.TextUtils
import app.filemanager.util.StoragePaths
import app.filemanager.util.getLogger
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import java.util.Optional

class StorageVolumes {
    /**
     * Equality and hashing use only state and volumeId. For example, two entries with id "a" and
     * state 1 are equal even when their paths, fsUuid or mounted flags differ.
     */
    class MountInfo {
        var volumeId: String? = null
        var state = -1
        var fsUuid: String? = null
        var path: String? = null
        var mounted = false

        override fun equals(o: Any?): Boolean {
            return if (o is MountInfo) {
                state == o.state && volumeId == o.volumeId
            } else super.equals(o)
        }

        override fun hashCode(): Int {
            return Objects.hash(volumeId, state)
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append(state)
            sb.append(":")
            sb.append(volumeId)
            sb.append(":")
            sb.append(fsUuid)
            sb.append(":")
            sb.append(mounted)
            sb.append(":")
            sb.append(null as String?)
            sb.append(":")
            sb.append(path)
            return sb.toString()
        }
    }

    companion object {
        /**
         * updateMountState replaces all of this list, and both finders read it, always while
         * holding the StorageVolumes class lock.
         */
        private val mountInfos = ArrayList<MountInfo>()
        /**
         * Cleared at the start of each update and set to true only by setMountedPath for a mounted
         * SD-card volume.
         */
        var storageMounted = false
            protected set

        @Throws(
            NoSuchMethodException::class,
            IllegalAccessException::class,
            InvocationTargetException::class
        )
        /**
         * Fills only the id, uuid and mounted flag; state stays -1 and path stays null for the
         * caller to set. A missing method throws out to updateMountState's catch blocks.
         */
        private fun toMountInfo(vol: Any, mounted: Boolean): MountInfo {
            val clazz = vol.javaClass
            val getId = clazz.getMethod("getId")
            val getFsUuid = clazz.getMethod("getFsUuid")

            val mountInfo = MountInfo()
            mountInfo.volumeId = getId.invoke(vol) as String?
            mountInfo.fsUuid = getFsUuid.invoke(vol) as String?
            mountInfo.mounted = mounted
            return mountInfo
        }

        /**
         * Matching uses substring containment, so the query "abc" matches a stored id "x:abc:y".
         * The first match in list order wins. An empty query returns null without taking the lock.
         */
        fun findByVolumeId(volumeId: String): MountInfo? {
            if (!TextUtils.isEmpty(volumeId)) {
                synchronized(StorageVolumes::class.java) {
                    for (mountInfo in mountInfos) {
                        if (mountInfo.volumeId != null && mountInfo.volumeId!!.contains(volumeId)) {
                            return mountInfo
                        }
                    }
                }
            }
            return null
        }

        /**
         * Needs an exact match; a null or empty uuid returns null right away.
         */
        fun findByFsUuid(fsUuid: String?): MountInfo? {
            if (!TextUtils.isEmpty(fsUuid)) {
                synchronized(StorageVolumes::class.java) {
                    for (mountInfo in mountInfos) {
                        if (TextUtils.equals(fsUuid, mountInfo.fsUuid)) {
                            return mountInfo
                        }
                    }
                }
            }
            return null
        }

        /**
         * When mounted, sdCardPath becomes the volume's own path and storageMounted becomes true.
         * When unmounted, sdCardPath falls back to StoragePaths.extSdCardPath, and storageMounted
         * is left unchanged.
         */
        private fun setMountedPath(path: String, mounted: Boolean) {
            var fPath: String
            if (mounted) {
                storageMounted = true
                fPath = path
            } else {
                fPath = StoragePaths.extSdCardPath
            }
            StoragePaths.sdCardPath = fPath
        }

        fun updateMountState(context: Context) {
            getLogger(this).debug("updateStorageMountState() ]")
            val mountInfoList = ArrayList<MountInfo>()

            StorageVolumes.storageMounted = false
            try {
                val mStorageManager = context.getSystemService(
                    Context.STORAGE_SERVICE
                ) as StorageManager
                val getVolumes =
                    mStorageManager.javaClass.getMethod("getVolumes")
                val volumes =
                    getVolumes.invoke(mStorageManager) as List<Any>
                for (volume in volumes) {
                    val clazz = volume.javaClass
                    val getState = clazz.getMethod("getState")
                    val getId = clazz.getMethod("getId")

                    val state = Optional.ofNullable(getState.invoke(volume) as Int).orElse(-1)
                    val volumeId = getId.invoke(volume) as String? ?: ""

                    val getEnvironmentForState =
                        clazz.getMethod("getEnvironmentForState", Int::class.javaPrimitiveType)
                    val stateEnv =
                        getEnvironmentForState.invoke(volume, state) as String
                    // Only volumes whose state maps to mounted or unmounted are kept, and only if
                    // their id contains the substring "179". All others are left out of the new
                    // snapshot.
                    if (stateEnv == Environment.MEDIA_MOUNTED || stateEnv == Environment.MEDIA_UNMOUNTED) {
                        if (!volumeId.contains("179")) {
                            continue
                        }

                        val mounted = stateEnv == Environment.MEDIA_MOUNTED
                        val mountInfo: MountInfo =
                            toMountInfo(volume, mounted)
                        val getMountUserId = clazz.getMethod("getMountUserId")
                        val disk = clazz.getMethod("getDisk").invoke(volume)
                        // A volume with no disk is still recorded, with a null path and state -1.
                        if (disk != null) {
                            val diskClazz: Class<*> = disk.javaClass
                            val isSd = diskClazz.getMethod("isSd")

                            val getPath = clazz.getMethod("getPath")
                            val path = getPath.invoke(volume) as File?
                            if (path == null) {
                                getLogger(this).debug(
                                    "updateStorageMountState() ] " +
                                            "path is null. Check 'Disable SD Card or USB host storage' policy."
                                )
                                continue
                            }

                            mountInfo.path = path.absolutePath
                            // Only SD-card disks get state 1 and update sdCardPath. For example, a
                            // mounted SD card at /x/y sets sdCardPath to "/x/y", while an
                            // unmounted one resets it to extSdCardPath.
                            if (Optional.ofNullable(isSd.invoke(disk) as Boolean).orElse(false)) {
                                setMountedPath(mountInfo.path!!, mounted)
                                mountInfo.state = 1
                            }
                        }
                        mountInfoList.add(mountInfo)
                        // The mount user id is fetched only for this log line.
                        getLogger(this).debug(
                            "updateStorageMountState() ] mountInfo : " + mountInfo +
                                    " (mountUserId : " + getMountUserId.invoke(
                                volume
                            ) + ")"
                        )
                    }
                }
            } catch (e1: NoSuchMethodException) {
                // Any reflection failure ends the scan early. Volumes collected before the failure
                // are still published below.
                e1.printStackTrace()
            } catch (e1: IllegalAccessException) {
                e1.printStackTrace()
            } catch (e1: InvocationTargetException) {
                e1.printStackTrace()
            } catch (e1: NoSuchFieldException) {
                e1.printStackTrace()
            }

            // The list is cleared and refilled under the lock, so the finders never see a
            // half-built snapshot.
            synchronized(StorageVolumes::class.java) {
                mountInfos.clear()
                mountInfos.addAll(mountInfoList)
            }
        }

        /**
         * Get filesystem uuid from a received Intent
         *
         * @param intent Received intent
         * @return uuid taken from intent
         */
        fun fsUuidFromIntent(intent: Intent): String? {
            var fsUuid =
                intent.getStringExtra("android.os.storage.extra.FS_UUID")
            if (TextUtils.isEmpty(fsUuid)) {
                /*
                 * When EXTRA_FS_UUID is missing, take the uuid from the last
                 * segment of the data Uri path.
                 */
                getLogger(this).error("getFsUuid() ] EXTRA_FS_UUID is null.")
                val data = intent.data
                if (data == null) {
                    getLogger(this).debug("getFsUuid() ] data is null")
                    return null
                }
                val path = data.path
                if (path == null) {
                    getLogger(this).debug("getFsUuid() ] path is null")
                    return null
                }
                // Falls back to the last path segment, so "/a/b/XYZ" yields "XYZ". With no
                // separator, lastIndexOf gives -1 and the whole path is returned. A path ending in
                // a separator yields an empty string.
                val index = path.lastIndexOf(File.separatorChar)
                fsUuid = path.substring(index + 1)
            }
            return fsUuid
        }
    }
}
