package com.dallavan.musicplayer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    private static final Charset[] ENCODINGS = {StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16,
            StandardCharsets.UTF_16BE, StandardCharsets.UTF_8};

    /** The file path (DATA column) behind a content Uri, or null when the provider has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The unsynchronised lyrics (USLT, "ULT" in ID3v2.2) of the file's ID3v2 tag, or null when the
     * file has no tag or no lyrics in it.
     */
    public static String readLyrics(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[10];
            if (in.read(header) < 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3') return null;
            int version = header[3];
            byte[] tag = new byte[syncsafe(header, 6)];
            in.readFully(tag);

            int pos = 0;
            if (version > 2 && (header[5] & 0x40) != 0) {
                // Extended header: v2.3 gives the size after its own 4 bytes, v2.4 the whole size.
                pos = version == 3 ? 4 + int32(tag, 0) : syncsafe(tag, 0);
            }
            int idLength = version == 2 ? 3 : 4;
            int frameHeader = version == 2 ? 6 : 10;
            while (pos + frameHeader <= tag.length && tag[pos] != 0) {
                String id = new String(tag, pos, idLength, StandardCharsets.ISO_8859_1);
                int size = version == 2 ? int32(tag, pos + 2) & 0xffffff
                        : version == 4 ? syncsafe(tag, pos + 4) : int32(tag, pos + 4);
                int body = pos + frameHeader;
                if (id.equals("USLT") || id.equals("ULT")) {
                    return lyricsOf(tag, body, Math.min(body + size, tag.length));
                }
                pos = body + size;
            }
        }
        return null;
    }

    /** Body: encoding byte, 3-byte language, a terminated content descriptor, then the lyrics. */
    private static String lyricsOf(byte[] tag, int start, int end) {
        int encoding = tag[start];
        boolean wide = encoding == 1 || encoding == 2;
        int text = start + 4;
        while (text < end && !(tag[text] == 0 && (!wide || tag[text + 1] == 0))) {
            text += wide ? 2 : 1;
        }
        text += wide ? 2 : 1;
        if (text >= end) return null;
        String lyrics = new String(tag, text, end - text, ENCODINGS[encoding]).replace("\u0000", "");
        return lyrics.isEmpty() ? null : lyrics;
    }

    private static int syncsafe(byte[] b, int offset) {
        return (b[offset] & 0x7f) << 21 | (b[offset + 1] & 0x7f) << 14 | (b[offset + 2] & 0x7f) << 7 | (b[offset + 3] & 0x7f);
    }

    private static int int32(byte[] b, int offset) {
        return (b[offset] & 0xff) << 24 | (b[offset + 1] & 0xff) << 16 | (b[offset + 2] & 0xff) << 8 | (b[offset + 3] & 0xff);
    }
}
