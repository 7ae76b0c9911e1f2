/*
 * Reuses BoxPayActivity as a tally screen. start packs the type, box URL, optional box and tally
 * id into the intent, and a successful tally edit opens the tally detail screen and closes this
 * one.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.ui.box.BoxPayActivity;
import com.norvoto.sale.starter.patch.ui.box.BoxTallyDetailActivity;

public class BoxCreateTallyActivity extends BoxPayActivity {

    public static void start(Context context, int type, String boxurl, Box box, int tallyid) {
        Intent intent = new Intent(context, BoxCreateTallyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("boxurl", boxurl);
        // The box extra is added only when box is non-null, so code that reads it gets null
        // otherwise.
        if (box != null) {
            intent.putExtra("box", box);
        }
        intent.putExtra("tallyid", tallyid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onEditTallySuccess(BoxTally boxTally) {
        // mBox comes from BoxPayActivity, and finishing afterwards keeps this screen off the back
        // stack.
        startActivity(BoxTallyDetailActivity.getIntent(this, mBox, boxTally, true));
        finish();
    }
}
