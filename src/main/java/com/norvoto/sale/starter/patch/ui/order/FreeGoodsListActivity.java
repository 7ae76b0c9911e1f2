package com.norvoto.sale.starter.patch.ui.order;

import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 赠品Activity
 */

public class FreeGoodsListActivity extends BasicActivity {

}
