/*
 * List adapter for topic items that hands row creation and view typing to an
 * AdapterDelegatesManager holding a single NormalTopicAdapterDelegate. The center-detail flag is
 * kept both here and in that delegate. The constructor pushes the default false, and
 * setCenterDetail keeps the two in step.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.patch.model.topic.B2CTopicDTO;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AdapterDelegatesManager;

import java.util.ArrayList;

public class TopicAdapter2 extends ArrayAdapter<B2CTopicDTO> {
	private boolean isCenterDetail = false;


	private AdapterDelegatesManager<B2CTopicDTO> delegatesManager;

	private NormalTopicAdapterDelegate normalTopicAdapterDelegate;
	
	public TopicAdapter2(Context ctx, ArrayList<B2CTopicDTO> l) {
		super(ctx,l);
		delegatesManager = new AdapterDelegatesManager<B2CTopicDTO>();
		normalTopicAdapterDelegate = new NormalTopicAdapterDelegate(context, 0);

		normalTopicAdapterDelegate.setCenterDetail(isCenterDetail);
		delegatesManager.addDelegate(normalTopicAdapterDelegate);

	}
	
	public void setCenterDetail(boolean isCenterDetail) {
		this.isCenterDetail = isCenterDetail;
		if(normalTopicAdapterDelegate != null){
			normalTopicAdapterDelegate.setCenterDetail(this.isCenterDetail);
		}

	}


	public void removeItem(Object obj) {
		// Refreshes the list only when the object was actually in the backing list, so removing an
		// absent item triggers no redraw.
		if (getAll().remove(obj)) {
			notifyDataSetChanged();
		}
	}
	

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	B2CTopicDTO item = getItem(position);
        convertView = delegatesManager.onCreateView(item, convertView, parent);
        return convertView;
    }
    
    /**
     * ListView requires every value from getItemViewType to lie between zero and this count minus
     * one, so both answers come from the same manager.
     */
    @Override
    public int getViewTypeCount(){
        return delegatesManager.getViewTypeCount();
    }
    
    @Override
    public int getItemViewType(int position){
    	B2CTopicDTO item = getItem(position);
        return delegatesManager.getItemViewType(item);
    }

	public NormalTopicAdapterDelegate getNormalTopicAdapterDelegate() {
		return normalTopicAdapterDelegate;
	}
}
