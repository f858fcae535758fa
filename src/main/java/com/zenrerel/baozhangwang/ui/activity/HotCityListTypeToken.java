/*
 * Subclassing TypeToken makes List<PinyinCity> readable by Gson at runtime; activity holds the
 * SelectCityActivity1 that built it.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.PinyinCity;

import java.util.List;

/**
 * Captures the same List<PinyinCity> type as CityListTypeToken.
 */
class HotCityListTypeToken extends com.google.gson.reflect.TypeToken<List<PinyinCity>> {

    final SelectCityActivity1 activity;

    HotCityListTypeToken(SelectCityActivity1 activity) {
        this.activity = activity;
    }
}
