/* Stand-in for the QQ SDK's UiError (see Tencent). */
package com.tencent.tauth;

public class UiError {
}
