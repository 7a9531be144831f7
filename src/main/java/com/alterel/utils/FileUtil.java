/*
 * Helpers for the local voice-message files: a records directory under the app's base path, file
 * names built from timestamps, a download that only ever exposes a finished file, and recursive
 * deletion. Callers combine RECORD_DIRECTORY_PATH, createFileNameByDate and downloadFile so that a
 * message's audio lands where a later exists check finds it.
 */
package com.alterel.utils;

import com.alterel.config.FilePaths;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件工具：录音目录、按日期命名、下载、删除
 */
public class FileUtil {

    public static final String RECORD_DIRECTORY_PATH = FilePaths.BASE_PATH + File.separator + "record";

    /**
     * 由 "yyyy-MM-dd HH:mm:ss" 生成可作文件名的字符串，如 20170102_030405
     */
    public static String createFileNameByDate(String date) {
        // Only dashes, colons and spaces are rewritten; any other character passes through
        // unchanged, and a null date throws.
        return date.replace("-", "").replace(":", "").replace(" ", "_");
    }

    /**
     * 后台下载到 subPath/fileName，文件已存在则不下载
     */
    public static void downloadFile(final String url, final String subPath, final String fileName) {
        final File file = new File(subPath, fileName);
        final File tmp = new File(subPath, fileName + ".tmp");
        // The body is written to the .tmp file and renamed only after the copy ends, so
        // file.exists() sees only complete downloads and a finished file is never fetched again.
        if (url == null || file.exists()) {
            return;
        }
        OkHttpUtils.get().url(url).build().execute(new Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                // FileOutputStream cannot create missing directories, so the shared parent of the
                // file and the .tmp file is made first.
                file.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(tmp);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                tmp.renameTo(file);
                return file;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Removing the partial copy makes the next call start over.
                tmp.delete();
                LogUtil.e("FileUtil", "download failed " + url + " " + e);
            }

            @Override
            public void onResponse(File response, int id) {
            }
        });
    }

    /**
     * 删除文件或文件夹（连同其内容）
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, so the same method handles
        // both; children are deleted first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
        file.delete();
    }
}
