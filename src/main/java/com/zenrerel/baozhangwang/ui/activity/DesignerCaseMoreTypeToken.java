package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the List<DesignerCaseBean> element type so Gson can parse a further page.
 */
class DesignerCaseMoreTypeToken extends TypeToken<List<DesignerCaseBean>> {
    final DesignerHomeActivity.CaseListCallback parent;

    DesignerCaseMoreTypeToken(DesignerHomeActivity.CaseListCallback parent) {
        this.parent = parent;
    }
}
