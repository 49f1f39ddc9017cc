package com.zenbenia.ui.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants shared by the UI screens.
 */
public class EsUIConstant {

    /**
     * Names of the alert sounds, in the order of the raw sound files EsAlertHelper picks by index.
     */
    public static final List<String> ALERT_NAME_LIST = Collections.unmodifiableList(Arrays.asList(
            "Ding", "Mildly Alarming", "Nassau", "Pixie Dust", "Pizzicato", "Ring Classic 02",
            "Ring Digital 02", "Ring Synth 02", "Ring Synth 04", "Tada", "Tinkerbell"));
}
