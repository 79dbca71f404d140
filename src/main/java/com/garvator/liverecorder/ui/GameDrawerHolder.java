/*
 * Row holder for a GamePair, showing the first and second game names in two injected text views. A
 * click on the first reports code 3 and a click on the second reports code 4. Both go through the
 * ChildClickListener along with the row's position.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.server.model.GamePair;

import org.xutils.view.annotation.ViewInject;

/**
 * Row showing a game pair's two names. Each field hides when its value is empty.
 */
public class GameDrawerHolder extends ListItemHolder<GamePair> {

    @ViewInject(R.id.text1)
    protected TextView nameView;
    @ViewInject(R.id.text2)
    protected TextView descView;
    /**
     * Assigned after the superclass constructor returns, so it is still null during initListeners.
     */
    final GameDrawerAdapter adapter;

    public GameDrawerHolder(GameDrawerAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_gamedrawer;
    }

    @Override
    protected void initListeners() {
        // Runs inside the superclass constructor after view injection, so nameView and descView
        // are already bound.
        super.initListeners();
        nameView.setOnClickListener(new NameClickListener(this));
        descView.setOnClickListener(new DescClickListener(this));
    }

    @Override
    protected void bindData(GamePair item) {
        // Both branches set visibility because holders are reused. A view hidden for one item must
        // become visible again for a later one.
        if(TextUtils.isEmpty(item.getFirstGameName())){
            nameView.setVisibility(View.GONE);
        }else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getFirstGameName());
        }
        if(TextUtils.isEmpty(item.getSecondGameName())){
            descView.setVisibility(View.GONE);
        }else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(item.getSecondGameName());
        }
    }
}
