package com.mivorio.dev867033.app1005222;

/** The dashboard item click under way: while one is, further item clicks are held off. */
public final class ClickState {

    public static boolean clickInProgress = false;
    public static int clickCount = 0;

    private ClickState() {
    }
}
