/*
 * Holds the analytics event keys the app reports, one String constant for each tracked tap or
 * screen visit, grouped by screen under banner comments. Callers pass the string value, not the
 * constant's name. Renaming a constant changes nothing that is recorded, but editing a value
 * changes the event name itself. Casing and separators vary from key to key and follow no single
 * rule, so a new key's value has to be written out exactly, not derived from its constant's name.
 */
package com.jalvavik.app.fm.constants;

/**
 * 存放所有埋点KEy值
 */
public interface BuryingPointKeys {
    //************************* 启动页 ********************************//

    String LOGIN_SOUND = "Login_Sound"; //启动页播放音效

    String LOGIN_FLASH = "Login_Flash"; //启动页调到闪屏页

    String LOGIN_POKE = "Login_Poke"; //启动页轻戳

    //************************* 闪屏/首次进入 ***********************//

    String LOGIN_LOGIN = "Login_Login"; //密码登陆

    String LOGIN_LOGIN_WECHAT = "Login_Login_Wechat"; // 微信登陆

    String LOGIN_PHONE_OTHER = "Login_Phone_Other"; //其他手机号登陆


    //****************** 注册信息录入 ********************************//
    String REGIST_ID_ACQUIRE = "Regist_ID_Acquire"; // 获取ID串号

    /**
     * Every sign-up and identity-audit key starts with "Regist_", so a prefix match on that string
     * gathers the whole registration flow.
     */
    String REGIST_SEND_CODE = "Regist_Send_Code"; // 点击发送按钮

    String REGIST_NAME_NEXT = "Regist_Name_Next"; // 姓名认证下一步

    String REGIST_INDUSTRY_SUBMIT = "Regist_Industry_Submit"; //行业选择提交

    String REGIST_AREACODE = "Regist_AreaCode"; // 切换区号

    //*******************************个人实名身份验证 ***********************************//

    String REGIST_AUDIT_SWITCH = "Regist_Audit_Switch"; // 切换区号

    /**
     * The identity-audit keys extend the shared prefix to "Regist_Audit_".
     */
    String REGIST_AUDIT_POKE = "Regist_Audit_Poke"; // 轻戳

    String REGIST_AUDIT_DIAL = "Regist_Audit_Dial"; // 拨打电话

    String REGIST_AUDIT_REFRESH = "Regist_Audit_Refresh"; //刷新页面

    //*******************************首页***********************************//

    String Major_Switch = "Major_Switch"; //切换我的专业

    String Home_Major = "Home_Major"; //进入我的专业

    String ALUMNI_BANNER = "Alumni_Banner"; //校友会banner

    /**
     * This holds the same string as EMBA_BANNER below. Events logged through either constant
     * arrive with one identical name and cannot be told apart.
     */
    String EMBA_Banner = "EMBA_Banner"; // 高级研修班

    /**
     * This duplicates EMBA_Banner's value. The two constants are interchangeable at runtime and
     * differ only in how they are spelled in source.
     */
    String EMBA_BANNER = "EMBA_Banner"; // 高级研修班Banner点击

    String EMBA_INTRODUCTION = "EMBA_Introduction"; // 导师介绍

    String EMBA_AUDIO = "EMBA_Audio"; // 音频讲座

    /**
     * From here the EMBA values join words in camel case, such as LiveClick and ListClick, while
     * the constant names run them together in capitals.
     */
    String EMBA_LIVECLICK = "EMBA_LiveClick"; // 直播视频点击

    String EMBA_LISTCLICK = "EMBA_ListClick"; // 最新视频点击

    String EMBA_DIALOGUECLICK = "EMBA_DialogueClick"; // 会话管理

    String EMBA_HOMEWORKCLICK = "EMBA_HomeworkClick"; // 课后作业点击

    String EMBA_KNOWLEDGECLICK = "EMBA_KnowledgeClick"; // 知识问答点击

    String EMBA_POINTCLICK = "EMBA_PointClick"; // 内功修行点击

    String EMBA_Apply = "EMBA_Apply"; // 申请入学考试

    String EMBA_CLASSMATE = "EMBA_Classmate"; // 同班同学

