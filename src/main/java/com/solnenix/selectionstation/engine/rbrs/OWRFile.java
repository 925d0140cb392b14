package com.solnenix.selectionstation.engine.rbrs;

import com.solnenix.selectionstation.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Typed binary file: values are appended to a byte list with the static write methods, the list is
 * written with writeFile, and an OWRFile opened on the path reads them back in the same order.
 * int32 is little-endian; a string is its UTF-8 byte count (int32, -1 for null) and the bytes; a
 * bool is one byte.
 */
public class OWRFile {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private byte[] data;
    private int pos;

    /**
     * Reads the whole file; a missing or unreadable file reads as empty.
     */
    public OWRFile(String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            data = new byte[(int) file.length()];
            in = new FileInputStream(file);
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = new byte[0];
        } finally {
            FileUtils.closeIO(in);
        }
    }

    public static void writeInt(int value, List<Byte> out) {
        out.add((byte) value);
        out.add((byte) (value >> 8));
        out.add((byte) (value >> 16));
        out.add((byte) (value >> 24));
    }

    public static void writeBool(boolean value, List<Byte> out) {
        out.add((byte) (value ? 1 : 0));
    }

    public static void writeString(String value, List<Byte> out) {
        if (value == null) {
            writeInt(-1, out);
            return;
        }
        byte[] bytes = value.getBytes(UTF_8);
        writeInt(bytes.length, out);
        for (byte b : bytes) {
            out.add(b);
        }
    }

    /**
     * Writes the list to path, making missing parent folders. Returns false when writing fails.
     */
    public static boolean writeFile(String path, List<Byte> out) {
        OutputStream os = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            byte[] bytes = new byte[out.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = out.get(i);
            }
            os = new FileOutputStream(file);
            os.write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeIO(os);
        }
    }

    /**
     * Reading past the end gives 0.
     */
    public int read_int32() {
        if (pos + 4 > data.length) {
            pos = data.length;
            return 0;
        }
        int value = (data[pos] & 0xff)
                | (data[pos + 1] & 0xff) << 8
                | (data[pos + 2] & 0xff) << 16
                | (data[pos + 3] & 0xff) << 24;
        pos += 4;
        return value;
    }

    public boolean read_bool() {
        if (pos >= data.length) {
            return false;
        }
        return data[pos++] != 0;
    }

    /**
     * Returns null for a string written as null, and "" past the end.
     */
    public String read_string() {
        if (pos + 4 > data.length) {
            pos = data.length;
            return "";
        }
        int len = read_int32();
        if (len < 0) {
            return null;
        }
        len = Math.min(len, data.length - pos);
        String value = new String(data, pos, len, UTF_8);
        pos += len;
        return value;
    }

    public void close_read() {
        data = new byte[0];
        pos = 0;
    }
}
