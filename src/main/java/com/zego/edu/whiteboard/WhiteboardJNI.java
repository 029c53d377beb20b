/*
 * Bridges Java callers and the native whiteboard engine in both directions. The native-declared
 * methods send requests in, and the static on* methods carry results and remote changes out to a
 * single listener shared by the whole process. That listener sits in a volatile static field
 * guarded by a reentrant lock, and setCallback swaps it under that lock. Each on* method takes the
 * lock and, if a listener is set, posts a Runnable to the main looper. The Runnable takes the lock
 * again and re-reads the field before calling it, so delivery happens on the main thread and goes
 * to whichever listener is registered when it runs.
 */
package com.zego.edu.whiteboard;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class WhiteboardJNI {
	/**
	 * Shared by setCallback, every on* method and every posted Runnable. Because it is reentrant,
	 * a listener method running inside a Runnable can call setCallback on the main thread without
	 * deadlocking on itself.
	 */
	static private Lock mCallbackLock = new ReentrantLock();
	/**
	 * One listener for all whiteboards, and null means events are dropped. In the shown code it is
	 * written only in setCallback under the lock; volatile makes the latest write visible to other
	 * threads.
	 */
	static private volatile IZegoWhiteboardCallback mCallback = null;

	//// Methods Start
	static public native void init();

	static public native void unInit();

	static public native int resize(long whiteboardId, int width, int height);

	static public native int setViewportSize(long whiteboardId, int width, int height);

	/**
	 * The whole model object is handed to native code together with the native pixel size and the
	 * createAndJoin flag, which are forwarded unchanged.
	 */
	static public native int create(ZegoWhiteboardModel model, boolean createAndJoin, int nativeWidth, int nativeHeight);

	static public native int destroy(long whiteboardId);

	static public native int getList();

	static public native int addOperator(long whiteboardId, String userId, int permissions);

	static public native int removeOperator(long whiteboardId, String userId);

	static public native int setOperatorPermissions(long whiteboardId, String userId, int permissions);

	static public native int scrollCanvas(long whiteboardId, float horizontalScrollPercent, float verticalScrollPercent, int pptStep);

	static public native int setContent(long whiteboardId, String content);

	static public native int setExtra(long whiteboardId, String extra);

	static public native int appendH5Extra(long whiteboardId, String extra);

	/**
	 * Apart from init and unInit, this is the only native request here that returns no int result.
	 */
	static public native void loadCurrentGraphics(long whiteboardId, float horizontalScrollPercent, float verticalScrollPercent);
	//// Methods End

	/// JNI Callback Methods Start
	static public void setCallback(IZegoWhiteboardCallback callback) {
		// Taking the lock here makes the swap wait while a Runnable is calling the current
		// listener. Once setCallback returns, every later Runnable reads the new value, so the old
		// listener is not called again.
		mCallbackLock.lock();
		mCallback = callback;
		mCallbackLock.unlock();
	}

	static public void onInit(final int seq, final int errorCode) {
		// This outer check only avoids posting a Runnable when no listener is set. It does not
		// decide delivery, because the Runnable checks again when it runs.
		mCallbackLock.lock();
		if (null != mCallback) {
			// A new main-looper Handler is built for each event. Posts from one thread are queued
			// in order, so events raised on a single native thread reach the listener in the order
			// they were raised.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					// Runs on the main thread, possibly well after the post. The lock is retaken
					// so that the listener cannot be swapped during the call.
					mCallbackLock.lock();

					// The field is read again at run time. If setCallback(null) ran after the
					// post, the event is discarded here; if a different listener was set, that
					// listener receives the event.
					if (null != mCallback) {
						mCallback.onInit(seq, errorCode);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * Same post-and-recheck pattern as onInit. The model reference is captured through the final
	 * parameter and reaches the listener as that same object.
	 */
	static public void onCreate(final int seq, final int errorCode, final ZegoWhiteboardModel whiteboard) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onCreate(seq, errorCode, whiteboard);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * Each result callback passes seq and errorCode through untouched; nothing here interprets the
	 * error code.
	 */
	static public void onDestroy(final int seq, final int errorCode, final long whiteboardID) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onDestroy(seq, errorCode, whiteboardID);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * The array reference reaches the listener as is; null or empty arrays are not filtered here.
	 */
	static public void onGetList(final int seq, final int errorCode, final ZegoWhiteboardModel[] list) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onGetList(seq, errorCode, list);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * The parameters are final so that the anonymous Runnable can capture them. Their values are
	 * fixed when the event is posted, even though the listener is chosen only when the Runnable
	 * runs.
	 */
	static public void onAddOperator(final int seq, final int errorCode, final long whiteboardID, final String userId, final int permissions) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onAddOperator(seq, errorCode, whiteboardID, userId, permissions);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * The userId string is passed through without a null or empty check.
	 */
	static public void onRemoveOperator(final int seq, final int errorCode, final long whiteboardID, final String userId) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onRemoveOperator(seq, errorCode, whiteboardID, userId);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * The permissions int is forwarded as received; no flag masking happens here.
	 */
	static public void onSetPermissions(final int seq, final int errorCode, final long whiteboardID, final String userId, final int permissions) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onSetPermissions(seq, errorCode, whiteboardID, userId, permissions);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * Scroll percents and pptStep are forwarded without range checks, so any clamping must happen
	 * on either side of this bridge.
	 */
	static public void onScrollCanvas(final int seq, final int errorCode, final long whiteboardID, final float horizontalScrollPercent, final float verticalScrollPercent, final int pptStep) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onScrollCanvas(seq, errorCode, whiteboardID, horizontalScrollPercent, verticalScrollPercent, pptStep);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * onSetContent, onSetExtra and onAppendH5Extra carry only seq, errorCode and the id, not the
	 * new string; the string arrives through the matching *Changed or *Appended event callback
	 * below.
	 */
	static public void onSetContent(final int seq, final int errorCode, final long whiteboardID) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onSetContent(seq, errorCode, whiteboardID);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	static public void onSetExtra(final int seq, final int errorCode, final long whiteboardID) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onSetExtra(seq, errorCode, whiteboardID);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	static public void onAppendH5Extra(final int seq, final int errorCode, final long whiteboardID) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onAppendH5Extra(seq, errorCode, whiteboardID);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * From here on the callbacks carry only whiteboard data, with no seq or error code, unlike the
	 * result callbacks above.
	 */
	static public void onAdded(final ZegoWhiteboardModel whiteboard) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onAdded(whiteboard);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * Only the id is delivered, so a listener that needs the old model must have kept it itself.
	 */
	static public void onRemoved(final long whiteboardID) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onRemoved(whiteboardID);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * Reports one operator's id and permission bits for one whiteboard; the same post-and-recheck
	 * pattern applies.
	 */
	static public void onOperatorAdded(final long whiteboardID, final String userId, final int permissions) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onOperatorAdded(whiteboardID, userId, permissions);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	static public void onOperatorRemoved(final long whiteboardID, final String userId) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onOperatorRemoved(whiteboardID, userId);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * Carries the full new permission value, not a delta against the old one.
	 */
	static public void onPermissionsChanged(final long whiteboardID, final String userId, final int permissions) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onPermissionsChanged(whiteboardID, userId, permissions);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * Delivers the same four values as onScrollCanvas but without seq or errorCode.
	 */
	static public void onCanvasScrolled(final long whiteboardID, final float horizontalScrollPercent, final float verticalScrollPercent, final int pptStep) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onCanvasScrolled(whiteboardID, horizontalScrollPercent, verticalScrollPercent, pptStep);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * The content string is delivered as received, including null.
	 */
	static public void onContentChanged(final long whiteboardID, final String content) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onContentChanged(whiteboardID, content);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	static public void onExtraChanged(final long whiteboardID, final String extra) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onExtraChanged(whiteboardID, extra);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

	/**
	 * The last event callback. Like the others, it drops the event if no listener is set at either
	 * check.
	 */
	static public void onH5ExtraAppended(final long whiteboardID, final String extra) {
		mCallbackLock.lock();
		if (null != mCallback) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mCallbackLock.lock();

					if (null != mCallback) {
						mCallback.onH5ExtraAppended(whiteboardID, extra);
					}

					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	/// JNI Callback Methods End
}
