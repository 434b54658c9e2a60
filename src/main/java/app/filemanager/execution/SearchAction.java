package app.filemanager.execution;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fileinfo.PageRequest;
import app.fileinfo.PageType;
import app.filetype.FragmentNavigator;

public final class SearchAction extends AbsExecute {
    @Override
    public boolean execute(ActionParams params, TaskResultListener listener) {
        // The search page opens only when the activity is an AppCompatActivity. The method returns true
        // either way.
        final Activity activity = params.activity;
        if (activity != null && activity instanceof AppCompatActivity) {
            PageRequest page = new PageRequest(PageType.SEARCH, "/Search");
            FragmentNavigator navigator = FragmentNavigator.Companion.getOrCreate((AppCompatActivity) activity);
            navigator.show(page, new Bundle(), false, null);
        }
        return true;
    }
}
