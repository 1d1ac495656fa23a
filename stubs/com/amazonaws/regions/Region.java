// Stand-in for com.amazonaws.regions.Region (AWS Android SDK core, not served): one object per
// region, as Region.getRegion hands out.
package com.amazonaws.regions;

import java.util.EnumMap;
import java.util.Map;

public final class Region {

    private static final Map<Regions, Region> REGIONS = new EnumMap<>(Regions.class);

    private final String name;

    private Region(String name) {
        this.name = name;
    }

    public static synchronized Region getRegion(Regions region) {
        Region result = REGIONS.get(region);
        if (result == null) {
            result = new Region(region.getName());
            REGIONS.put(region, result);
        }
        return result;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
