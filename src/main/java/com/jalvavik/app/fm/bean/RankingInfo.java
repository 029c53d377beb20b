/*
 * Groups a list of RankingBean entries with one separate RankingBean held as my and a ContentBean
 * held as radio. Nothing links the single entry to the list, so callers fill each on its own; the
 * list reference is stored and returned as given.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class RankingInfo implements Serializable {

    private RankingBean my;
    private ContentBean radio;
    private List<RankingBean> ranking;

    public RankingBean getMy() {
        return my;
    }

    public void setMy(RankingBean my) {
        this.my = my;
    }

    public ContentBean getRadio() {
        return radio;
    }

    public void setRadio(ContentBean radio) {
        this.radio = radio;
    }

    public List<RankingBean> getRanking() {
        return ranking;
    }

    public void setRanking(List<RankingBean> ranking) {
        this.ranking = ranking;
    }

}
