/*
 * Click handler for views inside a Card on TenderDesignActivity. Only a click on the iv_mess view
 * acts, opening the reply popup when none is showing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.view.Card;

class CardListener implements Card.CardClickListener {
        final TenderDesignActivity activity;

        CardListener(TenderDesignActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCardClick(int position, View view) {
            // Any other view id falls out of the switch with no effect, and position is not used.
            switch(view.getId()) {
                case R.id.iv_mess:
                    if(this.activity.replyPopup == null || !this.activity.replyPopup.isShowing()) {
                        this.activity.showReplyPopup(view);
                    }
            }

        }
    }
