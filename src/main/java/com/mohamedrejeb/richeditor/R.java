package com.mohamedrejeb.richeditor;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int vector_tint_color = 2131099875;
        public static final int vector_tint_theme_color = 2131099876;

        private color() {
        }
    }

    public static final class id {
        public static final int accessibility_custom_action_0 = 2131361877;
        public static final int accessibility_custom_action_1 = 2131361878;
        public static final int accessibility_custom_action_10 = 2131361879;
        public static final int accessibility_custom_action_11 = 2131361880;
        public static final int accessibility_custom_action_12 = 2131361881;
        public static final int accessibility_custom_action_13 = 2131361882;
        public static final int accessibility_custom_action_14 = 2131361883;
        public static final int accessibility_custom_action_15 = 2131361884;
        public static final int accessibility_custom_action_16 = 2131361885;
        public static final int accessibility_custom_action_17 = 2131361886;
        public static final int accessibility_custom_action_18 = 2131361887;
        public static final int accessibility_custom_action_19 = 2131361888;
        public static final int accessibility_custom_action_2 = 2131361889;
        public static final int accessibility_custom_action_20 = 2131361890;
        public static final int accessibility_custom_action_21 = 2131361891;
        public static final int accessibility_custom_action_22 = 2131361892;
        public static final int accessibility_custom_action_23 = 2131361893;
        public static final int accessibility_custom_action_24 = 2131361894;
        public static final int accessibility_custom_action_25 = 2131361895;
        public static final int accessibility_custom_action_26 = 2131361896;
        public static final int accessibility_custom_action_27 = 2131361897;
        public static final int accessibility_custom_action_28 = 2131361898;
        public static final int accessibility_custom_action_29 = 2131361899;
        public static final int accessibility_custom_action_3 = 2131361900;
        public static final int accessibility_custom_action_30 = 2131361901;
        public static final int accessibility_custom_action_31 = 2131361902;
        public static final int accessibility_custom_action_4 = 2131361903;
        public static final int accessibility_custom_action_5 = 2131361904;
        public static final int accessibility_custom_action_6 = 2131361905;
        public static final int accessibility_custom_action_7 = 2131361906;
        public static final int accessibility_custom_action_8 = 2131361907;
        public static final int accessibility_custom_action_9 = 2131361908;
        public static final int androidx_compose_ui_view_composition_context = 2131361944;
        public static final int compose_view_saveable_id_tag = 2131362093;
        public static final int consume_window_insets_tag = 2131362095;
        public static final int hide_in_inspector_tag = 2131362222;
        public static final int inspection_slot_table_set = 2131362244;
        public static final int wrapped_composition_tag = 2131362453;

        private id() {
        }
    }

    public static final class string {
        public static final int close_drawer = 2131820769;
        public static final int close_sheet = 2131820770;
        public static final int default_error_message = 2131820808;
        public static final int default_popup_window_title = 2131820810;
        public static final int dropdown_menu = 2131820869;
        public static final int in_progress = 2131821064;
        public static final int indeterminate = 2131821065;
        public static final int navigation_menu = 2131821166;
        public static final int not_selected = 2131821177;
        public static final int off = 2131821184;
        public static final int on = 2131821186;
        public static final int range_end = 2131821254;
        public static final int range_start = 2131821255;
        public static final int selected = 2131821293;
        public static final int switch_role = 2131821381;
        public static final int tab = 2131821382;
        public static final int template_percent = 2131821384;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogWindowTheme = 2131886247;
        public static final int FloatingDialogTheme = 2131886280;
        public static final int FloatingDialogWindowTheme = 2131886281;

        private style() {
        }
    }
}
