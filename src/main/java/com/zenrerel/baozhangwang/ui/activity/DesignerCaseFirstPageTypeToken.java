/*
 * Subclassing TypeToken keeps List<DesignerCaseBean> as a runtime generic type for Gson; parent
 * holds the CaseListCallback that created the token.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the List<DesignerCaseBean> element type so Gson can parse the first page.
 */
class DesignerCaseFirstPageTypeToken extends TypeToken<List<DesignerCaseBean>> {
    final DesignerHomeActivity.CaseListCallback parent;

    DesignerCaseFirstPageTypeToken(DesignerHomeActivity.CaseListCallback parent) {
        this.parent = parent;
    }
}
