/*
 * Carries one video id, which the nested builder writes directly into a single config instance.
 */
package com.jalvavik.app.fm.domain.player.playlist;

public class AlivcPlayerConfig {
    private String vid;

    public String getVid() {
        return vid;
    }


    public static class Builder {
        private String vid;

        private AlivcPlayerConfig alivcPlayerConfig = new AlivcPlayerConfig();
        public Builder() {

        }


        public Builder vid(String vid) {
            alivcPlayerConfig.vid = vid;
            return this;
        }



        /**
         * Returns that same instance on every call, so a later vid call also changes configs
         * already built.
         */
        public AlivcPlayerConfig build() {
            return alivcPlayerConfig;
        }
    }
}
