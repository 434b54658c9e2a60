/*
 * Static catalogue of search filters: three date ranges with type codes 0 to 2 and six file
 * categories with codes 3 to 8. Each entry links a view id to a type code, and allFilters holds
 * both groups together. getFilterLabel maps the same codes to localized labels.
 * buildExtensionFilter builds a MediaStore selection clause that matches display names by
 * extension.
 */
package app.filemanager.util;

import android.content.Context;
import android.provider.MediaStore;
import android.widget.TextView;

import com.xxx.aecaysung.filemanager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileFilters {
    public static final FileFilters INSTANCE = new FileFilters();
    /**
     * Every entry passes mask 4, so its view starts null; the entries run through type codes 0, 1,
     * 2 in order.
     */
    public static final List<FilterInfo> dateFilters = CollectionsKt.listOf(new FilterInfo[]{new FilterInfo(R.id.filter_yesterday, 0, (TextView) null, 4), new FilterInfo(R.id.filter_7days, 1, (TextView) null, 4), new FilterInfo(R.id.filter_30days, 2, (TextView) null, 4)});
    public static final List<FilterInfo> typeFilters = CollectionsKt.listOf(new FilterInfo[]{new FilterInfo(R.id.filter_images, 3, (TextView) null, 4), new FilterInfo(R.id.filter_videos, 4, (TextView) null, 4), new FilterInfo(R.id.filter_audios, 5, (TextView) null, 4), new FilterInfo(R.id.filter_docs, 6, (TextView) null, 4), new FilterInfo(R.id.filter_installation, 7, (TextView) null, 4), new FilterInfo(R.id.filter_compress, 8, (TextView) null, 4)});
    /**
     * Filled in the static block with the date filters and then the type filters, nine entries
     * whose list index equals their type code.
     */
    public static final List<FilterInfo> allFilters;

    /**
     * Pairs a view id with a filter type code. Equality and hashCode both include the mutable
     * view, so both change once view is assigned.
     */
    public static final class FilterInfo {
        public final int id;
        public final int type;
        public TextView view;

        // The view always starts empty; the mask only marks the defaulted view argument
        public FilterInfo(int id, int type, TextView textView, int mask) {
            int defaultedView = mask & 4;
            this.id = id;
            this.type = type;
            this.view = null;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FilterInfo)) {
                return false;
            }
            FilterInfo filterInfo = (FilterInfo) obj;
            if (this.id != filterInfo.id) {
                return false;
            }
            if (this.type != filterInfo.type) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.view, (Object) filterInfo.view)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is (id*31 + type)*31 + view hash. For example, id 10, type 3 and a null
            // view give (310 + 3) * 31 = 9703.
            int hashCode = Integer.hashCode(this.id) * 31;
            int hashCode2 = (Integer.hashCode(this.type) + hashCode) * 31;
            TextView textView = this.view;
            return hashCode2 + (textView == null ? 0 : textView.hashCode());
        }

        @Override
        public String toString() {
            return Intrinsics.stringPlus("FilterInfo(mID=", Integer.valueOf(this.id)) + ", mType=" + this.type + ", mView=" + this.view + ')';
        }
    }

    static {
        // Static initializers run in textual order, so both lists above are already built when
        // this block copies them.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(dateFilters);
        arrayList.addAll(typeFilters);
        allFilters = arrayList;
    }

    /**
     * Empty extensions are dropped, and the rest are joined with "|" inside one case-insensitive
     * REGEXP on the display name column. Extensions are passed without the dot, since the pattern
     * adds it. For example, ("jpg", "", "png") gives (_display_name REGEXP
     * ('(?i).*\.(jpg|png)$')). If no extension is left, the group is empty and the pattern only
     * matches names ending in a dot.
     */
    public static final String buildExtensionFilter(String... extensions) {
        List arrayList = new ArrayList();
        for (String str : extensions) {
            if (str.length() > 0) {
                arrayList.add(str);
            }
        }
        Object[] objArr = {MediaStore.Files.FileColumns.DISPLAY_NAME, String.join("|", arrayList)};
        String format = String.format(Locale.ENGLISH, "(%s REGEXP ('(?i).*\\.(%s)$'))", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, this, *args)");
        return format;
    }

    /**
     * The type codes match those in the filter lists.
     */
    public final String getFilterLabel(Context context, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(context, "context");
        switch (i) {
            case 0:
                i2 = R.string.yesterday;
                break;
            case 1:
                i2 = R.string.past_7_days;
                break;
            case 2:
                i2 = R.string.past_30_days;
                break;
            case 3:
                i2 = R.string.images_catetory;
                break;
            case 4:
                i2 = R.string.videos_catetory;
                break;
            case 5:
                i2 = R.string.audios_catetory;
                break;
            case 6:
                i2 = R.string.documents_catetory;
                break;
            case 7:
                i2 = R.string.installation_catetory;
                break;
            case 8:
                i2 = R.string.compress;
                break;
            default:
                // -1 marks an unknown code; any code outside 0 to 8 then returns an empty string
                // instead of throwing.
                i2 = -1;
                break;
        }
        if (i2 == -1) {
            return "";
        }
        String string = context.getString(i2);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(value)");
        return string;
    }
}
