/*
 * Defines the whiteboard's int constants: result codes, operation-mode flags and drawing-tool
 * types. Result codes are zero for success and seven-digit values otherwise, grouped so that
 * dividing by 10000 gives the category, while operation modes and tools are powers of two.
 */
package im.zego.zegowhiteboard;

public class ZegoWhiteboardConstants {

    /**
     * 错误码
     */
    public static final int ZegoWhiteboardViewSuccess = 0;   //成功
    /**
     * Codes 3000001 to 3000006 are general and network failures; integer division by 10000 gives
     * 300 for this group, for example 3000003 / 10000 = 300.
     */
    public static final int ZegoWhiteboardViewErrorInternal = 3000001;  //未知内部错误
    public static final int ZegoWhiteboardViewErrorParamInvalid = 3000002;  //使用参数不合法(错误)
    public static final int ZegoWhiteboardViewErrorNetworkTimeout = 3000003; //网络超时
    public static final int ZegoWhiteboardViewErrorNetworkDisconnect = 3000004; //网络已断开
    public static final int ZegoWhiteboardViewErrorInvalidRsp = 3000005; //服务器返回非法响应
    public static final int ZegoWhiteboardViewErrorRequestTooMany = 3000006; //请求操作过于频繁
    /**
     * Group 301 covers room and user state, e.g. 3010002 / 10000 = 301.
     */
    public static final int ZegoWhiteboardViewErrorNoLoginRoom = 3010001; //未登录房间
    public static final int ZegoWhiteboardViewErrorUserNotExist = 3010002; //用户在房间内不存在
    /**
     * Group 302 covers whiteboard views themselves: existence, creation, modification, name
     * length, parent and count limits.
     */
    public static final int ZegoWhiteboardViewErrorViewNotExist = 3020001; //操作的白板组件不存在
    public static final int ZegoWhiteboardViewErrorViewCreateFail = 3020002; //创建白板组件失败
    public static final int ZegoWhiteboardViewErrorViewModifyFail = 3020003; //修改白板组件失败
    public static final int ZegoWhiteboardViewErrorViewNameLimit = 3020004; //白板名称超过限制
    public static final int ZegoWhiteboardViewErrorViewParentNotExist = 3020005; //父白板组件不存在
    public static final int ZegoWhiteboardViewErrorViewNumLimit = 3020006; //白板组件数量超过限制
    /**
     * Group 303 covers graphics drawn on a view, for example 3030005 / 10000 = 303 for graphic
     * data size.
     */
    public static final int ZegoWhiteboardViewErrorGraphicNotExist = 3030001; //操作的图元不存在
    public static final int ZegoWhiteboardViewErrorGraphicCreateFail = 3030002; //创建图元失败
    public static final int ZegoWhiteboardViewErrorGraphicModifyFail = 3030003; //修改图元失败
    public static final int ZegoWhiteboardViewErrorGraphicUnableDraw = 3030004; //白板组件无法绘制图元
    public static final int ZegoWhiteboardViewErrorGraphicDataLimit = 3030005; //图元数据大小超过限制
    public static final int ZegoWhiteboardViewErrorGraphicNumLimit = 3030006; //图元数量超过限制
    public static final int ZegoWhiteboardViewErrorGraphicTextLimit = 3030007; //文字超过限制
    /**
     * Group 304 gives one code to each manager or view operation that can fail, from init through
     * redo.
     */
    public static final int ZegoWhiteboardViewErrorInitFail = 3040001; //初始化失败
    public static final int ZegoWhiteboardViewErrorGetListFail = 3040002; //获取列表失败
    public static final int ZegoWhiteboardViewErrorCreateFail = 3040003; //创建失败
    public static final int ZegoWhiteboardViewErrorDestroyFail = 3040004; //销毁失败
    public static final int ZegoWhiteboardViewErrorAttachFail = 3040005; //切换失败
    public static final int ZegoWhiteboardViewErrorClearFail = 3040006; //清屏失败
    public static final int ZegoWhiteboardViewErrorScrollFail = 3040007; //滚屏失败
    public static final int ZegoWhiteboardViewErrorUndoFail = 3040008; //撤销失败
    public static final int ZegoWhiteboardViewErrorRedoFail = 3040009; //重做失败



    /**
     * Each mode is its own bit, so modes can be OR-ed and tested by mask: Draw | Scroll = 0x2 |
     * 0x4 = 0x6, and 0x6 & Scroll is non-zero. Unlike the tool constants, None here is 0x1 rather
     * than 0.
     */
    public static final int ZegoWhiteboardOperationModeNone = 0x1;
    public static final int ZegoWhiteboardOperationModeDraw = 0x2;
    public static final int ZegoWhiteboardOperationModeScroll = 0x4;
    public static final int ZegoWhiteboardOperationModeZoom = 0x8;


    /**
     * Tool None is 0 and every other tool occupies a distinct bit from 0x1 up to 0x100, so no two
     * tools share a value.
     */
    public static final int ZegoWhiteboardViewToolNone = 0;
    public static final int ZegoWhiteboardViewToolPen = 0x1;
    public static final int ZegoWhiteboardViewToolText = 0x2;
    public static final int ZegoWhiteboardViewToolLine = 0x4;
    public static final int ZegoWhiteboardViewToolRect = 0x8;
    public static final int ZegoWhiteboardViewToolEllipse = 0x10;
    public static final int ZegoWhiteboardViewToolSelector = 0x20;
    public static final int ZegoWhiteboardViewToolEraser = 0x40;
    public static final int ZegoWhiteboardViewToolLaser = 0x80;
    public static final int ZegoWhiteboardViewToolClick = 0x100;
}
