/*
 * Serializable container that gathers many independent lists and single objects for one screen's
 * data. Every field starts null and is filled only through its own setter, with no defaults, no
 * checks and no link between fields. Each setter stores the reference it is given, and each getter
 * hands that same reference back. A list passed in or read out is therefore shared, not copied, so
 * changes made through it show up in this object. No call order is required: any subset of fields
 * may be set, and readers must expect null for the rest.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance writes every non-null field, so each object reachable from
 * these fields must itself be serializable at that moment or writing fails with
 * NotSerializableException.
 */
public class HomeInfo implements Serializable {
    /**
     * Kept apart from allCourseInfo below even though both hold CourseInfo lists; setting one
     * never changes the other.
     */
    private List<CourseInfo> courseInfos;
    private BannerAndVideoInfo bannerAndVideoInfo;
    private HomeLiveInfo homeLiveInfo;
    private List<EffectiveTutorBean> effectiveTutorBeans;
    private List<ExcellentAssigmentBean> excellentAssigmentBeans;
    private List<CourseInfo> allCourseInfo;
    /**
     * This and the other ContentBean lists share one element type; which getter a caller uses
     * decides what it gets, since nothing here merges, filters or copies between them.
     */
    private List<ContentBean> essentialContents;
    private List<ContentBean> dialogClassBeans;
    private List<ContentBean> knowUsBeans;
    private List<ContentBean> alumnaBeans;
    private List<ContentBean> contentBeans;
    private List<ContentBean> embaContentBeans;
    /**
     * Single item held on its own; nothing checks that it is one of the entries in
     * embaContentBeans.
     */
    private ContentBean currentEmbaContentBean;
    private List<GoodsBean> goodsBeans;
    private CourseMiniInfo courseMiniInfo;
    private SubScribeBean subScribeBean;
    private List<OpenClassBean> openClassBeans;
    private List<OrderRecordsBean> orderRecordsBeans;
    private List<StudentFeedBackBean> studentFeedBackBeans;
    private List<PurchasedCourseBean> purchasedCourseBeans;
    /**
     * The single NewTermBean and the newTermBeans list are separate fields with separate setters
     * and are never kept in sync.
     */
    private NewTermBean newTermBean;
    private List<NewTermBean> newTermBeans;
    private List<ProfitBean> profitBeans;
    private NewBagBean newBagBean;
    private List<DiscoverBean> discoverBeans;
    /**
     * Second DiscoverBean list, independent of discoverBeans; its accessors sit at the top of the
     * method list.
     */
    private List<DiscoverBean> discoverBeans2;
    /**
     * Single value and list form are stored independently; setTimeFreeBean leaves timeFreeBeans
     * untouched and the reverse.
     */
    private TimeFreeBean timeFreeBean;
    private List<TimeFreeBean> timeFreeBeans;
    private List<ContentBean> contentBeansVideo;
    private List<ContentBean> contentBeansAudio;
    /**
     * Declared apart from profitBeans; setProfitBean and setProfitBeans write different fields.
     */
    private ProfitBean profitBean;
    private List<HomeClassifyBean> homeClassifyBeans;
    private List<BannerBean> bannerBeans;

    /**
     * Returns the stored list itself, or null if never set; a caller that modifies it changes this
     * holder.
     */
    public List<DiscoverBean> getDiscoverBeans2() {
        return discoverBeans2;
    }

    public void setDiscoverBeans2(List<DiscoverBean> discoverBeans2) {
        this.discoverBeans2 = discoverBeans2;
    }

    public List<FriendClass> getFriendClassList() {
        return friendClassList;
    }

    public void setFriendClassList(List<FriendClass> friendClassList) {
        this.friendClassList = friendClassList;
    }

    /**
     * Declared after its accessors, but like every other field it is null until setFriendClassList
     * is called.
     */
    private List<FriendClass> friendClassList;

    public List<ActionQuestionListBean> getActionQuestionListBeans() {
        return actionQuestionListBeans;
    }

    public void setActionQuestionListBeans(List<ActionQuestionListBean> actionQuestionListBeans) {
        this.actionQuestionListBeans = actionQuestionListBeans;
    }

    /**
     * Has no access modifier, so code in the same package can read or assign it directly,
     * bypassing these accessors.
     */
    List<ActionQuestionListBean> actionQuestionListBeans;
    public void setProfitBean(ProfitBean profitBean) {
        this.profitBean = profitBean;
    }

    public ProfitBean getProfitBean() {
        return profitBean;
    }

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

