/*
 * Loads an image file as a scaled and rotated Bitmap. loadScaledBitmap reads the EXIF rotation
 * into a field, computes target dimensions into two more fields, and then decodeScaledBitmap
 * subsamples, scales and rotates using those values. Because the steps pass data through instance
 * fields, one call must finish before another starts on the same instance.
 */
package com.dallavan.musicplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapResizer {

    /**
     * Written by calculateScaledSize and read only by loadScaledBitmap in the same call.
     */
    private int scaledWidth;
    private int scaledHeight;

    /**
     * Must be set before decodeScaledBitmap runs, because that method reads it for the final
     * rotation.
     */
    float rotation;

    private Context context;

    public BitmapResizer(Context context) {
        this.context = context;
    }

    /**
     * The requested width becomes the output height. For a 1200x800 image and targetWidth 300,
     * ratio is 1.5, giving scaledWidth 450 and scaledHeight 300.
     */
    private void calculateScaledSize(String filePath, int targetWidth) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bmpFactoryOptions);

        float originalWidth = bmpFactoryOptions.outWidth;
        float originalHeight = bmpFactoryOptions.outHeight;

        float ratio = originalWidth / originalHeight;

        scaledWidth = (int) (targetWidth * ratio);
        scaledHeight = targetWidth;
    }

    /**
     * Only the three pure-rotation orientations map to an angle. Every other value, and any
     * IOException, yields 0.
     */
    private float getExifRotation(String filePath) {
        float rotation = 0f;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    private Bitmap decodeScaledBitmap(String filePath, int targetWidth, int targetHeight) {
        try {
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            int sampleSize = 1;

            bmpFactoryOptions.inJustDecodeBounds = true;
            InputStream boundsStream = new FileInputStream(filePath);
            BitmapFactory.decodeStream(boundsStream, null, bmpFactoryOptions);
            boundsStream.close();

            int bitmapOriginalWidth = bmpFactoryOptions.outWidth;
            int bitmapOriginalHeight = bmpFactoryOptions.outHeight;

            // Halving continues while half the width still exceeds the target. For 1200x800 and a
            // target of 450: 600 > 450 gives 600x400 and sampleSize 2, then 300 > 450 stops the
            // loop.
            while (bitmapOriginalWidth / 2 > targetWidth) {
                bitmapOriginalWidth /= 2;
                bitmapOriginalHeight /= 2;

                sampleSize *= 2;
            }

            // Continuing the trace: 450 / 600 = 0.75 and 300 / 400 = 0.75, so the 600x400 decode
            // is scaled to 450x300.
            float widthScaleFactor = (float) targetWidth / bitmapOriginalWidth;
            float heightScaleFactor = (float) targetHeight / bitmapOriginalHeight;

            bmpFactoryOptions.inJustDecodeBounds = false;
            bmpFactoryOptions.inDither = false;
            bmpFactoryOptions.inSampleSize = sampleSize;
            bmpFactoryOptions.inScaled = false;
            bmpFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            InputStream fis = new FileInputStream(filePath);
            Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(fis, null, bmpFactoryOptions);
            fis.close();
            if (sampledSrcBitmap == null) return null;

            Matrix matrix = new Matrix();
            matrix.postScale(widthScaleFactor, heightScaleFactor);
            // Rotation is applied after scaling, so a 90 or 270 degree image comes out with width
            // and height swapped, for example 300x450.
            matrix.postRotate(rotation);

            return Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);

        } catch (FileNotFoundException e) {
            // A missing or unopenable file shows a toast and returns null. Other IO errors return
            // null silently after printing.
            ToastUtils.showToast(context, "Image format not supported...please choose other image...", Toast.LENGTH_SHORT);
            return null;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap loadScaledBitmap(String filePath, int targetWidth) {
        // Rotation has to be read first, because decodeScaledBitmap uses the field set here.
        rotation = getExifRotation(filePath);
        calculateScaledSize(filePath, targetWidth);
        return decodeScaledBitmap(filePath, scaledWidth, scaledHeight);
    }
}
