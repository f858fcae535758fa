/*
 * Subclassing TypeToken fixes List<Comment> as a generic type that Gson can read at runtime, which
 * a plain List.class cannot carry; parent holds the callback that built it.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.Comment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the List<Comment> element type for the first page of CommentListActivity.
 */
class CommentFirstPageTypeToken extends TypeToken<List<Comment>> {
    final CommentListActivity.CommentResponseCallback parent;

    CommentFirstPageTypeToken(CommentListActivity.CommentResponseCallback parent) {
        this.parent = parent;
    }
}
