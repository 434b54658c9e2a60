/*
 * Maps Android layout resource ids and view tags to binding classes for the data binding
 * framework. getDataBinder first turns a layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the matching binding. InnerLayoutIdLookup maps a tag
 * back to its layout id, and InnerBrLookup turns binding variable ids into their names. The lookup
 * tables are filled in static initializers when their class loads.
 */
package com.xxx.aecaysung.filemanager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.FileItemBinding;
import app.databinding.DetailDialogBinding;
import app.databinding.PermissionBinding;
import app.databinding.FileOperationBinding;
import app.databinding.IndicatorBinding;
import app.databinding.RatingBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
     * mean a layout this mapper does not handle.
     */
    private static final int LAYOUT_CUSTOMINDICATOR = 1;

    private static final int LAYOUT_CUSTOMITEMLIST = 2;

    private static final int LAYOUT_DIALOGDETAIL = 3;

    private static final int LAYOUT_DIALOGFINDAPPGUIDE = 4;

    private static final int LAYOUT_DIALOGPROGRESS = 5;

    private static final int LAYOUT_DIALOGRATEUS = 6;

    /**
     * Sized for the six layouts registered below; maps each R.layout id to one of the local
     * constants above.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_indicator, LAYOUT_CUSTOMINDICATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_list, LAYOUT_CUSTOMITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_detail, LAYOUT_DIALOGDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_find_app_guide, LAYOUT_DIALOGFINDAPPGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_us, LAYOUT_DIALOGRATEUS);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the library's base adapters mapper as this mapper's one dependency.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId yields 0, skips the whole block and ends in the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose view carries no tag fails with an exception instead of
            // returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CUSTOMINDICATOR: {
                    // The tag must match exactly. For example, R.layout.dialog_detail maps to 3,
                    // the view tag must be "layout/dialog_detail_0", and a DetailDialogBinding is
                    // returned; any other tag throws IllegalArgumentException. Binding class names
                    // do not follow the layout names, so dialog_find_app_guide builds a
                    // PermissionBinding.
                    if ("layout/custom_indicator_0".equals(tag)) {
                        return new IndicatorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_indicator is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMLIST: {
                    if ("layout/custom_item_list_0".equals(tag)) {
                        return new FileItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_list is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDETAIL: {
                    if ("layout/dialog_detail_0".equals(tag)) {
                        return new DetailDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFINDAPPGUIDE: {
                    if ("layout/dialog_find_app_guide_0".equals(tag)) {
                        return new PermissionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_find_app_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPROGRESS: {
                    if ("layout/dialog_progress_0".equals(tag)) {
                        return new FileOperationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRATEUS: {
                    if ("layout/dialog_rate_us_0".equals(tag)) {
                        return new RatingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rate_us is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        // For a known layout this overload only requires that the first view has a tag, and it
        // returns null in every case.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that was never registered.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gets the same 0 result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check is needed because unboxing a missing entry would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * BR ids to the names of the variables.
     */
    public static class InnerBrLookup {
        /**
         * Keys are the BR variable ids, and each value is the matching variable name.
         */
        public static final SparseArray<String> sKeys = new SparseArray<>(6);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.currentCount, "currentCount");
            sKeys.put(BR.fileName, "fileName");
            sKeys.put(BR.items, "items");
            sKeys.put(BR.progress, "progress");
            sKeys.put(BR.totalCount, "totalCount");
        }
    }

    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that getDataBinder
     * compares against.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<>(6);

        static {
            sKeys.put("layout/custom_indicator_0", R.layout.custom_indicator);
            sKeys.put("layout/custom_item_list_0", R.layout.custom_item_list);
            sKeys.put("layout/dialog_detail_0", R.layout.dialog_detail);
            sKeys.put("layout/dialog_find_app_guide_0", R.layout.dialog_find_app_guide);
            sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
            sKeys.put("layout/dialog_rate_us_0", R.layout.dialog_rate_us);
        }
    }
}
