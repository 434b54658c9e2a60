/*
 * Picks a screen for a page request, stores the request and choice-mode data in the argument
 * bundle, and swaps that fragment into R.id.main_container with one transaction. The home page
 * replaces the container without a back-stack entry. Every other page type is also pushed onto the
 * back stack, so a back press returns to the page before it. The activity given through
 * setActivity owns the fragment manager that each later show call uses.
 */
package app.filetype

import android.os.Bundle
import app.fileinfo.AbsFileInfo
import app.fileinfo.PageRequest
import app.filemanager.ui.browse.FileListFragment
import app.filemanager.ui.browse.HomeFragment
import app.filemanager.ui.browse.SearchFragment
import app.filemanager.ui.browse.SettingsFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.xxx.aecaysung.filemanager.R
import java.io.Serializable

/**
 * fragment change and manages fragment stack(by fragmenttransaction)
 */

class FragmentNavigator private constructor(private var activity: AppCompatActivity) {

    /**
     * Points the navigator at the activity that now holds the fragments.
     */
    fun setActivity(activity: AppCompatActivity) {
        // Every later show call begins its transaction on this activity's supportFragmentManager,
        // so this must be called again whenever the hosting activity is recreated.
        this.activity = activity
    }

    /**
     * change fragment by changing pageInfo
     */
    fun show(pageInfo: PageRequest, bundle: Bundle, openChoiceMode: Boolean = false,
             checkedFile: AbsFileInfo? = null) {
        val pageType = pageInfo.pageType
        // The checks run in order with home first. Internal, SD card, recent, trash and category
        // pages all share FileListFragment, and any type that matches no branch falls back to
        // HomeFragment.
        val fragment: Fragment = if (pageType.isHome) {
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
            HomeFragment()
        }
        // The caller's bundle is changed in place and becomes the fragment's arguments. The
        // checked file is added only when choice mode is on.
        bundle.putSerializable("page_info", pageInfo)
        bundle.putBoolean("open_choide_mode", openChoiceMode)
        if (openChoiceMode) {
            bundle.putSerializable("checked_file_ifo", checkedFile as Serializable)
        }
        fragment.arguments = bundle
        val fragmentTransaction: FragmentTransaction
        // Because no back-stack entry is made for home, going to home leaves no transaction for
        // back to undo. Other pages record one, so back brings the previous fragment back into the
        // container.
        if (pageType.isHome) {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.main_container, fragment)
        } else {
            //pages other than home are added to the back stack
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.main_container, fragment)
            // Checks explicitly first, so a transaction that was marked as not allowing the back
            // stack fails here with this message.
            if (!fragmentTransaction.isAddToBackStackAllowed) {
                throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
            }
            fragmentTransaction.addToBackStack(null)
        }
        // commit only schedules the transaction; the fragment swap happens later on the main
        // thread.
        fragmentTransaction.commit()
    }

    /**
     * The constructor is private, so instances come only from SingletonHolder, keyed by an AppCompatActivity.
     */
    companion object :
        SingletonHolder<FragmentNavigator, AppCompatActivity>(::FragmentNavigator)

}
