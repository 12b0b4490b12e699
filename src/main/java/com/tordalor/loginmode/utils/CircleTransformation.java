/*
 * Picasso transformation that crops a bitmap to its centred square and returns a new bitmap in
 * which that square is painted as an anti-aliased circle.
 */
package com.tordalor.loginmode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

  @Override public Bitmap transform(Bitmap source) {
    Bitmap result = null;
    try{
      int size = Math.min(source.getWidth(), source.getHeight());
      // For example, a 300x200 source gives size 200 and offsets (50, 0).
      Bitmap squaredBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
          (source.getHeight() - size) / 2, size, size);
      if (squaredBitmap != source) {
        // Picasso expects the input to be recycled whenever a different bitmap is returned.
        source.recycle();
      }
      result = Bitmap.createBitmap(size, size, source.getConfig());
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      BitmapShader shader =
          new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
      paint.setShader(shader);
      paint.setAntiAlias(true);
      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);
      squaredBitmap.recycle();
    }catch(Exception e){
      e.printStackTrace();
    }
    // This is null if an exception is thrown before the result bitmap is created.
    return result;
  }

  @Override public String key() {
    return "circle";
  }
}
