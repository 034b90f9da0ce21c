package com.yy.im.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.yy.base.utils.ResolutionUtils;
import com.yy.im.R;
import com.yy.im.tryim.PageComponent;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;

import net.ihago.room.api.rrec.ImRecomRes;

/**
 * The recommended-room entrance at the end of the chats list header. It shows once a
 * recommendation arrives (fed by ChannelGroupRecommendViewModel through the page) and stays gone
 * after hideEntrance().
 */
public class RecommendEntranceComponent implements PageComponent {
    private final TextView entranceView;
    private boolean hidden;

    public RecommendEntranceComponent(ChannelGroupRecommendViewModel viewModel, Context context) {
        int padding = ResolutionUtils.dip2Px(12);
        entranceView = new TextView(context);
        entranceView.setText(R.string.chats_recommend_entrance);
        entranceView.setTextSize(14);
        entranceView.setPadding(padding, padding, padding, padding);
        entranceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        entranceView.setVisibility(View.GONE);
    }

    /**
     * A recommendation arrived: the entrance shows unless it was hidden.
     */
    public void setRecommend(ImRecomRes res) {
        entranceView.setVisibility(hidden || res == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the entrance for good.
     */
    public void hideEntrance() {
        hidden = true;
        entranceView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return entranceView;
    }

    @Override
    public void setPageVisible(MutableLiveData<Boolean> pageVisible) {
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }
}
