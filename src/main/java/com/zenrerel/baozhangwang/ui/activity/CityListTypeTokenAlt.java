package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CityInfo1;

import java.util.List;

/**
 * Captures the same List<CityInfo1> type as CityListTypeToken.
 */
class CityListTypeTokenAlt extends com.google.gson.reflect.TypeToken<List<CityInfo1>> {

    final SelectCityActivity1 activity;

    CityListTypeTokenAlt(SelectCityActivity1 activity) {
        this.activity = activity;
    }
}
