package com.longtailvideo.jwplayer.ima;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099930;
        public static final int notification_icon_bg_color = 2131099931;
        public static final int notification_material_background_media_default_color = 2131099932;
        public static final int primary_text_default_material_dark = 2131099943;
        public static final int ripple_material_light = 2131099950;
        public static final int secondary_text_default_material_dark = 2131099956;
        public static final int secondary_text_default_material_light = 2131099957;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165352;
        public static final int compat_button_inset_vertical_material = 2131165353;
        public static final int compat_button_padding_horizontal_material = 2131165354;
        public static final int compat_button_padding_vertical_material = 2131165355;
        public static final int compat_control_corner_material = 2131165356;
        public static final int notification_action_icon_size = 2131165757;
        public static final int notification_action_text_size = 2131165758;
        public static final int notification_big_circle_margin = 2131165759;
        public static final int notification_content_margin_start = 2131165760;
        public static final int notification_large_icon_height = 2131165761;
        public static final int notification_large_icon_width = 2131165762;
        public static final int notification_main_column_padding_top = 2131165763;
        public static final int notification_media_narrow_margin = 2131165764;
        public static final int notification_right_icon_size = 2131165765;
        public static final int notification_right_side_padding_top = 2131165766;
        public static final int notification_small_icon_background_padding = 2131165767;
        public static final int notification_small_icon_size_as_large = 2131165768;
        public static final int notification_subtext_size = 2131165769;
        public static final int notification_top_pad = 2131165770;
        public static final int notification_top_pad_large_text = 2131165771;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231568;
        public static final int notification_bg = 2131231569;
        public static final int notification_bg_low = 2131231570;
        public static final int notification_bg_low_normal = 2131231571;
        public static final int notification_bg_low_pressed = 2131231572;
        public static final int notification_bg_normal = 2131231573;
        public static final int notification_bg_normal_pressed = 2131231574;
        public static final int notification_icon_background = 2131231575;
        public static final int notification_template_icon_bg = 2131231576;
        public static final int notification_template_icon_low_bg = 2131231577;
        public static final int notification_tile_bg = 2131231578;
        public static final int notify_panel_notification_icon_bg = 2131231579;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131427446;
        public static final int action_container = 2131427456;
        public static final int action_divider = 2131427458;
        public static final int action_image = 2131427462;
        public static final int action_text = 2131427468;
        public static final int actions = 2131427469;
        public static final int async = 2131427503;
        public static final int blocking = 2131427524;
        public static final int cancel_action = 2131427573;
        public static final int chronometer = 2131427604;
        public static final int end_padder = 2131427763;
        public static final int forever = 2131427857;
        public static final int icon = 2131428017;
        public static final int icon_group = 2131428019;
        public static final int info = 2131428044;
        public static final int italic = 2131428052;
        public static final int line1 = 2131428194;
        public static final int line3 = 2131428195;
        public static final int media_actions = 2131428245;
        public static final int normal = 2131428328;
        public static final int notification_background = 2131428329;
        public static final int notification_main_column = 2131428330;
        public static final int notification_main_column_container = 2131428331;
        public static final int right_icon = 2131428485;
        public static final int right_side = 2131428486;
        public static final int status_bar_latest_event_content = 2131428584;
        public static final int text = 2131428617;
        public static final int text2 = 2131428618;
        public static final int time = 2131428663;
        public static final int title = 2131428667;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492868;
        public static final int google_play_services_version = 2131492873;
        public static final int status_bar_notification_info_maxnum = 2131492939;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131624330;
        public static final int notification_action_tombstone = 2131624331;
        public static final int notification_media_action = 2131624332;
        public static final int notification_media_cancel_action = 2131624333;
        public static final int notification_template_big_media = 2131624334;
        public static final int notification_template_big_media_custom = 2131624335;
        public static final int notification_template_big_media_narrow = 2131624336;
        public static final int notification_template_big_media_narrow_custom = 2131624337;
        public static final int notification_template_custom_big = 2131624338;
        public static final int notification_template_icon_group = 2131624339;
        public static final int notification_template_lines_media = 2131624340;
        public static final int notification_template_media = 2131624341;
        public static final int notification_template_media_custom = 2131624342;
        public static final int notification_template_part_chronometer = 2131624343;
        public static final int notification_template_part_time = 2131624344;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131886232;
        public static final int invalid_key_edition = 2131887097;
        public static final int jw_error_bad_connection = 2131887106;
        public static final int jw_error_cant_load_player = 2131887107;
        public static final int jw_error_cant_play_video = 2131887108;
        public static final int jw_error_live_stream_down = 2131887109;
        public static final int jw_error_protected_content = 2131887110;
        public static final int jw_error_technical_error = 2131887111;
        public static final int license_contains_expiration = 2131887154;
        public static final int license_edition_not_valid_for_player = 2131887155;
        public static final int license_error = 2131887156;
        public static final int license_has_expired = 2131887157;
        public static final int status_bar_notification_info_overflow = 2131887339;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951986;
        public static final int TextAppearance_Compat_Notification_Info = 2131951987;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131951988;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951989;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131951990;
        public static final int TextAppearance_Compat_Notification_Media = 2131951991;
        public static final int TextAppearance_Compat_Notification_Time = 2131951992;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131951993;
        public static final int TextAppearance_Compat_Notification_Title = 2131951994;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131951995;
        public static final int Widget_Compat_NotificationActionContainer = 2131952212;
        public static final int Widget_Compat_NotificationActionText = 2131952213;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int JWPlayerView_jw_allow_cross_protocol_redirects = 0;
        public static final int JWPlayerView_jw_autostart = 1;
        public static final int JWPlayerView_jw_captions_backgroundColor = 2;
        public static final int JWPlayerView_jw_captions_backgroundOpacity = 3;
        public static final int JWPlayerView_jw_captions_color = 4;
        public static final int JWPlayerView_jw_captions_edgeStyle = 5;
        public static final int JWPlayerView_jw_captions_fontFamily = 6;
        public static final int JWPlayerView_jw_captions_fontOpacity = 7;
        public static final int JWPlayerView_jw_captions_fontSize = 8;
        public static final int JWPlayerView_jw_captions_windowColor = 9;
        public static final int JWPlayerView_jw_captions_windowOpacity = 10;
        public static final int JWPlayerView_jw_controls = 11;
        public static final int JWPlayerView_jw_display_description = 12;
        public static final int JWPlayerView_jw_display_title = 13;
        public static final int JWPlayerView_jw_file = 14;
        public static final int JWPlayerView_jw_image = 15;
        public static final int JWPlayerView_jw_logo_file = 16;
        public static final int JWPlayerView_jw_logo_hide = 17;
        public static final int JWPlayerView_jw_logo_link = 18;
        public static final int JWPlayerView_jw_logo_margin = 19;
        public static final int JWPlayerView_jw_logo_position = 20;
        public static final int JWPlayerView_jw_mute = 21;
        public static final int JWPlayerView_jw_nextUpDisplay = 22;
        public static final int JWPlayerView_jw_nextUpOffset = 23;
        public static final int JWPlayerView_jw_nextUpOffsetPercentage = 24;
        public static final int JWPlayerView_jw_preload = 25;
        public static final int JWPlayerView_jw_related_autoplayMessage = 26;
        public static final int JWPlayerView_jw_related_autoplayTimer = 27;
        public static final int JWPlayerView_jw_related_displayMode = 28;
        public static final int JWPlayerView_jw_related_file = 29;
        public static final int JWPlayerView_jw_related_onClick = 30;
        public static final int JWPlayerView_jw_related_onComplete = 31;
        public static final int JWPlayerView_jw_repeat = 32;
        public static final int JWPlayerView_jw_sharing_code = 33;
        public static final int JWPlayerView_jw_sharing_heading = 34;
        public static final int JWPlayerView_jw_sharing_link = 35;
        public static final int JWPlayerView_jw_skin_controlbar_background = 36;
        public static final int JWPlayerView_jw_skin_controlbar_icons = 37;
        public static final int JWPlayerView_jw_skin_controlbar_iconsActive = 38;
        public static final int JWPlayerView_jw_skin_controlbar_text = 39;
        public static final int JWPlayerView_jw_skin_menus_background = 40;
        public static final int JWPlayerView_jw_skin_menus_text = 41;
        public static final int JWPlayerView_jw_skin_menus_textActive = 42;
        public static final int JWPlayerView_jw_skin_name = 43;
        public static final int JWPlayerView_jw_skin_timeslider_progress = 44;
        public static final int JWPlayerView_jw_skin_timeslider_rail = 45;
        public static final int JWPlayerView_jw_skin_tooltips_background = 46;
        public static final int JWPlayerView_jw_skin_tooltips_text = 47;
        public static final int JWPlayerView_jw_skin_url = 48;
        public static final int JWPlayerView_jw_stretching = 49;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130968984, R.attr.fontWeight, 2130969653};
        public static final int[] JWPlayerView = {R.attr.jw_allow_cross_protocol_redirects, R.attr.jw_autostart, R.attr.jw_captions_backgroundColor, R.attr.jw_captions_backgroundOpacity, R.attr.jw_captions_color, R.attr.jw_captions_edgeStyle, R.attr.jw_captions_fontFamily, R.attr.jw_captions_fontOpacity, R.attr.jw_captions_fontSize, R.attr.jw_captions_windowColor, R.attr.jw_captions_windowOpacity, R.attr.jw_controls, R.attr.jw_display_description, R.attr.jw_display_title, R.attr.jw_file, R.attr.jw_image, R.attr.jw_logo_file, R.attr.jw_logo_hide, R.attr.jw_logo_link, R.attr.jw_logo_margin, R.attr.jw_logo_position, R.attr.jw_mute, R.attr.jw_nextUpDisplay, R.attr.jw_nextUpOffset, R.attr.jw_nextUpOffsetPercentage, R.attr.jw_preload, R.attr.jw_related_autoplayMessage, R.attr.jw_related_autoplayTimer, R.attr.jw_related_displayMode, R.attr.jw_related_file, R.attr.jw_related_onClick, R.attr.jw_related_onComplete, R.attr.jw_repeat, R.attr.jw_sharing_code, R.attr.jw_sharing_heading, R.attr.jw_sharing_link, R.attr.jw_skin_controlbar_background, R.attr.jw_skin_controlbar_icons, R.attr.jw_skin_controlbar_iconsActive, R.attr.jw_skin_controlbar_text, R.attr.jw_skin_menus_background, R.attr.jw_skin_menus_text, R.attr.jw_skin_menus_textActive, R.attr.jw_skin_name, R.attr.jw_skin_timeslider_progress, R.attr.jw_skin_timeslider_rail, R.attr.jw_skin_tooltips_background, R.attr.jw_skin_tooltips_text, R.attr.jw_skin_url, R.attr.jw_stretching};

        private styleable() {
        }
    }

    public static final class attr {
        public static final int font = 2130968975;
        public static final int fontProviderAuthority = 2130968977;
        public static final int fontProviderCerts = 2130968978;
        public static final int fontProviderFetchStrategy = 2130968979;
        public static final int fontProviderFetchTimeout = 2130968980;
        public static final int fontProviderPackage = 2130968981;
        public static final int fontProviderQuery = 2130968982;
        public static final int fontStyle = 2130968983;
        public static final int fontWeight = 2130968985;
        public static final int jw_allow_cross_protocol_redirects = 2130969106;
        public static final int jw_autostart = 2130969107;
        public static final int jw_captions_backgroundColor = 2130969108;
        public static final int jw_captions_backgroundOpacity = 2130969109;
        public static final int jw_captions_color = 2130969110;
        public static final int jw_captions_edgeStyle = 2130969111;
        public static final int jw_captions_fontFamily = 2130969112;
        public static final int jw_captions_fontOpacity = 2130969113;
        public static final int jw_captions_fontSize = 2130969114;
        public static final int jw_captions_windowColor = 2130969115;
        public static final int jw_captions_windowOpacity = 2130969116;
        public static final int jw_controls = 2130969117;
        public static final int jw_display_description = 2130969118;
        public static final int jw_display_title = 2130969119;
        public static final int jw_file = 2130969120;
        public static final int jw_image = 2130969121;
        public static final int jw_logo_file = 2130969122;
        public static final int jw_logo_hide = 2130969123;
        public static final int jw_logo_link = 2130969124;
        public static final int jw_logo_margin = 2130969125;
        public static final int jw_logo_position = 2130969126;
        public static final int jw_mute = 2130969127;
        public static final int jw_nextUpDisplay = 2130969128;
        public static final int jw_nextUpOffset = 2130969129;
        public static final int jw_nextUpOffsetPercentage = 2130969130;
        public static final int jw_preload = 2130969131;
        public static final int jw_related_autoplayMessage = 2130969132;
        public static final int jw_related_autoplayTimer = 2130969133;
        public static final int jw_related_displayMode = 2130969134;
        public static final int jw_related_file = 2130969135;
        public static final int jw_related_onClick = 2130969136;
        public static final int jw_related_onComplete = 2130969137;
        public static final int jw_repeat = 2130969138;
        public static final int jw_sharing_code = 2130969139;
        public static final int jw_sharing_heading = 2130969140;
        public static final int jw_sharing_link = 2130969141;
        public static final int jw_skin_controlbar_background = 2130969142;
        public static final int jw_skin_controlbar_icons = 2130969143;
        public static final int jw_skin_controlbar_iconsActive = 2130969144;
        public static final int jw_skin_controlbar_text = 2130969145;
        public static final int jw_skin_menus_background = 2130969146;
        public static final int jw_skin_menus_text = 2130969147;
        public static final int jw_skin_menus_textActive = 2130969148;
        public static final int jw_skin_name = 2130969149;
        public static final int jw_skin_timeslider_progress = 2130969150;
        public static final int jw_skin_timeslider_rail = 2130969151;
        public static final int jw_skin_tooltips_background = 2130969152;
        public static final int jw_skin_tooltips_text = 2130969153;
        public static final int jw_skin_url = 2130969154;
        public static final int jw_stretching = 2130969155;

        private attr() {
        }
    }
}
