/* Stand-in for the QQ SDK's error answer. */
package com.tencent.tauth;

public class UiError {
}
