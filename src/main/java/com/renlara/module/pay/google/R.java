package com.renlara.module.pay.google;

public final class R {
    private R() {
    }

    public static final class string {
        public static int r7_txt_pay_google = 2131624275;

        private string() {
        }
    }

    public static final class drawable {
        public static int r7_img_pay_google_logo = 2131165396;

        private drawable() {
        }
    }
}
