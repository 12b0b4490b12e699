/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.tordalor.loginmode.utils;

class UtilsPlaceholder {

}
