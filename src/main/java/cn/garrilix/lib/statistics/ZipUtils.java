/*
 * Writes a set of files into one zip archive, walking directories recursively and adding an entry
 * for each empty one. zipFiles opens the archive, adds each input through addToZip, and returns
 * true only if finish and close succeed. Any failure is printed and yields false, including the
 * RuntimeException that addToZip wraps around I/O errors, and whatever was already written stays
 * in the file.
 */
package cn.garrilix.lib.statistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private static void addToZip(String path, ZipOutputStream zos) {
        if (zos != null) {
            FileInputStream zfis = null;
            try {
                File source = new File(path);

                if (!source.isFile()) {
                    String[] files = source.list();
                    if (files.length <= 0) {
                        // An empty directory gets an entry with a trailing separator, so it is
                        // kept in the archive.
                        zos.putNextEntry(new ZipEntry(path + File.separator));
                        zos.closeEntry();
                    }
                    for (int i = 0; i < files.length; i++) {
                        String currentFile = path + File.separator + files[i];
                        addToZip(currentFile, zos);
                    }
                } else {
                    //压缩单文件目录
                    String entryPath = path;

                    // The entry name is the path exactly as given, so an absolute log path becomes
                    // an entry carrying that full path.
                    ZipEntry zx = new ZipEntry(entryPath);

                    zfis = new FileInputStream(source);
                    zos.putNextEntry(zx);

                    // Copied in 4096-byte chunks, writing only the readLen bytes each read
                    // returned.
                    byte[] buffer = new byte[4096];
                    int readLen = 0;
                    while ((readLen = zfis.read(buffer)) != -1) {
                        zos.write(buffer, 0, readLen);
                    }

                    zos.closeEntry();
                }
            } catch (FileNotFoundException ex) {
                // I/O errors are wrapped unchecked so they unwind through the recursion to
                // zipFiles, which catches Exception.
                throw new RuntimeException(ex);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            } finally {
                if (zfis != null) {
                    try {
                        zfis.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean zipFiles(String zipFileName, File[] files) {
        boolean result = false;

        ZipOutputStream zos = null;
        try {
            zos =
                    new ZipOutputStream(new FileOutputStream(zipFileName));
            if (files != null && files.length > 0) {
                File[] toZip = files;
                int count = files.length;
                for (int index = 0; index < count; ++index) {
                    File f = toZip[index];
                    addToZip(f.getPath(), zos);
                }
            }

            // finish writes the archive's central directory before the stream is closed.
            zos.finish();
            zos.close();
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public final void finalize() {
    }
}
