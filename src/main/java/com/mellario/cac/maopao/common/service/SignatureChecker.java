/*
 * Checks that the app's installed signing certificate matches the certificate that signed a given
 * APK or jar file. isSignatureValid reads the first package signature from PackageManager, and
 * loadCertificates opens the archive and takes the certificates of its first ordinary entry. toHex
 * turns the first of those certificates into lowercase hex so it can be compared with
 * Signature.toCharsString. A missing signature, a missing file, a read error or a mismatch gives
 * false.
 */
package com.mellario.cac.maopao.common.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * @Description: 签名检查器
 * 
 */
public final class SignatureChecker {

    /** 
     * @Description: 检查应用程序的签名与指定 apk 的证书是否一致
     * @Return: true:通过检查 false：不通过
     */
    public static boolean isSignatureValid(Context context, String apkPath) {
        try {
        	// GET_SIGNATURES fills packageInfo.signatures, and only its first entry is compared.
        	PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            
            Signature[] sigs = packageInfo.signatures;

            if (sigs != null && sigs.length > 0) {
                Certificate[] certs = loadCertificates(apkPath);
                if (certs != null && certs.length > 0) {
                	// Hex of the encoded certificate, in the same form toCharsString gives for the
                	// signature bytes.
                	String certInHex = new String(SignatureChecker.toHex(certs[0].getEncoded()));
                    if (certInHex.equals(sigs[0].toCharsString())) {
                    	return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 包未找到时视为不通过
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. For example, byte 0x3F gives
     * '3','f'.
     */
    private static char[] toHex(byte[] ba) {
        int length = ba.length;
        char[] buf = new char[length * 2];
        for (int i = 0, j = 0, k; i < length;) {
            k = ba[i++];
            // Masking after the shift drops the sign bits that widening a negative byte to int
            // brings in.
            k = (k >> 4) & 0x0F;
            buf[j++] = (char) (k >= 10 ? 'a' + k - 10 : '0' + k);
            k = ba[i - 1] & 0x0F;
            buf[j++] = (char) (k >= 10 ? 'a' + k - 10 : '0' + k);
        }
        return buf;
    }

    /**
     * Returns the certificates of the first non-directory entry outside META-INF. It returns null
     * when the file is missing, cannot be read, or that entry is unsigned, and later entries are
     * never checked.
     */
    private static Certificate[] loadCertificates(String jarPath) {
        JarFile jarFile = null;
        try {
            File f = new File(jarPath);
            if (f.exists()) {
                jarFile = new JarFile(jarPath);

                Enumeration<?> entries = jarFile.entries();

                while (entries.hasMoreElements()) {
                    JarEntry je = (JarEntry) entries.nextElement();
                    if (je.isDirectory()) {
                        continue;
                    }
                    // META-INF holds the signature files themselves, which are not signed entries.
                    if (je.getName().startsWith("META-INF/")) {
                        continue;
                    }

                    Certificate[] certs = readCertificates(jarFile, je);
                    if (certs == null) {
                        System.err.println("Package has no certificates at entry " + je.getName() + "; ignoring!");
                        return null;
                    } else {
                        return certs;
                    }
                }
            }
        } catch (IOException e) {
        	System.err.println("Exception reading " + jarPath + "\n" + e);
        } catch (RuntimeException e) {
        	System.err.println("Exception reading " + jarPath + "\n" + e);
        } finally {
            try {
                if (jarFile != null) {
                    // Closed on every path, including the early returns inside the loop.
                    jarFile.close();
                }
            } catch (IOException e) {
            }
        }

        return null;
    }

    /**
     * Drains the entry's stream because JarFile verifies an entry and attaches its certificates
     * only after all its bytes have been read.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry je) {
        InputStream is = null;
        Certificate[] certs = null;
        try {
            is = jarFile.getInputStream(je);

            byte[] readBuffer = new byte[1024];
            @SuppressWarnings("unused")
			int num;
            while ((num = is.read(readBuffer, 0, readBuffer.length)) != -1) {

            }

            // getCertificates gives null for an unsigned entry, which the caller treats as
            // failure.
            certs = je != null ? je.getCertificates() : null;
        } catch (IOException e) {
        	System.err.println("Exception reading " + je.getName() + " in " + jarFile.getName() + ": " + e);
            certs = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }

        return certs;
    }

}
