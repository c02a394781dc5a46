package com.garsaza.swipeablecard;

public final class R {
    private R() {}
}
