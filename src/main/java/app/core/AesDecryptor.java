/*
 * Decrypts a Base64 string with a symmetric cipher keyed by the raw bytes of a string, and returns
 * the plaintext as a trimmed string.
 */
package app.core;

import android.util.Base64;

import app.update.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static final String TRANSFORMATION = StringDecoder.decode("");
    public static String LOG_PREFIX = StringDecoder.decode("");
    public static String decrypt(String key, String data) {
        byte[] ciphertextBytes = new byte[0];
        try {
            SecretKeySpec secretKeySpec;
            try {
                secretKeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(""));
            } catch(Exception e) {
                e.printStackTrace();
                // Rethrown so the outer catch logs it and decrypt falls through to return an empty
                // string.
                throw e;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decodedData = Base64.decode(data, Base64.DEFAULT);
            ciphertextBytes = cipher.doFinal(decodedData);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(LOG_PREFIX + e.getMessage());
        }
        // On any failure the array is still empty, so the result is ""; trim also strips leading
        // and trailing zero bytes and spaces from the plaintext.
        return (new String(ciphertextBytes)).trim();
    }
}
