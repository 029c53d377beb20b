/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * A SIP phone call. The stand-in has no SIP phone, so none exists; callers only pass it back to CmmSIPCallManager. */
package com.belrozo.videobox.sip.server;

public class CmmSIPCallItem {
}
