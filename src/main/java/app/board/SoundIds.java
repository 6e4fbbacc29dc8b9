package app.board;

import elmelio.checkers.canadian.R;

/**
 * Sound resource ids (values of R).
 */
public class SoundIds {
    public static final int sound_draw = R.raw.sound_draw;
    public static final int sound_slice = R.raw.sound_slice;
    public static final int sound_break = R.raw.sound_break;
    public static final int sound_wooden_figure = R.raw.sound_wooden_figure;
    public static final int sound_wooden_figure_2 = R.raw.sound_wooden_figure_2;
    public static final int sound_win = R.raw.sound_win;
    public static final int sound_lose = R.raw.sound_lose;
}
