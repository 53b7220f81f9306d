package com.mivorio.dev867033.app1005222;

/** Where on a screen an ad slot sits. */
public enum AdPlacement {
    CONTENT
}
