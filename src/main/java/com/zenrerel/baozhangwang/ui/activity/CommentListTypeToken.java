/*
 * Carries the generic type List<Comment> at run time so Gson can parse a JSON array into comment
 * objects.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.Comment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<Comment>> {
    final DesignerCaseDetailActivity.CommentCallback parent;

    CommentListTypeToken(DesignerCaseDetailActivity.CommentCallback parent) {
        this.parent = parent;
    }
}
