/*
 * Holds the detail of one course week as Gson builds it from JSON: ids of related items, nested
 * content, live, exam and lecturer beans, and the user's progress fields. Most accessors are
 * plain. getUnlock_status also depends on the account's VIP state, and getLecturer creates a
 * default lecturer when none is set. The boolean is* methods turn the progress fields into flags,
 * counting only the value 1 as set and treating a null nested status as false. CourseBean embeds
 * this object, so it is also written inside that bean's JSON column.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.annotations.SerializedName;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.okhttp.gson.NonNullField;

import java.io.Serializable;
import java.util.List;

public class CourseInfo implements Serializable {
    private static final long serialVersionUID = 53681719009L;
    /**
     * A boxed Long, so it stays null when the JSON lacks the key, unlike the primitive long
     * fields.
     */
    private Long id;
    private String term_id;// 学期id
    private String radio_id;// 音频id
    private String classify_id;// 分类id
    private String live_id;// 直播id
    private String playback_id;// 回放id
    private String playback_time;//精编回放字段 1表示有，2表示没有
    private String evaluate_id;// 课后评价表id
    private String exam_id;// 半期考id
    private String exercise_id;//当前周随堂小测id
    private String question_id;//精编题库id
    private String survey_id;// 预课后调查问卷表id
    private String unlock_time;// 解锁日期
    private String unlock_status;// 解锁状态
    private String free;
    /**
     * The JSON key "new" is a Java keyword and cannot be a field name, so this annotation maps it
     * onto weekNew.
     */
    @SerializedName("new")
    private String weekNew;
    /**
     * Primitive longs default to 0 when the JSON omits them, so 0 cannot be told apart from
     * "absent".
     */
    private long end_time;// 该语音的结束时间
    private long timeout; // 回放需要在什么时候是否结束
    private ContentBean radioDetail;// 音频详情
    private ContentBean radio;// 语音内容
    private ExamPackInfo exam;// 考试详情
    private LiveBean live;// 直播详情
    private LecturerBean lecturer;// 讲师
    private ContentBean playbackDetail;// 直播视频详情
    private ContentBean playback;// 直播视频内容
    private List<ContentBean> contentBeans;// 内容列表

    /**
     * The is* and isZhou* methods below still check these UserExam fields for null before reading
     * their status.
     */
    @NonNullField
    private UserExam userExam;//期考状态

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getRadio_id() {
        return radio_id;
    }

    public void setRadio_id(String radio_id) {
        this.radio_id = radio_id;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getPlayback_id() {
        return playback_id;
    }

    public void setPlayback_id(String playback_id) {
        this.playback_id = playback_id;
    }

    public String getPlayback_time() {
        return playback_time;
    }

    public void setPlayback_time(String playback_time) {
        this.playback_time = playback_time;
    }

    public String getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(String evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public String getUnlock_status() {
        // Returns "1" only when AccountHelper.isVip() is true and the stored value is exactly "1".
        // Everything else, null included, gives "0". For example, stored "1" for a non-VIP account
        // returns "0". The answer follows the account state at call time, while Gson and toString
        // use the raw stored field.
        return AccountHelper.isVip() && "1".equals(unlock_status) ? "1" : "0";
    }

    public void setUnlock_status(String unlock_status) {
        this.unlock_status = unlock_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;



    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getWeekNew() {
        return weekNew;
    }

    public void setWeekNew(String weekNew) {
        this.weekNew = weekNew;
    }

    public ContentBean getRadioDetail() {
        return radioDetail;
    }

    public void setRadioDetail(ContentBean radioDetail) {
        this.radioDetail = radioDetail;
    }

    public ContentBean getRadio() {
        return radio;
    }

    public void setRadio(ContentBean radio) {
        this.radio = radio;
    }

    public ExamPackInfo getExam() {
        return exam;
    }

    public void setExam(ExamPackInfo exam) {
        this.exam = exam;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public LecturerBean getLecturer() {
        // Creates a default lecturer with a fixed name and an empty position and keeps it in the
        // field. Later calls return that same instance, and it is serialized from then on.
        if (lecturer == null) {
            lecturer = new LecturerBean();
            lecturer.setName("示例学院导师团");
            lecturer.setPosition("");
        }
        return lecturer;
    }

    public void setLecturer(LecturerBean lecturer) {
        this.lecturer = lecturer;
    }

    public ContentBean getPlaybackDetail() {
        return playbackDetail;
    }

    public void setPlaybackDetail(ContentBean playbackDetail) {
        this.playbackDetail = playbackDetail;
    }

    public ContentBean getPlayback() {
        return playback;
    }

    public void setPlayback(ContentBean playback) {
        this.playback = playback;
    }

    public List<ContentBean> getContentBeans() {
        return contentBeans;
    }

    public void setContentBeans(List<ContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }


    /**
     * Lists ids, content and lecturer. It leaves out type, the user* progress fields and the three
     * UserExam objects, so those never show up in this output.
     */
    @Override
    public String toString() {
        return "CourseInfo{" +
                "id=" + id +
                ", term_id='" + term_id + '\'' +
                ", radio_id='" + radio_id + '\'' +
                ", classify_id='" + classify_id + '\'' +
                ", live_id='" + live_id + '\'' +
                ", playback_id='" + playback_id + '\'' +
                ", playback_time='" + playback_time + '\'' +
                ", evaluate_id='" + evaluate_id + '\'' +
                ", exam_id='" + exam_id + '\'' +
                ", exercise_id='" + exercise_id + '\'' +
                ", question_id='" + question_id + '\'' +
                ", survey_id='" + survey_id + '\'' +
                ", unlock_time='" + unlock_time + '\'' +
                ", unlock_status='" + unlock_status + '\'' +
                ", free='" + free + '\'' +
                ", weekNew='" + weekNew + '\'' +
                ", end_time=" + end_time +
                ", timeout=" + timeout +
                ", radioDetail=" + radioDetail +
                ", radio=" + radio +
                ", exam=" + exam +
                ", live=" + live +
                ", lecturer=" + lecturer +
                ", playbackDetail=" + playbackDetail +
                ", playback=" + playback +
                ", contentBeans=" + contentBeans +
                '}';
    }

    /**
     * The progress methods below compare these with == 1, so any other value, including the
     * default 0, counts as not set.
     */
    private long userLearnRadio;//当前周上语音的状态
    private long userLearnPlayback;//当前周上精编回放状态
    private long userLive;//当前周上直播课状态
    @NonNullField
    private UserExam userExercise;//当前周随堂小测状态
    @NonNullField
    private UserExam userQuestion;//精编题库状态

    public void setUserLearnRadio(long userLearnRadio) {
        this.userLearnRadio = userLearnRadio;
    }

    public long getUserLearnRadio() {
        return userLearnRadio;
    }

    public void setUserLearnPlayback(long userLearnPlayback) {
        this.userLearnPlayback = userLearnPlayback;
    }

    public long getUserLearnPlayback() {
        return userLearnPlayback;
    }

    public void setUserLive(long userLive) {
        this.userLive = userLive;
    }

    public long getUserLive() {
        return userLive;
    }

    public void setUserExercise(UserExam userExercise) {
        this.userExercise = userExercise;
    }

    public UserExam getUserExercise() {
        return userExercise;
    }

    public void setUserQuestion(UserExam userQuestion) {
        this.userQuestion = userQuestion;
    }

    public UserExam getUserQuestion() {
        return userQuestion;
    }

    public void setUserExam(UserExam userExam) {
        this.userExam = userExam;
    }

    public UserExam getUserExam() {
        return userExam;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * True only when userLearnRadio is 1 and userExam is present with status 1. For example, radio
     * 1 with userExam null gives false.
     */
    public boolean isZhou1Select() {
        if (userExam != null) {
            return userLearnRadio == 1 && userExam.getStatus() == 1;
        }

        return false;
    }

    /**
     * Both operands are primitives, so no null check is needed. It is true only when radio and
     * live progress are both exactly 1.
     */
    public boolean isZhou2Select() {
        return userLearnRadio == 1 && userLive == 1;
    }

    /**
     * Needs both userExercise and userQuestion to be non-null with status 1. The playback progress
     * is not consulted here.
     */
    public boolean isZhou3Select() {
        if (userExercise != null && userQuestion != null) {
            return userExercise.getStatus() == 1 && userQuestion.getStatus() == 1;
        }

        return false;
    }

    /**
     * The single-item checks below each return false when their UserExam is null rather than
     * throwing.
     */
    public boolean isUserQuestion() {
        return userQuestion != null && userQuestion.getStatus() == 1;
    }

    public boolean isUserLearnRadio() {
        return userLearnRadio == 1;
    }

    public boolean isUserExam() {
        return userExam != null && userExam.getStatus() == 1;
    }

    public boolean isUserExercise() {
        return userExercise != null && userExercise.getStatus() == 1;
    }

    public boolean isUserPlayback() {
        return userLearnPlayback == 1;
    }
}
