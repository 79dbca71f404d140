/*
 * Lists game pairs through GameDrawerAdapter and reports which game was picked. updateItems
 * replaces the adapter's items and redraws the list. DrawerItemClickListener turns a child click
 * into notifyTagSelected, which closes the drawer in AnchorAuthActivity and then passes the game's
 * name and id to tagSelectListener.
 */
package com.garvator.liverecorder.fragment;

import android.support.annotation.Nullable;
import android.widget.ListView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.AnchorAuthActivity;
import com.garvator.liverecorder.base.BaseFragment;
import com.garvator.liverecorder.server.model.GamePair;
import com.garvator.liverecorder.ui.GameDrawerAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 抽屉Helper
 */
public class DrawerFragment extends BaseFragment {

    @ViewInject(R.id.listView)
    protected @Nullable ListView drawerList;
    protected GameDrawerAdapter adapter;
    /**
     * Optional; while it is null, a selection only closes the drawer.
     */
    public TagSelectListener tagSelectListener;

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_mydrawer;
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter created here is used by initListeners and updateItems.
        adapter=new GameDrawerAdapter(context);
        drawerList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Child clicks from the adapter come back to this fragment through the listener.
        adapter.setListener(new DrawerItemClickListener(this));
    }

    public void updateItems(List<GamePair> items){
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only when hosted by AnchorAuthActivity. Under any other host the selection is ignored,
     * and the listener is not called.
     */
    public void notifyTagSelected(String tag, String id) {
        if(getActivity() instanceof AnchorAuthActivity){
            ((AnchorAuthActivity)getActivity()).closeDrawer();
            if(tagSelectListener!=null){
                tagSelectListener.onTagSelected(tag,id);
            }
        }
    }
}
