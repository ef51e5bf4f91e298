package com.draletro.number.paint.free.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's picture files (data1, data2): each stored byte is the plain byte XOR 0x5A.
 */
public class DecryptInputStream extends FilterInputStream {
    private static final int KEY = 0x5A;

    public DecryptInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        return b < 0 ? b : b ^ KEY;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        for (int i = off; i < off + n; i++) {
            b[i] ^= KEY;
        }
        return n;
    }
}
