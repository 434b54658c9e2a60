/*
 * Base for home screen sections. It holds the controller, the activity, the compact flag, one
 * click listener shared by the section's buttons, and the root view. The refresh and observing
 * hooks are empty here for subclasses to override.
 */
package app.home.section;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.xxx.aecaysung.filemanager.controllers.HomeController;

public abstract class HomeSection {
    public final FragmentActivity activity;
    public final HomeController homeController;
    public final boolean isCompact;

    public final View.OnClickListener clickListener = new ButtonClickListener(this);
    /**
     * Null until setRootView is called; subclasses read it through getRootView.
     */
    public View mRootView;

    public void refresh() {
    }

    public final View getRootView() {
        return this.mRootView;
    }

    public void setRootView(View view) {
        this.mRootView = view;
    }

    public void startObserving() {
    }

    public void stopObserving() {
    }

    public HomeSection(HomeController homeController, FragmentActivity activity, boolean isCompact) {
        this.homeController = homeController;
        this.activity = activity;
        this.isCompact = isCompact;
    }
}
