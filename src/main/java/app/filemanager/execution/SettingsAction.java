package app.filemanager.execution;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fileinfo.PageRequest;
import app.fileinfo.PageType;
import app.filetype.FragmentNavigator;

public final class SettingsAction extends AbsExecute {
    @Override
    public boolean execute(ActionParams params, TaskResultListener listener) {
        // The settings page opens only when the activity is an AppCompatActivity. Otherwise nothing
        // happens, and true is still returned.
        final Activity activity = params.activity;
        if (activity != null && activity instanceof AppCompatActivity) {
            PageRequest page = new PageRequest(PageType.SETTINGS, "/Settings");
            FragmentNavigator navigator = FragmentNavigator.Companion.getOrCreate((AppCompatActivity) activity);
            navigator.show(page, new Bundle(), false, null);
        }
        return true;
    }
}
