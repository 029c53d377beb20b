package im.zego.zegowhiteboard;

import android.content.Context;

import im.zego.zegowhiteboard.callback.IZegoWhiteboardCreateListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardDestroyListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardGetListListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardInitListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardManagerListener;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

/**
 * 白板管理器
 * <p> Whiteboard manager
 *  */
public class ZegoWhiteboardManager {

    private static final String TAG = ZegoWhiteboardManager.class.getSimpleName();

    private WhiteboardApi whiteboardManagerImpl;

    /**
     * Private so that getInstance is the only way to obtain the manager. The implementation is
     * created once, here.
     */
    private ZegoWhiteboardManager() {
        whiteboardManagerImpl = new WhiteboardManager();
    }

    /**
     * Whiteboard manager single instance
     *
     * @return ZegoWhiteboardManager.
     */
    public static ZegoWhiteboardManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation happen once even across threads.
     */
    private static final class SingletonHolder {
        private static final ZegoWhiteboardManager INSTANCE = new ZegoWhiteboardManager();
    }

    /**
     * Init whiteboard
     * <p> 初始化白板
     * @param context Context.
     */
    public void init(Context context, IZegoWhiteboardInitListener initListener) {
        whiteboardManagerImpl.init(context, initListener);
    }

    /**
     * Whiteboard manager uninit
     * <p> 反初始化白板
     */
    public void uninit() {
        whiteboardManagerImpl.uninit();
    }

    /**
     *
     *  创建白板
     *  <p> Create whiteboard.
     * @param whiteboardViewModel      whiteboard view 白板的数据模型
     * @param createWhiteboardListener 创建白板的回调信息 Whiteboard creation information callback in whiteboard manager class.
     */
    public void createWhiteboardView(ZegoWhiteboardViewModel whiteboardViewModel,
            IZegoWhiteboardCreateListener createWhiteboardListener){
        whiteboardManagerImpl.createWhiteboardView(whiteboardViewModel, createWhiteboardListener);
    }

    /**
     * 销毁白板
     * <p> Destroy whiteboard.
     *
     * @param whiteboardViewID            whiteboard view 白板的viewID
     * @param destroyWhiteboardListener   白板销毁信息回调  Whiteboard elimination information callback
     */
    public void destroyWhiteboardView(long whiteboardViewID, IZegoWhiteboardDestroyListener destroyWhiteboardListener) {
        whiteboardManagerImpl.destroyWhiteboardView(whiteboardViewID, destroyWhiteboardListener);
    }

    /**
     * 设置白板
     * <p> Set whiteboard.
     *
     * @param config ZegoWhiteboardConfig
     */
    public void setConfig(ZegoWhiteboardConfig config) {
        whiteboardManagerImpl.setConfig(config);
    }

    /**
     * 获取白板列表
     *  <p> Get whiteboard view model list.
     *
     * @param getWhiteboardListListener getWhiteboardListListener
     */
    public void getWhiteboardViewList(IZegoWhiteboardGetListListener getWhiteboardListListener) {
        whiteboardManagerImpl.getWhiteboardViewList(getWhiteboardListListener);
    }

    /**
     * 设置白板控制回调
     * <p> Set whiteboard manager listener.
     *
     * @param whiteboardManagerListener 白板控制回调  whiteboard control callback IZegoWhiteboardManagerListener.
     */
    public void setWhiteboardManagerListener(IZegoWhiteboardManagerListener whiteboardManagerListener) {
        whiteboardManagerImpl.setWhiteboardManagerListener(whiteboardManagerListener);
    }

    /**
     * 获取当前 SDK 版本
     * <p> Get SDK Version.
     *
     * @return 返回当前 SDK 的版本号  the SDK Version that current is use.
     */
    public String getVersion() { return whiteboardManagerImpl.getVersion(); }

    /**
     * 获取画笔颜色
     * <p> Get whiteboard's brush color
     *
     * @return 画笔颜色  brush color
     */
    public int getBrushColor() {
        return whiteboardManagerImpl.getBrushColor();
    }

    /**
     * 设置画笔颜色
     * <p> Set whiteboard's brush color
     *
     * @param color 画笔颜色  brush color
     */
    public void setBrushColor(int color) {
        whiteboardManagerImpl.setBrushColor(color);
    }

    /**
     * 获取画笔尺寸
     * <p> Get whiteboard's brush size
     *
     * @return 画笔尺寸  brush size
     */
    public int getBrushSize() {
        return whiteboardManagerImpl.getBrushSize();
    }

    /**
     * 设置画笔尺寸
     * <p> Set whiteboard's brush size
     *
     * @param size 画笔尺寸  brush size
     */
    public void setBrushSize(int size) {
        whiteboardManagerImpl.setBrushSize(size);
    }

    /**
     * 清除白板
     * <p> Clear whiteboard's elements.
     */
    public void clear() {
        whiteboardManagerImpl.clear();
    }

    /**
     * 判断文字是否加粗。
     * <p> You can inquire if the font is bold.
     *
     * @return 是否加粗  whether it is thick
     */
    public boolean isFontBold() {
        return whiteboardManagerImpl.isFontBold();
    }

    /**
     * 设置文字是否加粗。
     * <p> You can set whether to make the font bold.
     *
     * @param bold 是否加粗  whether it is thick
     */
    public void setFontBold(boolean bold) {
        whiteboardManagerImpl.setFontBold(bold);
    }

    /**
     * 判断文字是否倾斜。
     * <p> Inquire about whether the text is italic.
     *
     * @return 是否倾斜  italic
     */
    public boolean isFontItalic() {
        return whiteboardManagerImpl.isFontItalic();
    }

    /**
     * 设置文字是否倾斜。
     * <p> You can set whether to italicize or not.
     *
     * @param italic 是否倾斜  italic
     */
    public void setFontItalic(boolean italic) {
        whiteboardManagerImpl.setFontItalic(italic);
    }

    /**
     * 获取文字大小。
     * <p> Get text size.
     *
     * @return 文字大小  text size
     */
    public int getFontSize() {
        return whiteboardManagerImpl.getFontSize();
    }

    /**
     * 设置文字大小。
     * <p> Set text size
     *
     * @param fontSize 文字大小  text size
     */
    public void setFontSize(int fontSize) {
        whiteboardManagerImpl.setFontSize(fontSize);
    }

    /**
     * 获取当前的工具类型。
     * <p> get current tool type
     *
     * @return 工具类型  Tool Type
     */
    public int getToolType() {
        return whiteboardManagerImpl.getToolType();
    }

    /**
     * 设置绘图工具类型。
     * <p> Set the drawing tool type
     *
     * @param toolType 工具类型  Tool Type
     */
    public void setToolType(int toolType) {
        whiteboardManagerImpl.setToolType(toolType);
    }

    /**
     * 获取自定义文本内容。
     * <p> Get custom text content
     *
     * @return 自定义文本 the custom text
     */
    public String getCustomText() {
        return whiteboardManagerImpl.getCustomText();
    }

    /**
     * 设置自定义文本内容。
     * <p> set custom text content
     *
     * @param customText 需要设置的自定义文本 custom text to set
     */
    public void setCustomText(String customText) {
        whiteboardManagerImpl.setCustomText(customText);
    }

    /**
     * 从 assets 设置自定义字体。
     * <p> Set custom fonts from assets
     *
     * @param typefaceName 字体名称 typeface name
     * @param assetPath 路径名 asset path name
     */
    public void setCustomFontFromAsset(String typefaceName, String assetPath) {
        whiteboardManagerImpl.setCustomFontFromAsset(typefaceName, assetPath);
    }

}
