package app.filetype

import android.os.Bundle
import app.fileinfo.AbsFileInfo
import app.fileinfo.PageRequest
import app.filemanager.ui.browse.FileListFragment
import app.filemanager.ui.browse.HomeFragment
import app.filemanager.ui.browse.SearchFragment
import app.filemanager.ui.browse.SettingsFragment
import b.b.c.g_2
import b.l.b.a
import b.l.b.k0
import b.l.b.m
import com.xxx.aecaysung.filemanager.R
import java.io.Serializable

/**
 * fragment change and manages fragment stack(by fragmenttransaction)
 */

class FragmentNavigator private constructor(private val fragmentManager: g_2) {

    /**
     * change fragment by changing pageInfo
     */
    fun show(pageInfo: PageRequest, bundle: Bundle, openChoiceMode: Boolean = false,
             checkedFile: AbsFileInfo? = null) {
        // Internal, SD card, recent, trash and category pages all share FileListFragment.
        val pageType = pageInfo.pageType
        val fragment: m = if (pageType.isHome) {
            HomeFragment()
        } else if (pageType.isInternal
                || pageType.isSdCard
                || pageType.isRecent
                || pageType.isTrash
                || pageType.isCategory) {
            FileListFragment()
        } else if (pageType.isSearch) {
            SearchFragment()
        } else if (pageType.isSettings) {
            SettingsFragment()
        } else {
            // Page types not listed above fall back to the home page.
            HomeFragment()
        }
        // These key strings must match whatever reads the bundle, exact spelling included.
        bundle.putSerializable("page_info", pageInfo)
        bundle.putBoolean("open_choide_mode", openChoiceMode)
        if (openChoiceMode) {
            // In choice mode checkedFile must be non-null and Serializable, or this cast throws
            // before any transaction starts.
            bundle.putSerializable("checked_file_ifo", checkedFile as Serializable)
        }
        fragment.M0(bundle)
        val fragmentTransaction: k0
        // Both branches build the same transaction, and only the non-home branch runs the
        // back-stack steps.
        if (pageType.isHome) {
            fragmentTransaction = a(fragmentManager.p())
            fragmentTransaction.e(R.id.main_container, fragment)
        } else {
            //pages other than home are added to the back stack
            fragmentTransaction = a(fragmentManager.p())
            fragmentTransaction.e(R.id.main_container, fragment)
            // This check throws before the flags below are changed, so nothing is committed.
            if (!fragmentTransaction.h) {
                throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
            }
            fragmentTransaction.g = true
            fragmentTransaction.i = null
        }
        fragmentTransaction.c()
    }

    /**
     * The constructor is private, so instances come only from SingletonHolder, keyed by a g_2.
     */
    companion object :
        SingletonHolder<FragmentNavigator, g_2>(::FragmentNavigator)

}
