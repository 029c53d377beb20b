/*
 * Holds the app's user-action tracking hooks as static methods, grouped under the section comments
 * for login, playback, enrollment, open classes, the personal center, the home page, audio and
 * questions. Each method either has an empty body or builds a fresh org.json JSONObject of string
 * properties from its arguments, inside a try block whose catch prints the stack trace and
 * returns. The class has no fields, so the methods share no state and need no call order. The key
 * each argument is stored under is fixed inside each method and often differs from the parameter
 * name, so read the put calls rather than the signature when matching a property to its source.
 */
package com.jalvavik.app.fm.utils;

import com.jalvavik.app.fm.bean.BuryingPointBean;

import org.json.JSONObject;

/**
 * Declares only static methods and no constructor, so the compiler adds a public no-argument one;
 * an instance carries nothing and every call can go through the class name.
 */
public class BuryingPointUtils {

    /**
     * The body is empty, so a call with any bean, or with null, returns at once without reading
     * it.
     */
    public static void buryingPoint(BuryingPointBean buryingPointBean){
    }

    /**
     *登录注册--------------------------------------------
     */

    /**
     登陆（用户登陆之后）
     */
    public static void Login(){
    }

    /**
     登陆手机号（手机号返回展示后）
     */
    public static void Login_Phone(){
    }

    /**
     微信登陆
     */
    public static void Login_Wechat(String wechat_login_type){
        // The try is needed because JSONObject.put is declared to throw the checked JSONException;
        // without a handler the method would not compile.
        try {
            // A new JSONObject is built on each call and held only in this local, so concurrent
            // calls never see each other's properties.
            JSONObject properties = new JSONObject();
            // org.json treats a null value in put as a removal, so Login_Wechat(null) leaves the
            // object with no wechat_login_type key instead of a JSON null.
            properties.put("wechat_login_type", wechat_login_type);
        } catch (Exception e) {
            // Catching Exception also takes in unchecked failures; the trace goes to standard
            // error and the method still returns normally, so a caller never sees an error from
            // tracking.
            e.printStackTrace();
        }
    }

    /**
     其他手机号登陆
     */
    public static void Login_Phone_Other(){
    }

