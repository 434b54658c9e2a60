/*
 * Builds a static lookup table of file types that maps an uppercase extension to a FileTypeInfo
 * holding a numeric type code, a MIME type and a pair of drawable ids. The static initializer
 * calls register once per entry when the class loads. Each call fills both maps and sorts the
 * extension into the document and archive lists by its code alone. getExtension takes the text
 * after the last dot in a path's final segment, and findByExtension uppercases it and looks it up,
 * returning null for an unknown extension. Every table is public, static and mutable, and a later
 * registration replaces an earlier one that shares its key.
 */
package app.filetype;

import android.util.SparseArray;

import app.fileinfo.FileTypes;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds only static members and cannot be instantiated, so callers use the tables and helpers
 * directly. The four collections are declared above the static block, and Java runs static
 * initializers in textual order, so they already exist when the block calls register; moving the
 * block above them would make the first register call throw NullPointerException.
 */
public final class FileType {
    /**
     * Keyed by the extension string exactly as passed to register, which is uppercase for every
     * entry here. A key registered twice keeps only the last FileTypeInfo; for example BMP ends up
     * with FileTypes.BMP and image/bmp, and SCC ends up with FileTypes.SCC_STORY_ALBUM.
     */
    public static final HashMap<String, FileTypeInfo> byExtension = new HashMap<>();
    /**
     * Android's int-keyed map from type code to FileTypeInfo. Because it is keyed by code rather
     * than extension, both BMP entries and both SCC entries stay reachable here under their
     * separate codes. HEIC and HEIF share FileTypes.HEIF, so that code ends up with the HEIF entry
     * registered after it.
     */
    public static final SparseArray<FileTypeInfo> byId = new SparseArray<>();
    /**
     * Extensions whose code lies between 300 and FileTypes.LAST_DOCUMENT inclusive, in
     * registration order. Entries are appended on every qualifying register call without a
     * duplicate check, so an extension registered twice inside the range would appear twice.
     */
    public static final ArrayList<String> documentExtensions = new ArrayList<>();
    /**
     * Extensions whose code lies between 410 and FileTypes.LAST_ARCHIVE inclusive, in registration
     * order, filled the same append-only way as documentExtensions. The two range checks in
     * register are independent, so a code inside both ranges lands in both lists.
     */
    public static final ArrayList<String> archiveExtensions = new ArrayList<>();

    /**
     * Creates one FileTypeInfo and indexes it under both its extension and its code, replacing any
     * earlier entry with the same key in either map. Nothing is normalised or validated.
     * findByExtension uppercases its argument before the lookup, so an extension registered with
     * lowercase letters could never be found through it. Codes outside both ranges, such as 100 or
     * 200, go into the maps only and appear in neither list.
     */
    public static final void register(String extension, int code, String mimeType, int iconResId, int hiddenIconResId) {
        FileTypeInfo fileTypeInfo = new FileTypeInfo(code, extension, mimeType, iconResId, hiddenIconResId);
        byExtension.put(extension, fileTypeInfo);
        // SparseArray.put replaces an existing value for the same code, so two extensions sharing
        // a code leave only the later one reachable by id.
        byId.put(code, fileTypeInfo);
        // document type codes start at 300
        if (code >= 300 && code <= FileTypes.LAST_DOCUMENT) {
            documentExtensions.add(extension);
        }
        // archive type codes start at 410
        if (code >= 410 && code <= FileTypes.LAST_ARCHIVE) {
            archiveExtensions.add(extension);
        }
    }

    /**
     * Immutable record of one registered type. Its fields are final, so an entry never changes
     * after register builds it; replacing an entry means registering the key again.
     */
    public static final class FileTypeInfo {
        /**
         * The numeric type code, also the key under which the entry sits in byId and the value
         * register compares against the 300 and 410 range bounds.
         */
        public final int code;
        /**
         * MIME type string as registered; several extensions share one, for example HTML, HTM and
         * XHTML all carry text/html.
         */
        public final String mimeType;
        /**
         * Drawable resource id from R.drawable; in this table audio types get file_type_audio,
         * ZIP, RAR and 7Z get file_type_zip, and everything else gets file_type_etc.
         */
        public final int iconResId;
        /**
         * Second drawable resource id, paired with iconResId; every registration here passes the
         * matching _hide variant of the same icon.
         */
        public final int hiddenIconResId;

