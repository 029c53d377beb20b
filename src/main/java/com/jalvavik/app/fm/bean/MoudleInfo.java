/*
 * Describes one row of a sectioned, multi-type list. Each instance is either a section header,
 * whose flag and title go to the base class through the constructor, or a content row. For a
 * content row, moudleType holds one of the int constants below, and getItemType returns it to
 * choose the row's layout. The many nullable fields are payload slots: a row carries whichever
 * bean or list its type needs, stored through plain setters and read back through matching
 * getters. No method checks that the filled slot matches the type, so whoever fills a row and
 * whoever reads it must agree on which field goes with which constant.
 */
package com.jalvavik.app.fm.bean;

import com.jalvavik.app.fm.base.SectionMultiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块首页的数据
 */
public class MoudleInfo extends SectionMultiEntity {
    /**
     * These are the type codes that getItemType reports. They start at 1, so the default
     * moudleType of 0 matches none of them.
     */
    public static final int HOME_BANNER_TYPE = 1;//首页banner
    public static final int HOME_CLASSIY_TYPE = 2;//首页六大分类
    public static final int HOME_LATEST_LIST_ITEM_TYPE = 3;//最新上架
    public static final int HOME_LIST_ITEM_TYPE = 4;//看看 EMBA 3.0更多精彩课程
    public static final int HOME_LIST_ITEM_TYPE_ALL = 5;

    public static final int DISCOVER_BANNER_TYPE = 6;
    public static final int ALUMNA_DAY_BUSINESS_TYPE = 7;//商学院案例
    public static final int ALUMNA_ESSENTIAL_KNOWLEDGE_TYPE = 8;//专属必修知识
    public static final int ALUMNA_WONDERFUL_CLASS_TYPE = 9;//思班跨年论剑
    public static final int ALUMNA_EXCELLENT_ASSIGNMENT_TYPE = 10;//优秀作业
    public static final int ALUMNA_DAY_BUSINESS_MORE_TYPE = 11;//直播回放更多
    public static final int ALUMNA_ESSENTIAL_KNOWLEDGE_CHANGE_TYPE = 12;//专属必修知识换一换
    public static final int EFFECTIVE_TUTOR = 13;
    public static final int HOME_XD_ALUMNA = 14;//思班校友会
    public static final int HOME_KNOW_WAHT = 15;//你可能还想学
    public static final int HOME_COURSE_PACK = 16;//课程合集
    public static final int HOME_COURSE_BAG = 17;//专属信息
    public static final int HOME_COURSE_CONSULT = 18;//资讯列表
    public static final int AUDIO_PLAY_LIST = 19;
    public static final int HOME_RECOMMEDN = 20;//思班私推荐
    public static final int PURCHASED_TYPE = 21;//已购买的商品
    public static final int DOWNLOADED = 22;//已下载的商品
    public static final int EMBA_AUDIO_PLAY_LIST = 23;
    /**
     * ALUMNA_ACTIVITY and LEADING_CLASS share the value 24, so getItemType cannot tell such rows
     * apart. A switch over item types can hold only one case label for the pair, since duplicate
     * case constants do not compile.
     */
    public static final int ALUMNA_ACTIVITY = 24;
    public static final int LEADING_CLASS = 24;
    /**
     * NOVIP_DISCOVER_CLASSIFY has the value 25, the same as OPEN_CLASS further down, so rows of
     * either kind report the same item type.
     */
    public static final int NOVIP_DISCOVER_CLASSIFY = 25;
    public static final int NOVIP_FREE_AREA = 26;
    public static final int STUENT_FEEDBACK = 27;
    public static final int SELECTIVE_COURSE = 28;//思班校友会故事专属知识
    public static final int SELECTIVE_COURSE_TOP = 29;
    public static final int SELECTIVE_COURSE_BOTTOM = 30;

    public static final int HOME_EMBA_CHANGE = 31;

    public static final int NEW_GIFT_BAG = 32;//新人精选礼包

    public static final int FUNCATION_MODLE = 33;//模块标题

