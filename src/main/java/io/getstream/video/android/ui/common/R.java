package io.getstream.video.android.ui.common;

public final class R {
  private R() {
  }

  public static final class array {

    public static final int stream_video_avatar_gradient_colors = 2130903041;

    private array() {
    }
  }

  public static final class color {

    public static final int stream_video_action_icon_disabled = 2131099803;

    public static final int stream_video_action_icon_disabled_background = 2131099804;

    public static final int stream_video_action_icon_disabled_background_dark = 2131099805;

    public static final int stream_video_action_icon_disabled_dark = 2131099806;

    public static final int stream_video_action_icon_enabled = 2131099807;

    public static final int stream_video_action_icon_enabled_background = 2131099808;

    public static final int stream_video_action_icon_enabled_background_dark = 2131099809;

    public static final int stream_video_action_icon_enabled_dark = 2131099810;

    public static final int stream_video_app_background = 2131099811;

    public static final int stream_video_app_background_dark = 2131099812;

    public static final int stream_video_audio_leave = 2131099813;

    public static final int stream_video_audio_leave_dark = 2131099814;

    public static final int stream_video_audio_room_actions = 2131099815;

    public static final int stream_video_audio_room_actions_dark = 2131099816;

    public static final int stream_video_avatar_gradient_blue = 2131099817;

    public static final int stream_video_avatar_gradient_brown = 2131099818;

    public static final int stream_video_avatar_gradient_green = 2131099819;

    public static final int stream_video_avatar_gradient_orange = 2131099820;

    public static final int stream_video_avatar_gradient_red = 2131099821;

    public static final int stream_video_avatar_gradient_yellow = 2131099822;

    public static final int stream_video_bars_background = 2131099823;

    public static final int stream_video_bars_background_dark = 2131099824;

    public static final int stream_video_borders = 2131099825;

    public static final int stream_video_borders_dark = 2131099826;

    public static final int stream_video_call_description = 2131099827;

    public static final int stream_video_call_description_dark = 2131099828;

    public static final int stream_video_call_gradient_end = 2131099829;

    public static final int stream_video_call_gradient_start = 2131099830;

    public static final int stream_video_connection_quality_background = 2131099831;

    public static final int stream_video_connection_quality_bar_background = 2131099832;

    public static final int stream_video_deactivated_volume_indicator = 2131099833;

    public static final int stream_video_deactivated_volume_indicator_dark = 2131099834;

    public static final int stream_video_disabled = 2131099835;

    public static final int stream_video_disabled_dark = 2131099836;

    public static final int stream_video_error_accent = 2131099837;

    public static final int stream_video_error_accent_dark = 2131099838;

    public static final int stream_video_focused_border_color = 2131099839;

    public static final int stream_video_highlight = 2131099840;

    public static final int stream_video_highlight_dark = 2131099841;

    public static final int stream_video_info_accent = 2131099842;

    public static final int stream_video_info_accent_dark = 2131099843;

    public static final int stream_video_input_background = 2131099844;

    public static final int stream_video_input_background_dark = 2131099845;

    public static final int stream_video_link_background = 2131099846;

    public static final int stream_video_link_background_dark = 2131099847;

    public static final int stream_video_lobby_background = 2131099848;

    public static final int stream_video_lobby_background_dark = 2131099849;

    public static final int stream_video_overlay_dark = 2131099850;

    public static final int stream_video_overlay_dark_dark = 2131099851;

    public static final int stream_video_overlay_regular = 2131099852;

    public static final int stream_video_overlay_regular_dark = 2131099853;

    public static final int stream_video_participant_label_background = 2131099854;

    public static final int stream_video_primary_accent = 2131099855;

    public static final int stream_video_primary_accent_dark = 2131099856;

    public static final int stream_video_screen_sharing_tooltip_background = 2131099857;

    public static final int stream_video_screen_sharing_tooltip_content = 2131099858;

    public static final int stream_video_text_avatar_initials = 2131099859;

    public static final int stream_video_text_high_emphasis = 2131099860;

    public static final int stream_video_text_high_emphasis_dark = 2131099861;

