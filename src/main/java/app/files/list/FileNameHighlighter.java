/*
 * Puts each file row's name into its tv_filename view and, while the public query is non-empty,
 * marks matches of that query inside the name. The query is split on whitespace, and every
 * case-insensitive occurrence of each term gets the search-result colour plus bold, drawn over a
 * base text colour that covers the whole name. An empty query gives the plain name. An empty name
 * leaves the view untouched.
 */
package app.files.list;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filemanager.controllers.AbsListController;
import app.fileinfo.AbsFileInfo;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.MainController;
import com.xxx.aecaysung.filemanager.ui.view.SpannableTextView;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * List adapter that shows file names with the parts matching query coloured and bold.
 */
public final class FileNameHighlighter extends FileListAdapter {
    /**
     * This is read again on every setFileName call, so changing it affects the rows bound after
     * the change. Null and empty both mean no highlighting.
     */
    public String query = "";

    @Override
    public void setFileName(View rootView, AbsFileInfo fileInfo) {
        // If the row layout has no such view, the method does nothing.
        SpannableTextView spannableTextView = (SpannableTextView) rootView.findViewById(R.id.tv_filename);
        if (spannableTextView != null) {
            String name = fileInfo.name;
            String query = this.query;
            // With a null or empty name, setText is never called and the view keeps whatever text
            // it already had.
            if (!(name == null || name.length() == 0)) {
                if (!(query == null || query.length() == 0)) {
                    SpannableString spannableString = new SpannableString(name);
                    // The base colour covers the whole name first so the highlight spans added
                    // later sit on top.
                    spannableString.setSpan(new ForegroundColorSpan(spannableTextView.getResources().getColor(R.color.text_color, null)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int color = spannableTextView.getResources().getColor(R.color.search_result_text_color, null);
                    Locale locale = Locale.getDefault();
                    // Matching runs on the lowercased name, but the spans go on the original
                    // string, so the indices only line up when both strings have the same length.
                    String lowerName = name.toLowerCase(locale);
                    // If default-locale lowercasing changes the length, the original name is
                    // searched instead, so no span can fall outside the string.
                    if (lowerName.length() != name.length()) lowerName = name;

                    // Highlight every occurrence of each search term in the file name.
                    List<String> terms = query == null ? null : new Regex("\\s+").split(query, 0);
                    for (String term : terms == null ? CollectionsKt.<String>emptyList() : terms) {
                        int index;

                        if (query == null || query.length() == 0) {
                            int dotIndex = StringsKt.lastIndexOf(lowerName, '.', StringsKt.getLastIndex(lowerName), false) + 1;
                            term = lowerName.substring(dotIndex);
                            String lowerTerm = term.toLowerCase();
                            index = StringsKt.lastIndexOf(lowerName, lowerTerm, StringsKt.getLastIndex(lowerName), false);
                        } else {
                            String lowerTerm = term.toLowerCase();
                            // Both sides are already lowercased, so this plain comparison finds
                            // matches regardless of the name's case.
                            index = StringsKt.indexOf(lowerName, lowerTerm, 0, false);
                            term = lowerTerm;
                        }
                        // Each search restarts one character after the last match start, so
                        // overlapping hits are all marked; "aa" in "aaa" matches at 0 and 1. For
                        // "Report.txt" with the query "rep t", "rep" covers 0 to 3 and "t" is
                        // found at 5, 7 and 9.
                        while (index >= 0) {
                            int end = term.length() + index;
                            spannableString.setSpan(new ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            index = StringsKt.indexOf(lowerName, term, index + 1, false);
                        }
                    }
                    spannableTextView.setText(spannableString);
                    return;
                }
                // A non-empty name with an empty or null query is shown as plain text.
                spannableTextView.setText(name);
            }
        }
    }

    public FileNameHighlighter(MainController mainController, AbsListController listController, RecyclerView recyclerView, Context context, boolean enabled) {
        super(mainController, listController, recyclerView, context, enabled);
    }
}
