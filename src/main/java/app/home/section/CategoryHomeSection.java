/*
 * Shows the home screen's category buttons (audio, video, image, document, download and apk) and
 * routes all their taps to the section's shared ButtonClickListener, which maps each view id to a
 * page and an analytics event. The section is always built as not compact.
 */
package app.home.section;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;

public final class CategoryHomeSection extends HomeSection {
    public CategoryHomeSection(HomeController homeController, FragmentActivity activity) {
        super(homeController, activity, false);
    }

    @Override // app.home.section.HomeSection
    public void setRootView(View view) {
        // The base call stores the root view first; each button is looked up inside the
        // category_home container, so that container must exist in the given view or the chained
        // lookup throws.
        super.setRootView(view);
        ((LinearLayout) view.findViewById(R.id.category_home).findViewById(R.id.audio_button_container)).setOnClickListener(this.clickListener);
        ((LinearLayout) view.findViewById(R.id.category_home).findViewById(R.id.video_button_container)).setOnClickListener(this.clickListener);
        ((LinearLayout) view.findViewById(R.id.category_home).findViewById(R.id.image_button_container)).setOnClickListener(this.clickListener);
        ((LinearLayout) view.findViewById(R.id.category_home).findViewById(R.id.document_button_container)).setOnClickListener(this.clickListener);
        ((LinearLayout) view.findViewById(R.id.category_home).findViewById(R.id.download_button_container)).setOnClickListener(this.clickListener);
        ((LinearLayout) view.findViewById(R.id.category_home).findViewById(R.id.apk_button_container)).setOnClickListener(this.clickListener);
    }
}
