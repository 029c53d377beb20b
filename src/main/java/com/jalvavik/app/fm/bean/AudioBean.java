package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 音频/视频文件信息（RadioFileBean 的 audio 与 video）
 */
@Entity
public class AudioBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;

    /**
     * 文件地址
     */
    private String url;

    /**
     * 文件大小（字节数的十进制字符串）
     */
    private String size;

    @Generated(hash = 489161648)
    public AudioBean(Long id, String url, String size) {
        this.id = id;
        this.url = url;
        this.size = size;
    }

    @Generated(hash = 311066107)
    public AudioBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
