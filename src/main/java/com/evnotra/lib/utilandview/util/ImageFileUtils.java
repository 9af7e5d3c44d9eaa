/*
 * Moves images between files, URIs, bitmaps and streams, and writes crash logs to app storage. The
 * main path is copyImageFile. It registers the source in the MediaStore and creates the
 * destination directory. compressImageFile then decodes a downsampled bitmap through
 * decodeSampledBitmap, re-encodes it as PNG in memory and writes the bytes with writeBytesToFile.
 * copyImageToUri wraps the result as a file URI. Most failures are logged or printed and reported
 * as null or false rather than thrown.
 */
package com.evnotra.lib.utilandview.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

@SuppressWarnings("unused")
public class ImageFileUtils {

    public static String TAG = "ImageFileUtils";

    /**
     * 通过uri获取文件路径
     */
    @Nullable
    public static String getPathFromUri(@NonNull Context context, @Nullable Uri uri) {
        // Paths without a scheme and file URIs use the URI path directly; content URIs are
        // resolved through the media DATA column; any other scheme gives null.
        if (uri == null) return null;
        String path = null;
        final String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme))
            path = uri.getPath();
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor or a missing column leaves path
                // null, and the cursor is closed in both cases.
                if (cursor.moveToFirst()) {
                    final int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1)
                        path = cursor.getString(index);
                }
                cursor.close();
            }
        }

        return path;
    }

    @Nullable
    public static Uri copyImageToUri(@Nullable Context context, @NonNull String path, @NonNull String destDirPath) {
        File file = copyImageFile(context, path, destDirPath);
        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * 从raw中读出数据（String）
     */
    @NonNull
    public static String readRawResourceAsString(@NonNull Context context, int resId) {
        InputStream in = context.getResources().openRawResource(resId);
        return readStreamAsString(in);
    }

    /**
     * 读取文件流
     */
    @NonNull
    public static String readStreamAsString(@NonNull InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream bfi = new BufferedInputStream(in);
        byte[] buffer = new byte[1024 * 4];
        int len;
        try {
            // Copies in 4 KB chunks until read reports end of stream. The bytes are then decoded
            // with the platform default charset. Any read error returns "" instead of partial
            // text.
            while ((len = bfi.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "读取文件流失败");
            return "";
        }
        return out.toString();
    }

    /**
     * 保存bitmap到文件
     */
    public static boolean saveBitmapToFile(@Nullable Bitmap bitmap, @Nullable File file) {
        if (file == null || bitmap == null) return false;
        // Creates missing parent directories first so the output stream can be opened.
        file.getParentFile().mkdirs();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The extension, lower-cased with Locale.US, picks the encoder: .jpg or .jpeg gives
            // JPEG and .png gives PNG, both at quality 100, which PNG ignores.
            String filename = file.getName().toLowerCase(Locale.US);
            if (filename.endsWith(".jpeg") || filename.endsWith(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else if (filename.endsWith(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 压缩图片并保存
     *
     * @param compressImagePath ：文件名，需包含文件夹路径
     */
    @Nullable
    public static File compressImageFile(@NonNull String srcImagePath, @NonNull String compressImagePath) {
        // The image is downsampled, then always re-encoded as PNG, whatever extension
        // compressImagePath has. A source that can't be decoded gives null and writes no file.
        Bitmap bitmap = decodeSampledBitmap(srcImagePath);
        if (bitmap == null) return null;

        // Encoding the whole PNG in memory first means the file is opened only once the bytes
        // exist.
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        byte[] data = byteArrayOS.toByteArray();
        File compressImageFile = null;
        try {
            compressImageFile = writeBytesToFile(data, compressImagePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The decoded bitmap is recycled whether or not the write succeeds, so its pixel
            // memory is released before returning.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return compressImageFile;
    }

    @Nullable
    public static File writeBytesToFile(@NonNull byte[] bytes, @NonNull String filePath) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            // Creates or truncates the file at filePath; any failure, including a missing parent
            // directory, returns null.
            file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception ex1) {
            Log.e(TAG, "Exception: " + ex1.getMessage());
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex2) {
                    Log.e(TAG, "IOException: " + ex2.getMessage());
                }
            }
        }
        return file;
    }

    @Nullable
    public static Bitmap decodeSampledBitmap(@NonNull String srcImgPath) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        BitmapFactory.decodeFile(srcImgPath, options);
        // Calculate inSampleSize
        int scal = 1;
        final int reqHeight = 500;
        final int reqWidth = 500;
        // The sample size is the smaller of the two rounded ratios to 500 px. With outHeight 2000
        // and outWidth 1500 the ratios are round(4.0)=4 and round(3.0)=3, so the size is 3. With
        // outHeight 600 and outWidth 400 they are round(1.2)=1 and round(0.8)=1, so there is no
        // downsampling.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) options.outHeight
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) options.outWidth
                    / (float) reqWidth);

            scal = heightRatio < widthRatio ? heightRatio : widthRatio;// 最终值
        }
        Log.i("scale", "scal =" + scal);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass decodes real pixels at the chosen sample size, reusing the same options.
        options.inSampleSize = scal;

        // copy gives an immutable ARGB_8888 bitmap, whatever config the decoder produced; a file
        // that can't be decoded gives null.
        Bitmap bitmap = BitmapFactory.decodeFile(srcImgPath, options);
        return bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    /**
     * 压缩文件并复制至指定文件夹
     *
     * @param destDirPath ：目标文件夹
     * @return 复制后的文件
     */
    @Nullable
    public static File copyImageFile(@Nullable Context context, @NonNull String path, @NonNull String destDirPath) {
        File originFile = new File(path);

        // The MediaStore insert happens before and independently of the copy, so it runs even if
        // compression then fails.
        if (context != null) {
            insertImageToMediaStore(context, originFile);
        }

        File destDir = new File(destDirPath);
        destDir.mkdirs();

        // The copy keeps the source file name inside destDirPath, though its content is PNG
        // whatever that name's extension.
        path = destDirPath + File.separator + originFile.getName();
        return compressImageFile(originFile.getPath(), path);
    }

    /**
     * 描述：其它应用程序可以看到这些图片（不是应用私有目录）
     * 过程：把图片(File)插入（Insert）到MediaStore(系统媒体数据库)
     * 作用：这样其它应用就能看到并访问到这些图片了
     */
    public static void insertImageToMediaStore(@NonNull Context context, @NonNull File image) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());// required
        // The MIME type is recorded as JPEG regardless of the file's actual format.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 日志、崩溃记录、保存
     *
     * @param context：当前上下文
     */
    @Nullable
    public static File saveCrashLog(@NonNull Context context, @NonNull String content, @NonNull String fileName) {
        File crashDir = null;
        try {
            // Files go into the app-specific external "Crash" directory; the method returns that
            // directory, not the written file, and null on any caught failure.
            crashDir = context.getExternalFilesDir("Crash");
            if (null != crashDir && !crashDir.exists()) {
                crashDir.mkdir();
            }
            FileOutputStream fileOutput = new FileOutputStream(new File(crashDir, fileName));
            try {
                // Content is encoded with the platform default charset; the stream is closed even
                // if the write throws.
                fileOutput.write(content.getBytes());
            } finally {
                fileOutput.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            crashDir = null;
        }
        return crashDir;
    }

}
