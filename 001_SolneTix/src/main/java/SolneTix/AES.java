package SolneTix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the first 16 bytes of SHA-256(key) as the AES key; the cipher text is
 * Base64. A text that does not decrypt with the key gives an IOException.
 */
public class AES {

    static byte[] Run(int mode, byte[] data, String key) throws IOException {
        try {
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static String encrypt(String plain, String key) throws IOException {
        return Base64.getEncoder().encodeToString(Run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String decrypt(String cipherText, String key) throws IOException {
        try {
            return new String(Run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(cipherText.trim()), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
