package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * STAND-IN for the host's MediaStore provider (authority "media"), which Robolectric does not
 * have. Each query indexes the files and folders under external storage into an in-memory table
 * with the columns the app reads (_data, _display_name, date_modified in seconds, _size,
 * mime_type, null for folders, and media_type 1 image, 2 audio, 3 video, 0 other), keeps the rows
 * of the collection the URI names (images, audio, video, downloads or file) and runs the query's
 * own selection and sort order on them, REGEXP included. Files under root/Download are the
 * downloads. Read-only. Tests and the app runner register it; the app itself never does.
 * The media scanner's call ("scan_file", as MediaStore.scanFile makes it, which the scanner
 * stand-in MediaScanner runs for MediaScannerConnection.scanFile) indexes the path and tells the
 * observers of its row's URI, as a device's provider does.
 */
public class MediaProvider extends ContentProvider {
    /**
     * The storage to index; null means Environment.getExternalStorageDirectory(). Robolectric gives
     * each test a new external directory, so a test may point this at the one the app uses.
     */
    public static String root;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_modified INTEGER,"
                + " _size INTEGER, mime_type TEXT, media_type INTEGER, is_download INTEGER)");
        return true;
    }

    /**
     * One query at a time, its rows read before the next one indexes again: the app queries from
     * several threads at once, as a device's provider allows.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("files", null, null);
        File volume = root != null ? new File(root) : Environment.getExternalStorageDirectory();
        index(volume, volume.getPath() + "/Download/");
        String collection = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
        String where;
        switch (collection) {
            case "images": where = "media_type = 1"; break;
            case "audio": where = "media_type = 2"; break;
            case "video": where = "media_type = 3"; break;
            case "downloads": where = "is_download = 1"; break;
            default: where = "1"; break;
        }
        if (selection != null) {
            where = where + " AND (" + selection + ")";
        }
        Cursor rows = db.query("files", projection, where, selectionArgs, null, null, sortOrder);
        rows.getCount();
        return rows;
    }

    private void index(File dir, String downloads) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String name = file.getName();
            String mime = null;
            if (file.isFile()) {
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (mime == null) {
                    mime = "application/octet-stream";
                }
            }
            int mediaType = mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2
                    : mime.startsWith("video/") ? 3 : 0;
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("_size", file.length());
            row.put("mime_type", mime);
            row.put("media_type", mediaType);
            row.put("is_download", file.getPath().startsWith(downloads) ? 1 : 0);
            db.insert("files", null, row);
            if (file.isDirectory()) {
                index(file, downloads);
            }
        }
    }

    /**
     * "scan_file" with the path as arg: indexes it, notifies its row's URI (files, and images, audio
     * or video for media; the files collection for a path that is gone) and gives the row's URI
     * back under Intent.EXTRA_STREAM, null for a path that is gone.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            // Any method other than "scan_file" falls back to ContentProvider.call, which returns
            // null here, whereas the platform's MediaProvider answers several other call methods.
            return super.call(method, arg, extras);
        }
        Uri files = MediaStore.Files.getContentUri("external");
        Uri uri = null;
        try (Cursor row = query(files, new String[]{"_id", "media_type"}, "_data = ?", new String[]{arg}, null)) {
            if (row.moveToFirst()) {
                uri = ContentUris.withAppendedId(files, row.getLong(0));
                Uri media = row.getInt(1) == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : row.getInt(1) == 2 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : row.getInt(1) == 3 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : null;
                if (media != null) {
                    getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(media, row.getLong(0)), null);
                }
            }
        }
        getContext().getContentResolver().notifyChange(uri != null ? uri : files, null);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null for every URI in this stub, while the platform's MediaProvider
        // returns MIME types for its collection and item URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only stand-in");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only stand-in");
    }
}
