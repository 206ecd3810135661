/*
 * Reads the signing certificate of an APK file on disk without installing it, by calling the
 * platform's hidden PackageParser through reflection.
 */
package com.pritavel.commons.utils;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SignatureUtils {

    /**
     * 读取本地apk文件的签名
     */
    public static String getApkSignature(final String archiveFilePath) {
        String apkSignature = null;
        try {
            // Loads PackageParser by name and builds it with the archive path, since it is not
            // part of the public API.
            @SuppressWarnings("rawtypes") final Class pkgParserCls = Class.forName("android.content.pm.PackageParser");
            final Object pkgParser = pkgParserCls.getConstructor(String.class).newInstance(archiveFilePath);
            final DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            final File sourceFile = new File(archiveFilePath);
            @SuppressWarnings("rawtypes") final Method parsePackage = pkgParserCls.getDeclaredMethod("parsePackage", new Class[]{File.class, String.class, DisplayMetrics.class, int.class});
            // Parsing with GET_SIGNATURES, then calling collectCertificates, fills the package
            // object's mSignatures field, which is read next.
            final Object pkg = parsePackage.invoke(pkgParser, sourceFile, archiveFilePath, metrics, PackageManager.GET_SIGNATURES);

            final Method collectCertificatesMethod = pkgParserCls.getDeclaredMethod("collectCertificates", pkg.getClass(), int.class);
            collectCertificatesMethod.invoke(pkgParser, pkg, PackageManager.GET_SIGNATURES);

            final Field packageInfoFld = pkg.getClass().getDeclaredField("mSignatures");
            final Signature[] signature = (Signature[]) packageInfoFld.get(pkg);
            // Only the first signature is returned, as the text from toCharsString; null is
            // returned if there is none or if any reflective step throws.
            if (signature != null && signature.length > 0)
                apkSignature = signature[0].toCharsString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return apkSignature;
    }
}
