package im.zego.zegodocs;

import android.util.Size;

import im.zego.zegodocs.sdk.model.ZegoDocsViewPage;

import java.util.ArrayList;

/**
 * Contract for the document view. ZegoDocsView implements it by forwarding every call to its inner
 * view.
 */
interface IZegoDocsView {

    /**
     * 设置 DocsView 事件回调
     *
     * @param listener 事件回调
     */
    void setDocsViewListener(IZegoDocsViewListener listener);

    /**
     * 设置 DocsViewScrollComplete 事件回调
     *
     * @param listener 事件回调
     */
    void setScrollCompleteListener(IZegoDocsViewScrollCompleteListener listener);

    /**
     * 设置 DocsViewStepChange 事件回调
     *
     * @param listener 事件回调
     */
    void setStepChangeListener(IZegoDocsViewCurrentStepChangeListener listener);

    /**
     * 设置 DocsViewAnimation 事件回调
     *
     * @param listener 事件回调
     */
    void setAnimationListener(IZegoDocsViewAnimationListener listener);

    /**
     * 加载文档
     *
     * @param fileID       文档 ID
     * @param fileType     文档参数
     * @param loadListener 加载文档回调
     */
    void loadFile(String fileID, String fileType, IZegoDocsViewLoadListener loadListener);

    /**
     * 取消渲染当前文档
     */
    void unloadFile();

    /**
     * 重新加载当前已加载的文档
     *
     * @param loadListener 加载文档回调
     */
    void reloadFile(IZegoDocsViewLoadListener loadListener);

    /**
     * 获取当前文档唯一标识
     *
     * @return 文档 ID
     */
    String getFileID();

    /**
     * 获取当前文档名称
     *
     * @return 文档名称
     */
    String getFileName();

    /**
     * 获取当前文档类型
     *
     * @return 文档类型，详情请查看 ZegoDocsViewConstants
     */
    int getFileType();

    /**
     * 获取当前页数
     *
     * @return 页数
     */
    int getPageCount();

    /**
     * 修改渲染画布大小
     *
     * @param width  期望宽度
     * @param height 期望高度
     */
    void setEstimatedSize(int width, int height);

    /**
     * 获取当前画布真实大小
     *
     * @return 画布大小
     */
    Size getVisibleSize();

    /**
     * 获取当前文档宽高比
     *
     * @return 宽高比
     */
    float getAspectRadio();

    /**
     * 获取当前文档尺寸
     *
     * @return 文档尺寸
     */
    Size getContentSize();

    /**
     * 刷新缓存，释放内存
     */
    void clearCache();

    /**
     * 使能文档缩放功能
     *
     * @param enable 缩放开关
     */
    void setScaleEnable(boolean enable);

    /**
     * 获取文档缩放功能是否打开
     *
     * @return 缩放开关
     */
    boolean isScaleEnable();

    /**
     * 设置是否可以手动翻页
     *
     * @param enable 开关
     */
    void setManualScrollEnable(boolean enable);

    /**
     * 缩放文档 View
     *
     * @param scale  缩放比例
     * @param toPosX 缩放中心点 x 坐标
     * @param toPosY 缩放中心点 y 坐标
     */
    void scaleDocsView(float scale, float toPosX, float toPosY);

    /**
     * 获取当前页码
     *
     * @return 页码
     */
    int getCurrentPage();

    /**
     * 获取当前页信息
     *
     * @return 当前页信息
     */
    ZegoDocsViewPage getCurrentPageInfo();

    /**
     * 获取当前页所在文档的步数
     *
     * @return 步数
     */
    int getCurrentStep();

    /**
     * 切换到上一步
     *
     * @param completeListener 完成回调
     */
    void previousStep(IZegoDocsViewScrollCompleteListener completeListener);

    /**
     * 切换到下一步
     *
     * @param completeListener 完成回调
     */
    void nextStep(IZegoDocsViewScrollCompleteListener completeListener);

    /**
     * 翻页功能
     *
     * @param page                    文档页号
     * @param scrollCompleteListener  翻页完成异步回调
     */
    void flipPage(int page, IZegoDocsViewScrollCompleteListener scrollCompleteListener);

    /**
     * 翻页功能
     *
     * @param page                    文档页号
     * @param step                    文档步号
     * @param scrollCompleteListener  翻页完成异步回调
     */
    void flipPage(int page, int step, IZegoDocsViewScrollCompleteListener scrollCompleteListener);

    /**
     * 跳转到某一页的相应位置
     *
     * @param percent 文档当前页位置百分比
     * @param scrollCompleteListener  完成
     */
    void scrollTo(float percent, IZegoDocsViewScrollCompleteListener scrollCompleteListener);

    /**
     * 获取当前文档页码数
     *
     * @param viewPage 文档页号
     * @return int 文档页码
     */
    int getPageIndex(int viewPage);

    /**
     * 垂直位置百分比
     *
     * @return 百分比
     */
    float getVerticalPercent();

    /**
     * 设置 Sheet 索引
     *
     * @param sheetIndex Sheet 索引
     * @param listener switchSheet 结果回调监听对象
     */
    void switchSheet(int sheetIndex, IZegoDocsViewLoadListener listener);

    /**
     * 获取 Excel sheet 名字列表
     *
     * @return Excel sheet 名字列表
     */
    ArrayList<String> getSheetNameList();

    /**
     * 播放动画
     *
     * @param animationId 动画 id
     */
    void playAnimation(String animationId);

    /**
     * 停止动画
     *
     * @param page 停止当页动画
     */
    void stopPlay(int page);


    /**
     * 设置关联的白板ID
     *
     * @param whiteboardID 白板 ID
     */
    void setAssociatedWhiteboardID(long whiteboardID);

    /**
     * 获取关联白板 ID
     *
     * @return 白板 id
     */
    long getAssociatedWhiteboardID();

    /**
     * Returns one thumbnail URL string per entry for the loaded document.
     */
    ArrayList<String> getThumbnailUrlList();

    /**
     * Returns the presenter notes for the given page of a PPT document.
     */
    String getPPTNotes(int page);
}
