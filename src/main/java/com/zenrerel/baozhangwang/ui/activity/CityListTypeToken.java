package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.PinyinCity;

import java.util.List;

/**
 * Subclassing keeps List<PinyinCity> as the generic type Gson reads.
 */
class CityListTypeToken extends com.google.gson.reflect.TypeToken<List<PinyinCity>> {

    final SelectCityActivity1 activity;

    CityListTypeToken(SelectCityActivity1 activity) {
        this.activity = activity;
    }
}
