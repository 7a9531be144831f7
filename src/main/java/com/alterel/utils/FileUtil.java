package com.alterel.utils;

import com.alterel.config.FilePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件工具：录音目录、按日期命名、下载、删除
 */
public class FileUtil {

    public static final String RECORD_DIRECTORY_PATH = FilePaths.BASE_PATH + File.separator + "record";

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 由 "yyyy-MM-dd HH:mm:ss" 生成可作文件名的字符串，如 20170102_030405
     */
    public static String createFileNameByDate(String date) {
        return date.replace("-", "").replace(":", "").replace(" ", "_");
    }

    /**
     * 后台下载到 subPath/fileName，文件已存在则不下载
     */
    public static void downloadFile(final String url, final String subPath, final String fileName) {
        final File file = new File(subPath, fileName);
        if (url == null || file.exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(subPath, fileName + ".tmp");
                try {
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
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
                    }
                    response.close();
                } catch (Exception e) {
                    tmp.delete();
                    LogUtil.e("FileUtil", "download failed " + url + " " + e);
                }
            }
        }).start();
    }

    /**
     * 删除文件或文件夹（连同其内容）
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
        file.delete();
    }
}
