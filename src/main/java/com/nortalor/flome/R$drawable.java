/*
 * Maps each drawable resource name to the int ID Android uses to find that resource, so callers
 * pass a named constant to calls such as Resources.getDrawable or View.setBackgroundResource
 * instead of a bare number. The class has no methods and no mutable state, and every member is a
 * public static final int. The IDs run one after another from 0x7f080006 to 0x7f08018c with no
 * gaps or repeats, in the byte order of the field names. These are compile-time constants, so Java
 * copies each value into every class that reads it, and a class compiled against an older copy
 * keeps the old numbers until it is recompiled.
 */
package com.nortalor.flome;

/**
 * Holds only static constants, so there is never a reason to create or extend it; code reads
 * values as R$drawable.name. Every value has the upper 16 bits 0x7f08, so none can equal an ID
 * from R$integer, whose values start with 0x7f0a. None is 0 either, so none clashes with the 0
 * that Android treats as no resource.
 */
public final class R$drawable {
  /**
   * Lowest ID in the class: 0x7f080006 is 2131230726 in decimal, which is how it shows up when
   * printed as an int. The highest, 0x7f08018c at the end of the class, is 390 more, 2131231116.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

  public static final int abc_action_bar_item_background_material = 0x7f080007;

  public static final int abc_btn_borderless_material = 0x7f080008;

  public static final int abc_btn_check_material = 0x7f080009;

  /**
   * The numeric suffixes in these names are only text and are not part of the ID: _000 and _015
   * get 0x7f08000a and 0x7f08000b, which are one apart, not fifteen.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

  public static final int abc_btn_colored_material = 0x7f08000c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

  public static final int abc_btn_radio_material = 0x7f08000e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

  public static final int abc_cab_background_internal_bg = 0x7f080013;

  public static final int abc_cab_background_top_material = 0x7f080014;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

  public static final int abc_control_background_material = 0x7f080016;

  public static final int abc_dialog_material_background = 0x7f080017;

  public static final int abc_edit_text_material = 0x7f080018;

  public static final int abc_ic_ab_back_material = 0x7f080019;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

  public static final int abc_ic_clear_material = 0x7f08001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_go_search_api_material = 0x7f08001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_menu_overflow_material = 0x7f080020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_search_api_material = 0x7f080024;

  /**
   * Size and half/full variants exist only in the names, and nothing here maps a size such as 36
   * to an ID. To choose between 16dp, 36dp and 48dp, the caller has to name the field, for example
   * abc_ic_star_black_36dp for 0x7f080026.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080025;

  public static final int abc_ic_star_black_36dp = 0x7f080026;

  public static final int abc_ic_star_black_48dp = 0x7f080027;

  public static final int abc_ic_star_half_black_16dp = 0x7f080028;

  public static final int abc_ic_star_half_black_36dp = 0x7f080029;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

  public static final int abc_ic_voice_search_api_material = 0x7f08002b;

  public static final int abc_item_background_holo_dark = 0x7f08002c;

  public static final int abc_item_background_holo_light = 0x7f08002d;

  public static final int abc_list_divider_material = 0x7f08002e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

  public static final int abc_list_focused_holo = 0x7f080030;

  public static final int abc_list_longpressed_holo = 0x7f080031;

  public static final int abc_list_pressed_holo_dark = 0x7f080032;

  public static final int abc_list_pressed_holo_light = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

  public static final int abc_list_selector_holo_dark = 0x7f080038;

  public static final int abc_list_selector_holo_light = 0x7f080039;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

  public static final int abc_ratingbar_indicator_material = 0x7f08003c;

  public static final int abc_ratingbar_material = 0x7f08003d;

  public static final int abc_ratingbar_small_material = 0x7f08003e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

  public static final int abc_seekbar_thumb_material = 0x7f080044;

  public static final int abc_seekbar_tick_mark_material = 0x7f080045;

  public static final int abc_seekbar_track_material = 0x7f080046;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

  public static final int abc_spinner_textfield_background_material = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_material = 0x7f080058;

  public static final int abc_vector_test = 0x7f080059;

  /**
   * Sorting is by characters, so every abc_ name comes before these because 'b' is less than 'n'
   * in "abc" versus "animation". That puts the first non-abc ID at 0x7f08005a.
   */
  public static final int animation_loading = 0x7f08005a;

