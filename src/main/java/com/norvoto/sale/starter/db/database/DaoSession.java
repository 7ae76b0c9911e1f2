/*
 * Creates one DAO per cart-goods table for a session, gives each an identity scope of the
 * requested type, and registers them under their entity classes.
 */
package com.norvoto.sale.starter.db.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cartGoodsDaoConfig;
    private final DaoConfig grdCartGoodsDaoConfig;

    private final CartGoodsDao cartGoodsDao;
    private final GrdCartGoodsDao grdCartGoodsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config shared through DaoMaster is cloned before initIdentityScope, so the scope set
        // up here belongs to this session's DAO alone.
        cartGoodsDaoConfig = daoConfigMap.get(CartGoodsDao.class).clone();
        cartGoodsDaoConfig.initIdentityScope(type);

        grdCartGoodsDaoConfig = daoConfigMap.get(GrdCartGoodsDao.class).clone();
        grdCartGoodsDaoConfig.initIdentityScope(type);

        cartGoodsDao = new CartGoodsDao(cartGoodsDaoConfig, this);
        grdCartGoodsDao = new GrdCartGoodsDao(grdCartGoodsDaoConfig, this);

        // Registering by entity class lets the inherited session methods find the DAO that matches
        // a given entity object.
        registerDao(CartGoods.class, cartGoodsDao);
        registerDao(GrdCartGoods.class, grdCartGoodsDao);
    }

    public CartGoodsDao getCartGoodsDao() {
        return cartGoodsDao;
    }

    public GrdCartGoodsDao getGrdCartGoodsDao() {
        return grdCartGoodsDao;
    }
}
