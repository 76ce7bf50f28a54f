/* Stand-in for the channel SDK's RSA helper (com.mlgame.sdk.utils). */
package com.mlgame.sdk.utils;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtils {
    /** Encrypts with the Base64 X.509 public key (RSA, PKCS#1 padding); the answer is in Base64. */
    public static String encrypt(String data, String publicKey, String charset) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(charset)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
