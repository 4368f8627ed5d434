// Stand-in for the Meizu push SDK's file helpers used when unpacking notification resources: copy and delete folders.
package com.meizu.cloud.pushsdk.notification.archive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AppConfig {
    public static void copyFolder(String from, String to) throws IOException {
        File source = new File(from);
        File target = new File(to);
        if (source.isDirectory()) {
            target.mkdirs();
            String[] children = source.list();
            if (children != null) {
                for (String child : children) {
                    copyFolder(new File(source, child).getPath(), new File(target, child).getPath());
                }
            }
        } else if (source.exists()) {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void deleteFolder(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getPath());
            }
        }
        file.delete();
    }
}
