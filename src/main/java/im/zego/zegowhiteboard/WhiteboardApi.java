/*
 * Declares the package-private contract behind the public whiteboard manager: an init/uninit
 * lifecycle, creation, destruction and listing of whiteboard views with each outcome handed to the
 * given listener, a global config, and shared drawing settings such as brush, font, tool type and
 * custom text. ZegoWhiteboardManager builds one WhiteboardManager as this type and forwards each
 * of its public calls to it unchanged.
 */
package im.zego.zegowhiteboard;

import android.content.Context;

import im.zego.zegowhiteboard.callback.IZegoWhiteboardCreateListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardDestroyListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardGetListListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardInitListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardManagerListener;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

/**
 * Having no public modifier, it can only be implemented or referenced inside this package, so
 * outside callers must go through ZegoWhiteboardManager.
 */
interface WhiteboardApi {

    void init(Context context, IZegoWhiteboardInitListener initListener);

    void uninit();

    void createWhiteboardView(ZegoWhiteboardViewModel whiteboardViewModel,
            IZegoWhiteboardCreateListener createWhiteboardListener);

    void destroyWhiteboardView(long whiteboardViewID, IZegoWhiteboardDestroyListener destroyWhiteboardListener);

    void setConfig(ZegoWhiteboardConfig config);

    void getWhiteboardViewList(IZegoWhiteboardGetListListener getWhiteboardListListener);

    void setWhiteboardManagerListener(IZegoWhiteboardManagerListener whiteboardManagerListener);

    String getVersion();

    int getBrushColor();

    void setBrushColor(int brushColor);

    int getBrushSize();

    void setBrushSize(int brushSize);

    void clear();

    boolean isFontBold();

    void setFontBold(boolean fontBold);

    boolean isFontItalic();

    void setFontItalic(boolean fontItalic);

    int getFontSize();

    void setFontSize(int fontSize);

    int getToolType();

    /**
     * 设置文本绘制的自定义字体
     *
     * @param typefaceName 字体名称
     * @param assetPath    路径名
     */
    void setCustomFontFromAsset(String typefaceName, String assetPath);

    /**
     * 设置工具类型
     *
     * @param toolType 工具类型
     */
    void setToolType(int toolType);

    String getCustomText();

    void setCustomText(String customText);
}
