/*
 * Reverses a Base64-plus-XOR encoding. The input is Base64-decoded, each byte is XORed with the
 * key bytes repeated cyclically (i % key length), and the result becomes a String in the platform
 * default charset.
 */
package ads;

public class XorDecoder {
    private static byte[] decodeBase64(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static String decode(String data) {
        byte[] encryptedData = decodeBase64(data);
        byte[] key = "YOUR_XOR_KEY".getBytes();
        byte[] decryptedData = xor(encryptedData, key);
        return new String(decryptedData);
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = (byte) (a[i] ^ b[i % b.length]);
        }
        return result;
    }
}