        /**
         * register calls this once per registration, so an extension registered twice produces two
         * separate instances even when their fields match.
         */
        public FileTypeInfo(int code, String mExtension, String mMimeType, int icon, int hiddenIcon) {
            this.code = code;
            this.mimeType = mMimeType;
            this.iconResId = icon;
            this.hiddenIconResId = hiddenIcon;
        }
    }

    /**
     * Private so the class cannot be instantiated; all state lives in the static tables.
     */
    private FileType() {
    }

    /**
     * Returns the characters after the last dot of the final path segment, keeping their original
     * case, or an empty string when there is none. Callers pass the result to findByExtension,
     * which handles the uppercasing.
     */
    public static final String getExtension(String path) {
        if (path != null) {
            // On Android File.separatorChar is '/', and lastIndexOf returns -1 when the path has
            // no separator, so a bare file name still passes the comparison below.
            int lastSeparatorPos = path.lastIndexOf(File.separatorChar);
            // Using the last dot means "a.tar.gz" yields "gz" rather than "tar.gz".
            int dotPos = path.lastIndexOf('.');
            // The dot must come after the last separator, so a dot in a directory name does not
            // count: in "/sdcard/dir.d/file" the separator is at 13 and the dot at 11, so the
            // result is empty. The dotPos > 0 test rejects a name like ".nomedia" with no
            // directory, but "/sdcard/.nomedia" has its dot at 8 after the separator at 7 and
            // yields "nomedia".
            if (lastSeparatorPos < dotPos && dotPos > 0) {
                // For "/sdcard/a.txt" the dot is at index 9, giving "txt". A trailing dot, as in
                // "a.", takes the substring from the end of the string and yields an empty string.
                return path.substring(dotPos + 1);
            }
        }
        // Reached for a null path, a path without a usable dot, or a dot inside a directory name;
        // the empty string is never a key in byExtension, so findByExtension returns null for it.
        return "";
    }

    /**
     * Case-insensitive lookup that works because every key in byExtension is uppercase. It returns
     * null for an unregistered extension, and a null argument throws NullPointerException from
     * toUpperCase.
     */
    public static final FileTypeInfo findByExtension(String ext) {
        String upperCase = ext.toUpperCase(Locale.ENGLISH);
        // Keys with a suffix such as "MP4_A" or "3GP_A" are separate from "MP4" and "3GP", so
        // looking up "mp4" returns the video/mp4 entry with code 200, not the audio one.
        return byExtension.get(upperCase);
    }


