/*
 * Converts dp to pixels, rounded to nearest; for example, 10dp at density 1.5 gives 15.
 */
package com.tordalor.loginmode.utils;

import android.content.Context;

public class DisplayUtils
{

  public static int dpToPx(Context context, float dps)
  {
    if (context != null) {
      float scale = context.getResources().getDisplayMetrics().density;
      return (int)(0.5F + dps * scale);
    }
    // A null context yields 0 pixels.
    return 0;
  }
}
