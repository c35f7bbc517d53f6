/*
 * Stand-in for the page-decryption library's PageDecryptor, which is not served. By the owner's
 * direction it is no working decoder: decryptFile decrypts nothing and returns the file's text as
 * it is, so the page assets hold plain Base64 text of their images.
 */
package crypto;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PageDecryptor {

    public PageDecryptor(Context context) {
    }

    public void setConfig(CipherConfig config) {
    }

    public String decryptFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
