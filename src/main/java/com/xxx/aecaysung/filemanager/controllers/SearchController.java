/*
 * Holds the search query and the time and category filters, and buildResultArgs packs them with
 * the hidden-files preference into a Bundle for loadListFile.
 */
package com.xxx.aecaysung.filemanager.controllers;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.filemanager.controllers.AbsListController;
import app.files.sort.RecentFilesRepository;
import app.filemanager.util.FilePreferences;

import kotlin.text.StringsKt;

import java.util.Objects;

public final class SearchController extends AbsListController {

    public final LiveData<String> queryValue;
    public final MutableLiveData<String> queryText = new MutableLiveData<>("");

    public int timeFilter = -1;
    public int categoryFilter = -1;

    public final Context context;

    public SearchController(RecentFilesRepository repository, Context mContext) {
        super(repository);
        this.context = mContext;

        // queryValue is the same object as queryText, exposed as read-only LiveData.
        queryValue = queryText;
    }

    public final void buildResultArgs() {
        Bundle args = new Bundle();
        args.putBoolean("show_hidden", FilePreferences.isHiddenEnabled(context));
        // The query is trimmed, so "  doc " searches for "doc". A null query value throws
        // NullPointerException here, though the query starts as an empty string.
        args.putString("search_key_word", StringsKt.trim(Objects.requireNonNull(queryText.getValue(), "mQueryText.value!!")).toString());
        args.putInt("search_time_filter", timeFilter);
        args.putInt("search_category_filter", categoryFilter);
        loadListFile(args);
    }

}
