/*
 * Declares the whiteboard events a listener receives. Methods with an error code and request id
 * report the outcome of a request, such as onCreate or onSetContent. Methods without them report a
 * change directly, with the whiteboard id and the new values, such as onAdded or onContentChanged.
 * Most request results are paired with such a change event, for example onAddOperator with
 * onOperatorAdded.
 */
package com.zego.edu.whiteboard;

public interface IZegoWhiteboardCallback {
  	/**
  	 * Carries only the error code and request id, with no whiteboard or model.
  	 */
  	void onInit(int errorCode, final int requestId);
	
   	void onAdded(final ZegoWhiteboardModel whiteboardModel);
 
  	void onCreate(int errorCode, final int requestId, final ZegoWhiteboardModel whiteboardModel);
	
  	void onDestroy(int errorCode, final int requestId, final long whiteboardId);
	void onRemoved(final long whiteboardId);

	/**
	 * Delivers the whole list as an array in one call.
	 */
	void onGetList(int errorCode, final int requestId, final ZegoWhiteboardModel[] whiteboardModelList);

	void onSetContent(int errorCode, final int requestId, final long whiteboardId);
  	void onContentChanged(final long whiteboardId, final String content);
	
  	void onSetExtra(int errorCode, final int requestId, final long whiteboardId);
	void onExtraChanged(final long whiteboardId, final String extra);
	
	/**
	 * The scroll result repeats the requested offsets and type, so the listener can apply them
	 * after checking the error code.
	 */
	void onScrollCanvas(int errorCode, final int requestId, final long whiteboardId, float pertageX, float pertageY, int type);
 	void onCanvasScrolled(final long whiteboardId, float pertageX, float pertageY, int type);

	void onAppendH5Extra(int errorCode, final int requestId, final long whiteboardId);
	void onH5ExtraAppended(final long whiteboardId, final String extra);

	/**
	 * Operator calls carry the user id and an int permissions value alongside the whiteboard id.
	 */
	void onAddOperator(int errorCode, final int requestId, final long whiteboardId, final String userId, int permissions);
	void onOperatorAdded(final long whiteboardId, final String userId, int permissions);
	
	void onRemoveOperator(int errorCode, final int requestId, final long whiteboardId, final String userId);
	void onOperatorRemoved(final long whiteboardId, final String userId);
	
	void onSetPermissions(int errorCode, final int requestId, final long whiteboardId, final String userId, int permissions);
	void onPermissionsChanged(final long whiteboardId, final String userId, int permissions);
}
