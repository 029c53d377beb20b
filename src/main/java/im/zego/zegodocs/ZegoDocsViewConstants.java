/*
 * Holds the shared integer and string constants that the document view and manager APIs exchange
 * with callers: error codes, cache and upload states, file types, render types and info-map keys.
 * Values are fixed, so callers compare them directly against callback arguments and getter
 * results.
 */
package im.zego.zegodocs;

public class ZegoDocsViewConstants {

    /**
     * Error Codes
     */
    public static final int ZegoDocsViewSuccess = 0;                     //成功

    public static final int ZegoDocsViewErrorFileNotExist = 2010001;    //要上传的文件不存在

    public static final int ZegoDocsViewErrorUploadFailed = 2010002;    //上传文件失败

    public static final int ZegoDocsViewErrorUnsupportRenderType = 2010003; //当前文档未支持此渲染方式


    public static final int ZegoDocsViewErrorInternal = 2000001;        //SDK内部错误

    public static final int ZegoDocsViewErrorParamInvalid = 2000002;    //参数错误

    public static final int ZegoDocsViewErrorNetworkTimeout = 2000003;    //网络请求超时


    public static final int ZegoDocsViewErrorFileEncrypt = 2020001;    //文件已加密，不能转换

    public static final int ZegoDocsViewErrorFileSizeLimit = 2020002;    //文件大小超出限制

    public static final int ZegoDocsViewErrorFileSheetLimit = 2020003;    //sheet 超出限制

    public static final int ZegoDocsViewErrorConvertFail = 2020004; //转换文件失败

    public static final int ZegoDocsViewErrorConvertCancel = 2020005;   //取消转换

    public static final int ZegoDocsViewErrorFileContentEmpty = 2020006; //文件内容为空

    public static final int ZegoDocsViewErrorCheckTokenFail = 60011;     //Token 校验失败


    public static final int ZegoDocsViewErrorAuthParamInvalid = 2030001;    //鉴权参数错误

    public static final int ZegoDocsViewErrorFilePathNotAccess = 2030002;    //文件路径不能读写，请检查文件路径

    public static final int ZegoDocsViewErrorInitFailed = 2030003;    //初始化失败

    public static final int ZegoDocsViewErrorSizeInvalid = 2030004; //传入的控件尺寸无效

    public static final int ZegoDocsViewErrorFreeSpaceLimit = 2030005; //剩余空间不足

    public static final int ZegoDocsViewErrorUploadNotSupported = 2030006; //不支持的文件

    public static final int ZegoDocsViewErrorUploadDuplicated = 2030007; //已开始转文件，正在转换

    public static final int ZegoDocsViewErrorEmptyDomain = 2030008; //domain 为空

    public static final int ZegoDocsViewErrorHaveInit = 2030009;    //已经初始化。 不能重复初始化

    /**
     * 缓存状态
     */
    public static final int ZegoDocsViewCacheStateCaching = 1;//正在缓存

    public static final int ZegoDocsViewCacheStateCached = 2; //缓存完成


    /**
     * 上传状态
     */
    public static final int ZegoDocsViewUploadStateUpload = 1;        //正在上传文件

    public static final int ZegoDocsViewUploadStateConvert = 2;        //正在转换文件


    /**
     * 文档类型
     */
    public static final int ZegoDocsViewFileTypeUnknown = 0;      //未知

    public static final int ZegoDocsViewFileTypePPT = 1;          //PPT和PPTX

    public static final int ZegoDocsViewFileTypeDOC = 2;          //DOC和DOCX

    public static final int ZegoDocsViewFileTypeELS = 4;          //ELS和ELSX

    public static final int ZegoDocsViewFileTypePDF = 8;          //PDF

    public static final int ZegoDocsViewFileTypeIMG = 16;         //IMG和其他图片格式

    public static final int ZegoDocsViewFileTypeTXT = 32;         //TXT格式

    public static final int ZegoDocsViewFileTypePDFAndImages = 256;  //PDF和图片格式

    public static final int ZegoDocsViewFileTypeDynamicPPTH5 = 512;  //H5动态PPT


    /**
     * 文档渲染方式
     */
    public static final int ZegoDocsViewRenderTypeVector = 1;         //矢量渲染方式

    public static final int ZegoDocsViewRenderTypeIMG = 2;            //图片渲染方式

    public static final int ZegoDocsViewRenderTypeVectorAndIMG = 3;            //矢量和图片渲染方式


    public static final int ZegoDocsViewRenderTypeDynamicPPTH5 = 6;   //动态 PPT 渲染


    /**
     * Unlike the int codes, these are string keys naming entries.
     */
    public static final String REQUEST_SEQ = "request_seq";

    public static final String UPLOAD_FILEID = "upload_fileid";

    public static final String UPLOAD_PERCENT = "upload_percent";

    public static final String CACHE_PERCENT = "cache_percent";

}
