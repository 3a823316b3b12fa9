package com.dallavan.musicplayer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dallavan.musicplayer.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** FileUtils.readLyrics on small MP3 files whose ID3v2 tags the test writes. */
public class LyricsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheUsltFrame_v23Utf16AndV24Utf8() throws Exception {
        // v2.3, a title frame first, then USLT in UTF-16 with BOM and a descriptor
        byte[] text = "Line one\nLine two".getBytes(StandardCharsets.UTF_16);
        ByteArrayOutputStream uslt = new ByteArrayOutputStream();
        uslt.write(new byte[]{1, 'e', 'n', 'g'});
        uslt.write("d".getBytes(StandardCharsets.UTF_16));
        uslt.write(new byte[]{0, 0});
        uslt.write(text);
        File v23 = mp3(3, frame(3, "TIT2", "\u0000Title".getBytes(StandardCharsets.ISO_8859_1)),
                frame(3, "USLT", uslt.toByteArray()));
        assertEquals("Line one\nLine two", FileUtils.readLyrics(v23));

        // v2.4 (syncsafe frame sizes), UTF-8, empty descriptor, lyrics longer than 127 bytes
        String long_ = "\u00e9t\u00e9 ".repeat(40);
        byte[] body = concat(new byte[]{3, 'f', 'r', 'a', 0}, long_.getBytes(StandardCharsets.UTF_8));
        assertEquals(long_, FileUtils.readLyrics(mp3(4, frame(4, "USLT", body))));
    }

    @Test
    public void noTagOrNoLyrics_giveNull() throws Exception {
        File plain = folder.newFile("plain.mp3");
        Files.write(plain.toPath(), new byte[]{(byte) 0xff, (byte) 0xfb, 0x50, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertNull(FileUtils.readLyrics(plain));
        assertNull(FileUtils.readLyrics(mp3(3, frame(3, "TIT2", "\u0000Title".getBytes(StandardCharsets.ISO_8859_1)))));
    }

    private File mp3(int version, byte[]... frames) throws Exception {
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        for (byte[] f : frames) tag.write(f);
        tag.write(new byte[16]); // padding
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'I', 'D', '3', (byte) version, 0, 0});
        out.write(syncsafe(tag.size()));
        out.write(tag.toByteArray());
        out.write(new byte[]{(byte) 0xff, (byte) 0xfb, 0x50, 0}); // start of an MPEG frame
        File file = folder.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static byte[] frame(int version, String id, byte[] body) {
        int n = body.length;
        byte[] size = version == 4 ? syncsafe(n) : new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
        return concat(id.getBytes(StandardCharsets.ISO_8859_1), size, new byte[2], body);
    }

    private static byte[] syncsafe(int n) {
        return new byte[]{(byte) (n >> 21 & 0x7f), (byte) (n >> 14 & 0x7f), (byte) (n >> 7 & 0x7f), (byte) (n & 0x7f)};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }
}
