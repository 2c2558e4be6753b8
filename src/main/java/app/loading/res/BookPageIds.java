/*
 * Holds fixed integer ids for book border, book padding and page border styles.
 */
package app.loading.res;

/**
 * 书页样式
 */

public final class BookPageIds {
    public static final int book_border = 2131099728;

    public static final int book_padding = 2131099729;
    public static final int page_border = 2131099775;
}
