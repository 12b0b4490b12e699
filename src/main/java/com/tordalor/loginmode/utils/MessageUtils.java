/*
 * Shows a message as a toast of the short duration; nothing is kept between calls.
 */
package com.tordalor.loginmode.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class MessageUtils {

  public static void showToast(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