  public static final int animation_refresh_loading = 0x7f08005b;

  public static final int arrow_down = 0x7f08005c;

  public static final int arrow_up = 0x7f08005d;

  public static final int audio_placeholder = 0x7f08005e;

  public static final int avd_hide_password = 0x7f08005f;

  public static final int avd_show_password = 0x7f080060;

  public static final int background_tab = 0x7f080061;

  public static final int bg_flashscreen_photo_background = 0x7f080062;

  public static final int bg_home = 0x7f080063;

  public static final int bg_register_photo_decorate = 0x7f080064;

  public static final int bg_tab_calendar = 0x7f080065;

  public static final int bg_tab_home = 0x7f080066;

  public static final int bg_tab_insight = 0x7f080067;

  public static final int bg_tab_more = 0x7f080068;

  public static final int bg_toast = 0x7f080069;

  /**
   * The _false and _true entries are separate IDs with nothing in this class linking them. Picking
   * one from a boolean has to be written out by the caller, for example flag ? btn_left_true :
   * btn_left_false, which gives 0x7f08006c or 0x7f08006b.
   */
  public static final int btn_left_bottom_selector = 0x7f08006a;

  public static final int btn_left_false = 0x7f08006b;

  public static final int btn_left_true = 0x7f08006c;

  public static final int btn_right_bottom_selector = 0x7f08006d;

  public static final int btn_right_false = 0x7f08006e;

  public static final int btn_right_true = 0x7f08006f;

  public static final int buybuybuy = 0x7f080070;

  public static final int calendar_bottom_popup_bg = 0x7f080071;

  public static final int cervical_icon_creamy = 0x7f080072;

  public static final int cervical_icon_dry = 0x7f080073;

  public static final int cervical_icon_raw = 0x7f080074;

  public static final int cervical_icon_sticky = 0x7f080075;

  public static final int cervical_icon_watery = 0x7f080076;

  /**
   * commom_icon_notice sorts before common_icon_backtoday because 'm' (0x6d) is less than 'n'
   * (0x6e). That is why it gets the lower ID, 0x7f080077.
   */
  public static final int commom_icon_notice = 0x7f080077;

  public static final int common_icon_backtoday = 0x7f080078;

  public static final int common_icon_blank = 0x7f080079;

  public static final int common_icon_checklist = 0x7f08007a;

  public static final int common_icon_down = 0x7f08007b;

  public static final int dafault_indexBar_background = 0x7f08007c;

  public static final int def = 0x7f08007d;

  public static final int def_qq = 0x7f08007e;

  public static final int design_bottom_navigation_item_background = 0x7f08007f;

  public static final int design_fab_background = 0x7f080080;

  public static final int design_ic_visibility = 0x7f080081;

  public static final int design_ic_visibility_off = 0x7f080082;

  public static final int design_password_eye = 0x7f080083;

  public static final int design_snackbar_background = 0x7f080084;

  public static final int dialog_bg_round_corer_13 = 0x7f080085;

  public static final int dialog_button_left = 0x7f080086;

  public static final int dialog_button_right = 0x7f080087;

  public static final int dialog_custom_bg = 0x7f080088;

  public static final int dialog_shadow = 0x7f080089;

  public static final int drawable_transparent = 0x7f08008a;

  /**
   * Frame numbers sort as text, not as numbers. frame_black_1 is 0x7f08008c, frame_black_10 is
   * 0x7f08008d, and frame_black_2 only comes at 0x7f080095. Code that steps through frames 0 to 17
   * by adding the index to frame_black_0 would show frame 10 right after frame 1, so each frame is
   * reached through its own named constant.
   */
  public static final int frame_black_0 = 0x7f08008b;

