/*
 * Reads a stream to its end into memory in 4 KB chunks, closes it, and decodes all the bytes with
 * the given charset name.
 */
package com.mellerel.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static String readString(InputStream inputStream, String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        inputStream.close();
        return out.toString(encoding);
    }
}
