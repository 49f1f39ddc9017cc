package org.veltarel.gdkindicatorsdk;

public final class R {

    private R() {}
}