    public static final int CUSTOMIZED = 34;//量身定制
    public static final int ARTICLE_ONE_PIC = 35;//资讯一张图
    public static final int ARTICLE_THREE_PIC = 36;//资讯三张图
    public static final int TOPICS = 37;//思班圈子
    public static final int PROFIT_KIT = 38;//商学院新初识礼包
    public static final int PROFIT_LANDING_VIDEO = 39;//商学院落地视频
    public static final int PROFIT_REVIEW_AUDIO = 40;//商学院回顾复盘音频
    public static final int LIMITED_TIME_FREE = 41;//限时免费
    public static final int TRIAL_MY = 42;//试听我的课程
    public static final int LIVE_EMBA = 43;//EMBA3上线
    public static final int LIVE_PUBLIC = 44;
    public static final int ACTION_QUESTION = 45;//行动作业
    public static final int FRIEND_CLASS = 46;//友馆推荐
    /**
     * OPEN_CLASS does not continue the sequence after 46. It equals NOVIP_DISCOVER_CLASSIFY, so a
     * switch can carry only one of the two names as a case label.
     */
    public static final int OPEN_CLASS = 25;//商学院公开课
    /**
     * Payload fields start here. Apart from newTermBeans they default to null, so a getter returns
     * null for any slot that was never set on its row.
     */
    private BannerAndVideoInfo bannerAndVideoInfo;
    private List<BannerBean> bannerBeans;//首页banner
    private List<HomeClassifyBean> homeClassifyBeans;//首页分类
    private CourseInfo courseInfo;
    private List<CourseInfo> courseInfos;
    private List<ContentBean> dialogClassBeans;//对话名家
    private List<EffectiveTutorBean> effectiveTutorBeans;//辅导老师
    private List<ContentBean> contentBeans;
    private List<ContentBean> contentBeansAudio;
    private List<ContentBean> contentBeansVideo;
    private ContentBean contentBean;
    private List<ExcellentAssigmentBean> excellentAssigmentBeans;//优秀作业
    private ExcellentAssigmentBean excellentAssigmentBean;

    private List<ContentBean> knowUsBeans;
    private List<CourseInfo> allCourseInfo;//课程
    private List<ContentBean> embaContentBeans;//选择的商学院直播课
    private List<ContentBean> essentialContents;//必修课
    private List<ContentBean> alumnaBeans;//校友会课程
    private TimeFreeBean timeFreeBean;
    private List<TimeFreeBean> timeFreeBeans;
    /**
     * Starts as an empty ArrayList, so getNewTermBeans is non-null on a fresh instance.
     * setNewTermBeans replaces the reference outright and can set it to null.
     */
    private List<NewTermBean> newTermBeans = new ArrayList<>();

    /**
     * isTop, openState, isFirstHead and isSelected are per-row flags that are only stored and
     * returned. No logic in this class depends on them.
     */
    private boolean isTop;

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * A raw int that defaults to 0; this class defines no codes for it.
     */
    private int openState;

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show up in this row. Every list setter in the class works the same way.
     */
    public void setNewTermBeans(List<NewTermBean> newTermBeans) {
        this.newTermBeans = newTermBeans;
    }

    public List<NewTermBean> getNewTermBeans() {
        return newTermBeans;
    }

    public boolean isFirstHead() {
        return isFirstHead;
    }

    public void setFirstHead(boolean firstHead) {
        isFirstHead = firstHead;
    }

    private boolean isFirstHead;

    private NewTermBean newTermBean;
    private NewBagBean newBagBean;
    private DiscoverBean discoverBean;

    private List<GoodsBean> goodsBeans;//购买的商品
    private List<OrderRecordsBean> orderRecordsBeans;
    private List<ActionQuestionListBean> actionQuestionListBeans;
    private List<FriendClass> friendClassList;

    public void setTimeFreeBeans(List<TimeFreeBean> timeFreeBeans) {
        this.timeFreeBeans = timeFreeBeans;
    }

    public List<TimeFreeBean> getTimeFreeBeans() {
        return timeFreeBeans;
    }

    public void setNewTermBean(NewTermBean newTermBean) {
        this.newTermBean = newTermBean;
    }

    public NewTermBean getNewTermBean() {
        return newTermBean;
    }

    /**
     * Several payloads exist in both a single-item and a list form, for example
     * discoverBean/discoverBeans, contentBean/contentBeans, profitBean/profitBeans,
     * timeFreeBean/timeFreeBeans and newTermBean/newTermBeans. These are separate fields, so
     * setting one leaves the other as it was.
     */
    public void setDiscoverBean(DiscoverBean discoverBean) {
        this.discoverBean = discoverBean;
    }

    public DiscoverBean getDiscoverBean() {
        return discoverBean;
    }

    public void setDiscoverBeans(List<DiscoverBean> discoverBeans) {
        this.discoverBeans = discoverBeans;
    }

