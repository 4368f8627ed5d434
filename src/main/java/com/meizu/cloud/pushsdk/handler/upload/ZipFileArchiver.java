package com.meizu.cloud.pushsdk.handler.upload;

import android.os.Environment;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.meizu.cloud.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileArchiver {
    private final File zipFile;

    public ZipFileArchiver(String path) {
        this.zipFile = new File(path);
    }

    private void addToZip(File file, ZipOutputStream zos, String path) throws IOException {
        String zipName = StringUtil.newBuilder(path)
                .append(path.trim().length() == 0 ? "" : File.separator).append(file.getName()).toString();

        if (file.isDirectory()) {
            for (File subFile : file.listFiles())
                addToZip(subFile, zos, zipName);
        } else {
            String msg = StringUtil.joinToBuilder(StringUnscrambler.unscramble("").intern(), zipName, StringUnscrambler.unscramble("").intern())
                    .append(file.getName())
                    .append(StringUnscrambler.unscramble("").intern()).append(file.length() / 1024)
                    .append(StringUnscrambler.unscramble("").intern()).toString();
            Logger2.debug(StringUnscrambler.unscramble("").intern(), msg);
            // files of 10 MB or more are skipped
            if (file.length() < 10 * 1024 * 1024) {
                int BUFFER = 1024 * 1024;
                byte[] buffer = new byte[BUFFER];
                BufferedInputStream origin = new BufferedInputStream(new FileInputStream(file), BUFFER);
                ZipEntry ze = new ZipEntry(zipName);
                zos.putNextEntry(ze);
                int count;
                while ((count = origin.read(buffer)) != -1)
                    zos.write(buffer, 0, count);

                origin.close();
                zos.flush();
                zos.closeEntry();
            }
        }
    }

    private void zipFiles(Collection<File> files, File zipFile) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipFile), 1024 * 1024));
        for (File file : files) {
            addToZip(file, zos, "");
        }
        zos.close();
    }

    public void zip(List<String> logDirList) throws IOException {
        if (!zipFile.exists()) {
            zipFile.getParentFile().mkdirs();
        }
        List<File> files = new ArrayList<>();
        String rootPath =  Environment.getExternalStorageDirectory().getAbsolutePath();
        File rootDir = new File(rootPath);

        File dir;
        for (String dirPath : logDirList) {
            dir = new File(StringUtil.concat(rootPath, dirPath));
            if (dir.exists() && isWithin(rootDir, dir)) {
                files.add(dir);
            }
        }
        zipFiles(files, zipFile);
    }

    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
