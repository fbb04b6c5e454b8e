package com.jalnoza.pl_bluetooth;

public final class R {
    public static final class id {
        public static final int button_scan = 2131034117;
        public static final int new_devices = 2131034122;
        public static final int paired_devices = 2131034120;
        public static final int title_new_devices = 2131034121;
        public static final int title_paired_devices = 2131034119;
        public static final int title_scanning = 2131034118;
    }
    public static final class layout {
        public static final int device_list = 2130903040;
        public static final int device_name = 2130903041;
    }
    public static final class string {
        public static final int bt_not_available = 2131099681;
        public static final int bt_not_enabled_leaving = 2131099680;
        public static final int button_scan = 2131099692;
        public static final int connected_to = 2131099682;
        public static final int connection_was_lost = 2131099685;
        public static final int none_found = 2131099689;
        public static final int none_paired = 2131099688;
        public static final int scanning = 2131099686;
        public static final int select_device = 2131099687;
        public static final int title_other_devices = 2131099691;
        public static final int title_paired_devices = 2131099690;
        public static final int unable_connect = 2131099684;
        public static final int wait = 2131099683;
    }
}
