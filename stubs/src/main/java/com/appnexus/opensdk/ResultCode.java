// Stand-in for the AppNexus Mobile SDK 4.8 (com.appnexus.opensdk; not served by any registry): the outcome of a failed ad
// request, which the app's listeners take. This stand-in fills every request, so it names no outcome.
package com.appnexus.opensdk;

public enum ResultCode {
}
