package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CityInfo1;

import java.util.Comparator;

/**
 * Raw Comparator. Both arguments must be CityInfo1, or the cast throws ClassCastException.
 */
class PinyinComparator implements Comparator {

    final SelectCityActivity1 activity;

    PinyinComparator(SelectCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        CityInfo1 city1 = (CityInfo1)obj;
        CityInfo1 city2 = (CityInfo1)obj1;
        return compareInitials(city1, city2);
    }

    // Orders cities by the first letter of their initials
    public int compareInitials(CityInfo1 city1, CityInfo1 city2)
    {
        // Initial must be non-empty. Cities sharing a first letter compare as equal.
        String s = city1.Initial.substring(0, 1);
        String s1 = city2.Initial.substring(0, 1);
        int result = s.compareTo(s1);
        if(result == 0)
            result = s.compareTo(s1);
        return result;
    }
}
