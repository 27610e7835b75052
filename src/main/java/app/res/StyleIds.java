/*
 * Gives fixed int identifiers to named text appearances, themes and widget styles, kept in public
 * static final fields listed by name rather than by value. Related names share underscore-joined
 * prefixes, such as Widget_Leanback_ImageCardView and its _BadgeStyle or _TitleStyle entries. Two
 * fields, TextAppearance_Leanback_SearchTextEdit and Widget_Leanback_ImageCardView, are blank
 * finals assigned in the static block and read at run time. All others are compile-time constants
 * that the Java compiler inlines into the classes that use them.
 */
package app.res;

/**
 * The class is abstract and has no instance members, so it acts only as a holder for the constants
 * below; no code here reads them.
 */
public abstract class StyleIds {
    /**
     * The ten notification text appearances run consecutively from 2131820852 to 2131820861,
     * ending just before TextAppearance_Leanback at 2131820862.
     */
    public static final int TextAppearance_Compat_Notification = 2131820852;
    public static final int TextAppearance_Compat_Notification_Info = 2131820853;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131820854;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820855;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820856;
    public static final int TextAppearance_Compat_Notification_Media = 2131820857;
    public static final int TextAppearance_Compat_Notification_Time = 2131820858;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131820859;
    public static final int TextAppearance_Compat_Notification_Title = 2131820860;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131820861;
    public static final int TextAppearance_Leanback = 2131820862;
    /**
     * Listing order is not numeric order. TextAppearance_LeanbackBase is 2131820885, yet it is
     * placed between 2131820862 and 2131820863. It is numerically the last of the TextAppearance
     * values, one above TextAppearance_Leanback_Title at 2131820884, so a new entry's value cannot
     * be taken from the field printed above it.
     */
    public static final int TextAppearance_LeanbackBase = 2131820885;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2131820863;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2131820864;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2131820865;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2131820866;
    public static final int TextAppearance_Leanback_ErrorMessage = 2131820867;
    public static final int TextAppearance_Leanback_Header = 2131820868;
    public static final int TextAppearance_Leanback_Header_Section = 2131820869;
    public static final int TextAppearance_Leanback_ImageCardView = 2131820870;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2131820871;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2131820872;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 2131820873;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2131820874;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2131820875;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2131820876;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2131820877;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2131820878;
    public static final int TextAppearance_Leanback_Row_Header = 2131820879;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2131820880;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2131820881;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2131820882;
    /**
     * This field has no initializer, so it must be assigned exactly once in the static block. Its
     * value 2131820883 lies between the Row_HoverCardTitle value 2131820882 and the Title value
     * 2131820884 on the neighbouring lines.
     */
    public static final int TextAppearance_Leanback_SearchTextEdit;
    public static final int TextAppearance_Leanback_Title = 2131820884;
    /**
     * Theme values occupy 2131820917 to 2131820927 in a different order from the listing.
     * Theme_Leanback is 2131820917, while Theme_LeanbackBase, printed next, is the highest of the
     * run.
     */
    public static final int Theme_Leanback = 2131820917;
    public static final int Theme_LeanbackBase = 2131820927;
    public static final int Theme_Leanback_Browse = 2131820918;
    public static final int Theme_Leanback_Details = 2131820919;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 2131820920;
    public static final int Theme_Leanback_GuidedStep = 2131820921;
    /**
     * Theme_Leanback_GuidedStepBase is 2131820924, two above Theme_Leanback_GuidedStep_Half at
     * 2131820922 below it, which again shows that values follow their own order.
     */
    public static final int Theme_Leanback_GuidedStepBase = 2131820924;
    public static final int Theme_Leanback_GuidedStep_Half = 2131820922;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 2131820923;
    public static final int Theme_Leanback_Onboarding = 2131820925;
    public static final int Theme_Leanback_VerticalGrid = 2131820926;
    /**
     * The two Widget_Compat values, 2131821010 and 2131821011, sit directly below Widget_Leanback
     * at 2131821012.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131821010;
    public static final int Widget_Compat_NotificationActionText = 2131821011;
    public static final int Widget_Leanback = 2131821012;
    /**
     * Widget_LeanbackBase is 2131821091, numerically after Widget_Leanback_TitleView at
     * 2131821090, even though it appears near the start of the Widget_Leanback group. Only
     * Widget_Support_CoordinatorLayout, at 2131821092, is higher in this class.
     */
    public static final int Widget_LeanbackBase = 2131821091;
    public static final int Widget_Leanback_BaseCardViewStyle = 2131821013;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2131821014;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2131821015;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2131821016;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2131821017;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2131821018;
    public static final int Widget_Leanback_ErrorMessageStyle = 2131821019;
    public static final int Widget_Leanback_GridItems = 2131821020;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2131821021;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2131821022;
    public static final int Widget_Leanback_GuidanceContainerStyle = 2131821023;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 2131821024;
    public static final int Widget_Leanback_GuidanceIconStyle = 2131821025;
    public static final int Widget_Leanback_GuidanceTitleStyle = 2131821026;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2131821027;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2131821028;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2131821029;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 2131821030;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2131821031;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 2131821032;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2131821033;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 2131821034;
    public static final int Widget_Leanback_GuidedActionsListStyle = 2131821035;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2131821036;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2131821037;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 2131821038;
    public static final int Widget_Leanback_Header = 2131821039;
    public static final int Widget_Leanback_Header_Section = 2131821040;
    public static final int Widget_Leanback_Headers = 2131821041;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2131821042;
    /**
     * This is a blank final, assigned 2131821043 in the static block. Unlike its constant
     * neighbours, it is not inlined into users and cannot appear as a case label.
     */
    public static final int Widget_Leanback_ImageCardView;
    /**
     * Widget_Leanback_ImageCardViewStyle is listed before the five ImageCardView_ entries but has
     * the higher value: those run from 2131821044 to 2131821048, and this one is 2131821049.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 2131821049;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2131821044;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2131821045;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2131821046;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2131821047;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2131821048;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 2131821050;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 2131821051;
    public static final int Widget_Leanback_OnboardingLogoStyle = 2131821052;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 2131821053;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2131821054;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2131821055;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 2131821056;
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2131821057;
    public static final int Widget_Leanback_OnboardingTitleStyle = 2131821058;
    /**
     * The picker style and its three date, PIN and time variants run consecutively, from
     * 2131821059 to 2131821062.
     */
    public static final int Widget_Leanback_PickerStyle = 2131821059;
    public static final int Widget_Leanback_PickerStyle_DatePickerStyle = 2131821060;
    public static final int Widget_Leanback_PickerStyle_PinPickerStyle = 2131821061;
    public static final int Widget_Leanback_PickerStyle_TimePickerStyle = 2131821062;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 2131821063;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2131821064;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2131821065;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2131821066;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2131821067;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2131821068;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2131821069;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2131821070;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2131821071;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2131821072;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2131821073;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2131821074;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2131821075;
    public static final int Widget_Leanback_PlaybackRow = 2131821076;
    public static final int Widget_Leanback_Row = 2131821077;
    public static final int Widget_Leanback_Row_Header = 2131821078;
    /**
     * HeaderDock is 2131821080, and Row_Header_Description, printed after it, is 2131821079, so
     * the two are swapped relative to their values.
     */
    public static final int Widget_Leanback_Row_HeaderDock = 2131821080;
    public static final int Widget_Leanback_Row_Header_Description = 2131821079;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2131821081;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2131821082;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2131821083;
    public static final int Widget_Leanback_Rows = 2131821084;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2131821085;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2131821086;
    public static final int Widget_Leanback_Title = 2131821087;
    /**
     * Widget_Leanback_TitleView is 2131821090, which comes after Title_Icon at 2131821088 and
     * Title_Text at 2131821089, though both are listed below it.
     */
    public static final int Widget_Leanback_TitleView = 2131821090;
    public static final int Widget_Leanback_Title_Icon = 2131821088;
    public static final int Widget_Leanback_Title_Text = 2131821089;
    /**
     * This is the highest value in this class and the only Widget_Support entry.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131821092;

    static {
        // Each assignment must stay in this block exactly once. Removing one leaves a blank final
        // unassigned, which Java rejects at compile time, and adding a second assignment is
        // likewise a compile error.
        TextAppearance_Leanback_SearchTextEdit = 2131820883;
        Widget_Leanback_ImageCardView = 2131821043;
    }
}
