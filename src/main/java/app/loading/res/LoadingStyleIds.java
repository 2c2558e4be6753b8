/*
 * Pairs attribute id arrays with index constants that pick entries from them.
 */
package app.loading.res;

/**
 * 加载样式
 */
public final class LoadingStyleIds {
    /**
     * RotateLoading 属性，下标见下方常量
     */
    public static final int[] RotateLoading = { 2130903243,
            2130903244, 2130903245, 2130903297 };
    /**
     * Indexes into RotateLoading, so index 3 picks its last element.
     */
    public final static int RotateLoading_loading_color = 0;
    public final static int RotateLoading_loading_speed = 1;
    public final static int RotateLoading_loading_width = 2;
    public final static int RotateLoading_shadow_position = 3;

    /**
     * CradleBall 属性，下标见下方常量
     */
    public final static int[] CradleBall = { 2130903154 };
    /**
     * Only valid index of CradleBall.
     */
    public final static int CradleBall_cradle_ball_color = 0;
}