    public static final int stream_video_text_low_emphasis = 2131099862;

    public static final int stream_video_text_low_emphasis_dark = 2131099863;

    private color() {
    }
  }

  public static final class dimen {

    public static final int stream_video_activeSpeakerBoarderWidth = 2131165352;

    public static final int stream_video_activeSpeakerScreenSharingBoarderWidth = 2131165353;

    public static final int stream_video_audioAvatarPadding = 2131165354;

    public static final int stream_video_audioAvatarSize = 2131165355;

    public static final int stream_video_audioContentTopPadding = 2131165356;

    public static final int stream_video_audioLevelIndicatorBarMaxHeight = 2131165357;

    public static final int stream_video_audioLevelIndicatorBarPadding = 2131165358;

    public static final int stream_video_audioLevelIndicatorBarSeparatorWidth = 2131165359;

    public static final int stream_video_audioLevelIndicatorBarWidth = 2131165360;

    public static final int stream_video_audioMicPadding = 2131165361;

    public static final int stream_video_audioMicSize = 2131165362;

    public static final int stream_video_audioRoomAvatarLandscapePadding = 2131165363;

    public static final int stream_video_audioRoomAvatarPortraitPadding = 2131165364;

    public static final int stream_video_avatarAppbarPadding = 2131165365;

    public static final int stream_video_bodyTextSize = 2131165366;

    public static final int stream_video_buttonToggleOffAlpha = 2131165367;

    public static final int stream_video_buttonToggleOnAlpha = 2131165368;

    public static final int stream_video_callAppBarCenterContentSpacingEnd = 2131165369;

    public static final int stream_video_callAppBarCenterContentSpacingStart = 2131165370;

    public static final int stream_video_callAppBarLeadingContentSpacingEnd = 2131165371;

    public static final int stream_video_callAppBarLeadingContentSpacingStart = 2131165372;

    public static final int stream_video_callAppBarPadding = 2131165373;

    public static final int stream_video_callAppBarTrailingContentSpacingEnd = 2131165374;

    public static final int stream_video_callAppBarTrailingContentSpacingStart = 2131165375;

    public static final int stream_video_callAvatarSize = 2131165376;

    public static final int stream_video_callParticipantLabelHeight = 2131165377;

    public static final int stream_video_callParticipantLabelPadding = 2131165378;

    public static final int stream_video_callParticipantLabelTextMaxWidth = 2131165379;

    public static final int stream_video_callParticipantLabelTextPadding = 2131165380;

    public static final int stream_video_callParticipantSoundIndicatorPaddingStart = 2131165381;

    public static final int stream_video_callParticipantsAvatarsMargin = 2131165382;

    public static final int stream_video_callStatusParticipantsMargin = 2131165383;

    public static final int stream_video_captionLineHeight = 2131165384;

    public static final int stream_video_captionTextSize = 2131165385;

    public static final int stream_video_connectionIndicatorBarMaxHeight = 2131165386;

    public static final int stream_video_connectionIndicatorBarSeparatorWidth = 2131165387;

    public static final int stream_video_connectionIndicatorBarWidth = 2131165388;

    public static final int stream_video_controlActionsBottomPadding = 2131165389;

    public static final int stream_video_controlActionsButtonSize = 2131165390;

    public static final int stream_video_controlActionsElevation = 2131165391;

    public static final int stream_video_controlActionsHeight = 2131165392;

    public static final int stream_video_directCallUserNameTextSize = 2131165393;

    public static final int stream_video_floatingVideoHeight = 2131165394;

    public static final int stream_video_floatingVideoPadding = 2131165395;

    public static final int stream_video_floatingVideoRadius = 2131165396;

    public static final int stream_video_floatingVideoWidth = 2131165397;

    public static final int stream_video_footnoteLineHeight = 2131165398;

    public static final int stream_video_footnoteTextSize = 2131165399;

    public static final int stream_video_groupCallUserNameTextSize = 2131165400;

    public static final int stream_video_headerElevation = 2131165401;