    /**
     * Sharing is recorded as two separate keys, step one and step two, so the counts for each step
     * can be compared.
     */
    String EMBA_SHARE_1 = "EMBA_Share_1"; // 分享介绍第一步

    String EMBA_SHARE_2 = "EMBA_Share_2"; // 分享介绍第二步

    String EMBA_SHARE_CANCEL = "EMBA_Share_Cancel"; // 取消分享介绍

    String EMBA_GETCOURSE = "EMBA_Getcourse"; // 选课

    String EMBA_ADTIMETABLE = "EMBA_AdTimetable"; // 广告页上课时间

    String EMBA_TOP_LIVECHAT = "EMBA_Top_Livechat"; // 今日直播查看聊天室

    String EMBA_ARTICALCLIK = "EMBA_ArticalClik"; // 精品文章点击

    /**
     * This value contains an ampersand, which no other key in this interface has. Any comparison
     * must keep the ampersand as it is.
     */
    String EMBA_TEST_GIFT = "EMBA_Test&Gift"; // 试卷毕业礼物领取

    String EMBA_StarCase = "EMBA_StarCase"; // 优秀学员点击

    String EMBA_SURVEY = "EMBA_Survey"; // 满意度调查

    /**
     * "EMBA_ListClick" is a prefix of this value and of EMBA_LISTCLICK_CHECK's. A
     * startsWith("EMBA_ListClick") test matches all three keys, so only whole-string equality
     * keeps them apart.
     */
    String EMBA_ListClick_Cancel = "EMBA_ListClick_Cancel"; // 课程点击取消CATLOG退出

    String EMBA_LISTCLICK_CHECK = "EMBA_ListClick_Check"; // 课程订阅清单查看

    //*******************************签到***********************************//

    String MY_SIGNIN = "My_SignIn"; //签到

    /**
     * In the My_ share pairs, step one ends in lowercase "share" with no number and step two adds
     * "_2". The same pattern holds for My_ID and My_Enrol.
     */
    String MY_SIGNIN_SHARE = "My_SignIn_share"; //分享第一步

    String MY_SIGNIN_SHARE_2 = "My_SignIn_share_2"; //分享第二步

    //*******************************媒体页面***********************************//

    String MEDIA_SWITCH = "Media_Switch"; //切换

    String MEDIA_LIST = "Media_List"; //列表

    String MEDIA_DOWNLOAD = "Media_Download"; //下载

    String MEDIA_OPERATION = "Media_Operation"; //四宫格动态运营

    /**
     * Both media share values are all lowercase and numbered from "_1", unlike the My_ pairs. This
     * constant's name also lacks the underscore before the digit that its partner MEDIA_SHARE_2
     * has.
     */
    String MEDIA_SHARE1 = "media_share_1"; //分享第一步

    String MEDIA_SHARE_2 = "media_share_2"; //分享第二步

    /**
     * Java identifiers cannot begin with a digit, so these keys, whose values start with "4G", are
     * named FOUR_G instead.
     */
    String FOUR_G_DOWNLOAD_CONFIRM = "4G_Download_Confirm"; //4g下载确认

    String FOUR_G_DOWNLOAD_CANCEL = "4G_Download_Cancel"; //4g取消下载

    String FOUR_G_AUDIO = "4G_Audio"; //4g下载音频

    String FOUR_G_VIDEO = "4G_Video"; //4g下载视频


    //*********************************我的首页******************************//

    String MY_SCHEDULE = "My_Schedule"; //进入我的课表

    /**
     * Entry keys on this page are "My_" plus one capitalized word. Their sub-page keys further
     * down add a lowercase suffix, so "My_Rank" becomes "My_Rank_rank".
     */
    String MY_RANK = "My_Rank"; //进入我的等级

    String MY_CREDIT = "My_Credit"; //进入我的积分

    String MY_ENROL = "My_Enrol"; //进入我的报到证

    String MY_DOWNLOAD = "My_Download"; //进入我的下载

    String MY_PURCHASED = "My_Purchased"; //进入我的已购

    String MY_ACCOUNT = "My_Account"; //进入我的账户

    String MY_DIPLOMA = "My_Diploma"; //进入我的毕业证

    String MY_SETTINGS = "My_Settings"; //进入我的设置

