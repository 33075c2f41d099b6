/*
 * Draws text into bitmaps with Canvas: it renders wrapped text onto a white bitmap, stamps centred
 * text onto a drawable resource, and builds a composite with an image on top and, beneath it, a
 * text panel beside a base64-decoded image. concatenateTwoBitmaps builds its text panel with
 * getBitmapOfText. calculateInSampleSize derives a power-of-two decode scale from bounds already
 * stored in BitmapFactory.Options.
 */
package org.zalrarex.solar.alc.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Base64
import android.util.Log
import org.zalrarex.solar.alc.R

object DrawableUtil {

    private val TAG = javaClass.name

    /**
     * The bitmap's width comes from the layout, which wraps at size pixels, while height fixes the
     * bitmap height regardless of how much text there is, so lines past it are clipped.
     */
    fun getBitmapOfText(context: Context, text: String, size: Int, height: Int): Bitmap {
        Log.d(TAG, "text==" + text)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        textPaint.style = Paint.Style.FILL
        textPaint.color = context.getColor(R.color.md_black_1000)
        // A fixed 15px size; no parameter changes it.
        textPaint.textSize = 15f

        val staticLayout = StaticLayout(
            text,
            textPaint,
            size, Layout.Alignment.ALIGN_RIGHT, 1.0f, 0.0f, false
        )

        // ARGB_4444 stores 16 bits per pixel, half the memory of ARGB_8888.
        val bm = Bitmap.createBitmap(staticLayout.width, height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bm)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = context.getColor(R.color.md_white_1000)
        // Fills the whole bitmap white first so the black text sits on an opaque background.
        canvas.drawPaint(paint)
        canvas.save()
        canvas.translate(0f, 0f)
        staticLayout.draw(canvas)
        canvas.restore()

        return bm
    }

    /**
     * textSizeDp is applied directly as the Paint text size in pixels.
     */
    fun writeTextOnDrawableInternal(
        context: Context, drawableId: Int, text: String,
        textSizeDp: Int, horizontalOffset: Int, verticalOffset: Int
    ): BitmapDrawable {

        // Copying to a mutable ARGB_8888 bitmap lets the Canvas draw on it, since decodeResource
        // can return an immutable bitmap.
        val bm = BitmapFactory.decodeResource(context.resources, drawableId)
            .copy(Bitmap.Config.ARGB_8888, true)

        val tf = Typeface.create("Helvetica", Typeface.BOLD)

        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.typeface = tf
        paint.textAlign = Paint.Align.RIGHT
        paint.textSize = textSizeDp.toFloat()

        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        val canvas = Canvas(bm)

        //If the text is bigger than the canvas , reduce the font size
        if (textBounds.width() >= canvas.width - 4) {
            // Caps the size at 12 when the text is at least canvas width minus 4: 20 becomes 12,
            // while 10 stays 10; the bounds are not measured again afterwards.
            paint.textSize = minOf(paint.textSize, 12f)

        }

        // With Align.RIGHT the x value is the text's right edge; y subtracts half of (descent +
        // ascent), so height 100, ascent -30, descent 8 gives 50 + 11 = 61 before the offset.
        canvas.drawText(
            text, canvas.width.toFloat() / 2 + horizontalOffset,
            (canvas.height / 2).toFloat() - (paint.descent() + paint.ascent()) / 2 + verticalOffset, paint
        )

        return BitmapDrawable(context.resources, bm)

    }

    fun concatenateTwoBitmaps(
        bitmap1: Bitmap,
        text: String,
        qrBase64String: String,
        mContext: Context
    ): Bitmap {
        // inJustDecodeBounds is cleared straight away, so the full image is decoded at half of
        // each dimension because of inSampleSize 2.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inSampleSize = 2
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val decodedString: ByteArray = Base64.decode(qrBase64String, Base64.DEFAULT)
        val decodedByte = BitmapFactory.decodeByteArray(
            decodedString, 0, decodedString.size, options
        )

        var bitmap2: Bitmap
        val actualBitmapWidth = bitmap1.width
        // The text panel fills the width left beside the decoded image, e.g. an 800px-wide bitmap1
        // and a 200px image leave 600px, and it takes that image's height.
        val bitmap = getBitmapOfText(mContext, text, actualBitmapWidth - decodedByte.width, decodedByte.height)

        // getBitmapOfText was given decodedByte.height, so both heights are equal here and the
        // else branch runs; both branches add that same height below bitmap1.
        if(decodedByte.height>bitmap.height){
            Log.d(TAG,"qrCode HEIGHT=="+decodedByte.height.toFloat())
            bitmap2 = Bitmap.createBitmap(
                bitmap1.width,bitmap1.height
                        + decodedByte.height, bitmap1.config
            )

        }
        else{
            Log.d(TAG," bitmap2 HEIGHT=="+bitmap.height.toFloat())
            bitmap2 = Bitmap.createBitmap(
                bitmap1.width,bitmap1.height
                        + bitmap.height, bitmap1.config
            )
        }

        Log.d(TAG,"qrCode HEIGHT=="+decodedByte.height.toFloat())
        Log.d(TAG,"HEIGHT=="+bitmap1.height.toFloat())

        val canvas = Canvas(bitmap2)
        // bitmap1 is drawn unscaled at the top-left, the text panel at the left below it, and the
        // decoded image to the right of the panel.
        canvas.drawBitmap(bitmap1, Matrix(), null)
        canvas.drawBitmap(bitmap, 0F, bitmap1.height.toFloat(), null)
        canvas.drawBitmap(decodedByte, bitmap.width.toFloat(), bitmap1.height.toFloat(), null)

        return bitmap2
    }

    /**
     * Reads outHeight and outWidth, so options must already hold bounds from an earlier decode;
     * for 4000x3000 and 1000x1000 the halves 2000x1500 allow one doubling, returning 2.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int, reqHeight: Int
    ): Int {
        // Raw height and width of image
        var inSampleSize = 1
        val (height: Int, width: Int) = options.run { outHeight to outWidth }

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        Log.d(TAG, "inSampleSize==" + inSampleSize)
        return inSampleSize
    }
}
