/*
 * Lists box goods with per-item counts that can be raised or lowered, filtered by name, or bumped
 * by barcode scans. Displayed rows come from mSearchList, a filtered copy of mObjects, so getItem
 * and getCount index the search list rather than the full data. addAll feeds both lists and seeds
 * selectedmap with every nonzero quantity. type selects the stock label in setView and the limits
 * that changenum applies.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.ui.box.BoxPayActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BoxGoodsAdapter extends BaseBoxGoodsAdapter{

    /**
     * Positions passed to getItem refer to this list. It must therefore be refilled, for example
     * by cleanSearch, whenever mObjects changes content or order.
     */
    public List<BoxGoods> mSearchList = new ArrayList<>();
    private int type = BoxPayActivity.TYPE_BUY;
    private boolean isEdit = false;

    public BoxGoodsAdapter(Context ctx, ArrayList<BoxGoods> list) {
        super(ctx, list);
    }

    @Override
    protected void setView(ViewHolder viewHolder,BoxGoods bean){
        // The count shown is whatever getCurrentNum returns for the goods id, not a field of the
        // bean.
        int num = getCurrentNum(bean.getGoodsId());
        viewHolder.mNum.setText(""+num);
        viewHolder.mGoodsTitle.setText(bean.getGoodsName());
        ImageUtil.displayGoodsImageWebP(context, viewHolder.mImage, bean.getGoodsImage(), true);
        viewHolder.mSellPrice.setText("￥" + bean.getSellPrice());
        // type 2 shows the stock the box should have, others the stock it has now
        if(type == BoxPayActivity.TYPE_BACK){
            viewHolder.mSaleNumTxt.setText("盒子应有:" + bean.getStock());
        }else {
            viewHolder.mSaleNumTxt.setText("盒子现有:" + bean.getStock());
        }
    }

    @Override
    public BoxGoods getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public void addAll(Collection<? extends BoxGoods> collection) {
        super.addAll(collection);
        mSearchList.addAll(collection);
        // Loops over all of mObjects, not just the new collection. Items with quantity 0 leave
        // selectedmap untouched.
        for(BoxGoods boxGoods : mObjects){
            if(boxGoods.getQuantity() != 0){
                selectedmap.put(boxGoods.getGoodsId(),boxGoods.getQuantity());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected boolean changenum(BoxGoods bean, boolean isadd) {
        int goodsId = bean.getGoodsId();
        int currentnum = getCurrentNum(goodsId);
        //判断是加还是减
        if(isTally()){
            if (isadd) {
                if(currentnum >= bean.getNightStock()){
                    CustomToast.showToast(context,R.string.in_a_short_inventory);

                    return false;
                }
                currentnum++;
            } else {
                if((Math.abs(currentnum) >= bean.getStock() && currentnum < 0) || (bean.getStock() == 0 && currentnum == 0))
                    return false;
                currentnum--;
            }
        }else {
            // Otherwise the count stays between 0 and the stock. With stock 2, the count can be 0,
            // 1 or 2, and a third add shows the short-inventory toast and returns false.
            if (isadd) {
                if(currentnum >= bean.getStock()){
                    CustomToast.showToast(context,R.string.in_a_short_inventory);
                    return false;
                }
                currentnum++;
            } else {
                if(currentnum <= 0)
                    return false;
                currentnum--;
            }
        }
        // Reached only after the step passes its limit check, so every false return leaves
        // selectedmap as it was.
        selectedmap.put(goodsId, currentnum);
        return true;
    }

    /**
     * Matches by a case-sensitive substring of the goods name, and an empty name matches every
     * item. getGoodsName must not return null.
     */
    public void search(String name){
        mSearchList.clear();
        for(BoxGoods bg : mObjects){
            if(bg.getGoodsName().contains(name)){
                mSearchList.add(bg);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the displayed rows to all of mObjects in its current order.
     */
    public void cleanSearch(){
        mSearchList.clear();
        mSearchList.addAll(mObjects);
        notifyDataSetChanged();
    }

    /**
     * Takes the first item whose bar number equals barCode and adds one to its count. On success,
     * the item moves to the head of mObjects and the search is cleared so it shows first. If
     * changenum refuses the step, the order and the filter stay as they were.
     */
    public void scanSearch(String barCode){
        BoxGoods scanbean = null;
        for (BoxGoods bg : mObjects){
            if(!bg.getGoodsBarNo().equals(barCode)){
                continue;
            }
            scanbean = bg;
            break;
        }
        if(scanbean != null){
            if(changenum(scanbean,true)){
                //从列表里删除
                mObjects.remove(scanbean);
                //再加到头部
                mObjects.add(0,scanbean);
                cleanSearch();

                CustomToast.showToast(context, "商品添加成功");
            }
        }else {
            CustomToast.showToast(context,R.string.txt_tips_check_goods_null);
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTally(){
        return type  == BoxPayActivity.TYPE_TALLY;
    }
}