  public static final int frame_black_1 = 0x7f08008c;

  public static final int frame_black_10 = 0x7f08008d;

  public static final int frame_black_11 = 0x7f08008e;

  public static final int frame_black_12 = 0x7f08008f;

  public static final int frame_black_13 = 0x7f080090;

  public static final int frame_black_14 = 0x7f080091;

  public static final int frame_black_15 = 0x7f080092;

  public static final int frame_black_16 = 0x7f080093;

  public static final int frame_black_17 = 0x7f080094;

  public static final int frame_black_2 = 0x7f080095;

  public static final int frame_black_3 = 0x7f080096;

  public static final int frame_black_4 = 0x7f080097;

  public static final int frame_black_5 = 0x7f080098;

  public static final int frame_black_6 = 0x7f080099;

  public static final int frame_black_7 = 0x7f08009a;

  public static final int frame_black_8 = 0x7f08009b;

  public static final int frame_black_9 = 0x7f08009c;

  /**
   * The white set has the same 18 names as the black set and comes right after it, so
   * frame_white_k is exactly frame_black_k plus 18 for every k. For example, 0x7f08008b + 18 =
   * 0x7f08009d, and 0x7f08009c + 18 = 0x7f0800ae. This holds only while both sets keep 18 entries
   * and stay next to each other in name order.
   */
  public static final int frame_white_0 = 0x7f08009d;

  public static final int frame_white_1 = 0x7f08009e;

  public static final int frame_white_10 = 0x7f08009f;

  public static final int frame_white_11 = 0x7f0800a0;

  public static final int frame_white_12 = 0x7f0800a1;

  public static final int frame_white_13 = 0x7f0800a2;

  public static final int frame_white_14 = 0x7f0800a3;

  public static final int frame_white_15 = 0x7f0800a4;

  public static final int frame_white_16 = 0x7f0800a5;

  public static final int frame_white_17 = 0x7f0800a6;

  public static final int frame_white_2 = 0x7f0800a7;

  public static final int frame_white_3 = 0x7f0800a8;

  public static final int frame_white_4 = 0x7f0800a9;

  public static final int frame_white_5 = 0x7f0800aa;

  public static final int frame_white_6 = 0x7f0800ab;

  public static final int frame_white_7 = 0x7f0800ac;

  public static final int frame_white_8 = 0x7f0800ad;

  public static final int frame_white_9 = 0x7f0800ae;

  public static final int gif_tag = 0x7f0800af;

  public static final int ic_avatar_placeholder = 0x7f0800b0;

  public static final int ic_calendar_icon_nav_report = 0x7f0800b1;

  public static final int ic_camera = 0x7f0800b2;

  public static final int ic_check = 0x7f0800b3;

  public static final int ic_checked = 0x7f0800b4;

  public static final int ic_chevron_left_black_24dp = 0x7f0800b5;

  /**
   * Each ic_ name with a _wrap version is directly followed by it, because appending "_wrap" sorts
   * just after the base name: ic_common_btn_add is 0x7f0800b6 and ic_common_btn_add_wrap is
   * 0x7f0800b7. The pairing is only an effect of name order; the class itself defines no link
   * between the two.
   */
  public static final int ic_common_btn_add = 0x7f0800b6;

  public static final int ic_common_btn_add_wrap = 0x7f0800b7;

  public static final int ic_common_btn_close_orange = 0x7f0800b8;

  public static final int ic_common_btn_close_orange_wrap = 0x7f0800b9;

  public static final int ic_common_icon_arrow = 0x7f0800ba;

  public static final int ic_common_icon_arrow_wrap = 0x7f0800bb;

  public static final int ic_common_icon_back = 0x7f0800bc;

  public static final int ic_common_icon_back_wrap = 0x7f0800bd;

