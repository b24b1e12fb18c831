package com.renlara.module.pay.web;

public final class R {
    private R() {
    }

    public static final class id {
        public static int img_back = 2131231110;
        public static int img_close = 2131231113;
        public static int pb_loading = 2131231201;
        public static int txt_title = 2131231301;
        public static int web_payment = 2131231312;
        public static int fl_back = 2131231090;
        public static int fl_close = 2131231091;
        public static int iv_fail = 2131231141;

        private id() {
        }
    }

    public static final class color {
        public static int r7_color_light_white = 2131034299;
        public static int r7_color_light_gray3 = 2131034293;
        public static int r7_color_light_blue = 2131034286;
        public static int r7_transparent = 2131034314;

        private color() {
        }
    }

    public static final class drawable {
        public static int r7_img_pay_back = 2131165393;
        public static int r7_img_pay_failed_load = 2131165395;
        public static int r7_img_pay_loading = 2131165397;
        public static int r7_img_pay_onerway_logo = 2131165398;
        public static int r7_img_pay_pagsmile_logo = 2131165399;
        public static int r7_img_pay_payermax_logo = 2131165400;
        public static int r7_img_pay_paypal_logo = 2131165401;
        public static int r7_img_pay_close = 2131165394;
        public static int r7_shape_pay_loading_progress = 2131165425;
        public static int r7_shape_pay_web_rec_light_gray = 2131165426;
        public static int r7_shape_pay_base_background = 2131165424;

        private drawable() {
        }
    }

    public static final class style {
        public static int R7DialogTheme = 2131689856;

        private style() {
        }
    }

    public static final class string {
        public static int r7_txt_pay_pagsmile = 2131624277;
        public static int r7_txt_pay_paypal = 2131624279;
        public static int r7_txt_pay_onerway = 2131624276;
        public static int r7_txt_pay_payermax = 2131624278;
        public static int txt_title_pay = 2131624572;

        private string() {
        }
    }

    public static final class layout {
        public static int r7_dialog_web_payment = 2131427451;

        private layout() {
        }
    }
}
