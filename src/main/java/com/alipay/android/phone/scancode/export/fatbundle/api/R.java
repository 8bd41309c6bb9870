package com.alipay.android.phone.scancode.export.fatbundle.api;

public final class R {
    private R() {
    }

    /**
     * dimen
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int bar_scan_ray_view_height = 2131034187;
        public static final int bar_scan_ray_view_width = 2131034188;
    }

    /**
     * id
     */
    public static final class id {
        private id() {
        }

        public static final int main_container = 2131165430;
        public static final int scan_frag_container = 2131165476;
        public static final int scan_ray_view = 2131165477;
        public static final int scale_finder_view = 2131165475;
        public static final int titleBar = 2131165550;
        public static final int title_text = 2131165553;
        public static final int back_press = 2131165260;
        public static final int txt_qr_barcode_tip = 2131165578;
        public static final int surfaceView = 2131165522;
        public static final int ma_album = 2131165429;
        public static final int torch_view = 2131165557;
        public static final int top_view_container = 2131165556;
    }

    /**
     * layout
     */
    public static final class layout {
        private layout() {
        }

        public static final int com_alipay_android_phone_scancode_export_activity_scan = 2131296289;
        public static final int fragment_base_scan = 2131296326;
        public static final int view_ma_tool_top = 2131296362;
        public static final int scan_title_bar = 2131296352;
    }

    /**
     * string
     */
    public static final class string {
        private string() {
        }

        public static final int album = 2131558439;
        public static final int close_page = 2131558443;
        public static final int close_torch = 2131558444;
        public static final int open_torch = 2131558739;
        public static final int dummy_qr_barcode_tip = 2131558737;
        public static final int camera_no_permission = 2131558441;
        public static final int camera_open_error = 2131558442;
        public static final int read_sdcard_no_permission = 2131558740;
    }

    /**
     * color
     */
    public static final class color {
        private color() {
        }

        public static final int color_white = 2130968616;
        public static final int title_bar_black = 2130968687;
    }

    /**
     * drawable
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int scan_from_album_selector = 2131099874;
        public static final int scan_from_album_click = 2131099872;
        public static final int scan_from_album_normal = 2131099873;
        public static final int scan_ray = 2131099875;
        public static final int titlebar_back = 2131099892;
        public static final int scan_aimingbox_lu = 2131099867;
        public static final int scan_aimingbox_ld = 2131099866;
        public static final int scan_aimingbox_ru = 2131099869;
        public static final int scan_aimingbox_rd = 2131099868;
        public static final int torch_on = 2131099897;
        public static final int torch_off = 2131099896;
        public static final int scan_flashlight_effect = 2131099870;
        public static final int scan_flashlight_normal = 2131099871;
    }

    /**
     * raw
     */
    public static final class raw {
        private raw() {
        }

        public static final int beep = 2131492867;
    }

}