  public static final int ic_common_icon_checklist = 0x7f0800be;

  public static final int ic_common_icon_close = 0x7f0800bf;

  public static final int ic_common_icon_close_wrap = 0x7f0800c0;

  public static final int ic_common_icon_logo = 0x7f0800c1;

  public static final int ic_common_icon_noreport = 0x7f0800c2;

  public static final int ic_common_icon_tick = 0x7f0800c3;

  public static final int ic_common_icon_tick_wrap = 0x7f0800c4;

  public static final int ic_common_icon_triangle = 0x7f0800c5;

  public static final int ic_common_icon_triangle_wrap = 0x7f0800c6;

  public static final int ic_common_icon_write = 0x7f0800c7;

  public static final int ic_common_icon_write_wrap = 0x7f0800c8;

  public static final int ic_common_popup_icon_close = 0x7f0800c9;

  public static final int ic_common_popup_icon_close_wrap = 0x7f0800ca;

  public static final int ic_cycle_data_orange = 0x7f0800cb;

  public static final int ic_delete_photo = 0x7f0800cc;

  public static final int ic_email = 0x7f0800cd;

  public static final int ic_email_wrap = 0x7f0800ce;

  public static final int ic_home_btn_nav_report = 0x7f0800cf;

  public static final int ic_home_btn_nav_report_wrap = 0x7f0800d0;

  /**
   * ic_icon_ names come after ic_home_ names because 'i' is greater than 'h'. Any grouping by
   * meaning, such as cycle-phase icons, is therefore not kept together in the ID range.
   */
  public static final int ic_icon_ovulation = 0x7f0800d1;

  public static final int ic_icon_ovulation_day = 0x7f0800d2;

  public static final int ic_icon_period_day = 0x7f0800d3;

  public static final int ic_icon_safe_period = 0x7f0800d4;

  public static final int ic_loading_rotate = 0x7f0800d5;

  public static final int ic_logo_placeholder = 0x7f0800d6;

  public static final int ic_more_btn_synchronization = 0x7f0800d7;

  public static final int ic_more_btn_synchronization_wrap = 0x7f0800d8;

  public static final int ic_more_icon_access = 0x7f0800d9;

  public static final int ic_more_icon_cycle = 0x7f0800da;

  public static final int ic_more_icon_email = 0x7f0800db;

  public static final int ic_more_icon_email_wrap = 0x7f0800dc;

  public static final int ic_more_icon_goal = 0x7f0800dd;

  public static final int ic_more_icon_language = 0x7f0800de;

  public static final int ic_more_icon_legal = 0x7f0800df;

  public static final int ic_more_icon_reminder = 0x7f0800e0;

  public static final int ic_more_icon_report = 0x7f0800e1;

  public static final int ic_more_icon_support = 0x7f0800e2;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800e3;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800e4;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800e5;

  public static final int ic_orange_option_checked = 0x7f0800e6;

  public static final int ic_orange_option_unchecked = 0x7f0800e7;

  public static final int ic_placeholder = 0x7f0800e8;

  public static final int ic_predicting_circle = 0x7f0800e9;

  public static final int ic_predicting_out = 0x7f0800ea;

  public static final int ic_pulltorefresh_arrow = 0x7f0800eb;

  public static final int ic_reports_icon_mood = 0x7f0800ec;

  public static final int ic_reports_icon_period = 0x7f0800ed;

  public static final int ic_reports_icon_physical = 0x7f0800ee;

  /**
   * Each tab has one _pressed and one _unpressed ID, adjacent and in that order, because "pressed"
   * sorts before "unpressed": calendar uses 0x7f0800ef and 0x7f0800f0. A selector that swaps icons
   * on state change needs both IDs.
   */
  public static final int ic_tab_icon_calendar_pressed = 0x7f0800ef;

  public static final int ic_tab_icon_calendar_unpressed = 0x7f0800f0;

