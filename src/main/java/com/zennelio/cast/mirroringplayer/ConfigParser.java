/*
 * Base64-decodes a string and AES-decrypts it with a key string fetched once from
 * CipherClient.solcue() when the class loads, returning the result as text. decrypt does the
 * decoding and decryptBytes does the cipher work.
 */
package com.zennelio.cast.mirroringplayer;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import net.idik.lib.cipher.so.CipherClient;

public class ConfigParser {
    private static String key = CipherClient.solcue();


    public static String decrypt(String src) throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        return new String(decryptBytes(Base64.decode(src, Base64.DEFAULT)));
    }

    private static byte[] decryptBytes(byte[] src) throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // getBytes() uses the platform default charset, and init throws InvalidKeyException unless
        // the result is 16, 24 or 32 bytes long.
        SecretKeySpec secretKey = new SecretKeySpec(ConfigParser.key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(src);
    }
}
