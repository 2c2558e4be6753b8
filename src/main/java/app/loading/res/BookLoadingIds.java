/*
 * Holds fixed integer ids for the book loading page's book, background and page.
 */
package app.loading.res;

/**
 * 书本加载页资源
 */
public final class BookLoadingIds {
    public static final int book_loading_book = 2131034148;

    public static final int book_loading_background = 2131034147;
    public static final int book_loading_page = 2131034149;
}
