/*
 * Exercises the search page: a query of several words, bold highlighting of matched words in
 * result names, the yesterday and images chips, the empty state and the show-hidden setting. found
 * polls the result list until it is shown exactly when results are expected and holds exactly the
 * given names. On timeout it rethrows with the names found, the fragment in the main container,
 * and the list's adapter count, visibility, layout state and height.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.file;
import static com.xxx.aecaysung.filemanager.BrowseTest.names;
import static com.xxx.aecaysung.filemanager.BrowseTest.row;
import static com.xxx.aecaysung.filemanager.BrowseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import app.filemanager.util.FilePreferences;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search by name, narrowed by the time and type chips, matches highlighted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SearchTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /**
     * A TreeSet drops order and duplicates, so results compare as sets.
     */
    static Set<String> results(MainActivity main) {
        return new TreeSet<>(names(main, R.id.search_list));
    }

    static void found(MainActivity main, String... names) {
        try {
            // An empty names array means the list must be hidden, not merely empty.
            AppHost.until(() -> main.findViewById(R.id.search_list).isShown() == (names.length > 0)
                    && results(main).equals(new TreeSet<>(List.of(names))));
        } catch (AssertionError e) {
            androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.search_list);
            throw new AssertionError("found " + results(main) + " on " + main.getSupportFragmentManager().findFragmentById(R.id.main_container)
                    + " adapter " + list.getAdapter().getItemCount() + " shown " + list.isShown() + " layout " + list.isLayoutRequested() + " h " + list.getHeight(), e);
        }
    }

    @Test
    public void twoWordsFindAndHighlightAndTheChipsNarrow() throws Exception {
        File root = AppHost.storage();
        file(root, "Docs/annual_sales_report.pdf", 10, 0);
        // annual.txt holds only one of the two query words, so it is never among the results.
        file(root, "Docs/annual.txt", 10, 0);
        // This file differs from the others only in the last argument, and it is the one the
        // yesterday chip drops below.
        file(root, "Docs/annual_report_2019.txt", 10, 10);
        file(root, "Pictures/annual_report.jpg", 10, 0);
        // It sits inside a dot-folder, so it is found only once the show-hidden preference is on.
        file(root, "Docs/.private/annual_report_secret.txt", 10, 0);
        MainActivity main = AppHost.launch(MainActivity.class).get();
        shadowOf(main).clickMenuItem(R.id.search);
        AppHost.idle(300);
        EditText query = main.findViewById(R.id.search_view);

        query.setText("annual report");
        // Every word must appear, anywhere in the name and with other text between them, as in
        // annual_sales_report.pdf.
        found(main, "annual_report.jpg", "annual_report_2019.txt", "annual_sales_report.pdf");
        Spanned name = (Spanned) ((TextView) row(main, R.id.search_list, "annual_sales_report.pdf")
                .findViewById(R.id.tv_filename)).getText();
        List<String> bold = new ArrayList<>();
        for (StyleSpan span : name.getSpans(0, name.length(), StyleSpan.class)) {
            bold.add(name.subSequence(name.getSpanStart(span), name.getSpanEnd(span)).toString());
        }
        // Each query word gets its own bold span over the matched text in the row's name.
        assertEquals(List.of("annual", "report"), bold);

        tap(main.findViewById(R.id.filter_header));
        tap(main.findViewById(R.id.filter_yesterday));
        // The yesterday chip drops annual_report_2019.txt, and the images chip then keeps only the
        // .jpg.
        found(main, "annual_report.jpg", "annual_sales_report.pdf");
        tap(main.findViewById(R.id.filter_images));
        found(main, "annual_report.jpg");

        // Both chips off again, and no words: nothing is listed.
        tap(main.findViewById(R.id.filter_yesterday));
        tap(main.findViewById(R.id.filter_images));
        query.setText("");
        // Tapping a chip again turns it off; with no chips and no words, the empty message shows
        // instead of the list.
        AppHost.until(() -> main.findViewById(R.id.tv_search_empty).isShown());

        // With "show hidden" on (the settings switch), hidden folders are searched too.
        FilePreferences.getPreferences(main).edit().putBoolean("hidden_key", true).commit();
        query.setText("annual report");
        found(main, "annual_report.jpg", "annual_report_2019.txt", "annual_report_secret.txt", "annual_sales_report.pdf");
    }

    @Test
    public void aNameWhoseLowerCaseIsLongerIsListed() throws Exception {
        File root = AppHost.storage();
        file(root, "Docs/\u0130zmir.txt", 10, 0);
        MainActivity main = AppHost.launch(MainActivity.class).get();
        shadowOf(main).clickMenuItem(R.id.search);
        AppHost.idle(300);
        ((EditText) main.findViewById(R.id.search_view)).setText("txt");
        found(main, "\u0130zmir.txt");
    }
}
