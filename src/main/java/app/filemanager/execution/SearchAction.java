package app.filemanager.execution;

import android.app.Activity;
import android.os.Bundle;

import app.fileinfo.PageRequest;
import app.fileinfo.PageType;
import app.filetype.FragmentNavigator;

public final class SearchAction extends AbsExecute {
    @Override
    public boolean execute(ActionParams params, TaskResultListener listener) {
        // The search page opens only when the activity is a b.b.c.g_2. The method returns true
        // either way.
        final Activity activity = params.activity;
        if (activity != null && activity instanceof b.b.c.g_2) {
            PageRequest page = new PageRequest(PageType.SEARCH, "/Search");
            FragmentNavigator navigator = FragmentNavigator.Companion.getInstance(activity);
            FragmentNavigator.show$default(navigator, page, new Bundle(), false, null, 12);
        }
        return true;
    }
}
