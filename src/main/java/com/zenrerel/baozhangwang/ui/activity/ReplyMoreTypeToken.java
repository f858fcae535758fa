/*
 * Gives Gson the runtime type List<ReplyBean> for parsing each further page of order replies
 * before it is appended.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ReplyBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReplyMoreTypeToken extends TypeToken<List<ReplyBean>> {
    final CompanyOrderMoreCallback parent;

    ReplyMoreTypeToken(CompanyOrderMoreCallback parent) {
        this.parent = parent;
    }
}
