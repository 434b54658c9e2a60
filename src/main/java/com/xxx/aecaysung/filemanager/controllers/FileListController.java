/*
 * Turns the request given to setPageInfo into breadcrumb paths, outermost first, and posts them to
 * pathStack. Internal and SD card pages walk up parent folders to the category root, and category
 * pages outside media folders get the category root put in front.
 */
package com.xxx.aecaysung.filemanager.controllers;

import androidx.lifecycle.MutableLiveData;

import app.filemanager.controllers.AbsListController;
import app.fileinfo.PageRequest;
import app.fileinfo.PageType;
import app.files.sort.RecentFilesRepository;
import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FileListController extends AbsListController {
    public final MutableLiveData<List<String>> pathStack= new MutableLiveData<>(new ArrayList<>());

    public FileListController(RecentFilesRepository repository) {
        super(repository);
    }

    @Override
    public void setPageInfo(PageRequest pageInfo) {
        AppExtensionsKt.getLogger(this).debug("setPageInfo pageType = " +
                pageInfo.pageType + ", path = " +
                pageInfo.path);

        // The base class takes the request first, since getPageInfo, getPageType and getPath are
        // read below.
        super.setPageInfo(pageInfo);
        List<String> stack = new ArrayList<>();

        // Generate path stack
        File file = new File(getPageInfo().path);
        PageType pageType = getPageType();
        if (pageType.isInternal() || pageType.isSdCard()) {
            // Stops at the category root, or at the top of the path if that root is never met.
            // Example with root /r and path /r/a/b: /r/a/b and /r/a are added, file ends at /r,
            // the add after the loop appends /r, and reversing gives [/r, /r/a, /r/a/b].
            while (!Objects.equals(file.getAbsolutePath(), StoragePaths.getCategoryPath(getPageInfo().pageType))) {
                stack.add(file.getAbsolutePath());
                AppExtensionsKt.getLogger(this).debug("add to stack = " + file.getAbsolutePath());

                if (file.getParentFile() == null) {
                    break;
                }
                file = file.getParentFile();
            }
        }
        stack.add(file.getAbsolutePath());
        AppExtensionsKt.getLogger(this).debug("add to stack = " + file.getAbsolutePath());

        // Other page types skip the walk, so a non-media category page reverses to [category root,
        // page path].
        if (pageType.isCategory()
                && !StoragePaths.isMediaFolder(getPath())) {
            stack.add(StoragePaths.getCategoryPath(pageType));
            AppExtensionsKt.getLogger(this).debug("add to stack = " + StoragePaths.getCategoryPath(pageType));
        }
        Collections.reverse(stack);
        AppExtensionsKt.postValueSafely(pathStack, stack);
    }

}