    static {
        // Runs once, when the class is first initialised. Order matters only where a key repeats:
        // the later register call for the same extension wins in byExtension, and the later one
        // for the same code wins in byId.
        register("M4A", FileTypes.M4A, "audio/mp4", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("AMR", FileTypes.AMR, "audio/amr", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("AWB", FileTypes.AWB, "audio/amr-wb", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("3GA", FileTypes.AUDIO_3GA, "audio/3gpp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        // A literal code of 400 sits below the archive bound of 410, so APK can never enter
        // archiveExtensions; it joins documentExtensions only if FileTypes.LAST_DOCUMENT is at
        // least 400.
        register("APK", 400, "application/vnd.android.package-archive", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("VCF", FileTypes.VCF, "text/x-vcard", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("EML", FileTypes.EML, "message/rfc822", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("JPG", FileTypes.JPG, "image/jpeg", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        // JPEG gets the literal code 10, which is below 300, so it never enters either extension
        // list. It shares the image/jpeg MIME type with JPG under a separate byExtension key.
        register("JPEG", 10, "image/jpeg", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MY5", FileTypes.MY5, "image/vnd.tmo.my5", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("GIF", FileTypes.GIF, "image/gif", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PNG", FileTypes.PNG, "image/png", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        // BMP is registered twice with different codes. This first entry stays reachable only
        // through byId under FileTypes.MS_BMP, because the next call replaces it in byExtension.
        register("BMP", FileTypes.MS_BMP, "image/x-ms-bmp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("BMP", FileTypes.BMP, "image/bmp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("WBMP", FileTypes.WBMP, "image/vnd.wap.wbmp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("WEBP", FileTypes.WEBP, "image/webp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("GOLF", FileTypes.GOLF, "image/golf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        // HEIC and HEIF share one code and MIME type; both stay in byExtension, but byId holds
        // only the HEIF instance registered next.
        register("HEIC", FileTypes.HEIF, "image/heif", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("HEIF", FileTypes.HEIF, "image/heif", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("HTML", FileTypes.HTML, "text/html", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("HTM", FileTypes.HTM, "text/html", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XHTML", FileTypes.XHTML, "text/html", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XML", FileTypes.XML, "application/xhtml+xml", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("WGT", FileTypes.WGT, "application/vnd.samsung.widget", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("HWP", FileTypes.HWP, "application/x-hwp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("HWPX", FileTypes.HWPX, "application/vnd.hancom.hwpx", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("HWT", FileTypes.HWT, "application/haansofthwt", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("HWTX", FileTypes.HWTX, "application/haansofthwt", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("OWPML", FileTypes.OWPML, "application/haansofthwt", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("HWDT", FileTypes.HWDT, "application/hancomhwdt", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("MEMO", FileTypes.MEMO, "application/memo", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);


        // Literal code 100 is below both range bounds, so MP3, like every audio entry using a code
        // under 300, lands only in the two maps.
        register("MP3", 100, "audio/mpeg", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("WAV", FileTypes.WAV, "audio/x-wav", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("WMA", FileTypes.WMA, "audio/x-ms-wma", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("OGG", FileTypes.OGG, "audio/ogg", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("OGA", FileTypes.OGA, "application/ogg", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("AAC", FileTypes.AAC, "audio/aac", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("FLAC", FileTypes.FLAC, "audio/flac", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        // Keys such as MP4_A, 3GP_A, 3G2_A, ASF_A, 3GPP_A and MID_A are distinct strings from the
        // plain MP4, 3GP, 3G2, ASF, 3GPP and MID keys, so registering both kinds never overwrites
        // either one.
        register("MP4_A", FileTypes.MP4_A, "audio/mp4", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("MP4A", FileTypes.MP4A, "audio/mp4", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("MPGA", FileTypes.MPGA, "audio/mpeg", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("3GP_A", FileTypes.AUDIO_3GP, "audio/3gpp", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("3G2_A", FileTypes.AUDIO_3G2, "audio/3gpp2", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("ASF_A", FileTypes.ASF_A, "audio/x-ms-asf", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("3GPP_A", FileTypes.AUDIO_3GPP, "audio/3gpp", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        // Literal code 150; MID and MID_A coexist because their keys differ, and they carry
        // different MIME types, audio/midi and audio/mid.
        register("MID", 150, "audio/midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("MID_A", FileTypes.MID_A, "audio/mid", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("MIDI", FileTypes.MIDI, "audio/midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("RTX", FileTypes.RTX, "audio/midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("OTA", FileTypes.OTA, "audio/midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("XMF", FileTypes.XMF, "audio/midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("MXMF", FileTypes.MXMF, "audio/midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("RTTTL", FileTypes.RTTTL, "audio/midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("SMF", FileTypes.SMF, "audio/sp-midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("SPMID", FileTypes.SPMID, "audio/sp-midi", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("IMY", FileTypes.IMY, "audio/imelody", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("MKA", FileTypes.MKA, "audio/x-matroska", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("PYA", FileTypes.PYA, "audio/vnd.ms-playready.media.pya", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);
        register("QCP", FileTypes.QCP, "audio/qcelp", R.drawable.file_type_audio, R.drawable.file_type_audio_hide);

        register("PDF", FileTypes.PDF, "application/pdf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PPS", FileTypes.PPS, "application/vnd.ms-powerpoint", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PPT", FileTypes.PPT, "application/vnd.ms-powerpoint", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PPTX", FileTypes.PPTX, "application/vnd.openxmlformats-officedocument.presentationml.presentation", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PPTM", FileTypes.PPTM, "application/vnd.ms-powerpoint.presentation.macroEnabled.12", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("POT", FileTypes.POT, "application/vnd.ms-powerpoint", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("POTX", FileTypes.POTX, "application/vnd.openxmlformats-officedocument.presentationml.template", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PPSX", FileTypes.PPSX, "application/vnd.openxmlformats-officedocument.presentationml.slideshow", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("VCS", FileTypes.VCS, "text/x-vCalendar", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("ICS", FileTypes.ICS, "text/calendar", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        // SCC is registered again further down with FileTypes.SCC_STORY_ALBUM, so in byExtension
        // this pinall entry is replaced and stays reachable only by its code through byId.
        register("SCC", FileTypes.SCC_PINALL, "application/vnd.samsung.scc.pinall", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SNB", FileTypes.SNB, "application/snb", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        // Literal code 300 equals the document lower bound, so SPD is the first candidate for
        // documentExtensions and joins it whenever FileTypes.LAST_DOCUMENT is 300 or more; being
        // below 410, it never enters archiveExtensions.
        register("SPD", 300, "application/spd", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        // Second SCC registration; it replaces the pinall entry under the "SCC" key. If both codes
        // fall in a list's range, "SCC" is appended to that list twice.
        register("SCC", FileTypes.SCC_STORY_ALBUM, "application/vnd.samsung.scc.storyalbum", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SFF", FileTypes.SFF, "application/vnd.samsung.scc.storyalbum", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SSF", FileTypes.SSF, "application/ssf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("VTS", FileTypes.VTS, "text/x-vtodo", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("ASC", FileTypes.ASC, "text/plain", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("TXT", FileTypes.TXT, "text/plain", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        // Literal code 500 passes both lower bounds, so EPUB's list membership depends entirely on
        // FileTypes.LAST_DOCUMENT and FileTypes.LAST_ARCHIVE.
        register("EPUB", 500, "application/epub+zip", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("ACSM", FileTypes.ACSM, "application/vnd.adobe.adept+xml", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MOBI", FileTypes.MOBI, "application/mobi", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CHM", FileTypes.CHM, "application/vnd.ms-htmlhelp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("MPEG", FileTypes.MPEG, "video/mpeg", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MPG", FileTypes.MPG, "video/mpeg", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        // Literal code 200 is below 300, so MP4 and the video types with low codes stay out of
        // both lists. This is the entry findByExtension returns for "mp4".
        register("MP4", 200, "video/mp4", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("M4V", FileTypes.M4V, "video/mp4", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("3GP", FileTypes.VIDEO_3GP, "video/3gpp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("3GPP", FileTypes.VIDEO_3GPP, "video/3gpp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("3G2", FileTypes.VIDEO_3G2, "video/3gpp2", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("3GPP2", FileTypes.VIDEO_3GPP2, "video/3gpp2", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("WMV", FileTypes.WMV, "video/x-ms-wmv", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("ASF", FileTypes.ASF, "video/x-ms-asf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("AVI", FileTypes.AVI, "video/avi", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DIVX", FileTypes.DIVX, "video/divx", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("FLV", FileTypes.FLV, "video/flv", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MKV", FileTypes.MKV, "video/x-matroska", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SDP", FileTypes.SDP, "application/sdp", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("TS", FileTypes.TS, "video/mp2ts", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PYV", FileTypes.PYV, "video/vnd.ms-playready.media.pyv", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MOV", FileTypes.MOV, "video/quicktime", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SKM", FileTypes.SKM, "video/skm", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("K3G", FileTypes.K3G, "video/k3g", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("AK3G", FileTypes.AK3G, "video/ak3g", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("WEBM", FileTypes.WEBM, "video/webm", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MTS", FileTypes.MTS, "video/mp2ts", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("M2TS", FileTypes.M2TS, "video/mp2ts", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("M2T", FileTypes.M2T, "video/mp2ts", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("TRP", FileTypes.TRP, "video/mp2ts", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("TP", FileTypes.TP, "video/mp2ts", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("VNT", FileTypes.VNT, "text/x-vnote", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("RTF", FileTypes.RTF, "application/rtf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DOC", FileTypes.DOC, "application/msword", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DOCX", FileTypes.DOCX, "application/vnd.openxmlformats-officedocument.wordprocessingml.document", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DOCM", FileTypes.DOCM, "application/vnd.ms-word.document.macroEnabled.12", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DOT", FileTypes.DOT, "application/msword", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DOTX", FileTypes.DOTX, "application/vnd.openxmlformats-officedocument.wordprocessingml.template", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CSV", FileTypes.CSV, "text/comma-separated-values", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XLS", FileTypes.XLS, "application/vnd.ms-excel", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XLSX", FileTypes.XLSX, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XLT", FileTypes.XLT, "application/vnd.ms-excel", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XLTX", FileTypes.XLTX, "application/vnd.openxmlformats-officedocument.spreadsheetml.template", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XLSM", FileTypes.XLSM, "application/vnd.ms-excel.sheet.macroEnabled.12", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        // Literal code 410 equals the archive lower bound, so ZIP joins archiveExtensions whenever
        // FileTypes.LAST_ARCHIVE is at least 410, and also joins documentExtensions if
        // FileTypes.LAST_DOCUMENT reaches 410, since the two checks are separate.
        register("ZIP", 410, "application/zip", R.drawable.file_type_zip, R.drawable.file_type_zip_hide);
        register("RAR", FileTypes.RAR, "application/x-rar-compressed", R.drawable.file_type_zip, R.drawable.file_type_zip_hide);
        register("7Z", FileTypes.SEVEN_Z, "application/x-7z-compressed", R.drawable.file_type_zip, R.drawable.file_type_zip_hide);

        register("SDOC", FileTypes.SDOC, "application/sdoc", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SDOCX", FileTypes.SDOCX, "application/sdoc", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("ENC", FileTypes.ENC, "application/enc", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("LOC", FileTypes.LOC, "application/loc", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);


        // Literal code 180 is below both bounds, so playlist types like M3U appear only in the
        // maps.
        register("M3U", 180, "audio/x-mpegurl", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PLS", FileTypes.PLS, "audio/x-scpls", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("WPL", FileTypes.WPL, "application/vnd.ms-wpl", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("SWF", FileTypes.SWF, "application/x-shockwave-flash", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SVG", FileTypes.SVG, "image/svg+xml", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        // Literal code 420 is at or above both lower bounds, so whether DCF enters either list
        // depends only on the FileTypes upper limits.
        register("DCF", 420, "application/vnd.oma.drm.content", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("ODF", FileTypes.ODF, "application/vnd.oma.drm.content", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SM4", FileTypes.SM4, "video/vnd.sdrm-media.sm4", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("JAD", FileTypes.JAD, "text/vnd.sun.j2me.app-descriptor", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("JAR", FileTypes.JAR, "application/java-archive", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SASF", FileTypes.SASF, "application/x-sasf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SOL", FileTypes.SOL, "application/com.sec.kidspiano", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("ODS", FileTypes.ODS, "application/vnd.oasis.opendocument.spreadsheet", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        // Literal code 430, like 420, passes both lower bounds, so P12's list membership rests on
        // FileTypes.LAST_DOCUMENT and FileTypes.LAST_ARCHIVE.
        register("P12", 430, "application/x-pkcs12", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PFX", FileTypes.PFX, "application/x-pkcs12", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CRT", FileTypes.CRT, "application/x-x509-ca-cert", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DER", FileTypes.DER, "application/x-x509-ca-cert", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PEM", FileTypes.PEM, "application/x-pem-file", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CER", FileTypes.CER, "application/pkix-cert", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("PAGES", FileTypes.PAGES, "application/x-iwork-pages-sffpages", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("KEY", FileTypes.KEY, "application/x-iwork-keynote-sffkey", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("NUMBERS", FileTypes.NUMBERS, "application/x-iwork-numbers-sffnumbers", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("LA", FileTypes.LA, "application/octet-stream", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("GPX", FileTypes.GPX, "application/gpx+xml", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("SHOW", FileTypes.SHOW, "application/hshow", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XLSB", FileTypes.XLSB, "application/vnd.ms-excel.sheet.binary.macroenabled.12", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XLTM", FileTypes.XLTM, "application/vnd.ms-excel.template.macroenabled.12", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CELL", FileTypes.CELL, "application/haansoftcell", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("HCDT", FileTypes.HCDT, "application/haansofthcdt", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PRN", FileTypes.PRN, "text/space-separated-values", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("TSV", FileTypes.TSV, "text/tab-separated-values", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("RAF", FileTypes.RAF, "image/x-fuji-raf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("ORF", FileTypes.ORF, "image/x-olympus-orf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("ERF", FileTypes.ERF, "image/x-raw-epson", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("FFF", FileTypes.FFF, "image/x-fff", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CRW", FileTypes.CRW, "image/x-canon-crw", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CR2", FileTypes.CR2, "image/x-canon-cr2", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CR3", FileTypes.CR3, "image/x-canon-cr3", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DNG", FileTypes.DNG, "image/x-adobe-dng", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MEF", FileTypes.MEF, "image/x-mef", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MOS", FileTypes.MOS, "image/x-raw-leaf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PXN", FileTypes.PXN, "image/x-pxn", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SRW", FileTypes.SRW, "image/x-samsung-srw", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PTX", FileTypes.PTX, "image/x-ptx", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("PEF", FileTypes.PEF, "image/x-pef", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("RW2", FileTypes.RW2, "image/x-panasonic-rw2", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("BAY", FileTypes.BAY, "image/x-bay", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("TIF", FileTypes.TIF, "image/tiff", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("K25", FileTypes.K25, "image/x-k25", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("KDC", FileTypes.KDC, "image/x-kdc", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DCS", FileTypes.DCS, "image/x-dcs", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DCR", FileTypes.DCR, "image/x-dcr", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DRF", FileTypes.DRF, "image/x-drf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("ARW", FileTypes.ARW, "image/x-sony-arw", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SRF", FileTypes.SRF, "image/x-sony-srf", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("SR2", FileTypes.SR2, "image/x-sony-sr2", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("CAP", FileTypes.CAP, "image/x-cap", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("IIQ", FileTypes.IIQ, "image/x-iiq", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("MRW", FileTypes.MRW, "image/x-minolta-mrw", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("X3F", FileTypes.X3F, "image/x-sigma-x3f", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("R3D", FileTypes.R3D, "image/x-r3d", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("NEF", FileTypes.NEF, "image/x-nikon-nef", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("NRW", FileTypes.NRW, "image/x-nrw", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("PKPASS", FileTypes.PKPASS, "application/vnd.apple.pkpass", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("TORRENT", FileTypes.TORRENT, "application/x-bittorrent", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("PNK", FileTypes.PNK, "application/pnk", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XDW", FileTypes.XDW, "application/vnd.fujixerox.docuworks", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("DWG", FileTypes.DWG, "application/acad", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        register("XMIND", FileTypes.XMIND, "text/plain", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);

        register("JSON", FileTypes.JSON, "application/json", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
        // Last registration; once the block ends the tables are complete. Anything registered
        // afterwards through the public register method changes the shared maps and lists for
        // every caller.
        register("GLTF", FileTypes.GLTF, "model/gltf+json", R.drawable.file_type_etc, R.drawable.file_type_etc_hide);
    }
}
