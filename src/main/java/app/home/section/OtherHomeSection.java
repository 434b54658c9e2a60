/*
 * Wires the home screen's "other" section: the analyze-storage and trash buttons share the
 * section's ButtonClickListener, which launches the analyzer app or opens the trash page.
 * Visibility is decided once, in setRootView.
 */
package app.home.section;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.filemanager.util.ConfigFlags;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;

public final class OtherHomeSection extends HomeSection {
    public OtherHomeSection(HomeController homeController, FragmentActivity activity, boolean isCompact) {
        super(homeController, activity, isCompact);
    }

    /**
     * Non-compact mode wires the analyze-storage and trash buttons. Trash stays GONE unless
     * ConfigFlags.trashEnabled is set.
     */
    @Override // app.home.section.HomeSection
    public void setRootView(View view) {
        super.setRootView(view);
        // Compact mode hides the whole section and sets no listeners.
        if (this.isCompact) {
            // getRootView() here is the view just stored by the base call.
            getRootView().findViewById(R.id.other_home).setVisibility(View.GONE);
            return;
        }
        ((LinearLayout) view.findViewById(R.id.other_home).findViewById(R.id.analyze_storage_button_container)).setOnClickListener(this.clickListener);
        ((LinearLayout) view.findViewById(R.id.other_home).findViewById(R.id.trash_button_container)).setOnClickListener(this.clickListener);
        ((LinearLayout) view.findViewById(R.id.other_home).findViewById(R.id.trash_button_container)).setVisibility(ConfigFlags.trashEnabled ? View.VISIBLE : View.GONE);
    }
}