  public static final int ic_tab_icon_cycle_pressed = 0x7f0800f1;

  public static final int ic_tab_icon_cycle_unpressed = 0x7f0800f2;

  public static final int ic_tab_icon_insight_pressed = 0x7f0800f3;

  public static final int ic_tab_icon_insight_unpressed = 0x7f0800f4;

  public static final int ic_tab_icon_more_pressed = 0x7f0800f5;

  public static final int ic_tab_icon_more_unpressed = 0x7f0800f6;

  public static final int ic_tip = 0x7f0800f7;

  public static final int ic_video_play = 0x7f0800f8;

  public static final int icon_audio = 0x7f0800f9;

  public static final int image_placeholder = 0x7f0800fa;

  public static final int indexable_bg_center_overlay = 0x7f0800fb;

  public static final int indexable_bg_md_overlay = 0x7f0800fc;

  public static final int item_select_bg = 0x7f0800fd;

  public static final int kprogresshud_spinner = 0x7f0800fe;

  public static final int lib_sync_progress_style = 0x7f0800ff;

  public static final int lin_dividers_gray = 0x7f080100;

  /**
   * The two-digit padding makes text order match number order here: loading_01 through loading_12
   * run 0x7f080101 to 0x7f08010c. Unlike the frame_ sets, frame n is loading_01 plus n minus 1, as
   * long as the names stay padded and no new name sorts between them.
   */
  public static final int loading_01 = 0x7f080101;

  public static final int loading_02 = 0x7f080102;

  public static final int loading_03 = 0x7f080103;

  public static final int loading_04 = 0x7f080104;

  public static final int loading_05 = 0x7f080105;

  public static final int loading_06 = 0x7f080106;

  public static final int loading_07 = 0x7f080107;

  public static final int loading_08 = 0x7f080108;

  public static final int loading_09 = 0x7f080109;

  public static final int loading_10 = 0x7f08010a;

  public static final int loading_11 = 0x7f08010b;

  public static final int loading_12 = 0x7f08010c;

  /**
   * Ten mood icons take the ten consecutive IDs 0x7f08010d to 0x7f080116 in alphabetical order,
   * angry first and tired last. An index added to moods_icon_angry only gives alphabetical
   * position, so a stored mood value has to be mapped to its field by name.
   */
  public static final int moods_icon_angry = 0x7f08010d;

  public static final int moods_icon_anxious = 0x7f08010e;

  public static final int moods_icon_calm = 0x7f08010f;

  public static final int moods_icon_energetic = 0x7f080110;

  public static final int moods_icon_excited = 0x7f080111;

  public static final int moods_icon_frisky = 0x7f080112;

  public static final int moods_icon_happy = 0x7f080113;

  public static final int moods_icon_sad = 0x7f080114;

  public static final int moods_icon_sensitive = 0x7f080115;

  public static final int moods_icon_tired = 0x7f080116;

  public static final int more_1x = 0x7f080117;

  public static final int mtrl_snackbar_background = 0x7f080118;

  public static final int mtrl_tabs_default_indicator = 0x7f080119;

  public static final int navigation_empty_icon = 0x7f08011a;

  public static final int notification_action_background = 0x7f08011b;

  public static final int notification_bg = 0x7f08011c;

  public static final int notification_bg_low = 0x7f08011d;

  public static final int notification_bg_low_normal = 0x7f08011e;

  public static final int notification_bg_low_pressed = 0x7f08011f;

  public static final int notification_bg_normal = 0x7f080120;

  public static final int notification_bg_normal_pressed = 0x7f080121;

  public static final int notification_icon_background = 0x7f080122;

  public static final int notification_template_icon_bg = 0x7f080123;

  public static final int notification_template_icon_low_bg = 0x7f080124;

  public static final int notification_tile_bg = 0x7f080125;

  public static final int notify_panel_notification_icon_bg = 0x7f080126;

  public static final int num_oval = 0x7f080127;

