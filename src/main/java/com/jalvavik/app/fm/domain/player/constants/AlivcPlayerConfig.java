/*
 * Holds one video id, set through a nested builder that creates a single config instance up front,
 * writes into it directly and returns that same instance from build, so vid calls made after build
 * still change it.
 */
package com.jalvavik.app.fm.domain.player.constants;

public class AlivcPlayerConfig {
    private String vid;

    public String getVid() {
        return vid;
    }

    public static class Builder {
        private String vid;
        private AlivcPlayerConfig alivcPlayerConfig;

        public Builder() {

            alivcPlayerConfig = new AlivcPlayerConfig();
        }

        public Builder vid(String vid) {
            alivcPlayerConfig.vid = vid;
            return this;
        }

        public AlivcPlayerConfig build() {
            return alivcPlayerConfig;
        }
    }


}
