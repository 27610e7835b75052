/*
 * Maps names of text entries, mostly playback-control labels and search-bar hints, to fixed int
 * identifiers held in public static final fields. Four search-bar hints are blank finals filled by
 * the static initializer. Every other field is a compile-time constant that the Java compiler
 * copies into any class reading it, so a changed value here only reaches callers once they are
 * recompiled.
 */
package app.res;

/**
 * Being abstract, the class cannot be instantiated directly; it serves only as a holder for its
 * static fields.
 */
public abstract class StringIds {
    /**
     * Values rise by one per field in listing order, from 2131755065 here through 2131755102 for
     * lb_search_bar_hint_with_title_speech. Within this run, a field's value follows from its
     * neighbours.
     */
    public static final int lb_control_display_fast_forward_multiplier = 2131755065;
    public static final int lb_control_display_rewind_multiplier = 2131755066;
    public static final int lb_guidedaction_continue_title = 2131755067;
    public static final int lb_guidedaction_finish_title = 2131755068;
    public static final int lb_media_player_error = 2131755069;
    public static final int lb_navigation_menu_contentDescription = 2131755070;
    public static final int lb_onboarding_accessibility_next = 2131755071;
    public static final int lb_onboarding_get_started = 2131755072;
    public static final int lb_playback_controls_closed_captioning_disable = 2131755073;
    public static final int lb_playback_controls_closed_captioning_enable = 2131755074;
    public static final int lb_playback_controls_fast_forward = 2131755075;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131755076;
    public static final int lb_playback_controls_hidden = 2131755077;
    public static final int lb_playback_controls_high_quality_disable = 2131755078;
    public static final int lb_playback_controls_high_quality_enable = 2131755079;
    public static final int lb_playback_controls_more_actions = 2131755080;
    public static final int lb_playback_controls_pause = 2131755081;
    public static final int lb_playback_controls_picture_in_picture = 2131755082;
    public static final int lb_playback_controls_play = 2131755083;
    public static final int lb_playback_controls_repeat_all = 2131755084;
    public static final int lb_playback_controls_repeat_none = 2131755085;
    public static final int lb_playback_controls_repeat_one = 2131755086;
    public static final int lb_playback_controls_rewind = 2131755087;
    public static final int lb_playback_controls_rewind_multiplier = 2131755088;
    public static final int lb_playback_controls_shown = 2131755089;
    public static final int lb_playback_controls_shuffle_disable = 2131755090;
    public static final int lb_playback_controls_shuffle_enable = 2131755091;
    public static final int lb_playback_controls_skip_next = 2131755092;
    public static final int lb_playback_controls_skip_previous = 2131755093;
    public static final int lb_playback_controls_thumb_down = 2131755094;
    public static final int lb_playback_controls_thumb_down_outline = 2131755095;
    public static final int lb_playback_controls_thumb_up = 2131755096;
    public static final int lb_playback_controls_thumb_up_outline = 2131755097;
    public static final int lb_playback_time_separator = 2131755098;
    /**
     * These four are not compile-time constants, so they cannot serve as switch case labels or
     * annotation values. Reading any of them first triggers this class's static initialization.
     */
    public static final int lb_search_bar_hint;
    public static final int lb_search_bar_hint_speech;
    public static final int lb_search_bar_hint_with_title;
    public static final int lb_search_bar_hint_with_title_speech;
    /**
     * The last two values do not continue the run above: they are 2131755104 and 2131755120 rather
     * than following on from 2131755102, so they cannot be inferred from neighbouring fields.
     */
    public static final int orb_search_action = 2131755104;
    public static final int status_bar_notification_info_overflow = 2131755120;

    static {
        lb_search_bar_hint = 2131755099;
        lb_search_bar_hint_speech = 2131755100;
        lb_search_bar_hint_with_title = 2131755101;
        lb_search_bar_hint_with_title_speech = 2131755102;
    }
}
