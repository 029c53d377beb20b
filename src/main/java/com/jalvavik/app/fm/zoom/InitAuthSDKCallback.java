/*
 * Declares a listener type that adds nothing to the SDK's initialize listener.
 */
package com.jalvavik.app.fm.zoom;

import us.zoom.sdk.ZoomSDKInitializeListener;

public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {

}
