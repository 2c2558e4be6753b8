// Stand-in for the CipherClient class a build plugin generates in the real app: the hidden strings are not available here, so every method returns "".
package net.idik.lib.cipher.so;

public final class CipherClient {
    private CipherClient() {
    }

    public static String adtype() {
        return "";
    }

    public static String keyad() {
        return "";
    }

    public static String solcue() {
        return "";
    }
}
