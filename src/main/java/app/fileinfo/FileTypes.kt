/*
 * Integer codes for file kinds, kept as const values in the companion so each is a compile-time
 * constant. Marker constants name the last code of several ranges. isCompressed tests a code
 * against the archive range, and PaddingPolicy.isApk tests for the single code 400. Neither keeps
 * any state, so any thread may call them. Codes are plain Ints, so nothing stops a caller from
 * passing a value that no constant names.
 */
package app.fileinfo

/**
 * The numeric file type codes that FileType registers, grouped in ranges: images from 10, music
 * from 100, ringtones from 150, playlists from 180, videos from 200, documents from 300, the APK
 * at 400, archives from 410, packages from 420, certificates from 430, e-books from 500.
 */
class FileTypes {
    /**
     * const val in a companion compiles to static fields of FileTypes, so Java reads FileTypes.JPG
     * directly. Callers inline the number, so changing a value needs every caller rebuilt.
     */
    companion object {
        const val UNKNOWN = 0

        // Images, from 10 (JPEG)
        const val JPG = 11
        const val MY5 = 12
        const val GIF = 13
        const val PNG = 14
        const val MS_BMP = 15
        const val BMP = 16
        const val WBMP = 17
        const val WEBP = 18
        const val GOLF = 19
        const val HEIF = 20
        const val RAF = 21
        const val ORF = 22
        const val ERF = 23
        const val FFF = 24
        const val CRW = 25
        const val CR2 = 26
        const val CR3 = 27
        const val DNG = 28
        const val MEF = 29
        const val MOS = 30
        const val PXN = 31
        const val SRW = 32
        const val PTX = 33
        const val PEF = 34
        const val RW2 = 35
        const val BAY = 36
        const val TIF = 37
        const val K25 = 38
        const val KDC = 39
        const val DCS = 40
        const val DCR = 41
        const val DRF = 42
        const val ARW = 43
        const val SRF = 44
        const val SR2 = 45
        const val CAP = 46
        const val IIQ = 47
        const val MRW = 48
        const val X3F = 49
        const val R3D = 50
        const val NEF = 51
        const val NRW = 52
        /**
         * The top image code, 52; the image constants here run from 11 up to it with no gaps.
         */
        const val IMAGE_MAX = NRW

        // Music, from 100 (MP3)
        const val WAV = 101
        const val WMA = 102
        const val OGG = 103
        const val OGA = 104
        const val AAC = 105
        const val FLAC = 106
        const val MP4_A = 107
        const val MP4A = 108
        const val MPGA = 109
        const val AUDIO_3GP = 110
        const val AUDIO_3G2 = 111
        const val ASF_A = 112
        const val AUDIO_3GPP = 113
        const val M4A = 114
        const val AMR = 115
        const val AWB = 116
        const val AUDIO_3GA = 117
        const val MKA = 118
        const val PYA = 119
        const val QCP = 120
        const val LA = 121
        /**
         * The top music code, 121, so the music constants are 101 to 121 and no constant here uses
         * 122 to 150.
         */
        const val MUSIC_MAX = LA

        // Ringtones and midi, from 150 (MID): no thumbnails
        const val MID_A = 151
        const val MIDI = 152
        const val RTX = 153
        const val OTA = 154
        const val XMF = 155
        const val MXMF = 156
        const val RTTTL = 157
        const val SMF = 158
        const val SPMID = 159
        const val IMY = 160
        /**
         * The top ringtone and midi code, 160; the named codes in this range start at 151.
         */
        const val RECORD_MAX = IMY

        // Playlists, from 180 (M3U)
        const val PLS = 181
        /**
         * Playlists get no last-code constant; WPL, 182, is the highest of them.
         */
        const val WPL = 182

        // Videos, from 200 (MP4)
        const val MPEG = 201
        const val MPG = 202
        const val M4V = 203
        const val VIDEO_3GP = 204
        const val VIDEO_3GPP = 205
        const val VIDEO_3G2 = 206
        const val VIDEO_3GPP2 = 207
        const val WMV = 208
        const val ASF = 209
        const val AVI = 210
        const val DIVX = 211
        const val FLV = 212
        const val MKV = 213
        const val SDP = 214
        const val TS = 215
        const val PYV = 216
        const val MOV = 217
        const val SKM = 218
        const val K3G = 219
        const val AK3G = 220
        const val WEBM = 221
        const val MTS = 222
        const val M2TS = 223
        const val M2T = 224
        const val TRP = 225
        const val TP = 226
        /**
         * The top video code, 226; the video constants span 201 to 226 without gaps.
         */
        const val VIDEO_MAX = TP

        // Documents, from 300 (SPD)
        const val PDF = 301
        const val PPS = 302
        const val PPT = 303
        const val PPTX = 304
        const val PPTM = 305
        const val POT = 306
        const val POTX = 307
        const val PPSX = 308
        const val SNB = 309
        const val SCC_STORY_ALBUM = 310
        const val SFF = 311
        const val SSF = 312
        const val ASC = 313
        const val TXT = 314
        const val RTF = 315
        const val DOC = 316
        const val DOCX = 317
        const val DOCM = 318
        const val DOT = 319
        const val DOTX = 320
        const val CSV = 321
        const val XLS = 322
        const val XLSX = 323
        const val XLT = 324
        const val XLTX = 325
        const val XLSM = 326
        const val XLSB = 327
        const val XLTM = 328
        const val HWP = 329
        const val HWPX = 330
        const val HWT = 331
        const val HWTX = 332
        const val OWPML = 333
        const val HWDT = 334
        const val SDOC = 335
        const val SDOCX = 336
        const val ODS = 337
        const val PAGES = 338
        const val KEY = 339
        const val NUMBERS = 340
        const val SHOW = 341
        const val CELL = 342
        const val HCDT = 343
        const val PRN = 344
        const val TSV = 345
        const val MEMO = 346
        /**
         * MEMO, 346, is the top of the document codes, which run from 301.
         */
        const val LAST_DOCUMENT = MEMO

        // Archives, from 410 (ZIP)
        const val RAR = 411
        const val SEVEN_Z = 412
        /**
         * 412, the upper bound that isCompressed tests against.
         */
        const val LAST_ARCHIVE = SEVEN_Z

        // Packages, from 420 (DCF)
        const val ODF = 421
        const val SM4 = 422
        const val JAD = 423
        const val JAR = 424
        const val SASF = 425
        /**
         * SOL, 426, is the highest package code, and no marker constant names it.
         */
        const val SOL = 426

        // Certificates, from 430 (P12)
        const val PFX = 431
        const val CRT = 432
        const val DER = 433
        const val PEM = 434
        const val CER = 435

        // E-books, from 500 (EPUB)
        const val ACSM = 501
        const val MOBI = 502
        const val CHM = 503

        // Others
        const val VCF = 600
        const val EML = 601
        const val HTML = 602
        const val HTM = 603
        const val XHTML = 604
        const val XML = 605
        const val WGT = 606
        const val VCS = 607
        const val ICS = 608
        const val SCC_PINALL = 609
        const val VTS = 610
        const val VNT = 611
        const val ENC = 612
        const val LOC = 613
        const val SWF = 614
        const val SVG = 615
        const val GPX = 616
        const val PKPASS = 617
        const val TORRENT = 618
        const val PNK = 619
        const val XDW = 620
        const val DWG = 621
        const val XMIND = 622
        const val JSON = 623
        const val GLTF = 624

        @JvmStatic
        fun isCompressed(code: Int): Boolean = code in 410..LAST_ARCHIVE
    }

    /**
     * A Kotlin object, so Java reaches isApk as a static method of FileTypes.PaddingPolicy. The
     * test is exact: 400 gives true, while 401 or the archive code 410 give false.
     */
    object PaddingPolicy {
        // Only an APK shows its icon rather than a full thumbnail
        @JvmStatic
        fun isApk(code: Int): Boolean = code == 400
    }
}
