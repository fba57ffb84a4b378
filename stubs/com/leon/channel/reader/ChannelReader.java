/*
 * Replacement for the VasDolly channel reader (ChannelReader): reads the channel an APK carries.
 * V2: the value of the pair with id 0x881155ff in the APK Signing Block. V1: the end of the ZIP
 * comment, laid out as channel bytes, their length (2 bytes, little-endian) and "ltlovezh".
 * Each returns null when the APK has no channel or cannot be read.
 */
package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";
    private static final byte[] V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    public static String getChannelByV2(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            long eocd = findEocd(apk);
            if (eocd < 0) {
                return null;
            }
            long cdOffset = readInt(apk, eocd + 16) & 0xffffffffL;
            if (cdOffset < 24) {
                return null;
            }
            byte[] magic = read(apk, cdOffset - 16, 16);
            if (!SIG_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockSize = readLong(apk, cdOffset - 24);
            long pos = cdOffset - blockSize; // first pair: after the leading 8-byte size
            long end = cdOffset - 24;
            while (pos + 12 <= end) {
                long pairLength = readLong(apk, pos);
                int id = readInt(apk, pos + 8);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(read(apk, pos + 12, (int) (pairLength - 4)), StandardCharsets.UTF_8);
                }
                pos += 8 + pairLength;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String getChannelByV1(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            long eocd = findEocd(apk);
            if (eocd < 0) {
                return null;
            }
            int commentLength = readShort(apk, eocd + 20);
            if (commentLength < V1_MAGIC.length + 2) {
                return null;
            }
            long commentEnd = eocd + EOCD_SIZE + commentLength;
            byte[] magic = read(apk, commentEnd - V1_MAGIC.length, V1_MAGIC.length);
            if (!java.util.Arrays.equals(magic, V1_MAGIC)) {
                return null;
            }
            int channelLength = readShort(apk, commentEnd - V1_MAGIC.length - 2);
            if (channelLength <= 0 || channelLength > commentLength - V1_MAGIC.length - 2) {
                return null;
            }
            long start = commentEnd - V1_MAGIC.length - 2 - channelLength;
            return new String(read(apk, start, channelLength), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Offset of the End of Central Directory record, searched back over a comment of up to 64 KB. */
    private static long findEocd(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        for (long pos = length - EOCD_SIZE; pos >= 0 && pos >= length - EOCD_SIZE - 0xffff; pos--) {
            if (readInt(apk, pos) == EOCD_SIGNATURE && readShort(apk, pos + 20) == length - pos - EOCD_SIZE) {
                return pos;
            }
        }
        return -1;
    }

    private static byte[] read(RandomAccessFile apk, long pos, int length) throws IOException {
        byte[] buf = new byte[length];
        apk.seek(pos);
        apk.readFully(buf);
        return buf;
    }

    private static int readShort(RandomAccessFile apk, long pos) throws IOException {
        return ByteBuffer.wrap(read(apk, pos, 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
    }

    private static int readInt(RandomAccessFile apk, long pos) throws IOException {
        return ByteBuffer.wrap(read(apk, pos, 4)).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static long readLong(RandomAccessFile apk, long pos) throws IOException {
        return ByteBuffer.wrap(read(apk, pos, 8)).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }
}