    public static final int stream_video_incomingCallOptionsBottomPadding = 2131165402;

    public static final int stream_video_landscapeControlActionsButtonSize = 2131165403;

    public static final int stream_video_landscapeControlActionsWidth = 2131165404;

    public static final int stream_video_landscapeTopAppBarHeight = 2131165405;

    public static final int stream_video_largeButtonSize = 2131165406;

    public static final int stream_video_lobbyControlActionsItemSpaceBy = 2131165407;

    public static final int stream_video_lobbyControlActionsPadding = 2131165408;

    public static final int stream_video_lobbyVideoHeight = 2131165409;

    public static final int stream_video_mediumButtonSize = 2131165410;

    public static final int stream_video_microphoneIndicatorPadding = 2131165411;

    public static final int stream_video_microphoneIndicatorSize = 2131165412;

    public static final int stream_video_onCallStatusTextAlpha = 2131165413;

    public static final int stream_video_onCallStatusTextSize = 2131165414;

    public static final int stream_video_outgoingCallOptionsBottomPadding = 2131165415;

    public static final int stream_video_participantInfoMenuAppBarHeight = 2131165416;

    public static final int stream_video_participantInfoMenuOptionsHeight = 2131165417;

    public static final int stream_video_participantsInfoAvatarSize = 2131165418;

    public static final int stream_video_participantsInfoMenuOptionsButtonHeight = 2131165419;

    public static final int stream_video_participantsTextPadding = 2131165420;

    public static final int stream_video_reactionSize = 2131165421;

    public static final int stream_video_screenShareButtonSize = 2131165422;

    public static final int stream_video_screenShareParticipantItemSize = 2131165423;

    public static final int stream_video_screenShareParticipantsListHeight = 2131165424;

    public static final int stream_video_screenShareParticipantsListItemMargin = 2131165425;

    public static final int stream_video_screenShareParticipantsListPadding = 2131165426;

    public static final int stream_video_screenShareParticipantsMargin = 2131165427;

    public static final int stream_video_screenShareParticipantsRadius = 2131165428;

    public static final int stream_video_screenSharePresenterPadding = 2131165429;

    public static final int stream_video_screenSharePresenterTooltipHeight = 2131165430;

    public static final int stream_video_screenSharePresenterTooltipMargin = 2131165431;

    public static final int stream_video_screenSharePresenterTooltipPadding = 2131165432;

    public static final int stream_video_screenShareTooltipIconPadding = 2131165433;

    public static final int stream_video_singleAvatarAppbarPadding = 2131165434;

    public static final int stream_video_singleAvatarSize = 2131165435;

    public static final int stream_video_smallButtonSize = 2131165436;

    public static final int stream_video_tabBarTextSize = 2131165437;

    public static final int stream_video_title1LineHeight = 2131165438;

    public static final int stream_video_title1TextSize = 2131165439;

    public static final int stream_video_title3LineHeight = 2131165440;

    public static final int stream_video_title3TextSize = 2131165441;

    public static final int stream_video_topAppbarHeight = 2131165442;

    public static final int stream_video_topAppbarTextSize = 2131165443;

    private dimen() {
    }
  }

  public static final class drawable {

    public static final int stream_video_call_sample = 2131231284;

    public static final int stream_video_ic_arrow_back = 2131231285;

    public static final int stream_video_ic_call = 2131231286;

    public static final int stream_video_ic_call_end = 2131231287;

    public static final int stream_video_ic_camera_flip = 2131231288;

    public static final int stream_video_ic_close = 2131231290;

    public static final int stream_video_ic_fullscreen = 2131231291;

    public static final int stream_video_ic_fullscreen_exit = 2131231292;

    public static final int stream_video_ic_landscape_mode = 2131231293;

    public static final int stream_video_ic_leave = 2131231294;

    public static final int stream_video_ic_message = 2131231295;

    public static final int stream_video_ic_mic_off = 2131231296;

    public static final int stream_video_ic_mic_on = 2131231297;

    public static final int stream_video_ic_options = 2131231298;

    public static final int stream_video_ic_participants = 2131231299;

