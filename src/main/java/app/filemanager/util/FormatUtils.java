/*
 * Static helpers for file rows: readable sizes, day-month-year dates, a type icon for each entry,
 * and a click throttle. The throttle keeps the last id and time in static fields shared by the
 * whole process. isSupportedId is only another name for isClickAllowed, so both feed the same
 * throttle.
 */
package app.filemanager.util;

import android.os.SystemClock;
import android.widget.ImageView;

import app.fileinfo.AbsFileInfo;
import app.filetype.ChoiceSelector;
import app.filetype.FileType;

import com.xxx.aecaysung.filemanager.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

/**
 * Size and date texts and type icons for file rows, and the one click throttle that list rows,
 * the path bar and the bottom menu share.
 */
public final class FormatUtils {
    /**
     * The index is the number of divisions by 1024, and anything larger than TB stays in TB, so
     * 2048 TB prints as 2,048 TB.
     */
    public static final String[] sizeUnits = {"B", "KB", "MB", "GB", "TB"};
    public static int lastClickId;
    public static long lastClickTime;

    /**
     * Steps of 1024 with at most one decimal: 1536 gives "1.5 KB", 0 or less gives "0 B".
     */
    public static final String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int unit = 0;
        double value = size;
        // Example: 1,572,864 bytes is divided twice, to 1.5 with unit 2, giving "1.5 MB"; 1023
        // stays "1,023 B".
        while (value >= 1024 && unit < sizeUnits.length - 1) {
            value /= 1024;
            unit++;
        }
        // The pattern rounds half-even to one decimal and uses the default locale's separators, so
        // 1.25 KB prints as "1.2 KB".
        return new DecimalFormat("#,##0.#").format(value) + " " + sizeUnits[unit];
    }

    /**
     * Milliseconds since 1970 as a 10-character day, such as "31/12/2024".
     */
    public static final String formatDate(long time) {
        // A new formatter is made on each call and uses the default time zone, so the same
        // millisecond can give a different day in another zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time));
    }

    /**
     * Folders get the folder icon; files get their type's icon by typeCode, or the generic one.
     * Hidden items get the faded variant of either.
     */
    public static final void loadIcon(AbsFileInfo info, ImageView view) {
        int icon;
        if (info.isDirectory) {
            icon = info.isHidden ? R.drawable.file_type_folder_hide : R.drawable.file_type_folder;
        } else {
            // An unknown typeCode leaves the Optional empty, so orElse supplies the generic icon,
            // hidden or normal.
            icon = (Integer) Optional.ofNullable(FileType.byId.get(info.typeCode)).map(new ChoiceSelector(info.isHidden))
                    .orElse(info.isHidden ? R.drawable.file_type_etc_hide : R.drawable.file_type_etc);
        }
        view.setImageResource(icon);
    }

    /**
     * Drops a second click on the same view id within 500 ms.
     */
    public static final boolean isClickAllowed(int id) {
        long now = SystemClock.elapsedRealtime();
        // Example: id 7 clicked at 1000 ms and again at 1300 ms is refused. A refused click does
        // not update the stored time, so a click at 1600 ms passes. A different id always passes
        // and becomes the new last id.
        if (id == lastClickId && now - lastClickTime < 500) {
            return false;
        }
        lastClickId = id;
        lastClickTime = now;
        return true;
    }

    public static final boolean isSupportedId(int id) {
        return isClickAllowed(id);
    }
}
