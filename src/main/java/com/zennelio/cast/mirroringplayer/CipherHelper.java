/*
 * Turns a hex string into bytes, AES-decrypts them with the 16-byte KEY and returns the plain
 * text. decrypt chains hexToBytes, then decryptBytes, then builds a String using the platform
 * default charset.
 */
package com.zennelio.cast.mirroringplayer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {

    private static final byte[] KEY = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };

    /**
     * Decrypts a hex-encoded cipher string using AES-128.
     *
     * @param hexCipherText hex string of cipher text
     * @return decrypted plain text
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static String decrypt(String hexCipherText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] cipherBytes = hexToBytes(hexCipherText);
        byte[] decrypted = decryptBytes(cipherBytes);
        return new String(decrypted);
    }

    // Internal decrypt method
    private static byte[] decryptBytes(byte[] cipherBytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new Cipher is built on each call, so calls share nothing but the constant key; a
        // length or padding mismatch surfaces from doFinal as the declared
        // IllegalBlockSizeException or BadPaddingException.
        SecretKeySpec secretKey = new SecretKeySpec(KEY, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(cipherBytes);
    }

    // Converts hex string to byte array
    public static byte[] hexToBytes(String s) {
        // Takes two characters per byte, so an odd trailing character is ignored and a non-hex
        // pair throws NumberFormatException; for "0aFF" the pairs give 10 and 255, and byteValue
        // wraps 255 to -1, yielding {10, -1}.
        int len = s.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            int index = i * 2;
            data[i] = Integer.valueOf(s.substring(index, index + 2), 16).byteValue();
        }
        return data;
    }
}
