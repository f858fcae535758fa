/*
 * Compares PinyinCity values for SelectCityActivity1 by the first character of Initial only.
 * compare casts the raw arguments and passes them to compareInitials.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.PinyinCity;

import java.util.Comparator;

/**
 * Raw Comparator. Both arguments must be PinyinCity, or the cast throws ClassCastException.
 */
class PinyinComparator implements Comparator {

    final SelectCityActivity1 activity;

    PinyinComparator(SelectCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second)
    {
        PinyinCity city1 = (PinyinCity)first;
        PinyinCity city2 = (PinyinCity)second;
        return compareInitials(city1, city2);
    }

    // Orders cities by the first letter of their initials
    public int compareInitials(PinyinCity city1, PinyinCity city2)
    {
        // Initial must be non-empty. Cities sharing a first letter compare as equal.
        String letter1 = city1.Initial.substring(0, 1);
        String letter2 = city2.Initial.substring(0, 1);
        // String.compareTo works on UTF-16 code units, so case matters, e.g. "B" sorts before "a".
        int result = letter1.compareTo(letter2);
        if(result == 0)
            result = letter1.compareTo(letter2);
        return result;
    }
}
