package com.renlara.module.pay.xsolla;

public final class R {
    private R() {
    }

    public static final class string {
        public static int r7_txt_pay_xsolla = 2131624280;

        private string() {
        }
    }

    public static final class drawable {
        public static int r7_img_pay_xsolla_logo = 2131165402;

        private drawable() {
        }
    }
}
