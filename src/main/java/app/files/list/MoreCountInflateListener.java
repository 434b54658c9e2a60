package app.files.list;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.xxx.aecaysung.filemanager.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Writes the count text when the stub inflates; RecentAdapter calls it again on later binds of the
 * "more" slot.
 */
public final class MoreCountInflateListener implements ViewStub.OnInflateListener {
    public final RecentAdapter adapter;

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        View countView = inflated.findViewById(R.id.more_item_count);
        TextView count = (TextView) countView;
        Locale locale = Locale.getDefault();
        // Number of recent items hidden behind the "more" slot
        Integer moreCount = this.adapter.recentItems.size() - this.adapter.visibleCount + 1;
        Object[] args = new Object[]{moreCount};
        String format = "%d";
        String text = String.format(locale, format, Arrays.copyOf(args, args.length));
        count.setText(text + "+");
    }

    public MoreCountInflateListener(RecentAdapter adapter) {
        this.adapter = adapter;
    }
}
