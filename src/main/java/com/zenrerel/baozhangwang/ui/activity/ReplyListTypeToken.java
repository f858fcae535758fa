/*
 * Gives Gson the runtime type List<ReplyBean> for parsing the first page of order progress
 * replies.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ReplyBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReplyListTypeToken extends TypeToken<List<ReplyBean>> {
    final CompanyOrderLoadCallback parent;

    ReplyListTypeToken(CompanyOrderLoadCallback parent) {
        this.parent = parent;
    }
}
