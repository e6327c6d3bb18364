package net.garvitor.biqu.security;

import java.io.Serializable;

/**
 * Base of the RSA and DES text ciphers; in debug mode they pass text through unchanged.
 */
public abstract class BaseAppDataEncrypt implements AppDataEncrypt, Serializable {

    public abstract boolean isDebug();

    public abstract void setDebug(boolean debug);
}
