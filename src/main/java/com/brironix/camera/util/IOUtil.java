package com.brironix.camera.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** Closes the stream, if any, ignoring failures. */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignore) {
            }
        }
    }
}