    String MY_MESSAGE = "My_Message"; //进入我的消息

    String MY_CONTACT = "My_Contact"; //进入联系班委

    String MY_CONSULT_ONLINE = "My_Consult_Online"; //在线咨询

    String MY_CONSULT_PHONE = "My_Consult_Phone"; //电话咨询

    String MY_ID = "My_ID"; //ID 点击复制

    String MY_ID_SHARE = "My_ID_share"; //ID 分享第一步

    String MY_ID_SHARE_2 = "My_ID_share_2"; //ID 分享第二步

    //*********************************我的首页/我的课表******************************//

    String MY_SCHEDULE_VIDEO = "My_Schedule_video"; // 视频播放

    String MY_SCHEDULE_DIALOGUE = "My_Schedule_dialogue"; //会话

    String MY_SCHEDULE_TEST = "My_Schedule_test"; //测验

    String MY_SCHEDULE_EXAM = "My_Schedule_exam"; //考试

    /**
     * This has the same description as MY_BLANKFILLING but a different value,
     * "My_Schedule_blankfilling" versus "My_BlankFilling", so the two entry points are recorded as
     * separate events.
     */
    String MY_SCHEDULE_BLANKFILLING = "My_Schedule_blankfilling"; //补填报到证

    //*********************************我的首页/我的等级******************************//

    String MY_RANK_RANK = "My_Rank_rank"; // 进入协同创新等级列表

    //*********************************我的首页/我的积分******************************//

    String MY_CREDIT_RULES = "My_Credit_rules"; //积分规则

    /**
     * The value ends with a space that is part of the key. equals("My_Credit_practice") without
     * the space returns false.
     */
    String MY_CREDIT_PRACTICE = "My_Credit_practice "; //积分练习本

    //*********************************我的首页/报到证明******************************//

    String MY_ENROL_SAVE = "My_Enrol_save"; // 我的报到证保存1/2

    String MY_ENROL_SHARE = "My_Enrol_share"; // 我的报到证分享1/2

    String MY_ENROL_SHARE_2 = "My_Enrol_share_2"; // 我的报到证分享2/2

    //*********************************我的首页/我的下载******************************//

    String MY_DOWNLOAD_DOWNLOADED = "My_Download_downloaded"; // 已下载

    String MY_DOWNLOAD_DOWNLOADING = "My_Download_downloading"; // 下载中

    String MY_DOWNLOAD_KNOWLEDGECLICK = "My_Download_knowledgeClick"; // 下载内容点击

    //*********************************我的首页/我的毕业证******************************//

    String MY_DIPLOMA_SCHEDULE = "My_Diploma_schedule"; // 进入我的课表

    //*********************************我的首页/设置******************************//

    String MY_SETTINGS_4GDOWNLOAD = "My_Settings_4Gdownload"; // 4g下载切换

    String MY_SETTINGS_PUSHSETTING = "My_Settings_pushsetting"; // 推送设置切换

    String MY_SETTINGS_COMMENTS = "My_Settings_comments"; // 给我们点评分 1/2

    String MY_SETTINGS_ACCOUNT = "My_Settings_account"; // 账号设置

    String MY_SETTINGS_ABOUTUS = "My_Settings_aboutus"; // 关于我们

    String MY_SETTINGS_CLEANUP = "My_Settings_cleanup"; // 清理缓存

    String MY_SETTINGS_EXIT = "My_Settings_exit"; // 退出当前账号

    //*********************************我的首页/消息******************************//

    String MY_MESSAGE_INVITE = "My_Message_invite"; // 同学邀请

    String MY_MESSAGE_LIVE = "My_Message_live"; // 直播通知

    String MY_MESSAGE_INFORM = "My_Message_inform"; // 学校通知


    String MY_BLANKFILLING = "My_BlankFilling"; //补填报到证

    String MY_SPOKESMAN = "My_Spokesman"; //认证为班级代言人

    String MY_SPOKESMAN_SHARE = "My_Spokesman_share"; // 认证代言人分享

    //*********************************直播首页******************************//

    String JOIN_LIVING_ROOM = "Join_living_room"; // 进入直播间

