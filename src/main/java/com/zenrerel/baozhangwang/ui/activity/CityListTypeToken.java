package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CityInfo1;

import java.util.List;

/**
 * Subclassing keeps List<CityInfo1> as the generic type Gson reads.
 */
class CityListTypeToken extends com.google.gson.reflect.TypeToken<List<CityInfo1>> {

    final SelectCityActivity1 activity;

    CityListTypeToken(SelectCityActivity1 activity) {
        this.activity = activity;
    }
}