    public void setTimeFreeBeans(List<TimeFreeBean> timeFreeBeans) {
        this.timeFreeBeans = timeFreeBeans;
    }
    /**
     * Returns the list form; the single TimeFreeBean set through setTimeFreeBean lives in a
     * different field.
     */
    public List<TimeFreeBean> getTimeFreeBeans() {
        return timeFreeBeans;
    }


    public void setTimeFreeBean(TimeFreeBean timeFreeBean) {
        this.timeFreeBean = timeFreeBean;
    }

    public TimeFreeBean getTimeFreeBean() {
        return timeFreeBean;
    }

    public void setDiscoverBeans(List<DiscoverBean> discoverBeans) {
        this.discoverBeans = discoverBeans;
    }

    public List<DiscoverBean> getDiscoverBeans() {
        return discoverBeans;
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

    public void setNewTermBeans(List<NewTermBean> newTermBeans) {
        this.newTermBeans = newTermBeans;
    }

    public List<NewTermBean> getNewTermBeans() {
        return newTermBeans;
    }

    public void setNewTermBean(NewTermBean newTermBean) {
        this.newTermBean = newTermBean;
    }

    public NewTermBean getNewTermBean() {
        return newTermBean;
    }

    public void setPurchasedCourseBeans(List<PurchasedCourseBean> purchasedCourseBeans) {
        this.purchasedCourseBeans = purchasedCourseBeans;
    }

    public List<PurchasedCourseBean> getPurchasedCourseBeans() {
        return purchasedCourseBeans;
    }

    public void setStudentFeedBackBeans(List<StudentFeedBackBean> studentFeedBackBeans) {
        this.studentFeedBackBeans = studentFeedBackBeans;
    }

    public List<StudentFeedBackBean> getStudentFeedBackBeans() {
        return studentFeedBackBeans;
    }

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

    public void setSubScribeBean(SubScribeBean subScribeBean) {
        this.subScribeBean = subScribeBean;
    }

    public SubScribeBean getSubScribeBean() {
        return subScribeBean;
    }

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

    public void setCurrentEmbaContentBean(ContentBean currentEmbaContentBean) {
        this.currentEmbaContentBean = currentEmbaContentBean;
    }

    public ContentBean getCurrentEmbaContentBean() {
        return currentEmbaContentBean;
    }

    public void setEmbaContentBeans(List<ContentBean> embaContentBeans) {
        this.embaContentBeans = embaContentBeans;
    }

    public List<ContentBean> getEmbaContentBeans() {
        return embaContentBeans;
    }

    public void setContentBeans(List<ContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }

    public List<ContentBean> getContentBeans() {
        return contentBeans;
    }

    public void setAlumnaBeans(List<ContentBean> alumnaBeans) {
        this.alumnaBeans = alumnaBeans;
    }

    public void setKnowUsBeans(List<ContentBean> knowUsBeans) {
        this.knowUsBeans = knowUsBeans;
    }

    public List<ContentBean> getAlumnaBeans() {
        return alumnaBeans;
    }

    public List<ContentBean> getKnowUsBeans() {
        return knowUsBeans;
    }

    public void setDialogClassBeans(List<ContentBean> dialogClassBeans) {
        this.dialogClassBeans = dialogClassBeans;
    }

    public List<ContentBean> getDialogClassBeans() {
        return dialogClassBeans;
    }

    public void setEssentialContents(List<ContentBean> essentialContents) {
        this.essentialContents = essentialContents;
    }

    public List<ContentBean> getEssentialContents() {
        return essentialContents;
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

    /**
     * bannerAndVideoInfo is separate from bannerBeans; setting one does not populate the other.
     */
    public void setBannerAndVideoInfo(BannerAndVideoInfo bannerAndVideoInfo) {
        this.bannerAndVideoInfo = bannerAndVideoInfo;
    }

    /**
     * Passing null clears the field; as with every setter here, the list is stored as given rather
     * than copied.
     */
    public void setCourseInfos(List<CourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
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

    /**
     * Returns only the courseInfos field; the separate list set through setAllCourseInfo is read
     * with getAllCourseInfo.
     */
    public List<CourseInfo> getCourseInfos() {
        return courseInfos;
    }

    public List<EffectiveTutorBean> getEffectiveTutorBeans() {
        return effectiveTutorBeans;
    }

    public List<ExcellentAssigmentBean> getExcellentAssigmentBeans() {
        return excellentAssigmentBeans;
    }
}
