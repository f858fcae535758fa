/*
 * Supplies the runtime type List<DesignerCaseBean> so Gson can turn the data array of a case
 * response into beans.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DesignerCaseListTypeToken extends TypeToken<List<DesignerCaseBean>> {
    final DesignerCaseLoadCallback parent;

    DesignerCaseListTypeToken(DesignerCaseLoadCallback parent) {
        this.parent = parent;
    }
}
