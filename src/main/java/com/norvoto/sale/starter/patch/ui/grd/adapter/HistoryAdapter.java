/*
 * Keeps a list of recent search strings, loaded from preferences under one key at construction.
 * The list is written back under that key after each add, delete and clear. New entries go to the
 * front, a repeated entry moves to the front instead of being duplicated, and the list is capped
 * at maxsize. Each row's delete icon removes its entry.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.base.util.prefser.TypeToken;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryAdapter extends ArrayAdapter<String> implements View.OnClickListener {
    Prefser prefser;
    /**
     * The cap applies only when a new string is inserted; for example, with 20 entries, adding a
     * new one drops the entry at index 20, the oldest.
     */
    private int maxsize = 20;

    static class ViewHolder {
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.iv_delete)
        ImageView mIvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public HistoryAdapter(Context ctx, ArrayList<String> l) {
        super(ctx, l);
        prefser = new Prefser(ctx, "appdata");
        List<String> history = prefser.get("grd_search_history", new TypeToken<List<String>>() {
        }, null);
        addAll(history);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        final String item = getItem(position);
        hold.mName.setText(item);
        hold.mIvDelete.setOnClickListener(this);
        // The position tag tells onClick which entry to remove.
        hold.mIvDelete.setTag(position);
        return convertView;
    }

    @Override
    public void add(String item) {
        if (mObjects.size() > 0) {
            boolean resort = false;
            // An existing match is moved to the front, and since the size is unchanged no trimming
            // is needed; for example, adding "b" to [a, b, c] gives [b, a, c].
            for (int i = 0; i < mObjects.size(); i++) {
                if (mObjects.get(i).equals(item)) {
                    mObjects.remove(i);
                    mObjects.add(0, item);
                    resort = true;
                    break;
                }
            }
            if (!resort) {
                mObjects.add(0, item);
                if (mObjects.size() > maxsize) {
                    mObjects.remove(maxsize);
                }
            }
        } else {
            mObjects.add(0, item);
        }
        doNotifyDataSerChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                int i = (int) v.getTag();
                mObjects.remove(i);
                doNotifyDataSerChanged();
                break;
        }
    }

    private void doNotifyDataSerChanged() {
        // Saves before redrawing, so the stored history matches the list after each change.
        prefser.put("grd_search_history", mObjects);
        notifyDataSetChanged();
    }


    /**
     * Writes the now-empty list so the cleared history is not loaded again next time.
     */
    public void clear() {
        super.clear();
        prefser.put("grd_search_history", mObjects);
    }


}
