/*
 * Handles taps on the home screen buttons. The analyze-storage button tries to open a separate
 * analyzer app by explicit component. If that fails, it shows a dialog offering the app's store
 * listing, and it logs one analytics event either way. Every other button is looked up by view id
 * in the controller's page-button map, logs an event chosen by that id, and navigates to the
 * mapped page type and string. Each HomeSection creates one instance and shares it among all the
 * buttons it wires.
 */
package app.home.section;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.fileinfo.PageType;
import app.ui.dialog.DetailBottomSheetFragment;
import app.ui.dialog.GoToStoreDialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;

import java.util.Map;
import java.util.Objects;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Section whose activity and controller are used for launching, analytics and navigation.
     */
    public final HomeSection section;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String eventName;
        HomeSection homeSection = this.section;
        Objects.requireNonNull(view);
        if (view.getId() == R.id.analyze_storage_button_container) {
            // The cast assumes the analyze button is only wired by OtherHomeSection; a listener of
            // another section receiving this id would throw ClassCastException.
            OtherHomeSection otherHomeSection = (OtherHomeSection) homeSection;
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.xxxx.aecaysung.analyzestorage", "com.xxxx.aecaysung.analyzestorage.ui.activity.SplashActivity"));
                otherHomeSection.activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                DetailBottomSheetFragment goToStoreDialogFragment = new GoToStoreDialogFragment();
                FragmentManager fragmentManager = otherHomeSection.activity.getSupportFragmentManager();
                goToStoreDialogFragment.show(fragmentManager, "GoToStoreDialogFragment", null);
                goToStoreDialogFragment.setCallback(new DownloadDialogListener(otherHomeSection));
            }
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(homeSection.activity);
            Bundle bundle = new Bundle();
            analytics.logEvent("fm_go_to_analyze_storage", bundle);
            return;
        }
        // Looked up before the switch; an id with no mapping yields null, which is only rejected
        // by the requireNonNull just before navigating, after the event has already been logged.
        Map.Entry<PageType, String> entry = (Map.Entry) homeSection.homeController.getPageButtons().get(view.getId());
        FragmentActivity activity = homeSection.activity;
        switch (view.getId()) {
            case R.id.audio_button_container:
                eventName = "fm_category_audio";
                break;
            case R.id.document_button_container:
                eventName = "fm_category_documents";
                break;
            case R.id.download_button_container:
                eventName = "fm_category_downloads";
                break;
            case R.id.image_button_container:
                eventName = "fm_category_images";
                break;
            case R.id.internal_storage:
                eventName = "fm_internal_storage";
                break;
            case R.id.sdcard_storage:
                eventName = "fm_sd_card";
                break;
            case R.id.trash_button_container:
                eventName = "fm_trash";
                break;
            case R.id.video_button_container:
                eventName = "fm_category_videos";
                break;
            // Any id not listed, such as the apk button, logs the installation category event.
            default:
                eventName = "fm_category_installation";
                break;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        analytics.logEvent(eventName, bundle);
        HomeController homeController = homeSection.homeController;
        Objects.requireNonNull(entry);
        homeController.navigate(entry.getKey(), entry.getValue(), false, null);
    }

    public ButtonClickListener(HomeSection homeSection) {
        this.section = homeSection;
    }
}
