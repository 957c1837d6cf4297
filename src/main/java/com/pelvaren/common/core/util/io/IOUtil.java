/*
 * Writes a whole byte array and flushes it; the stream is closed afterwards only when asked, and
 * then even if the write fails.
 */
package com.pelvaren.common.core.util.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * IO工具
 */
public class IOUtil {

    public static void write(OutputStream out, boolean close, byte[] data) throws IOException {
        try {
            out.write(data);
            out.flush();
        } finally {
            if (close) {
                out.close();
            }
        }
    }
}
