/*
 * File helpers that resolve picker Uris to paths, take file names, and create, write and empty
 * files. getPath returns file Uris directly and maps document Uris to external storage or a
 * MediaStore table by their document ID. Other content Uris go through getDataColumn, which
 * queries the _data column and always closes its cursor.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 由选图返回的 Uri 得到本地文件路径：file:// 直接取路径；content:// 查媒体库的 _data 列（包括
     * 4.4 起的媒体文档与外部存储文档）。得不到时返回 null。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris also use the content scheme, so they are matched here before the general
        // content branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An ID such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage root plus "/DCIM/a.jpg". Other volumes give null.
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // An ID such as "image:42" maps to row 42 of the images table; any type other than
                // video or audio is looked up as an image.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
            }
            // Documents from any other provider are not resolved.
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    /**
     * 路径中的文件名（含后缀），例如 "/sdcard/DCIM/a.jpg" 得 "a.jpg"；路径为空时返回空串。
     */
    public static String getFileNameWithSuffix(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        // With no slash, lastIndexOf gives -1, so the whole string is returned; a trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 创建文件（含上级目录），已存在时不变。
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // createNewFile can still throw an IOException, which goes to the caller.
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 把字节写入文件（覆盖原内容）；写入失败只记录日志。
     */
    public static void byteToFile(byte[] bytes, String path) {
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any existing content.
            fos = new FileOutputStream(path);
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除目录下的全部文件与子目录，目录本身保留；path 为空或不是目录时不做任何事。
     */
    public static void deleteAllFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        // listFiles returns null for a path that is not a directory or cannot be read.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete cannot remove a directory
                // that still has entries.
                deleteAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    private static String getDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider lacks _data; that and any other
                // runtime error from the query give null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