    //*********************************我的课表首页******************************//

    String START_LEARNING = "Start_learning"; //按钮：开始学习

    //*****************************相识技中心**********************//
    String PUNCHLINE = "Punchline"; //俏皮话接入

    String PUNCHLINE_SHARE_1 = "Punchline_Share_1"; //分享第1步

    String PUNCHLINE_SHARE_2 = "Punchline_Share_2"; //返回列表

    //*****************************测验埋点**********************//

    String CHECK_ALL_DIALOGUE = "Check_All_Dialogue"; //点击查看全部会话

    String CHECK_ALL_FREE = "Check_All_Free"; //点击查看全部免费试听

    String CHECK_ALL_POINT = "Check_All_Point"; //点击查看全部积分

    String CHECK_ALL_HOMEWORK = "Check_All_Homework"; //点击查看作业不留白

    String MY_EXAM = "My_Exam"; //点击进入测验

    String MY_EXAM_PRACTICE = "My_Exam_practice"; //点击进入练习

    String MY_BLANKFILLING_PRACETICE = "My_BlankFilling_pracetice"; //点击进入练习

    String PRACTICE_EXAM_OUT = "Practice_Exam_Out"; //测验页面退出

    String PRACTICE_BLANKFILLING = "Practice_BlankFilling"; //100天口语俏皮话电子协议书练习下一步

    /**
     * MY_TEST_TEST and MY_TEST carry the same description but hold different values,
     * "My_Test_test" and "My_Test", so the two entry points stay separate.
     */
    String MY_TEST_TEST = "My_Test_test"; //点击进入考试

    String MY_TEST = "My_Test"; //点击进入考试

    String PRACTICE_TEST = "Practice_Test";

    String MY_CONTACT_CONTACT = "My_Contact_contact"; //点击进入我的联系班委

    String MY_PROFILE_PORTRAIT = "My_Profile_portrait"; //点击切换头像

    String MY_PROFILE_GENDER = "My_Profile_gender"; //点击切换性别

    String MY_PROFILE_INDUSTRY = "My_Profile_industry"; //点击切换所属行业

    String MY_PROFILE_COMPANY = "My_Profile_company"; //点击切换公司

    String MY_PROFILE_CITY = "My_Profile_city"; //点击切换公司city

    String MY_PROFILE_POST = "My_Profile_post"; //个人简介

    String MY_PROFILE_BIRTHDAY = "My_Profile_birthday"; //点击切换生日


    //*********************************课程埋点******************************//
    String COUSR_ELECTIVES = "Cousr_electives";//课程选修

    String COURSE_LEARNING = "Course_learning";//课程专注度

    String COURSE_PRACTISE = "Course_practise";//课程练习本

    String COURSE_DEEP_LEARNING = "Course_deep_learning";//课程度深学习

    String COURSE_SATISFACTION = "Course_satisfaction";//课程满意度

    String ASK_TEACHER = "Ask_Teacher";//师问答

    String COURSE_EXAME = "Course_exame";//课程考核

    String MY_INVOICE = "My_Invoice";//电子发票

    /**
     * MEIDA_CLICK and HOMEWORK_CLICK share one description, but their values differ, so they are
     * reported as two events.
     */
    String MEIDA_CLICK = "Meida_click";//短文页面

    String HOMEWORK_CLICK = "Homework_click";//短文页面

    //******************************* 积点 ***************************************//

    String CHANGE_POINT = "Change_Point"; // 兑换积点

    String ANCHOR_CLICK = "Anchor_Click"; // 锚点

    String FREE_ALL = "Free_All"; // 全部免费听

    String FREE_CLICK = "Free_Click"; // 免费听

    //**************************** 直播 ****************************************//

    String LIVE_ENTER = "Live_Enter"; // 点击进入直播间

    //**************************** 缓存分享 **************************************/

    String POP_DOWNLOAD_ALL = "Pop_Download_All"; // 课程弹窗全部缓存

    /**
     * This is paired with POP_DOWNLOAD_ALL so that caching a single item and caching everything
     * from the course popup produce different keys.
     */
    String POP_DOWNLOAD_SINGLE = "Pop_Download_Single"; // 课程弹窗单个缓存
}
