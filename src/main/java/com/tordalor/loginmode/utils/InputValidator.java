package com.tordalor.loginmode.utils;

import java.util.regex.Pattern;

/**
 * Checks what the account screens let the user type.
 */
public class InputValidator {
  private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{6,15}$");
  private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
  private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

  /** An account is a phone number or an e-mail address. */
  public static boolean isValid(String account) {
    return isValidPhone(account) || EMAIL.matcher(account).matches();
  }

  public static boolean isValidPhone(String phone) {
    return PHONE.matcher(phone).matches();
  }

  /** True when text holds a Chinese character. */
  public static boolean containsChinese(String text) {
    return CHINESE.matcher(text).find();
  }
}
