/*
 * Holds a fixed list of four time-range choices, each pairing an index from 0 to 3 with a string
 * resource. The list is filled once, when the class is initialized.
 */
package app.filemanager.util;

import com.xxx.aecaysung.filemanager.R;

import java.util.ArrayList;

public final class TimeRangeOptions {
    public static final TimeRangeOptions INSTANCE = null;
    /**
     * The list position matches each option's index, running from to_day at 0 to six_month at 3.
     */
    public static final ArrayList<TimeRangeOption> OPTIONS;

    public static final class TimeRangeOption {
        public final int index;
        public final int labelRes;

        public TimeRangeOption(int index, int labelRes) {
            this.index = index;
            this.labelRes = labelRes;
        }
    }

    static {
        ArrayList<TimeRangeOption> arrayList = new ArrayList<>();
        arrayList.add(new TimeRangeOption(0, R.string.to_day));
        arrayList.add(new TimeRangeOption(1, R.string.this_week));
        arrayList.add(new TimeRangeOption(2, R.string.this_month));
        arrayList.add(new TimeRangeOption(3, R.string.six_month));
        OPTIONS = arrayList;
    }
}