    /**
     发送验证码（登陆界面，点击获验证旁边“发送验证码”按钮）
     */
    public static void Send_Code(String send_type){
        // Same one-key pattern as Login_Wechat: Send_Code("sms") gives {"send_type":"sms"}, and a
        // null argument gives an empty object.
        try {
            JSONObject properties = new JSONObject();
            // The key matches the parameter name here, unlike most playback methods below, where
            // the id argument is renamed.
            properties.put("send_type", send_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     游客登陆（登陆界面，“点击这里”文字）
     */
    public static void Login_Walkaround(){
    }

    /**
     政策和条款页-就业承诺保障声明__展开
     */
    public static void Login_Sound_Open(){
    }

    /**
     政策和条款页-就业承诺保障声明__收起
     */
    public static void Login_Sound_Close(){
    }

    /**
     发现页
     */
    public static void Login_DiscoveryPage(){
    }

    /**
     音视频播放-----------------------------------------------------------------
     */

    /**
     小窗播放
     */
    public static void Media_tv(String media_title, String id){
        // The second parameter is named id but is stored as media_id: Media_tv("Intro", "42")
        // gives {"media_title":"Intro","media_id":"42"}.
        try {
            JSONObject properties = new JSONObject();
            // The two puts run in order, so if the first threw, the second would be skipped and
            // control would go straight to the catch.
            properties.put("media_title", media_title);
            // Putting the same key twice would overwrite the first value, which is why each method
            // uses distinct key names.
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     全屏播放
     */
    public static void Media_Fullscreen(String media_title, String id){
        // Builds the same two-key shape as Media_tv from the same arguments; the two events differ
        // only by which method the caller invokes.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     播放——选集（点击选集进入的页面展示）
     */
    public static void VideoChoose(String media_title, String id){
        // Title goes under media_title and id under media_id; if both arguments are null the
        // object ends up with no keys at all.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     播放——上课（点击上课进入的页面展示）
     */
    public static void VideoChoosesubmit(String media_title, String id){
        // Same media_title and media_id mapping as VideoChoose; a caller reusing one helper for
        // both events must still pick the right method.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     播放——锁（课程下架锁屏时）
     */
    public static void Lock(String media_title, String id){
        // The lock event records only the media title and id; no lock state is passed in or
        // stored.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     媒体详情页——点击【直播】点击【课堂】“选择”按钮
     */
    public static void Media_VideoChoose(String media_title, String id){
        // Parameters are named id here too, but stored as media_id, matching the other playback
        // selectors.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     点击【课堂】“选择”按钮
     */
    public static void Media_AudioChoose(String media_title, String id){
        // Identical key set to Media_VideoChoose, so a consumer can tell the two selectors apart
        // only by event, not by properties.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     视频播放——清晰度
     */
    public static void Media_Definition(String media_title, String id){
        // Records only which media the definition menu was opened on, under media_title and
        // media_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     视频播放——清晰度——选择清晰
     */
    public static void Media_Definition_Value(String media_title, String id){
        // Takes the same two arguments as Media_Definition and builds the same two keys; the
        // chosen definition is not among the parameters.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     视频播放——倍速
     */
    public static void Media_Speed(String media_title, String id){
        // Speed-menu event with the usual media_title and media_id pair; an empty-string id is
        // stored as given, since put only drops null.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     视频播放——倍速——选择倍速
     */
    public static void Media_Speed_Value(String media_title, String id){
        // Mirrors Media_Definition_Value for speed: same two keys, built from the same title and
        // id arguments.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     协议更新弹窗
     */
    public static void AgreementUpdate(String options_type){
        // One key, options_type, copied from the argument; the agreement dialog choice is whatever
        // string the caller passes.
        try {
            JSONObject properties = new JSONObject();
            // No validation is done on the value, so any string, including an unexpected option
            // name, is stored as given.
            properties.put("options_type", options_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     申请入学----------------------------------------------------
     */

    /**
     申请入学
     */
    public static void Emba_Apply(){

    }

    /**
     立即预约弹窗
     */
    public static void Appointment_Click(String media_title, String media_id){
        // Unlike the playback methods, the parameters here already carry the key names,
        // media_title and media_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     弹窗下一页
     */
    public static void Appointment_NextPage(){
    }

    /**
     免费开课立即预约
     */
    public static void Appointment_Appointment(){
    }

    /**
     入学预约下一步
     */
    public static void Appointment_Next(){
    }

    /**
     入学预约完成，点击“分享得加学分”
     */
    public static void Appointment_AppointmentCompleted(){
    }

    /**
     公开课免费----------------------------------------------------------------------------
     */

    /**
     公开课列表__点击一个公开课
     */
    public static void Freelive_Click(String live_title, String live_id){
        // The open-class family uses live_title and live_id keys rather than media_ keys, so the
        // same title/id pair lands under different names depending on the section.
        try {
            JSONObject properties = new JSONObject();
            // A null title removes live_title, so Freelive_Click(null, "7") gives {"live_id":"7"}.
            properties.put("live_title", live_title);
            properties.put("live_id", live_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     公开课详情页——预约直播
     */
    public static void Freelive_Appoint(String live_title, String live_id){
        // Same live_title and live_id pair as Freelive_Click, built from the detail page's
        // arguments.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title", live_title);
            properties.put("live_id", live_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     公开课聊天墙——点击“跟大家聊点什么～”
     */
    public static void Freelive_Chat(String live_title, String live_id){
        // Chat-wall tap recorded with the same two live_ keys; the message text itself is not
        // passed in.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title", live_title);
            properties.put("live_id", live_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     公开课详情页—分享
     */
    public static void Freelive_Share_1(String live_title, String live_id){
        // First step of the share flow, keyed by class; the channel chosen in the next step goes
        // through Freelive_Share_2.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title", live_title);
            properties.put("live_id", live_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     公开课分享页面—点击分享
     */
    public static void Freelive_Share_2(String type){
        // Second share step records only the channel string under type; no class title or id is
        // passed, so the two steps are linked only by the caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的-------------------------------------------------------------
     */


    /**
     音频列表-开始学习
     */
    public static void Start_Learning(String media_title, String media_id){
        // Start-learning event with media_title and media_id taken directly from the same-named
        // parameters.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的课程—听课
     */
    public static void Course_Learning(String media_title, String media_id , String type){
        // Three keys; a caller that passes null for type gets only media_title and media_id, since
        // put drops null values.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            // The type value is stored verbatim, so the caller decides its vocabulary; nothing
            // here maps or checks it.
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的课程—进入互动课堂
     */
    public static void Course_DialogueClassroom(String media_title, String media_id ,String type ){
        // Same three-key shape as Course_Learning, so both course entries can be read by one
        // consumer.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的课程—课程新内容（互动课堂，音频，直播，视频，考试，调研，电子报名单，预约中，考试成绩，电子报名单，作业征集，文件征集）入口
     */
    public static void Course_NewClass(String type){
        // Records only the entry type for new course content; the Javadoc lists the kinds a caller
        // may pass, but any string is accepted.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的课程—立即选修
     */
    public static void Course_Electives(String media_title, String media_id){
        // Elective tap with media_title and media_id; no type key, unlike the two methods above.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的课程—兑换课
     */
    public static void Redeem_Courses(String type){
        // The redeem event carries only type; no course identity is recorded.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的主页
     */
    public static void My_Portal(){
    }

    /**
     我的主页—进入个人主页—行为统计，“完善信息得额外积分” “编辑信息”按钮
     */
    public static void My_Portal_Edit(){
    }

    /**
     修改头像
     */
    public static void My_Profile_Portrait(){
    }

    /**
     我的主页—进入个人主页—基本——修改名字
     */
    public static void My_Profile_Name(){
    }

    /**
     我的主页—进入个人主页—基本——修改性别
     */
    public static void My_Profile_Gender(){
    }

    /**
     我的主页—进入个人主页—基本——修改生日
     */
    public static void My_Profile_Birthday(){
    }

    /**
     我的主页—进入个人主页—基本——修改所在城市
     */
    public static void My_Profile_City(){
    }

    /**
     我的主页—进入个人主页—行业信息——修改所属行业
     */
    public static void My_Profile_Industry(){
    }

    /**
     我的主页—进入个人主页—工作——修改工作公司
     */
    public static void My_Profile_Company(){
    }

    /**
     我的主页—进入个人主页—行业信息——修改任职岗位
     */
    public static void My_Profile_Post(){
    }

    /**
     我的主页—历史记录栏目展示
     */
    public static void My_Portal_History(){
    }

    /**
     我的主页—历史记录栏，列表点击
     */
    public static void My_Portal_History_Listclick(){
    }

    /**
     我的主页—进入个人主页—“全部课程”按钮
     */
    public static void My_Portal_All_Courses(){
    }

    /**
     我的主页—进入个人主页—关注
     */
    public static void My_Portal_Followers(){
    }

    /**
     我的主页—进入个人主页—粉丝
     */
    public static void My_Portal_Targets(){
    }

    /**
     我的主页—进入个人主页
     */
    public static void Follow(String type){
        // Follow records only a type string; the followed user is not among the properties.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的主页—进入个人主页—
     */
    public static void Check_Portal(String type){
        // Same one-key type shape as Follow, built from the argument without change.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的主页—联系客服__电话咨询
     */
    public static void My_Consult_Phone(){
    }

    /**
     我的主页—联系客服__在线咨询
     */
    public static void My_Consult_Online(){
    }

    /**
     我的主页—课表发现
     */
    public static void My_Schedule(){
    }

    /**
     我的主页—课表发现—进入课堂
     */
    public static void Schedule_Video(String media_title, String media_id){
        // Schedule entry into a class with the usual media_title and media_id mapping.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的主页—课表发现—进入课堂
     */
    public static void Schedule_Dialogue(String media_title){
        // Only the title is recorded under media_title; there is no id parameter, so two classes
        // with the same title give identical properties.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的主页—进入考试
     */
    public static void Schedule_Exam(String media_title){
        // Exam entry from the schedule, keyed only by media_title.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     填写任务
     */
    public static void Schedule_Blankfilling(String media_title){
        // Fill-in task event with a single media_title key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     进入考试
     */
    public static void My_Exam(String media_title){
        // Overloads the no-argument My_Exam; the compiler picks this one when a String is passed,
        // and only this one builds properties.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     考试列表
     */
    public static void My_Exam(){
    }

    /**
     进入考试—考试类型和标题和题目信息同步
     */
    public static void Exam_Practice(String media_title){
        // Records the exam title under media_title; other exam details are not passed in.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Exam_Practice_Submit(String media_title){
    }

    /**
     练习列表
     */
    public static void My_Course(){
    }

    /**
     练习跳转
     */
    public static void Course_Pracetice(String media_title){
        // Practice jump with a single media_title key; the method name is spelled as shown and
        // callers must use that spelling.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     进入练习，提交后跳转回“我的”
     */
    public static void Course_Pracetice_Submit(){
    }

    /**
     我的问卷
     */
    public static void My_Satisfaction(){
    }

    /**
     直播听课—进入问卷（我的问卷）
     */
    public static void Satisfaction_Course(){
    }

    /**
     直播听课—进入问卷（我的问卷）插入页面--“教务老师”的联系方式（联系教务手机号、点击联系教务助手按钮）
     */
    public static void Satisfaction_Practice_Submit(){
    }

    /**
     我的班级
     */
    public static void My_Class(){
    }

    /**
     “同学录”的联系方式（联系同学手机号、点击联系同学微信按钮、点击联系教务助手按钮）
     */
    public static void Satisfaction_Contact(){
    }

    /**
     同学名字
     */
    public static void ClassmateName(String classmate_name){
        // Stores the classmate's name under classmate_name; a null name leaves the object empty.
        try {
            JSONObject properties = new JSONObject();
            properties.put("classmate_name", classmate_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     同学主页
     */
    public static void Classmate_HomePage(){
    }

    /**
     点击班级学习群“加入班级学习群”
     */
    public static void Class_JoinClassGroup(){
    }

    /**
     “班级学习群二维码”分享到（朋友圈、微信群等），
     */
    public static void Class_ClassGroupShare(String type){
        // The share channel for the class group QR code goes under type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的排行
     */
    public static void My_Rank(){
    }

    /**
     我的排行—”点击再接再厉“（再接再厉“按钮）
     */
    public static void Rank_Share_1(){
    }

    /**
     我的排行—”点击再接再厉“分享（大图分享弹窗-点击，领5学分“按钮）
     */
    public static void Rank_Share_2(String type){
        // Rank_Share_2 with one parameter is a separate method from Rank_Share2 with four, since
        // the names differ by an underscore; they are not overloads.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     班级排行—“同学”的 查看
     */
    public static void Rank_Class(){
    }

    /**
     班级排行—“同学”的跳转
     */
    public static void Rank_Class_Listclick(){
    }

    /**
     班级排行—“学习时长”的查看
     */
    public static void Rank_Personalhour(){
    }

    /**
     班级排行—“学分”的查看
     */
    public static void Rank_Personalscore(){
    }

    /**
     我的学分-----我的排行—“班级学分”的查看
     */
    public static void Rank_Classscore(){
    }

    /**
     我的学分------我的排行—“规则说明”的查看
     */
    public static void Rank_Rules(){
    }

    /**
     我的学分
     */
    public static void My_Credit(){
    }

    /**
     我的排行—“规则说明”的查看
     */
    public static void Credit_Rule(){
    }

    /**
     我的排行—“学分”的跳转
     */
    public static void Credit_Listclick(){
    }

    /**
     直播听课—进入问卷（我的问卷）插入页面--“教务老师”的联系方式（联系教务手机号、点击联系教务助手按钮）
     */
    public static void Satisfaction_Practice_Submit(String media_title,String action_source){
        // Overload of the no-argument Satisfaction_Practice_Submit; the action_source argument is
        // stored under source_type, not under its own name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            // So Satisfaction_Practice_Submit("Week 3", "push") gives {"media_title":"Week
            // 3","source_type":"push"}.
            properties.put("source_type", action_source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     在外面听课学习资料
     */
    public static void My_LearningFile(){
    }

    /**
     在外面听课学习资料内容提示弹窗
     */
    public static void My_LearningFile_Submit(){
    }

    /**
     “我的录取通知书”模块的“点击查看”
     */
    public static void My_AdmissionNotice(){
    }

    /**
     “我的录取通知书”大图弹窗中的“长按保存图片”
     */
    public static void My_AdmissionNotice_keep(){
    }

    /**
     “我的录取通知书”大图弹窗中的“分享”按钮
     */
    public static void My_AdmissionNotice_share(){
    }

    /**
     “我的录取通知书”大图弹窗中的“分享按钮”--分享群聊弹窗
     */
    public static void My_AdmissionNotice_shahe2(String type){
        // Records the share target for the admission notice under type; the method name is spelled
        // as shown.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     “个人中心页“banner”
     */
    public static void My_Banner(String bannerName,String type,String pageLink,String mediaTitle,String liveTitle,String articleTitle){
        // Up to six keys; camelCase parameters become snake_case keys, and pageLink becomes link.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_name", bannerName);
            properties.put("type", type);
            // A banner that links to a page but has no media, live or article passes nulls for
            // those, and put drops them, leaving banner_name, type and link.
            properties.put("link",pageLink);
            properties.put("media_title",mediaTitle);
            properties.put("live_title",liveTitle);
            // Each put is independent, so the object holds exactly the non-null arguments among
            // the six.
            properties.put("article_title",articleTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的---已购课程
     */
    public static void My_Purchased(){
    }

    /**
     已购课程-------已购课程--课程播放和学习 点击
     */
    public static void Purchased_Play(String media_title,String media_id){
        // Purchased-course playback with media_title and media_id taken from the same-named
        // parameters.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     已购课程---------已购课程--兑换课程列表点击
     */
    public static void Purchased_CourseExchange(){
    }

    /**
     我的下载
     */
    public static void My_Download(){
    }

    /**
     下载管理—已下载
     */
    public static void Downloaded(){
    }

    /**
     下载管理—已下载—已下载课程列表
     */
    public static void Downloaded_Course(){
    }

    /**
     下载管理—已下载—已下载课程点击
     */
    public static void Downloaded_Course_Listclick(){
    }

    /**
     下载管理—已下载—删除
     */
    public static void Downloaded_Course_Delete(){
    }

    /**
     下载管理—下载中
     */
    public static void Downloading(){
    }

    /**
     下载管理—下载中--暂停
     */
    public static void Downloading_Pause(){
    }

    /**
     下载管理—下载中--开始下载
     */
    public static void Downloading_Start(){
    }

    /**
     下载管理—下载中--删除
     */
    public static void Downloading_Delete(){
    }

    /**
     我的签到
     */
    public static void My_Signin(){
    }

    /**
     我的签到分享弹窗--“如何快速获取积分”分享（往群里分享弹窗，写中奖名单弹窗）
     */
    public static void My_Signin_Share_2(String type){
        // Share channel for the sign-in dialog stored under type; no sign-in data is passed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     我的签到--“如何快速获取积分”弹窗----“放弃”
     */
    public static void My_Signin_Cancel(){
    }

    /**
     我的设置页
     */
    public static void My_Settings(){
    }

    /**
     我的设置页---账号
     */
    public static void Account(){
    }

    /**
     账号--绑定微信
     */
    public static void Account_Binding_Wechat(){
    }

    /**
     账号-推送设置
     */
    public static void Pushsetting(){
    }

    /**
     账号-推送设置---接收功课作业提醒
     */
    public static void Pushsetting_Receive(){
    }

    /**
     清除缓存
     */
    public static void Cleanup(){
    }

    /**
     允许4G网络下载和播放--开启
     */
    public static void FourGdownload_openclick(){
    }

    /**
     允许4G网络下载和播放--关闭
     */
    public static void FourGdownload_closeclick(){
    }

    /**
     关于我们—我们的评论
     */
    public static void Comments(){
    }

    /**
     关于我们
     */
    public static void Aboutus(){
    }

    /**
     关于我们—微信公众号——点击关注
     */
    public static void FollowWechatOfficialAccount(){
    }

    /**
     关于我们—微信公众号——点击退出
     */
    public static void Exit(){
    }

    /**
     体验券
     */
    public static void My_Account(){
    }

    /**
     我的账号---兑换体验券
     */
    public static void Price(){
    }

    /**
     我的账号---开通课程
     */
    public static void Pay(){
    }

    /**
     开通课时--弹窗——点击立即咨询
     */
    public static void Guide(){
    }

    /**
     微信二维码---点击，保存二维码
     */
    public static void Wechat(){
    }

    /**
     微信二维码，二维码图片长按或点击保存按钮
     */
    public static void Save_QR_code(){
    }

    /**
     关于我们---跟我们沟通这里
     */
    public static void FollowWechat(){
    }

    /**
     关于我们---关于我们—在线客服，点击
     */
    public static void OnlineService(){
    }

    /**
     关于我们---关于我们—在线客服，点击--直播在线app
     */
    public static void Livechat(){
    }

    /**
     我的积分
     */
    public static void My_Points(){
    }

    /**
     积分规则
     */
    public static void Rule(){
    }

    /**
     积分细节/明细
     */
    public static void PointsDetails(){
    }

    /**
     “积分明细”按钮
     */
    public static void PointsDetail_Get(){
    }

    /**
     “积分明细”按钮
     */
    public static void PointsDetail_Consume(){
    }

    /**
     邀请记录
     */
    public static void InvitationRecord(){
    }

    /**
     邀请记录——注册列表
     */
    public static void InvitationRecord_Registered(){
    }

    /**
     邀请记录——试听列表
     */
    public static void InvitationRecord_Tried(){
    }

    /**
     邀请记录——报名列表
     */
    public static void InvitationRecord_Enrolled(){
    }

    /**
     邀请好友页面——分享邀请得学分，点击分享
     */
    public static void InviteFriend(){
    }

    /**
     点击【邀请好友图标】(底部TAB)
     */
    public static void InvitePage_Share(){
    }

    /**
     邀请班级大礼--兑换优惠券兑换按钮
     */
    public static void Invite_PrizeRedemption(String media_title, String media_id){
        // Redemption button event with the course under media_title and media_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     公开课提交按键
     */
    public static void PublicClass_Submit(String title, String id){
        // Parameters title and id go under live_title and live_id, the open-class key names, not
        // media_ keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title", title);
            properties.put("live_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     邀请班级大礼--兑换优惠券兑换按钮--所选课程兑换
     */
    public static void Invite_PrizeRedemption_Product(String media_title, String media_id){
        // Builds the same two keys as Invite_PrizeRedemption for the selected course.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     我的发票----点击我的发票
     */
    public static void My_Invoice(){
    }

    /**
     我的发票----发票申请页
     */
    public static void Invoice(){
    }

    /**
     我的发票----发票申请列表
     */
    public static void InvoiceInformation(){
    }

    /**
     点击“我的订单”
     */
    public static void My_Order(){
    }

    /**
     我的订单开课时间“修改开课时间”按钮
     */
    public static void Order_StartClass(){
    }

    /**
     我的订单“开课”字样
     */
    public static void Order_ClassStarted(){
    }

    /**
     我的订单--延期记录
     */
    public static void Order_Postponementrecord(){
    }

    /**
     点击“邀请有礼”
     */
    public static void My_InviteCourtesy(){
    }

    /**
     邀请礼品页----问题1点击次数
     */
    public static void Question_Action1(){
    }

    /**
     邀请礼品页----问题2点击次数
     */
    public static void Question_Action2(){
    }

    /**
     邀请礼品页----问题3点击次数
     */
    public static void Question_Action3(){
    }

    /**
     邀请好友页--“邀请详情”页面点击
     */
    public static void Invite_Record(){
    }

    /**
     点击【直接分享】按钮
     */
    public static void Invite_Share(String type){
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
            properties.put("poster_title", type);
            properties.put("poster_id", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     点击【邀请海报】图标
     */
    public static void Invite_ImageSharing(){
    }

    /**
     邀请招生页面—活动规则--点击
     */
    public static void Invite_Enrollment(){
    }

    /**
     邀请招生页面—点击“确认分享”，跳转下一级联系我页面
     */
    public static void Invite_Enrollment_Share_1(){
    }

    /**
     邀请招生页面—点击联系我
     */
    public static void Invite_Enrollment_Share_2(){
    }

    /**
     我的学籍认证----点击我的学籍认证
     */
    public static void My_PrincipalCertification(){
    }

    /**
     点击“确定撤销”按钮
     */
    public static void Confirm(){
    }

    /**
     点击“我已了解相关权益和结果”按钮
     */
    public static void MY_Cancel(){
    }

    /**
     点击“阅读协议”按钮
     */
    public static void Agreement(){
    }

    /**
     点击“立即认证”按钮
     */
    public static void Certification(){
    }

    /**
     资格审核中界面
     */
    public static void AuditCertification_determine(){
    }

    /**
     认证失败，重新认证--点击“取消”按钮
     审核成功，重新认证--点击“取消”按钮
     */
    public static void AuditCertification_cancel(){
    }

    /**
     首页---点击底部“客服”TAB
     */
    public static void Discover_CustomerService(){
    }

    /**
     首页---点击底部“商城”TAB
     */
    public static void Discover_Mall(){
    }

    /**
     发现页---点击我的 TAB
     */
    public static void Discover_DailyBusiness(){
    }

    /**
     首页--用户问我答栏目标题
     */
    public static void Discover_Question(){
    }

    /*
       首页/EMBA另类录取攻略栏目标题
     */
    public static void Discover_AdmissionsGuide(String type){
        // Only a type string is recorded for the admissions-guide column.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       首页---点击左上角客服按钮
     */
    public static void Discover_OnlineService(){
    }

    /**
     发现页banner
     */
    public static void Discover_Banner(String bannerName,String bannerId,String type,String bindvalue){
        // Four keys; bannerId goes to banner_id and bindvalue to bind_value, the same shape
        // EMBA_Banner builds.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_name", bannerName);
            properties.put("banner_id", bannerId);
            properties.put("type", type);
            // bind_value is stored as the string passed in; nothing here parses it.
            properties.put("bind_value", bindvalue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
       首页——新人礼包
     */
    public static void Discover_NewUserPackage(){
    }

    /*
       首页、首页——新人礼包更多页面、领取新人礼包按钮
     */
    public static void Get_Gift(){
    }

    /*
       领取新人礼包，选择课程点击下拉列表
     */
    public static void Get_GiftCourseChoose(String ProblemTitle,String ProblemId){
        // Capitalised parameters become lowercase snake_case keys: ProblemTitle to problem_title
        // and ProblemId to problem_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("problem_title", ProblemTitle);
            properties.put("problem_id", ProblemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       领取新人礼包，选择课程点击提交
     */
    public static void Get_Gift_Submit(){
    }

    /*
       领取新人礼包，输入姓名下一步
     */
    public static void Get_Gift_Name(){
    }

    /*
       领取新人礼包，完成领取，立即学习
     */
    public static void Get_Gift_LearnNow(){
    }

    /*
       首页——热门专场
     */
    public static void Discover_Class(){
    }

    /**
     * Stores title and id under media_title and media_id, the same shape Dialogueclick builds.
     */
    public static void Discover_Class_Pointclick(String title,String id){
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     互动课堂
     */
    public static void Dialogueclick(String media_title, String media_id){
        // Interactive-class tap with media_title and media_id from the same-named parameters.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     首页的推荐
     */
    public static void Personalized(String article_title, String article_id){
        // Home recommendations use article_title and article_id keys, a third naming family next
        // to media_ and live_.
        try {
            JSONObject properties = new JSONObject();
            properties.put("article_title", article_title);
            properties.put("article_id", article_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     首页推荐不感兴趣
     */
    public static void Personalized_Close(String article_title, String article_id){
        // Same article_ pair as Personalized, so the dismiss event can be matched to the shown
        // item by its id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("article_title", article_title);
            properties.put("article_id", article_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     首页详情转发
     */
    public static void Details_Forward(String article_title, String article_id){
        // Forward from the detail page, keyed by article_title and article_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("article_title", article_title);
            properties.put("article_id", article_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     首页详情评论
     */
    public static void Details_Message(String article_title, String article_id){
        // Comment from the detail page, with the same article_ pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("article_title", article_title);
            properties.put("article_id", article_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     专场点击
     */
    public static void CourseTopic(String Topic_title, String Topic_id){
        // Keys keep the capital T, Topic_title and Topic_id; JSON names are case-sensitive, so a
        // consumer reading topic_title would find nothing.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Topic_title", Topic_title);
            properties.put("Topic_id", Topic_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     学员登录
     */
    public static void Student_Login(){
    }

    /**
     利润工具包excel
     */
    public static void ProfitToolkit_Excel(String excel_title, String excel_id){
        // Toolkit spreadsheet event under excel_title and excel_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("excel_title", excel_title);
            properties.put("excel_id", excel_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     利润工具包PPT
     */
    public static void ProfitToolkit_Ppt(String PPT_title, String PPT_id){
        // Keys are upper-case PPT_title and PPT_id, unlike the lowercase excel_ keys above.
        try {
            JSONObject properties = new JSONObject();
            properties.put("PPT_title", PPT_title);
            properties.put("PPT_id", PPT_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     利润工具包列表点击excel
     */
    public static void List_excelClick(String excel_title, String excel_id){
        // Same excel_ keys as ProfitToolkit_Excel, so list and toolkit taps on one file share an
        // id value.
        try {
            JSONObject properties = new JSONObject();
            properties.put("excel_title", excel_title);
            properties.put("excel_id", excel_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     利润工具包点击ppt
     */
    public static void List_PPTClick(String PPT_title, String PPT_id){
        // Same PPT_ keys as ProfitToolkit_Ppt.
        try {
            JSONObject properties = new JSONObject();
            properties.put("PPT_title", PPT_title);
            properties.put("PPT_id", PPT_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     赢利地面视频页
     */
    public static void Profitable_LandingVideo(){
    }

    /**
     赢利地面视频页视频播放
     */
    public static void ProfitableLandingVideo(String media_title, String media_id,String type){
        // Three keys, media_title, media_id and type, each taken from its same-named parameter.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     全部视频列表
     */
    public static void Video_List(String media_title, String media_id,String type){
        // Same three-key media shape as ProfitableLandingVideo.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     全部视频返回
     */
    public static void Video_ListBack(){
    }

    /**
     精品音频点播
     */
    public static void ProfitAudio_AudioClick(String audio_title, String audio_id,String type){
        // The audio section switches to audio_title and audio_id keys, which every DetailsPage_
        // method below also uses.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页触发小窗
     */
    public static void DetailsPage_Mini(String audio_title, String audio_id,String type){
        // Mini-window event with the audio_ pair plus type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页下一个音频点击
     */
    public static void DetailsPage_NextClick(String audio_title, String audio_id,String type){
        // Next-audio tap; the audio passed is whatever the caller supplies, not derived here.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页退出点击
     */
    public static void DetailsPage_Back(String audio_title, String audio_id,String type){
        // Exit from the detail page with the same three audio keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页倍速选择
     */
    public static void DetailsPage_Fast(String audio_title, String audio_id,String type){
        // Speed choice event; the speed value goes only where the caller puts it, such as type,
        // since there is no separate parameter.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页播放
     */
    public static void DetailsPage_Play(String audio_title, String audio_id,String type){
        // Play event with audio_title, audio_id and type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页暂停
     */
    public static void DetailsPage_Pause(String audio_title, String audio_id,String type){
        // Pause event with the same three keys as DetailsPage_Play, so the two can be paired by
        // audio_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     详情页上一个
     */
    public static void DetailsPage_Last(String audio_title, String audio_id,String type){
        // Previous-item tap with the three audio keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页下一个
     */
    public static void DetailsPage_Next(String audio_title, String audio_id,String type){
        // DetailsPage_Next and DetailsPage_NextClick build identical properties; only the method
        // called tells them apart.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     详情页列表课程点击
     */
    public static void DetailsPage_List_CourseClick(String audio_title, String audio_id,String type){
        // List tap on a course inside the detail page, same three audio keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title", audio_title);
            properties.put("audio_id", audio_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     详情页列表正序
     */
    public static void DetailsPage_List_Positivesequence(){
    }
    /**
     详情页列表倒序
     */
    public static void DetailsPage_List_Reverseorder(){
    }
    /**
     详情页关闭列表
     */
    public static void DetailsPage_List_Closed(){
    }

    /**
     限时免费模块目录
     */
    public static void LimitedFree(String media_title, String media_id,String type){
        // Limited-free entry with media_title, media_id and type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     私塾老师周一授课点击
     */
    public static void WeeklyLesson_Click(String media_title, String media_id,String type){
        // Weekly lesson tap with the media_ pair and type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     周一授课查看全部
     */
    public static void WeeklyLesson_All(){
    }
    /**
     周一授课预览点击
     */
    public static void WeeklyLesson_ClassClick(String media_title, String media_id,String type){
        // Preview tap with the same three keys as WeeklyLesson_Click.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     周一授课列表
     */
    public static void WeeklyLesson_List(){
    }

    /**
     EMBA类
     */
    public static void EMBA_Banner(String bannerName,String bannerId,String type,String bindvalue){
        // Same four keys as Discover_Banner, so both banner events share one property layout.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_name", bannerName);
            properties.put("banner_id", bannerId);
            properties.put("type", type);
            properties.put("bind_value", bindvalue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     icon点击
     */
    public static void Icon_Click(String Classify_title){
        // Single key Classify_title, with a capital C, taken from the argument.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Classify_title", Classify_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     成长研究院——精编回放
     */
    public static void GrowthInstitute_Playback(String media_title, String media_id,String type){
        // Playback entry with media_title, media_id and type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     成长研究院——结课考试
     */
    public static void GrowthInstitute_AfterClassExamclick(String media_title, String type){
        // Two keys only, media_title and type; no id is passed for the exam.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     成长研究院——落地方案
     */
    public static void GrowthInstitute_LandingSchemeclick(String media_title, String type){
        // Same two-key shape as the exam event above.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     成长研究院_跟教务交流
     */
    public static void AllClass_Click1_0(){
    }

    /**
     成长研究院_教务老师点击
     */
    public static void AllClass_Click2_0(){
    }

    /**
     专业、岗位切换
     */
    public static void Major_Switch(String buttonName){
        // Key is buttonName in camelCase, unlike the snake_case keys used almost everywhere else.
        try {
            JSONObject properties = new JSONObject();
            properties.put("buttonName", buttonName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     灰度页面需求
     media_title（课程名称）
     media_id（课程id）
     type（直播、录播、文档、视频、音频、互动课堂、问卷、文章、作品集、考试、联系客服、面试、调研、作业征集、其他）
     source（专业直达页）
     */


    public static void CourseClick(String media_title, String media_id, String type,String source){
        // Four keys, adding source to the usual media_title, media_id and type; the Javadoc lists
        // the type values callers use.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
            properties.put("source", source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     灰度页面需求
     点击“课程回放”
     */
    public static void Playbackclick(String media_title, String media_id, String type,String source){
        // Same four-key layout as CourseClick.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
            properties.put("source", source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     灰度页面需求
     点击“结课考试”
     */
    public static void AfterClassExam(String media_title, String media_id, String type,String source){
        // Same four-key layout, for the exam tap.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
            properties.put("source", source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     灰度页面需求
     点击”落地方案“
     */
    public static void LandingScheme(String media_title, String media_id, String type,String source){
        // Same four-key layout, for the landing-scheme tap.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
            properties.put("source", source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     灰度页面需求
     非灰度用户全部课程页点击，课程试听，课程回放，结课考试，落地方案
     */
    public static void Emba_Listclick(String media_title, String media_id, String type){
        // Three keys with no source key; a null type leaves just the title and id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title", media_title);
            properties.put("media_id", media_id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * discover
     */
    public static void Discover(){
    }

    /**
     * Emba
     */
    public static void Emba(){
    }

    /**
     * learn
     */
    public static void Learn(){
    }

    /**
     * my
     */
    public static void My(){
    }

    /**
     * 我的入口狮子
     */
    public static void My_Lion(){
    }

    /**
     * 我的免费课入口
     */
    public static void My_Coursefree(){
    }

    /**
     * 我的入口狮子关闭
     */
    public static void My_Lion_Close(){
    }

    /**
     * 商业精选点击专栏
     */
    public static void DailyBusiness_Check_All_Free(String type){
        // Only a type string is stored.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商业精选播放免费课
     */
    public static void DailyBusiness_Play_All_Free(String type){
        // Same one-key type shape as DailyBusiness_Check_All_Free.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始共赏
     */
    public static void DailyBusiness_Play_Audio(String audio_title,String audio_id){
        // Audio play event with the audio_ pair taken from same-named parameters.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",audio_title);
            properties.put("audio_id",audio_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商业精选分享
     */
    public static void DailyBusiness_Play_Share(String type){
        // Share channel under type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频详情分享精彩字句
     */
    public static void Audio_Share(String type){
        // Share of a quoted line, recording only type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频详情时长调节设置
     */
    public static void Audio_Timing(String media_title,String media_id,String type){
        // Parameters named media_title and media_id are stored under audio_title and audio_id, so
        // Audio_Timing("Ep 1", "9", "15min") gives {"audio_title":"Ep
        // 1","audio_id":"9","type":"15min"}.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倍速设置
     */
    public static void Audio_Speed(String media_title,String media_id,String type){
        // Same media-to-audio key renaming as Audio_Timing.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时长跳转设置
     */
    public static void Audio_Durationjump(String media_title,String media_id,String type){
        // Same three audio keys; the jump target goes only where the caller places it.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频详情列表点击
     */
    public static void AudioDetails_list(String media_title,String media_id,String type){
        // List tap, same audio key renaming.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收起收藏夹
     */
    public static void AudioDetails_lecture(String media_title,String media_id,String type){
        // Same three audio keys as the other AudioDetails_ methods.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏
     */
    public static void AudioDetails_Collect(String media_title,String media_id,String type){
        // Collect event with the same three audio keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载
     */
    public static void AudioDetails_download(String media_title,String media_id,String type){
        // Download event with the same three audio keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享1
     */
    public static void AudioDetails_share1(String media_title,String media_id,String type){
        // First share step, keyed by the audio item.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享2
     */
    public static void AudioDetails_share2(String type){
        // Second share step records only the channel under type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频收藏夹展开
     */
    public static void Audio_List(String type){
        // Expand event records only type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频收藏夹分享1
     */
    public static void Audio_Share1(String media_title,String media_id,String type){
        // Favourites share, first step, with the audio_ pair and type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频收藏夹分享2
     */
    public static void Audio_Share2(String type){
        // Favourites share, second step, with type only.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 金句点击展开
     */
    public static void Punchline(){
    }

    /*
     *  精选好句点击 列表中
     */

    public static void GoodWordsChoose_ListClick(String media_title,String media_id,String name){
        // The name parameter is stored under Punchline_title, with a capital P, alongside the
        // audio_ pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
            properties.put("Punchline_title",name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     *  精选好句集合 生成海报
     */
    public static void GoodWords_Poster(String media_title,String media_id){
        // Poster event with audio_title and audio_id only.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 精选好句集合分享
     */
    public static void Punchline_Share2(String type){
        // Share channel for the collection under type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 精选好句集合点赞
     */
    public static void Punchline_Like(String media_title,String installmentID,String type){
        // installmentID is stored under audio_id, so the like is keyed the same way as the other
        // audio events.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",media_title);
            properties.put("audio_id",installmentID);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 媒体新用户引导页操作
     */
    public static void MediaNewUser_Operation(String courseTitle,String courseId,String userType){
        // courseTitle and courseId go under audio_title and audio_id, and userType under
        // user_type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",courseTitle);
            properties.put("audio_id",courseId);
            properties.put("user_type",userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 媒体新用户引导页分享
     */
    public static void MediaNewUser_Share(String courseTitle,String courseId,String userType){
        // Same three keys as MediaNewUser_Operation.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",courseTitle);
            properties.put("audio_id",courseId);
            properties.put("user_type",userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 媒体新用户引导页点赞
     */
    public static void MediaNewUser_Like(String courseTitle,String courseId,String userType){
        // Same three keys for the like event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",courseTitle);
            properties.put("audio_id",courseId);
            properties.put("user_type",userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 媒体新用户引导页全屏播放
     */
    public static void MediaNewUser_FullVideo(String courseTitle,String courseId,String userType){
        // Same three keys for full-screen playback.
        try {
            JSONObject properties = new JSONObject();
            properties.put("audio_title",courseTitle);
            properties.put("audio_id",courseId);
            properties.put("user_type",userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息
     */
    public static void Message(){
    }

    /**
     * Stores title under Message_name, id under Message_id and boolValue under bind_value, as a
     * string, not a JSON boolean.
     */
    public static void Message_type(String title,String id,String type,String boolValue){
        try {
            JSONObject properties = new JSONObject();
            properties.put("Message_name", title);
            properties.put("Message_id", id);
            properties.put("type", type);
            // Because the value is a String, passing "true" stores the text "true"; a consumer
            // expecting a JSON boolean must convert it.
            properties.put("bind_value", boolValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新的弹框事件
     */
    public static void Pop(String title,String id,String type,String boolValue){
        // Same four-slot layout as Message_type, but under Pop_name and Pop_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Pop_name", title);
            properties.put("Pop_id", id);
            properties.put("type", type);
            properties.put("bind_value", boolValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * public class
     */
    public static void PublicClass_Click(){
    }

    /**
     * public class Appoint
     */
    public static void PublicClassAppoint(String title,String id,String userId){
        // Adds a lowercase userid key to the live_ pair; a null userId leaves just title and id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("userid",userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * public class share
     */
    public static void PublicClass_Share1(String title,String id){
        // Open-class share, first step, with the live_ pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * public class shareConfirm
     */
    public static void PublicClass_Share2(String title,String id){
        // Confirm step with the same live_ pair as PublicClass_Share1.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * OpenClass　Rank
     */
    public static void OpenClass_Rank(String title,String id){
        // Rank event keyed by the live_ pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * OpenEmba　goods
     */
    public static void OpenEmba_goods(String title,String id,String titlegoods,String id_goods){
        // Adds goods_title and goods_id to the live_ pair; titlegoods and id_goods map to those
        // keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("goods_title",titlegoods);
            properties.put("goods_id",id_goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rank share
     */
    public static void Rank_Share1(String title,String id){
        // Same live_ pair as the other open-class events.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rank share2
     */
    public static void Rank_Share2(String title,String id,String userId,String type){
        // Four keys: the live_ pair, userid and type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("userid",userId);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Goods Sale
     */
    public static void Goods_Sale(String title,String id,String titlegoods,String id_goods){
        // Same four-key goods layout as OpenEmba_goods.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("goods_title",titlegoods);
            properties.put("goods_id",id_goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Goods pop
     */
    public static void Goods_Pop(String title,String id,String titlegoods,String id_goods){
        // Same goods layout, for the pop-up.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("goods_title",titlegoods);
            properties.put("goods_id",id_goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Goods pop　close
     */
    public static void Goods_PopClose(String title,String id,String titlegoods,String id_goods){
        // Same goods layout, for closing the pop-up.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("goods_title",titlegoods);
            properties.put("goods_id",id_goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Goods_Buy
     */
    public static void Goods_Buy(String title,String id,String titlegoods,String id_goods){
        // Same goods layout, for the buy tap.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("goods_title",titlegoods);
            properties.put("goods_id",id_goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Goods_Pay
     */
    public static void Goods_Pay(String title,String id,String titlegoods,String id_goods){
        // Same goods layout, for the pay step; the amount is not among the parameters.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
            properties.put("goods_title",titlegoods);
            properties.put("goods_id",id_goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * OpenClass_Lion
     */
    public static void OpenClass_Lion(String title,String id){
        // Live_ pair for the lion entry inside an open class.
        try {
            JSONObject properties = new JSONObject();
            properties.put("live_title",title);
            properties.put("live_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Article_Share1
     */
    public static void Article_Share1(String title,String id){
        // Article share first step, with article_title and article_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("article_title",title);
            properties.put("article_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Article_Share2
     */
    public static void Article_Share2(String title,String id,String userId,String type){
        // Article share second step, adding userid and type to the article pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("article_title",title);
            properties.put("article_id",id);
            properties.put("userid",userId);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Invite poster
     */
    public static void Invite(String title,String id,String type){
        // Poster event: title to poster_title and id to poster_id, plus type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("poster_title",title);
            properties.put("poster_id",id);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Case_media
     */
    public static void Case_media(String title,String id){
        // Case media event with the media_ pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title",title);
            properties.put("media_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Case_article
     */
    public static void Case_article(String title,String id){
        // Case article event with the article_ pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("article_title",title);
            properties.put("article_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Casemedia_share
     */
    public static void Case_mediashare(String title,String id,String type){
        // Case media share, adding type to the media_ pair.
        try {
            JSONObject properties = new JSONObject();
            properties.put("media_title",title);
            properties.put("media_id", id);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * label
     */
    public static void label(String title,String type){
        // Label tap with label_title and type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("label_title",title);
            properties.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击我的问答列表
     */
    public static void Questions(){
        // The object gets no keys; catching Exception still compiles because Exception covers
        // unchecked exceptions, unlike catching a checked type nothing in the block can throw.
        try {
            JSONObject properties = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击我的问答
     */
    public static void Questions_myquestions(){
        // Builds an empty object, like Questions.
        try {
            JSONObject properties = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击标签
     */
    public static void Questions_label(String title){
        // Single label_title key, the same key label uses.
        try {
            JSONObject properties = new JSONObject();
            properties.put("label_title",title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击某条提问
     */
    public static void Questions_click(String title,String id){
        // Keys keep a capital Q: Questions_title and Questions_id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Questions_title",title);
            properties.put("Questions_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击我要提问
     */
    public static void Questions_quiz(){
        // Builds an empty object, like Questions.
        try {
            JSONObject properties = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击分享
     */
    public static void Questions_share(String title,String id){
        // Same Questions_ pair as Questions_click.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Questions_title",title);
            properties.put("Questions_id",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击提交
     */
    public static void Questions_Next(String title){
        // Only the title is recorded, under Questions_title.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Questions_title",title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索词汇
     */
    public static void Search_word(String title,String type){
        // The search text goes under search_name and the category under type; a null search text
        // leaves only type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("search_name",title);
            properties.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
