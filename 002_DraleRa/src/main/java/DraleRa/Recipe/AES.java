package DraleRa.Recipe;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of License.lic, the same as the runtime's: AES/ECB/PKCS5Padding with the first 16
 * bytes of SHA-256 of the key, the cipher text in Base64. A text that does not decrypt with the key
 * gives an IOException.
 */
public class AES
{
    public static String encrypt(String Plain, String Key) throws IOException
    {
        return Base64.getEncoder().encodeToString(Run(Cipher.ENCRYPT_MODE, Key, Plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String Encrypted, String Key) throws IOException
    {
        try
        {
            return new String(Run(Cipher.DECRYPT_MODE, Key, Base64.getDecoder().decode(Encrypted.trim())), StandardCharsets.UTF_8);
        }
        catch (IllegalArgumentException ex)
        {
            throw new IOException(ex);
        }
    }

    private static byte[] Run(int Mode, String Key, byte[] Data) throws IOException
    {
        try
        {
            byte[] Hash= MessageDigest.getInstance("SHA-256").digest(Key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher= Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Mode, new SecretKeySpec(Hash, 0, 16, "AES"));
            return cipher.doFinal(Data);
        }
        catch (GeneralSecurityException ex)
        {
            throw new IOException(ex);
        }
    }
}
