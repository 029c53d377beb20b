/*
 * Declares native drawing, editing and undo calls keyed by whiteboard id, and relays canvas events
 * to one static listener on the Android main thread. Each on... method holds mCallbackLock while
 * it checks for a listener and posts a Runnable to the main looper. The Runnable takes the lock
 * again and re-checks mCallback before calling it. An event therefore reaches whichever listener
 * is set when the Runnable runs, or is dropped if none is set. setCallback swaps the listener
 * under the same lock.
 */
package com.zego.edu.whiteboard;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class WhiteboardCanvasJNI {
	/**
	 * Guards mCallback in setCallback, in the check on the posting thread and in the re-check on
	 * the main thread.
	 */
	private static Lock mCallbackLock = new ReentrantLock();
	/**
	 * Null means events are dropped, not queued for a later listener.
	 */
	private static volatile IZegoWhiteboardCanvasCallback mCallback = null;
	
    /**
     * Every native call takes the whiteboard id first to choose the board.
     */
    public static native void init(long whiteboardId);
	
	/**
	 * The only native call here that returns a value.
	 */
	public static native long beginDraw(long whiteboardId, int graphicType, int x, int y);

	public static native void drawPath(long whiteboardId, int x, int y);
	public static native void drawLine(long whiteboardId, int x, int y);
	public static native void drawRect(long whiteboardId, int x, int y);
	public static native void drawEllipse(long whiteboardId, int x, int y);
	public static native void drawText(long whiteboardId, final String text);
	public static native void endDraw(long whiteboardId);

 	public static native void moveItem(long whiteboardId, long graphicId, int x, int y);
	/**
	 * Batch forms of moveItem and deleteItem, taking arrays in one call.
	 */
	public static native void moveItems(long whiteboardId, final ZegoWhiteboardMoveInfo[] moveInfos);
 	public static native void deleteItem(long whiteboardId, long graphicId);
 	public static native void deleteItems(long whiteboardId, long[] graphicIds);
 	public static native void clear(long whiteboardId);
	public static native void undo(long whiteboardId);
	public static native void redo(long whiteboardId);

	public static native void editText(long whiteboardId, long graphicId, final String text);
	
	/**
	 * A Runnable already queued but not yet run sees the new listener at its re-check, or drops
	 * the event if null was set.
	 */
	public static void setCallback(IZegoWhiteboardCanvasCallback callback) {
		mCallbackLock.lock();
		mCallback = callback;
		mCallbackLock.unlock();
	}	
	
	/**
	 * If a listener exists, posts the event and releases the lock right away. The listener runs
	 * later on the main thread, never inside this call, even when called from the main thread.
	 */
	public static void onPathUpdated(final long whiteboardId, final long graphicId, final ZegoWhiteboardGraphicProperties graphicProperties, final Point[] points) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    // A new Handler on the main Looper is built per event. Posts from the same thread run
		    // on the main thread in posting order.
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		// Re-check because setCallback may have cleared or replaced mCallback
		        		// between posting and running.
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			// The listener runs with the lock held. A setCallback from another
		        			// thread waits until it returns, while a setCallback from inside the
		        			// listener re-enters the ReentrantLock.
		        			mCallback.onPathUpdated(whiteboardId, graphicId, graphicProperties, points);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	/**
	 * Same post-and-recheck pattern as onPathUpdated. The text and its start point are captured by
	 * the Runnable.
	 */
	public static void onTextUpdated(final long whiteboardId, final long graphicId, final ZegoWhiteboardGraphicProperties graphicProperties, final Point pointBegin, final String text) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onTextUpdated(whiteboardId, graphicId, graphicProperties, pointBegin, text);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	/**
	 * Laser events carry only a start point, with no end point or text.
	 */
	public static void onLaserUpdated(final long whiteboardId, final long graphicId, final ZegoWhiteboardGraphicProperties graphicProperties, final Point pointBegin) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onLaserUpdated(whiteboardId, graphicId, graphicProperties, pointBegin);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	/**
	 * Line, rectangle and ellipse events share the begin and end point form.
	 */
	public static void onLineUpdated(final long whiteboardId, final long graphicId, final ZegoWhiteboardGraphicProperties graphicProperties, final Point pointBegin, final Point pointEnd) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onLineUpdated(whiteboardId, graphicId, graphicProperties, pointBegin, pointEnd);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	public static void onRectUpdated(final long whiteboardId, final long graphicId, final ZegoWhiteboardGraphicProperties graphicProperties, final Point pointBegin, final Point pointEnd) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onRectUpdated(whiteboardId, graphicId, graphicProperties, pointBegin, pointEnd);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	public static void onEllipseUpdated(final long whiteboardId, final long graphicId, final ZegoWhiteboardGraphicProperties graphicProperties, final Point pointBegin, final Point pointEnd) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onEllipseUpdated(whiteboardId, graphicId, graphicProperties, pointBegin, pointEnd);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	/**
	 * dstPos, userId and userName are captured as references and read only when the main thread
	 * runs the Runnable.
	 */
	public static void onItemMoved(final long whiteboardId, final long graphicId, final Point dstPos, final String userId, final String userName) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onItemMoved(whiteboardId, graphicId, dstPos, userId, userName);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	public static void onItemDeleted(final long whiteboardId, final long graphicId, final String userId, final String userName) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onItemDeleted(whiteboardId, graphicId, userId, userName);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	/**
	 * Carries no graphic id, only the whiteboard and the user who cleared it.
	 */
	public static void onClear(final long whiteboardId, final String userId, final String userName) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onClear(whiteboardId, userId, userName);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
	
	/**
	 * The z-order arrives as a long here, not as an int.
	 */
	public static void onItemZOrderChanged(final long whiteboardId, final long graphicId, final long zOrder) {
		mCallbackLock.lock();
		if (mCallback != null) {
		    Handler handler = new Handler(Looper.getMainLooper());   
		    handler.post(new Runnable(){
		         public void run(){
		        		mCallbackLock.lock();
		        		
		        		if (mCallback != null) {
		        			mCallback.onItemZOrderChanged(whiteboardId, graphicId, zOrder);
		        		}

		        		mCallbackLock.unlock();
		        	}   
		    });  
		}
		
		mCallbackLock.unlock();
	}
}
