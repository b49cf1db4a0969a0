// Stand-in for the Changyan comment SDK (not served here): its checked exception.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
}
