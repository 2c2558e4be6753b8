// Stand-in for the codec library's StringByteDecoder (not served here): Base64 text to bytes via android.util.Base64.
package codec;

import android.util.Base64;

import java.io.IOException;

public class StringByteDecoder {
    public StringByteDecoder() {
    }

    public byte[] decode(String s) throws IOException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("Bad Base64 input", e);
        }
    }
}