  public static final int orange_oval = 0x7f080128;

  public static final int p_seekbar_thumb_normal = 0x7f080129;

  public static final int p_seekbar_thumb_pressed = 0x7f08012a;

  /**
   * Fourteen physical icons take the consecutive IDs 0x7f08012b to 0x7f080138. As with the mood
   * icons, an icon's position depends only on how its name sorts among the others.
   */
  public static final int physical_icon_acne = 0x7f08012b;

  public static final int physical_icon_back = 0x7f08012c;

  public static final int physical_icon_bloating = 0x7f08012d;

  public static final int physical_icon_breast = 0x7f08012e;

  public static final int physical_icon_ceamps = 0x7f08012f;

  public static final int physical_icon_cramps = 0x7f080130;

  public static final int physical_icon_dizziness = 0x7f080131;

  public static final int physical_icon_fatigue = 0x7f080132;

  public static final int physical_icon_fine = 0x7f080133;

  public static final int physical_icon_headache = 0x7f080134;

  public static final int physical_icon_hungry = 0x7f080135;

  public static final int physical_icon_insomnia = 0x7f080136;

  public static final int physical_icon_spotting = 0x7f080137;

  public static final int physical_icon_vomit = 0x7f080138;

  public static final int picture_audio = 0x7f080139;

  public static final int picture_back = 0x7f08013a;

  public static final int picture_btn_music_shape = 0x7f08013b;

  public static final int picture_checkbox_selector = 0x7f08013c;

  public static final int picture_layer_progress = 0x7f08013d;

  public static final int picture_sb_thumb = 0x7f08013e;

  public static final int picture_warning = 0x7f08013f;

  public static final int progress_dialog_bg = 0x7f080140;

  public static final int progressbar = 0x7f080141;

  public static final int progressloading = 0x7f080142;

  public static final int record_placeholder = 0x7f080143;

  public static final int ripple_button = 0x7f080144;

  /**
   * sel_qq (0x7f080146) sorts between sel (0x7f080145) and selector_calendar_left_tab (0x7f080147)
   * because '_' (0x5f) is less than 'e' (0x65). The same rule places every name directly after any
   * name that is its prefix.
   */
  public static final int sel = 0x7f080145;

  public static final int sel_qq = 0x7f080146;

  public static final int selector_calendar_left_tab = 0x7f080147;

  public static final int selector_calendar_right_tab = 0x7f080148;

  public static final int selector_common_icon_tick = 0x7f080149;

  public static final int selector_common_orange_enable_button = 0x7f08014a;

  public static final int selector_orange_option = 0x7f08014b;

  public static final int selector_pickerview_btn = 0x7f08014c;

  public static final int selector_verification_code = 0x7f08014d;

  /**
   * Three separate IDs, 0x7f08014e to 0x7f080150, in the order none, protected, unprotected.
   * Choosing among them is left to the caller.
   */
  public static final int sex_icon_none = 0x7f08014e;

  public static final int sex_icon_protected = 0x7f08014f;

  public static final int sex_icon_unprotected = 0x7f080150;

  public static final int shadow = 0x7f080151;

  /**
   * The _empty and _fill IDs are adjacent (0x7f080152, 0x7f080153). A code-entry display that
   * shows filled and empty slots picks one of these two constants for each position.
   */
  public static final int shape_access_code_empty = 0x7f080152;

  public static final int shape_access_code_fill = 0x7f080153;

  public static final int shape_border_orange_rounded_38_bg = 0x7f080154;

  public static final int shape_border_orange_rounded_60_bg = 0x7f080155;

  public static final int shape_calendar_back_to_today = 0x7f080156;

  public static final int shape_calendar_left_tab_checked = 0x7f080157;

  public static final int shape_calendar_left_tab_unchecked = 0x7f080158;

  public static final int shape_calendar_ovulation_bg = 0x7f080159;

  public static final int shape_calendar_period_bg = 0x7f08015a;

