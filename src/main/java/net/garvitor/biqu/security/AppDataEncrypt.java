/*
 * Two-way text codec contract, plus constants naming codec types and debug values.
 */
package net.garvitor.biqu.security;

public interface AppDataEncrypt {

    boolean debug = true;
    boolean not_debug = false;
    String RSA = "RSA";
    String DES = "DES";

    String encode(String plaintext);

    String decode(String ciphertext);

}