    public List<DiscoverBean> getDiscoverBeans() {
        return discoverBeans;
    }

    private List<DiscoverBean> discoverBeans;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * This field is public, so it can be changed directly as well as through setSelected; both
     * routes write the same field.
     */
    public boolean isSelected;

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }


    public void setExcellentAssigmentBean(ExcellentAssigmentBean excellentAssigmentBean) {
        this.excellentAssigmentBean = excellentAssigmentBean;
    }

    public ExcellentAssigmentBean getExcellentAssigmentBean() {
        return excellentAssigmentBean;
    }

    private HomeLiveInfo homeLiveInfo;

    public List<FriendClass> getFriendClassList() {
        return friendClassList;
    }

    public void setFriendClassList(List<FriendClass> friendClassList) {
        this.friendClassList = friendClassList;
    }

    public List<ActionQuestionListBean> getActionQuestionListBeans() {
        return actionQuestionListBeans;
    }

    public void setActionQuestionListBeans(List<ActionQuestionListBean> actionQuestionListBeans) {
        this.actionQuestionListBeans = actionQuestionListBeans;
    }

    private List<ProfitBean> profitBeans;

    public void setProfitBean(ProfitBean profitBean) {
        this.profitBean = profitBean;
    }

    public ProfitBean getProfitBean() {
        return profitBean;
    }

    private ProfitBean profitBean;

    /**
     * The audio and video lists are independent of contentBeans. Filling one does not split, copy
     * into or update the others.
     */
    public void setContentBeansAudio(List<ContentBean> contentBeansAudio) {
        this.contentBeansAudio = contentBeansAudio;
    }

    public List<ContentBean> getContentBeansAudio() {
        return contentBeansAudio;
    }

    public void setContentBeansVideo(List<ContentBean> contentBeansVideo) {
        this.contentBeansVideo = contentBeansVideo;
    }

    public List<ContentBean> getContentBeansVideo() {
        return contentBeansVideo;
    }


    public void setTimeFreeBean(TimeFreeBean timeFreeBean) {
        this.timeFreeBean = timeFreeBean;
    }

    public TimeFreeBean getTimeFreeBean() {
        return timeFreeBean;
    }


    public void setNewBagBean(NewBagBean newBagBean) {
        this.newBagBean = newBagBean;
    }

    public NewBagBean getNewBagBean() {
        return newBagBean;
    }


    public void setProfitBeans(List<ProfitBean> profitBeans) {
        this.profitBeans = profitBeans;
    }

    public List<ProfitBean> getProfitBeans() {
        return profitBeans;
    }

    public void setStudentFeedBackBeans(List<StudentFeedBackBean> studentFeedBackBeans) {
        this.studentFeedBackBeans = studentFeedBackBeans;
    }

    public void setPurchasedCourseBean(PurchasedCourseBean purchasedCourseBean) {
        this.purchasedCourseBean = purchasedCourseBean;
    }

    public PurchasedCourseBean getPurchasedCourseBean() {
        return purchasedCourseBean;
    }

    public List<StudentFeedBackBean> getStudentFeedBackBeans() {
        return studentFeedBackBeans;
    }

    private PurchasedCourseBean purchasedCourseBean;
    private List<StudentFeedBackBean> studentFeedBackBeans;
    private List<OpenClassBean> openClassBeans;
    public void setOrderRecordsBeans(List<OrderRecordsBean> orderRecordsBeans) {
        this.orderRecordsBeans = orderRecordsBeans;
    }

    public List<OrderRecordsBean> getOrderRecordsBeans() {
        return orderRecordsBeans;
    }

    public void setOpenClassBeans(List<OpenClassBean> openClassBeans) {
        this.openClassBeans = openClassBeans;
    }

    public List<OpenClassBean> getOpenClassBeans() {
        return openClassBeans;
    }

    private SubScribeBean subScribeBean;

    public void setSubScribeBean(SubScribeBean subScribeBean) {
        this.subScribeBean = subScribeBean;
    }

    public SubScribeBean getSubScribeBean() {
        return subScribeBean;
    }

    private CourseMiniInfo courseMiniInfo;

    public void setCourseMiniInfo(CourseMiniInfo courseMiniInfo) {
        this.courseMiniInfo = courseMiniInfo;
    }

    public CourseMiniInfo getCourseMiniInfo() {
        return courseMiniInfo;
    }

    public void setGoodsBeans(List<GoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
    }

    public List<GoodsBean> getGoodsBeans() {
        return goodsBeans;
    }

    /**
     * Kept as a separate reference from embaContentBeans; nothing checks that it is an element of
     * that list.
     */
    public void setCurrentEmbaContentBean(ContentBean currentEmbaContentBean) {
        this.currentEmbaContentBean = currentEmbaContentBean;
    }

    public ContentBean getCurrentEmbaContentBean() {
        return currentEmbaContentBean;
    }

    private ContentBean currentEmbaContentBean;//emba音频课程当前布局播放item
    public void setEmbaContentBeans(List<ContentBean> embaContentBeans) {
        this.embaContentBeans = embaContentBeans;
    }

    public List<ContentBean> getEmbaContentBeans() {
        return embaContentBeans;
    }

    public void setKnowUsBeans(List<ContentBean> knowUsBeans) {
        this.knowUsBeans = knowUsBeans;
    }

    public List<ContentBean> getKnowUsBeans() {
        return knowUsBeans;
    }
    public void setAlumnaBeans(List<ContentBean> alumnaBeans) {
        this.alumnaBeans = alumnaBeans;
    }

    public List<ContentBean> getAlumnaBeans() {
        return alumnaBeans;
    }
    public void setEssentialContents(List<ContentBean> essentialContents) {
        this.essentialContents = essentialContents;
    }

    public List<ContentBean> getEssentialContents() {
        return essentialContents;
    }

    public void setContentBeans(List<ContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }

    public List<ContentBean> getContentBeans() {
        return contentBeans;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setAllCourseInfo(List<CourseInfo> allCourseInfo) {
        this.allCourseInfo = allCourseInfo;
    }

    public List<CourseInfo> getAllCourseInfo() {
        return allCourseInfo;
    }

    public void setBannerBeans(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public List<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setHomeClassifyBeans(List<HomeClassifyBean> homeClassifyBeans) {
        this.homeClassifyBeans = homeClassifyBeans;
    }

    public List<HomeClassifyBean> getHomeClassifyBeans() {
        return homeClassifyBeans;
    }

    public void setBannerAndVideoInfo(BannerAndVideoInfo bannerAndVideoInfo) {
        this.bannerAndVideoInfo = bannerAndVideoInfo;
    }

    public void setCourseInfos(List<CourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
    }

    public void setDialogClassBeans(List<ContentBean> dialogClassBeans) {
        this.dialogClassBeans = dialogClassBeans;
    }

    public void setEffectiveTutorBeans(List<EffectiveTutorBean> effectiveTutorBeans) {
        this.effectiveTutorBeans = effectiveTutorBeans;
    }

    public void setExcellentAssigmentBeans(List<ExcellentAssigmentBean> excellentAssigmentBeans) {
        this.excellentAssigmentBeans = excellentAssigmentBeans;
    }

    public void setHomeLiveInfo(HomeLiveInfo homeLiveInfo) {
        this.homeLiveInfo = homeLiveInfo;
    }

    public BannerAndVideoInfo getBannerAndVideoInfo() {
        return bannerAndVideoInfo;
    }

    public HomeLiveInfo getHomeLiveInfo() {
        return homeLiveInfo;
    }

    public List<CourseInfo> getCourseInfos() {
        return courseInfos;
    }

    public List<ContentBean> getDialogClassBeans() {
        return dialogClassBeans;
    }

    public List<EffectiveTutorBean> getEffectiveTutorBeans() {
        return effectiveTutorBeans;
    }

    public List<ExcellentAssigmentBean> getExcellentAssigmentBeans() {
        return excellentAssigmentBeans;
    }

    /**
     * Stores the value without checking it against the constants, so any int is accepted and later
     * reported by getItemType.
     */
    public void setMoudleType(int moudleType) {
        this.moudleType = moudleType;
    }

    public int getMoudleType() {
        return moudleType;
    }

    private int moudleType;

    /**
     * The header flag and title go straight to SectionMultiEntity. moudleType is not set here and
     * stays 0 until setMoudleType runs, so set it before the row reaches anything that calls
     * getItemType.
     */
    public MoudleInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Returns moudleType unchanged. For example, a row given setMoudleType(HOME_BANNER_TYPE)
     * reports 1, while a row built with the constructor alone reports 0.
     */
    @Override
    public int getItemType() {
        return moudleType;
    }
}
