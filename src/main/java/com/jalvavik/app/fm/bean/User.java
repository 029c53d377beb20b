package com.jalvavik.app.fm.bean;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * 登录用户（/api/user/info），由 UserDao 存在本地库里；学期、学期报名信息和学员标识各以 JSON 存一列，
 * 绑定的微信只在应答里，不入库
 */
@Entity
public class User implements Serializable {
    /** 用户 id，也是学号 */
    @Id
    private Long id;
    private String name;
    /** 真实姓名 */
    private String realname;
    /** 头像地址 */
    private String face;
    private String phone;
    /** 手机区号 */
    private String zip;
    /** 登录凭证 */
    private String hash;
    private String sex;
    private String birthday;
    private String province;
    private String company;
    /** 职位 */
    private String profession;
    private String industry;
    private String idcard;
    /** 员工号 */
    private String staff_num;
    /** 审核状态 */
    private String status;
    /** 验证码登录后的去向，login 为直接登录 */
    private String action;
    /** 学员身份文字 */
    private String student_identity;
    /** 即时通讯的签名 */
    private String userSig;
    private int level;
    /** 1 为已毕业 */
    private int graduate;
    private long term_id;
    /** 今日学习秒数 */
    private String reals_today;
    /** 本周学习秒数 */
    private long reals_week;
    /** 累计学习秒数 */
    private String reals_total;
    /** 连续登录天数 */
    private String duration_login;
    /** 注册天数 */
    private String duration_register;
    /** 关注数 */
    private long focus_num;
    /** 粉丝数 */
    private long focused_num;
    /** 与当前用户的关注关系：1 已关注，2 未关注 */
    private long typeed;
    @Convert(converter = TermConvert.class, columnType = String.class)
    private TermBean term;
    @Convert(converter = TermUserInfoCovert.class, columnType = String.class)
    private TermUserInfo termUserInfo;
    /** 各项目的学员标识 */
    @Convert(converter = StudentFlagConvert.class, columnType = String.class)
    private StudentFlagBean student_identity_flag;
    /** 绑定的微信，未绑定为 null */
    @Transient
    private WeixinBean weixin;

    @Generated
    public User(Long id, String name, String realname, String face, String phone, String zip,
            String hash, String sex, String birthday, String province, String company,
            String profession, String industry, String idcard, String staff_num, String status,
            String action, String student_identity, String userSig, int level, int graduate,
            long term_id, String reals_today, long reals_week, String reals_total,
            String duration_login, String duration_register, long focus_num, long focused_num,
            long typeed, TermBean term, TermUserInfo termUserInfo,
            StudentFlagBean student_identity_flag) {
        this.id = id;
        this.name = name;
        this.realname = realname;
        this.face = face;
        this.phone = phone;
        this.zip = zip;
        this.hash = hash;
        this.sex = sex;
        this.birthday = birthday;
        this.province = province;
        this.company = company;
        this.profession = profession;
        this.industry = industry;
        this.idcard = idcard;
        this.staff_num = staff_num;
        this.status = status;
        this.action = action;
        this.student_identity = student_identity;
        this.userSig = userSig;
        this.level = level;
        this.graduate = graduate;
        this.term_id = term_id;
        this.reals_today = reals_today;
        this.reals_week = reals_week;
        this.reals_total = reals_total;
        this.duration_login = duration_login;
        this.duration_register = duration_register;
        this.focus_num = focus_num;
        this.focused_num = focused_num;
        this.typeed = typeed;
        this.term = term;
        this.termUserInfo = termUserInfo;
        this.student_identity_flag = student_identity_flag;
    }

    @Generated
    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealname() {
        return this.realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getFace() {
        return this.face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getHash() {
        return this.hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProfession() {
        return this.profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIndustry() {
        return this.industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIdcard() {
        return this.idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getStaff_num() {
        return this.staff_num;
    }

    public void setStaff_num(String staff_num) {
        this.staff_num = staff_num;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStudent_identity() {
        return this.student_identity;
    }

    public void setStudent_identity(String student_identity) {
        this.student_identity = student_identity;
    }

    public String getUserSig() {
        return this.userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGraduate() {
        return this.graduate;
    }

    public void setGraduate(int graduate) {
        this.graduate = graduate;
    }

    public long getTerm_id() {
        return this.term_id;
    }

    public void setTerm_id(long term_id) {
        this.term_id = term_id;
    }

    public String getReals_today() {
        return this.reals_today;
    }

    public void setReals_today(String reals_today) {
        this.reals_today = reals_today;
    }

    public long getReals_week() {
        return this.reals_week;
    }

    public void setReals_week(long reals_week) {
        this.reals_week = reals_week;
    }

    public String getReals_total() {
        return this.reals_total;
    }

    public void setReals_total(String reals_total) {
        this.reals_total = reals_total;
    }

    public String getDuration_login() {
        return this.duration_login;
    }

    public void setDuration_login(String duration_login) {
        this.duration_login = duration_login;
    }

    public String getDuration_register() {
        return this.duration_register;
    }

    public void setDuration_register(String duration_register) {
        this.duration_register = duration_register;
    }

    public long getFocus_num() {
        return this.focus_num;
    }

    public void setFocus_num(long focus_num) {
        this.focus_num = focus_num;
    }

    public long getFocused_num() {
        return this.focused_num;
    }

    public void setFocused_num(long focused_num) {
        this.focused_num = focused_num;
    }

    public long getTypeed() {
        return this.typeed;
    }

    public void setTypeed(long typeed) {
        this.typeed = typeed;
    }

    public TermBean getTerm() {
        return this.term;
    }

    public void setTerm(TermBean term) {
        this.term = term;
    }

    public TermUserInfo getTermUserInfo() {
        return this.termUserInfo;
    }

    public void setTermUserInfo(TermUserInfo termUserInfo) {
        this.termUserInfo = termUserInfo;
    }

    public StudentFlagBean getStudent_identity_flag() {
        return this.student_identity_flag;
    }

    public void setStudent_identity_flag(StudentFlagBean student_identity_flag) {
        this.student_identity_flag = student_identity_flag;
    }

    public WeixinBean getWeixin() {
        return weixin;
    }

    /**
     * 绑定的微信账号
     */
    public static class WeixinBean implements Serializable {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
