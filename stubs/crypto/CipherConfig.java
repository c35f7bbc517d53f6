/*
 * Stand-in for the page-decryption library's CipherConfig, which is not served. The PageDecryptor
 * stand-in decrypts nothing, so the values configured here are not kept.
 */
package crypto;

public class CipherConfig {

    public static class CipherConfigBuilder {

        public void configure(String password, String salt, byte[] iv) {
        }

        public CipherConfig build() {
            return new CipherConfig();
        }
    }
}
