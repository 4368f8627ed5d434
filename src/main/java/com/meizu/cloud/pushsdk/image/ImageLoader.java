/*
 * Turns HTTP responses into bitmaps, files and ErrorInfo objects. decodeBitmap reads the whole
 * body into memory. When a target size is given, it first decodes only the bounds, derives the
 * final width and height with resolveDimension, picks a power-of-two sample size with
 * computeInSampleSize, decodes, and scales down further if the result is still too large. A
 * missing bitmap becomes a failed PushResponse through applyErrorWithMessage. The other static
 * helpers fill ErrorInfo fields, look up a MIME type from a file name, and stream a response body
 * to disk.
 */
package com.meizu.cloud.pushsdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.NetworkOnMainThreadException;
import android.widget.ImageView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.networking.common.NetworkRequest;
import com.meizu.cloud.pushsdk.networking.common.PushResponse;
import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;
import com.meizu.cloud.pushsdk.networking.http.Response;
import com.meizu.cloud.pushsdk.networking.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

/**
 * Helper class for decoding images, building errors and saving responses.
 */

public class ImageLoader {

    /**
     * Calculation the correct sampling scale
     *
     */
    public static int computeInSampleSize(final int photoWidth, final int photoHeight, final int reqWidth, final int reqHeight) {
        // Ratios of source size to target size. The smaller ratio is used so the sampled image
        // does not drop below the target on either axis. For example, 4000x3000 to 1000x1000 gives
        // ratios 4 and 3, so sampleSize is 3.
        final double widthRatio = (double) photoWidth / (double) reqWidth;
        final double heightRatio = (double) photoHeight / (double) reqHeight;
        final double sampleSize = Math.min(widthRatio, heightRatio);
        float n = 1.0f;
        // Doubles n while the next power of two still fits. With sampleSize 3, n goes from 1 to 2
        // and stops because 4 > 3, so 2 is returned. Any ratio below 2 returns 1.
        while ((n * 2) <= sampleSize) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * Calculate the final pixel value of target's width or height
     *
     */
    private static int resolveDimension(int reqWidth, int reqHeight, int photoWidth, int photoHeight, ImageView.ScaleType scaleType) {
        // Called once per axis: decodeBitmap swaps the argument pairs to get the height, so
        // "width" here means the axis being resolved. When neither axis has a target, the source
        // size is kept.
        if(reqWidth == 0 && reqHeight == 0)
            return photoWidth;
        else if(scaleType == ImageView.ScaleType.FIT_XY) {
            // FIT_XY stretches the image, so each axis takes its own requested size, or the source
            // size when that axis was requested as 0.
            if(reqWidth == 0)
                return photoWidth;
            else
                return reqWidth;
        }else if(reqWidth == 0) {
            // Only the other axis is given, so this axis keeps the source aspect ratio. For a
            // 400x200 photo with reqHeight 100, the width is 400*(100/200) = 200.
            return (int)(photoWidth * ((double) reqHeight / photoHeight));
        }else if(reqHeight == 0) {
            // The other axis was requested as 0, so this axis simply takes its requested value.
            return reqWidth;
        }else {
            // rate is source height per unit of width, so rate*reqWidth is the other-axis size
            // that matches reqWidth at the source aspect ratio.
            double rate = photoHeight / (double) photoWidth;
            // CENTER_CROP must cover both targets, so when matching reqWidth leaves the other axis
            // short, this axis grows to reqHeight/rate. For a 400x200 photo and a 100x100 target,
            // 0.5*100 = 50 < 100, so the width is 200; the height call gets rate 2 and returns
            // 100, giving 200x100.
            if(scaleType == ImageView.ScaleType.CENTER_CROP) {
                if((rate * reqWidth) < reqHeight) {
                    return (int)(reqHeight / rate);
                }else {
                    return reqWidth;
                }
            }else {
                // Other scale types must fit inside both targets, so this axis shrinks when
                // matching reqWidth overshoots. The same 400x200 photo at 100x100 gives a width of
                // 100 and a height of 100/2 = 50.
                if((rate * reqWidth) > reqHeight) {
                    return (int)(reqHeight / rate);
                }else {
                    return reqWidth;
                }
            }
        }
    }

    public static PushResponse<Bitmap> decodeBitmap(final Response response, final int reqWidth,
                                                    final int reqHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        // Starts as an empty array, so a failed read still leads to a decode attempt, which yields
        // no bitmap and reaches the failure branch.
        byte[] bytes = new byte[0];
        try {
            bytes = IoUtils.buffer(response.body().source()).readByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // With no target size, the image is decoded once at full size. decodeConfig is applied
        // only here; the resize path never sets inPreferredConfig.
        if (reqWidth == 0 && reqHeight == 0) {
            options.inPreferredConfig = decodeConfig;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } else {
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sizes can be resolved before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int photoWidth = options.outWidth;
            int photoHeight = options.outHeight;
            int resizeWidth = resolveDimension(reqWidth, reqHeight, photoWidth, photoHeight, scaleType);
            int resizeHeight = resolveDimension(reqHeight, reqWidth, photoHeight, photoWidth, scaleType);
            // Must be reset, or the second decode would again return bounds without pixels.
            options.inJustDecodeBounds = false;
            options.inSampleSize = computeInSampleSize(photoWidth, photoHeight, resizeWidth, resizeHeight);
            final Bitmap tempBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Sampling only divides by powers of two, so the decoded bitmap can still exceed the
            // target. It is then scaled to the exact size with filtering, and the intermediate
            // bitmap is recycled.
            if (needsScaling(tempBitmap, resizeWidth, resizeHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, resizeWidth, resizeHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }
        if (bitmap == null) {
            return PushResponse.failed(applyErrorWithMessage(new ErrorInfo(response)));
        } else {
            return PushResponse.success(bitmap);
        }
    }

    /**
     * Checks whether the decoded bitmap is larger than the desired size.
     */
    private static boolean needsScaling(Bitmap photo, int desiredWidth, int desiredHeight) {
        // A failed decode is never scaled, so a null tempBitmap passes through to the failure
        // branch.
        if (photo == null) return false;
        return (photo.getWidth() > desiredWidth) || (photo.getHeight() > desiredHeight);
    }

    /**
     * Default error
     *
     */
    public static ErrorInfo applyDefaultError(ErrorInfo error) {
        // Mutates and returns the same ErrorInfo: error code 0, and the error's own message copied
        // into the body.
        error.setErrorDetail(StringUnscrambler.unscramble("").intern());
        error.setErrorCode(0);
        error.setErrorBody(error.getMessage());
        return error;
    }

    /**
     * Process network error
     *
     */
    public static ErrorInfo applyErrorWithCode(ErrorInfo error, NetworkRequest request, int code) {
        // parseNetworkError may return a different object, so the code and detail are set on
        // whatever it returns, and that object is the result.
        error = request.parseNetworkError(error);
        error.setErrorCode(code);
        error.setErrorDetail(StringUnscrambler.unscramble("").intern());
        return error;
    }

    /**
     * Process exception
     *
     */
    public static ErrorInfo fromException(Exception e) {
        ErrorInfo errorInfo = new ErrorInfo(e);
        // NetworkOnMainThreadException gets its own detail string and any other exception gets the
        // general one; the code is always 0.
        errorInfo.setErrorDetail(e instanceof NetworkOnMainThreadException ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern());
        errorInfo.setErrorCode(0);
        return errorInfo;
    }

    /**
     * Retrieves the content type of a file.
     * This uses {@link URLConnection#getFileNameMap()} to
     * get {@link FileNameMap}.
     * In case of null from underlying method, a default type
     * is returned.
     *
     * @param url
     *            File url
     * @return mime-type of the file
     */
    public static String getMimeType(final String url) {
        final FileNameMap mimeTypes = URLConnection.getFileNameMap();
        // The lookup uses the platform's file-name map; a name it does not recognise falls back to
        // a fixed default type.
        String mimeType = mimeTypes.getContentTypeFor(url);
        if (mimeType == null) {
            mimeType = StringUnscrambler.unscramble("").intern();
        }
        return mimeType;
    }

    /**
     * Writes the response body to the file fileName inside path, creating the folder if needed.
     */
    public static void downloadToFile(final Response sourceConnection,
                                      final String path, final String fileName) throws IOException {
        int bytesRead;
        // Copies the body in 2 KB chunks, so it is never held in memory whole, unlike in
        // decodeBitmap.
        final int bufferSize = 2 * 1024;
        final byte[] buffer = new byte[bufferSize];
        InputStream inStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inStream = sourceConnection.body().byteStream();
            final File folder = new File(path);
            // If the folder still does not exist after this, the FileOutputStream constructor
            // below throws, and that exception reaches the caller.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Opens the file without append, so an existing file with that name is overwritten.
            fileOutputStream = new FileOutputStream(new File(folder, fileName));
            while ((bytesRead = inStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            fileOutputStream.flush();
        } finally {
            // Each stream is closed separately, and a close failure is only printed, so it never
            // replaces an exception thrown by the copy.
            if(inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches applyDefaultError except for the detail string it sets; decodeBitmap uses it when no
     * bitmap results.
     */
    public static ErrorInfo applyErrorWithMessage(ErrorInfo error) {
        error.setErrorCode(0);
        error.setErrorDetail(StringUnscrambler.unscramble("").intern());
        error.setErrorBody(error.getMessage());
        return error;
    }

}
