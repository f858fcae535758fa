/*
 * Orders UserFile objects by ascending Mark, e.g. Marks 3 and 1 compare as 1, so the file with
 * Mark 1 sorts first; TimeLineAdapter sorts its files by stage with it.
 */
package com.zenrerel.baozhangwang.adapter;

import com.zenrerel.baozhangwang.domain.UserFile;

import java.util.Comparator;

/**定义排序类
 * 设置排序时的规范
 */
class MarkComparator implements Comparator {
    final TimeLineAdapter adapter;
    MarkComparator(TimeLineAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        UserFile a = (UserFile) lhs;
        UserFile b = (UserFile) rhs;
        return compareMarks(a, b);
    }
    /**
     * 按Mark升序排序
     */
    public int compareMarks(UserFile a, UserFile b) {
        try {
            // Gives 0 for equal marks, 1 when a is larger and -1 when it is smaller; if the
            // comparison throws, the error is printed and -1 is returned.
            return a.Mark >= b.Mark ? (a.Mark == b.Mark ? 0 : 1) : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
}
