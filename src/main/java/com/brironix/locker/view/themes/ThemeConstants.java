package com.brironix.locker.view.themes;

/**
 * The index is the gallery position and the value the saved theme id, so reordering moves pages
 * without changing saved choices.
 */
public class ThemeConstants {
    //when add theme id here, we should add a draw in LockerThemeView too
    public static int[] themeArr = {1, 2, 0, 3, 4, 5, 6};
}
