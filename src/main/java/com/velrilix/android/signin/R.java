package com.velrilix.android.signin;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int purple_200 = 2131099794;
        public static final int purple_500 = 2131099795;
        public static final int purple_700 = 2131099796;
        public static final int teal_200 = 2131099870;
        public static final int teal_700 = 2131099871;
        public static final int white = 2131099890;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_arrow = 2131231184;
        public static final int ic_arrow_back = 2131231185;
        public static final int ic_clear = 2131231198;
        public static final int ic_launcher_background = 2131231204;
        public static final int ic_send = 2131231223;
        public static final int ic_textfield_error = 2131231224;

        private drawable() {
        }
    }

    public static final class font {
        public static final int opensans_bold = 2131296256;
        public static final int opensans_regular = 2131296257;
        public static final int opensans_semibold = 2131296258;
        public static final int poppins_black = 2131296259;
        public static final int poppins_bold = 2131296260;
        public static final int poppins_bolditalic = 2131296261;
        public static final int poppins_italic = 2131296262;
        public static final int poppins_light = 2131296263;
        public static final int poppins_medium = 2131296264;
        public static final int poppins_regular = 2131296265;
        public static final int poppins_semibold = 2131296266;
        public static final int poppins_thin = 2131296267;

        private font() {
        }
    }

    public static final class id {
        public static final int countryCodePicker = 2131362101;

        private id() {
        }
    }

    public static final class layout {
        public static final int country_picker_box = 2131558720;

        private layout() {
        }
    }

    public static final class string {
        public static final int addClassTopicNameHint = 2131820588;
        public static final int admin_controls = 2131820647;
        public static final int app_name = 2131820660;
        public static final int backButton = 2131820670;
        public static final int cancel = 2131820732;
        public static final int closeDialogBottomCloseButton = 2131820768;
        public static final int continueWithPhoneNumberButton = 2131820792;
        public static final int debugBody = 2131820807;
        public static final int deleteContentDescription = 2131820822;
        public static final int discussionBoardMessagePostLabel = 2131820859;
        public static final int discussionBoardMessageQuestionLabel = 2131820860;
        public static final int enterNameBody = 2131820927;
        public static final int enterNameTitle = 2131820929;
        public static final int enterOtpBody = 2131820930;
        public static final int enterOtpClearButtonDescription = 2131820931;
        public static final int enterOtpConfirmButton = 2131820932;
        public static final int enterOtpMessage = 2131820933;
        public static final int enterOtpSigningInButton = 2131820934;
        public static final int enterOtpTextFieldHint = 2131820935;
        public static final int enterPhoneNumberBody = 2131820936;
        public static final int enterPhoneNumberConfirmButton = 2131820937;
        public static final int enterPhoneNumberMessage = 2131820938;
        public static final int enterPhoneNumberMessagePrivacyPolicy = 2131820939;
        public static final int enterPhoneNumberMessageTerms = 2131820940;
        public static final int enterPhoneNumberMessageViewHere = 2131820941;
        public static final int enterPhoneNumberTextFieldHint = 2131820942;
        public static final int errorCodeEmpty = 2131820947;
        public static final int errorContentDescription = 2131820948;
        public static final int errorSendingOtp = 2131820954;
        public static final int errorVerifyingOtp = 2131820957;
        public static final int nextButton = 2131821170;
        public static final int otpSizeError = 2131821187;
        public static final int reportDialogMessage = 2131821266;
        public static final int reportDialogTitle = 2131821267;
        public static final int reportReasonBullyingOrHarassment = 2131821268;
        public static final int reportReasonInappropriateLanguage = 2131821269;
        public static final int reportReasonSpamOrPromotional = 2131821270;
        public static final int sendContentDescription = 2131821294;
        public static final int signInBody = 2131821303;
        public static final int signInTitle = 2131821304;
        public static final int signOutButton = 2131821305;
        public static final int submit = 2131821380;
        public static final int updatePublicIdMessage = 2131821399;
        public static final int updatePublicIdMessageContactSupport = 2131821400;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Velrilix = 2131886422;

        private style() {
        }
    }
}
