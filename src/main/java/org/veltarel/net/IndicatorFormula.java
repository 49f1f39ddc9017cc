/*
 * One formula entry parsed from an item in the service's data array.
 */
package org.veltarel.net;

public class IndicatorFormula {
    public String formula;
    public int firstActivateFlag;
}
