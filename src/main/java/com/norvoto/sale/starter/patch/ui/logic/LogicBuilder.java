/*
 * Application-wide registry of business-logic objects, built as a lazily created singleton whose
 * init hook registers one implementation per logic interface, keyed by the interface class.
 * Callers then fetch a logic by its interface class. Every implementation is built eagerly with
 * the same Context, the one passed to the first getInstance call.
 */
package com.norvoto.sale.starter.patch.ui.logic;

import android.content.Context;

import com.norvoto.sale.starter.patch.base.logic.BaseLogicBuilder;
import com.norvoto.sale.starter.patch.logic.IExpressLogic;
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMallLogic;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IMyLifeLogic;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.logic.ISearchLogic;
import com.norvoto.sale.starter.patch.logic.IShareLogic;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.logic.ITopicLoigc;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.ExpressLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.GoodsLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.MainLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.MallLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.MineLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.MyLifeLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.NightLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.SearchLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.ShareLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.ShoppingLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;

public class LogicBuilder extends BaseLogicBuilder {
    /**
     * Typed as the base class so getInstance can return it directly; it stays null until the first
     * getInstance call.
     */
    private static BaseLogicBuilder instance;

    private LogicBuilder(Context context) {
        super(context);
    }

    /**
     * Being synchronized, concurrent first calls create only one instance. Only the first call's
     * context is used; later arguments are ignored.
     */
    public static synchronized BaseLogicBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new LogicBuilder(context);
        }
        return instance;
    }

    /**
     * Override of BaseLogicBuilder's init hook, so all registration happens here and the
     * constructor only forwards the context to super.
     */
    @Override
    protected void init(Context context) {
        registerAllLogics(context);
    }

    /**
     * Registers twelve interface-to-implementation pairs, each interface once; a new logic becomes
     * available only after its registerLogic line is added here.
     */
    private void registerAllLogics(Context context) {
        registerLogic(IUserLogic.class, new UserLogicImpl(context));
        registerLogic(IGoodSLogic.class, new GoodsLogicImpl(context));
        registerLogic(IShoppingLogic.class, new ShoppingLogicImpl(context));
        registerLogic(IMainLogic.class, new MainLogicImpl(context));
        registerLogic(IMineLogic.class, new MineLogicImpl(context));
        registerLogic(IShareLogic.class, new ShareLogicImpl(context));
        registerLogic(INightLogic.class, new NightLogicImpl(context));
        registerLogic(ITopicLoigc.class, new TopicLogicImpl(context));
        registerLogic(IExpressLogic.class, new ExpressLogicImpl(context));
        registerLogic(IMallLogic.class, new MallLogicImpl(context));
        registerLogic(ISearchLogic.class, new SearchLogicImpl(context));
        registerLogic(IMyLifeLogic.class, new MyLifeLogicImpl(context));

    }

}
