package com.zenvarel;

public final class R {

    public static final class string {
        public static final int zenvarel_perm_group_description = 2131034114;
        public static final int zenvarel_perm_group_label = 2131034113;
        public static final int zenvarel_perm_system_control_description = 2131034116;
        public static final int zenvarel_perm_system_control_label = 2131034115;
        public static final int zenvarel_system_label = 2131034112;
    }

    public static final class drawable {
        public static final int ic_launcher_zenvarel = 2130837504;
    }

    public static final class bool {
        public static final int config_is_projector = 2130968576;
    }

    public static final class array {
        public static final int cec_language = 2130903040;
        public static final int country = 2130903042;
        public static final int language = 2130903041;
    }

    public static final class attr {
    }
}
