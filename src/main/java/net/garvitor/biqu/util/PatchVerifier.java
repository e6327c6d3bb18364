package net.garvitor.biqu.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks that a patch jar is signed with the same key as the app: every entry outside META-INF
 * must carry a certificate whose public key is the app's.
 */
public class PatchVerifier {

    private final Context context;

    public PatchVerifier(Context context) {
        this.context = context;
    }

    public boolean verify(File patch) {
        PublicKey appKey = appPublicKey();
        if (appKey == null) {
            return false;
        }
        JarFile jar = null;
        try {
            jar = new JarFile(patch, true);
            boolean signedEntry = false;
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // The certificates are only known once the entry has been read to its end.
                InputStream in = jar.getInputStream(entry);
                while (in.read(buffer) != -1) {
                }
                in.close();
                if (!signedBy(entry.getCertificates(), appKey)) {
                    return false;
                }
                signedEntry = true;
            }
            return signedEntry;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean signedBy(Certificate[] certificates, PublicKey key) {
        if (certificates != null) {
            for (Certificate certificate : certificates) {
                if (key.equals(certificate.getPublicKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    private PublicKey appPublicKey() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()))
                    .getPublicKey();
        } catch (PackageManager.NameNotFoundException | CertificateException e) {
            return null;
        }
    }
}