    public static final int stream_video_ic_portrait_mode = 2131231300;

    public static final int stream_video_ic_preview_avatar = 2131231301;

    public static final int stream_video_ic_reaction = 2131231302;

    public static final int stream_video_ic_screensharing = 2131231304;

    public static final int stream_video_ic_selected = 2131231305;

    public static final int stream_video_ic_speaker_off = 2131231306;

    public static final int stream_video_ic_speaker_on = 2131231307;

    public static final int stream_video_ic_videocam_off = 2131231308;

    public static final int stream_video_ic_videocam_on = 2131231309;

    private drawable() {
    }
  }

  public static final class id {

    public static final int firstParticipant = 2131362196;

    public static final int firstParticipantRow = 2131362197;

    public static final int fourthParticipant = 2131362203;

    public static final int secondParticipant = 2131362347;

    public static final int secondParticipantRow = 2131362348;

    public static final int thirdParticipant = 2131362420;

    private id() {
    }
  }

  public static final class layout {

    public static final int stream_video_content_participant = 2131559632;

    private layout() {
    }
  }

  public static final class plurals {

    public static final int stream_video_call_participants_info_number_of_participants = 2131689478;

    private plurals() {
    }
  }

  public static final class string {

    public static final int stream_video_audio_leave = 2131821317;

    public static final int stream_video_audio_room_title = 2131821318;

    public static final int stream_video_back_button_content_description = 2131821319;

    public static final int stream_video_call_controls_accept_call = 2131821320;

    public static final int stream_video_call_controls_cancel_call = 2131821321;

    public static final int stream_video_call_controls_chat_dialog = 2131821322;

    public static final int stream_video_call_controls_flip_camera = 2131821323;

    public static final int stream_video_call_controls_leave_call = 2131821324;

    public static final int stream_video_call_controls_reaction = 2131821325;

    public static final int stream_video_call_controls_settings = 2131821326;

    public static final int stream_video_call_controls_toggle_camera = 2131821327;

    public static final int stream_video_call_controls_toggle_microphone = 2131821328;

    public static final int stream_video_call_controls_toggle_speakerphone = 2131821329;

    public static final int stream_video_call_notification_action_accept = 2131821330;

    public static final int stream_video_call_notification_action_cancel = 2131821331;

    public static final int stream_video_call_notification_action_reject = 2131821333;

    public static final int stream_video_call_participants_conjunction = 2131821336;

    public static final int stream_video_call_participants_empty = 2131821337;

    public static final int stream_video_call_participants_info_add_participants = 2131821338;

    public static final int stream_video_call_participants_info_invite = 2131821339;

    public static final int stream_video_call_participants_info_options_invite = 2131821340;

    public static final int stream_video_call_participants_info_options_mute = 2131821341;

    public static final int stream_video_call_participants_info_options_unmute = 2131821342;

    public static final int stream_video_call_participants_menu_content_description = 2131821343;

    public static final int stream_video_call_participants_trailing = 2131821344;

    public static final int stream_video_call_reconnecting = 2131821345;

    public static final int stream_video_call_rendering_failed = 2131821346;

    public static final int stream_video_call_status_incoming = 2131821347;

    public static final int stream_video_call_status_outgoing = 2131821348;

    public static final int stream_video_change_orientation = 2131821349;

    public static final int stream_video_default_app_bar_title = 2131821350;

    public static final int stream_video_invite_users_accept = 2131821354;

    public static final int stream_video_invite_users_cancel = 2131821355;

    public static final int stream_video_invite_users_message = 2131821356;

    public static final int stream_video_invite_users_title = 2131821357;

    public static final int stream_video_myself = 2131821358;

    public static final int stream_video_permissions_cancel = 2131821364;

    public static final int stream_video_permissions_message = 2131821365;

    public static final int stream_video_permissions_settings = 2131821366;

    public static final int stream_video_permissions_title = 2131821367;

    public static final int stream_video_screen_sharing_title = 2131821373;

    public static final int stream_video_toggle_fullscreen = 2131821374;

    private string() {
    }
  }
}
