package com.renlara.module.pay.catappult;

public final class R {
    private R() {
    }

    public static final class string {
        public static int r7_txt_pay_welrovan = 2131624274;

        private string() {
        }
    }

    public static final class drawable {
        public static int r7_img_pay_welrovan_logo = 2131165392;

        private drawable() {
        }
    }
}
