// Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk.view.GenAuthThemeConfig): the look of the SDK's
// login page. The stand-in keeps the settings; its page is never shown.
package com.cmic.gen.sdk.view;

import android.view.View;

public class GenAuthThemeConfig {
    private final Builder builder;

    private GenAuthThemeConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private View authContentView;
        private GenCheckBoxListener checkBoxListener;
        private GenBackPressedListener backPressedListener;
        private GenLoginClickListener logBtnClickListener;

        public Builder setStatusBar(int color, boolean isLightColor) {
            return this;
        }

        public Builder setAuthContentView(View view) {
            this.authContentView = view;
            return this;
        }

        public Builder setPrivacyAnimation(String animation) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyAlignment(String privacy, String clauseName1, String clauseUrl1, String clauseName2,
                                           String clauseUrl2, String clauseName3, String clauseUrl3, String clauseName4,
                                           String clauseUrl4) {
            return this;
        }

        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean gravityCenter, boolean bold) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            return this;
        }

        public Builder setCheckBoxImgPath(String checkedImgPath, String uncheckedImgPath, int width, int height) {
            return this;
        }

        public Builder setGenCheckBoxListener(GenCheckBoxListener listener) {
            this.checkBoxListener = listener;
            return this;
        }

        public Builder setPrivacyMargin(int left, int right) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setGenBackPressedListener(GenBackPressedListener listener) {
            this.backPressedListener = listener;
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            return this;
        }

        public Builder setLogBtnMargin(int left, int right) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnImgPath(String imgPath) {
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            this.logBtnClickListener = listener;
            return this;
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
