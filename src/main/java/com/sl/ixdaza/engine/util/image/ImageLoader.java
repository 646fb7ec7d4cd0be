/*
 * Loads remote images into ImageViews using a memory cache, a disk cache and a fixed pool of five
 * worker threads. showImage records which URL each view now wants and sets a placeholder icon. It
 * then either shows a bitmap from memory at once or submits an ImageLoadTask, which calls
 * downloadBitmap to read or fetch the file and decode a downsampled bitmap. isStale compares each
 * request with that record at every stage, so a view reused for another URL drops its earlier
 * requests.
 */
package com.sl.ixdaza.engine.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ixdaza.subscribe.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

    private static ImageLoader instance;

    private ImageLoader() {
        fileHelper = new ImageCacheDir();
        
        executor = Executors.newFixedThreadPool(5);
        // Weak keys let an ImageView leave the map once nothing else refers to it, and the
        // synchronized wrapper lets the UI thread and workers use the map at the same time.
        imageTags = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Copies until end of stream. A failure is logged and thrown on, so the caller can drop the
     * partial copy; neither stream is closed here.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        try {
            final int bufferSize = 1024;
            byte[] bytes = new byte[bufferSize];
            for (;;) {
                // read returns -1 at end of stream; any other count, up to 1024, is written
                // unchanged.
                int count = is.read(bytes, 0, bufferSize);
                if (count == -1) {
                    break;
                }
                os.write(bytes, 0, count);
            }
        } catch (IOException ex) {
            Log.e("", "CopyStream catch Exception...");
            throw ex;
        }
    }

    private FileHelper fileHelper;
    private ExecutorService executor;
    private Map<ImageView, String> imageTags;

    private final int thumbWidth = 100;
    private final int thumbHeight = 100;

    public final void display(String url, ImageView imageView) {
        showImage(url, imageView, false, thumbWidth, thumbHeight);
    }

    public final void displayLarge(String url, ImageView imageView) {
        // 800 by 800 only sets the sample factor, so the decoded bitmap can still be larger than
        // that.
        showImage(url, imageView, false, 800, 800);
    }

    public final void display(String url, ImageView imageView, int thumbWidth, int thumbHeight) {
        showImage(url, imageView, false, thumbWidth, thumbHeight);
    }

    /**
     * A forced display skips the memory cache and always submits a load, but downloadBitmap still
     * reuses a disk file if it decodes.
     */
    public final void displayForced(String url, ImageView imageView, int thumbWidth, int thumbHeight) {
        showImage(url, imageView, true, thumbWidth, thumbHeight);
    }

    private void showImage(String url, ImageView imageView, boolean forced, int thumbWidth, int thumbHeight) {
        // Writing the tag before any load makes every earlier task for this view stale.
        imageTags.put(imageView, url);

        // set default res
        imageView.setImageResource(R.drawable.icon);

        if (forced) {
            submitLoad(url, imageView, thumbWidth, thumbHeight);
        } else {
            // A memory hit is shown at once with no size check, so a bitmap cached at one thumb
            // size is reused for any size requested.
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                submitLoad(url, imageView, thumbWidth, thumbHeight);
            }
        }
    }

    private void submitLoad(String url, ImageView imageView, int thumbWidth, int thumbHeight) {
        ImageTask req = new ImageTask(this, url, imageView, thumbWidth, thumbHeight);
        executor.submit(new ImageLoadTask(this, req));
    }

    /**
     * Runs on a worker thread. If the file is missing or undecodable, the URL is downloaded into
     * a file of this thread, which replaces that file once whole, and decoded again. Any failure
     * returns null and deletes the partial file, so none remains for later calls.
     */
    Bitmap downloadBitmap(String url, int thumbWidth, int thumbHeight) {
        File f = new File(fileHelper.getFilePath(url));
        
        Bitmap bitmap = null;
        if (f.exists()) {
            bitmap = decodeFileBitmap(f, thumbWidth, thumbHeight);
        }
        if (bitmap == null) {
            // 同一地址在两个线程同时下载时各写各的文件，互不覆盖
            File part = new File(f.getPath() + "." + Thread.currentThread().getId());
            HttpURLConnection conn = null;
            try {
                URL imageUrl = new URL(url);
                conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                OutputStream os = new FileOutputStream(part);
                copyStream(is, os);
                os.close();
                is.close();
                part.renameTo(f);
                bitmap = decodeFileBitmap(f, thumbWidth, thumbHeight);
            } catch (Exception ex) {
                Log.e("", "getBitmap catch Exception...\nmessage = " + ex.getMessage());
                bitmap = null;
                // 下载中断时删掉不完整的文件
                part.delete();
            }finally{
            	if(conn != null){
            		conn.disconnect();
            	}
            }
        }
        return bitmap;
    }

    private static Bitmap decodeFileBitmap(File f, int thumbWidth, int thumbHeight) {
        return decodeSampledBitmap(f.getPath(), thumbWidth, thumbHeight);
    }

    /**
     * Stale means the view has no tag or is now tagged with a different URL; an older request for
     * the same URL still counts as current.
     */
    final boolean isStale(ImageTask req) {
        String url = imageTags.get(req.imageView);
        if (url == null || !url.equals(req.url)) {
            return true;
        }
        return false;
    }

    /**
     * Decodes at a reduced sample size, then, for files over 200 KB, re-encodes as JPEG at lower
     * quality and keeps that version only if it is smaller than the file. Returns null when the
     * file cannot be opened, is not a decodable image, or decoding runs out of memory.
     */
    private static Bitmap decodeSampledBitmap(String path, int w, int h) {

        File f = new File(path);
        long fSize = f.length();
        final int c100 = 100;
        final int c85 = 85;
        final int c90 = 90;
        final int sizeK = 1024;
        final int sizeM = 1024 * 1024;
        // Quality depends on file size: up to 200 KB stays at 100 with no re-encode, up to 1 MB
        // uses 90, and anything larger uses 85. For example, a 500 KB file gets 90.
        int quality = c100;
        // size <= 200K
        if (fSize <= 200 * sizeK) {
            quality = c100;
        } else if (fSize > 200 * sizeK && fSize <= sizeM) {
            quality = c90;
        } else {
            quality = c85;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false; // Disable Dithering mode
        BitmapFactory.decodeFile(path, options); // 读取图片长宽，目的是得到图片的实际尺寸
        // 获取采样率，缩小的倍数
        final int hRatio = options.outHeight / h;
        final int wRatio = options.outWidth / w;

        // The larger integer ratio wins: a 1600x1200 image with w = h = 100 gives 12 and 16, so
        // the sample size is 16. A ratio of 0 or 1 leaves the default of 1.
        int sampleSize = hRatio > wRatio ? hRatio : wRatio;
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }

        options.inJustDecodeBounds = false; // decode

        options.inPurgeable = true; // reclaim memory
        options.inInputShareable = true;

        Bitmap decodeBitmap = null;

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(f);
            // With bounds-only decoding turned off, this second pass returns the pixels at the
            // chosen sample size.
            decodeBitmap = BitmapFactory.decodeStream(fin, null, options);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            decodeBitmap = null;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // 质量压缩
        if (quality != c100) {
            // The re-encoded bitmap replaces the original only when its bytes are fewer than the
            // file's. For example, a 600 KB file re-encoded at 90 to 400 KB is swapped, and the
            // original bitmap is recycled first.
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (decodeBitmap != null) {
                decodeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                final byte[] datas = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (datas.length < fSize) {
                    if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
                        decodeBitmap.recycle();
                    }
                    decodeBitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
                }
            }
        }
        return decodeBitmap;
    }

    /**
     * Shared bitmap store keyed by URL, written by worker tasks and read by showImage on the
     * caller's thread.
     */
    MemoryCache memoryCache = new MemoryCache();
}
