/*
 * Keeps the range values as a plain list of Doubles next to the DoubleBean rows the parent builds
 * from the same values.
 */
package com.ralsato.material.bean.filter;

import java.util.List;

public class FilterRangeBean  extends LitePalFilterRangeBean{
    private List<Double> range;

    @Override
    public List<Double> getRange() {
        if (range != null) {
            return range;
        }
        return super.getRange();
    }

    @Override
    public void setRange(List<Double> range) {
        super.setRange(range);
        this.range = range;
    }

    @Override
    public String toString() {
        // Prints the local list only, so it shows null when the values exist only as DoubleBeans.
        return "FilterRangeBean{" +
                "name='" + getName() + '\'' +
                ", nameEn='" + getNameEn() + '\'' +
                ", isRange=" + isRange() +
                ", valType='" + getValType() + '\'' +
                ", numFormat='" + getNumFormat() + '\'' +
                ", range=" + range +
                '}';
    }
}
