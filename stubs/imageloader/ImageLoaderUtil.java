// Stand-in for the imageloader library's ImageLoaderUtil (not served): loads images with OkHttp 3 off the main thread.
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageLoaderUtil {
    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "imageloader");
            t.setDaemon(true);
            return t;
        }
    });
    /** What each view should show last (touched on the main thread only), so a recycled view never gets a stale image. */
    private final Map<ImageView, String> wanted = new WeakHashMap<>();

    private ImageLoaderUtil() { }

    public static ImageLoaderUtil getInstance() { return INSTANCE; }

    public void loadImage(Context context, final ImageLoader loader) {
        if (loader == null || loader.imageView == null) return;
        final String url = loader.url;
        wanted.put(loader.imageView, url);
        if (TextUtils.isEmpty(url)) return;
        pool.execute(new Runnable() {
            @Override public void run() {
                Bitmap bm = null;
                try (Response res = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = res.body();
                    if (res.isSuccessful() && body != null) bm = BitmapFactory.decodeStream(body.byteStream());
                } catch (Exception ignored) { // a failed load leaves the view as it is
                }
                deliver(loader.imageView, url, bm, loader.transform);
            }
        });
    }

    public void loadCircleImage(Context context, final ImageView imageView, final File file) {
        if (imageView == null || file == null) return;
        final String key = "file:" + file.getAbsolutePath();
        wanted.put(imageView, key);
        pool.execute(new Runnable() {
            @Override public void run() {
                deliver(imageView, key, BitmapFactory.decodeFile(file.getAbsolutePath()), new CircleTransform());
            }
        });
    }

    /** Transforms on the worker thread, then sets the bitmap on the main thread if the view still wants this key. */
    private void deliver(final ImageView view, final String key, Bitmap bm, CircleTransform transform) {
        if (bm == null) return;
        try {
            if (transform != null) bm = transform.transform(bm);
        } catch (RuntimeException e) {
            return;
        }
        final Bitmap result = bm;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (key.equals(wanted.get(view))) view.setImageBitmap(result);
            }
        });
    }
}
