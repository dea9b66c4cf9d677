/*
 * Copies an input stream to an output stream until the end of input, through 2 KB buffered
 * wrappers, and returns the number of bytes copied. Both streams are closed when it finishes, even
 * if it fails, so callers must not reuse them.
 */
package com.selrorix.battery.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    private static final int BUFFER_SIZE = 2 * 1024;

    private IoUtils() {
    }

    public static int copy(InputStream in, OutputStream out)
            throws Exception, IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int length = 0;
        int copyLength = 0;

        BufferedInputStream bin = new BufferedInputStream(in, BUFFER_SIZE);
        BufferedOutputStream bout = new BufferedOutputStream(out, BUFFER_SIZE);

        try {
            int count = 0;
            // read returns -1 only at end of input; for example, a 5000-byte source might arrive
            // as 2048 + 2048 + 904, giving 5000.
            while ((count = bin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                bout.write(buffer, 0, count);
                copyLength += count;
            }
            // The flush pushes out bytes still buffered, and length is set only after a full copy;
            // any read or write exception propagates, so no partial count is returned.
            bout.flush();
            length = copyLength;
        } finally {
            try {
                bout.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), e.getMessage());
            }
            try {
                bin.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), e.getMessage());
            }
        }
        return length;
    }
}