  public static final int shape_calendar_predicted_bg = 0x7f08015b;

  public static final int shape_calendar_right_tab_checked = 0x7f08015c;

  public static final int shape_calendar_right_tab_unchecked = 0x7f08015d;

  public static final int shape_calendar_selected_bg = 0x7f08015e;

  public static final int shape_common_blue_rounded_2 = 0x7f08015f;

  public static final int shape_common_grey_rounded_100_bg = 0x7f080160;

  public static final int shape_common_grey_rounded_25_button = 0x7f080161;

  public static final int shape_common_orange_rounded_100_button = 0x7f080162;

  public static final int shape_common_orange_rounded_100_button_disabled = 0x7f080163;

  public static final int shape_common_orange_rounded_20_button = 0x7f080164;

  public static final int shape_common_orange_rounded_25_button = 0x7f080165;

  public static final int shape_common_orange_rounded_60_button = 0x7f080166;

  public static final int shape_dialog_bg_round = 0x7f080167;

  public static final int shape_explain_dialog_bg_round = 0x7f080168;

  public static final int shape_horizontal_white_gradient = 0x7f080169;

  public static final int shape_line_divider = 0x7f08016a;

  public static final int shape_period_progressbar = 0x7f08016b;

  public static final int shape_record_note_bg = 0x7f08016c;

  public static final int shape_record_weight_bottom_bg = 0x7f08016d;

  public static final int shape_records_common_bg = 0x7f08016e;

  public static final int shape_rv_end_left = 0x7f08016f;

  public static final int shape_rv_end_right = 0x7f080170;

  public static final int shape_vertical_dotted_line = 0x7f080171;

  public static final int shape_vertical_white_gradient = 0x7f080172;

  public static final int shape_vertical_white_gradient_op = 0x7f080173;

  public static final int shape_white_round_12_shadow = 0x7f080174;

  public static final int tooltip_frame_dark = 0x7f080175;

  public static final int tooltip_frame_light = 0x7f080176;

  /**
   * All ucrop_ entries fall in one block, 0x7f080177 to 0x7f080184, because they share a prefix
   * that sorts after tooltip_ and before video_.
   */
  public static final int ucrop_ic_angle = 0x7f080177;

  public static final int ucrop_ic_crop = 0x7f080178;

  public static final int ucrop_ic_cross = 0x7f080179;

  public static final int ucrop_ic_delete_photo = 0x7f08017a;

  public static final int ucrop_ic_done = 0x7f08017b;

  public static final int ucrop_ic_next = 0x7f08017c;

  public static final int ucrop_ic_reset = 0x7f08017d;

  public static final int ucrop_ic_rotate = 0x7f08017e;

  public static final int ucrop_ic_scale = 0x7f08017f;

  public static final int ucrop_oval_true = 0x7f080180;

  public static final int ucrop_shadow_upside = 0x7f080181;

  public static final int ucrop_vector_ic_crop = 0x7f080182;

  public static final int ucrop_vector_loader = 0x7f080183;

  public static final int ucrop_vector_loader_animated = 0x7f080184;

  public static final int video_icon = 0x7f080185;

  /**
   * The double underscore in vpi__ is kept exactly as it appears in the field names. These names
   * sort after video_icon because 'p' is greater than 'i', so this block ends the range and the
   * last one, vpi__tab_unselected_pressed_holo, holds the class maximum 0x7f08018c.
   */
  public static final int vpi__tab_indicator = 0x7f080186;

  public static final int vpi__tab_selected_focused_holo = 0x7f080187;

  public static final int vpi__tab_selected_holo = 0x7f080188;

  public static final int vpi__tab_selected_pressed_holo = 0x7f080189;

  public static final int vpi__tab_unselected_focused_holo = 0x7f08018a;

  public static final int vpi__tab_unselected_holo = 0x7f08018b;

  public static final int vpi__tab_unselected_pressed_holo = 0x7f08018c;
}
