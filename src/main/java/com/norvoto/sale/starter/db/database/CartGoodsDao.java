/*
 * Maps CartGoods to the SQLite table CART_GOODS for the greenDAO AbstractDao base. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared statement, and readKey
 * and the two readEntity methods rebuild data from a cursor. All of them share one ten-column
 * order, with id at index 0 and session at 9. A column that is added or moved must therefore be
 * changed in Properties, the CREATE statement, bindValues and both readEntity methods together.
 * Null fields are left unbound on write and come back as null on read.
 */
package com.norvoto.sale.starter.db.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CART_GOODS.
 */
public class CartGoodsDao extends AbstractDao<CartGoods, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "CART_GOODS";

    /**
     * Properties of entity CartGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which the cursor offsets below rely
         * on. Id is the only primary-key property and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Goods_id = new Property(1, Integer.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_num = new Property(2, Integer.class, "goods_num", false, "GOODS_NUM");
        public final static Property Is_activity = new Property(3, Integer.class, "is_activity", false, "IS_ACTIVITY");
        /**
         * A Boolean property backed by the INTEGER column IS_SECTED.
         */
        public final static Property IsSected = new Property(4, Boolean.class, "isSected", false, "IS_SECTED");
        public final static Property Org_id = new Property(5, Integer.class, "org_id", false, "ORG_ID");
        public final static Property Market_price = new Property(6, Float.class, "market_price", false, "MARKET_PRICE");
        public final static Property Sell_price = new Property(7, Float.class, "sell_price", false, "SELL_PRICE");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property Session = new Property(9, String.class, "session", false, "SESSION");
    }


    public CartGoodsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but also passes the DaoSession on to the base class.
     */
    public CartGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE statement does nothing when the table already exists
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring "_id INTEGER PRIMARY KEY" makes the column an alias for the SQLite rowid. As a
        // result, an insert that leaves id unbound gets a key assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'CART_GOODS' (" + //
             "'_id' INTEGER PRIMARY KEY ," + // 0: id
             "'GOODS_ID' INTEGER," + // 1: goods_id
             "'GOODS_NUM' INTEGER," + // 2: goods_num
             "'IS_ACTIVITY' INTEGER," + // 3: is_activity
             "'IS_SECTED' INTEGER," + // 4: isSected
             "'ORG_ID' INTEGER," + // 5: org_id
             "'MARKET_PRICE' REAL," + // 6: market_price
             "'SELL_PRICE' REAL," + // 7: sell_price
             "'TYPE' INTEGER,"+    // 8: type
             "'SESSION' TEXT);"
        );// 9: session
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CART_GOODS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CartGoods entity) {
        // Statement parameters are 1-based, one above each Property ordinal. The statement can be
        // reused, and null fields below are skipped rather than bound. Clearing first therefore
        // keeps a previous entity's value from leaking into a null field.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id binds as NULL, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindLong(2, goods_id);
        }

        Integer goods_num = entity.getGoods_num();
        if (goods_num != null) {
            stmt.bindLong(3, goods_num);
        }

        Integer is_activity = entity.getIs_activity();
        if (is_activity != null) {
            stmt.bindLong(4, is_activity);
        }

        Boolean isSected = entity.getIsSected();
        if (isSected != null) {
            // Writes true as 1 and false as 0, matching the nonzero test in readEntity.
            stmt.bindLong(5, isSected ? 1l: 0l);
        }

        Integer org_id = entity.getOrg_id();
        if (org_id != null) {
            stmt.bindLong(6, org_id);
        }

        Float market_price = entity.getMarket_price();
        if (market_price != null) {
            // The Float is widened to double for bindDouble, and the column is REAL.
            stmt.bindDouble(7, market_price);
        }

        Float sell_price = entity.getSell_price();
        if (sell_price != null) {
            stmt.bindDouble(8, sell_price);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(10, session);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which is id. It is nonzero
        // when other columns come before the entity in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CartGoods readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity. Each column is checked with isNull first, because the primitive
        // getters cannot return null.
        CartGoods entity = new CartGoods( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goods_id
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // goods_num
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // is_activity
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isSected
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // org_id
                cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // market_price
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // sell_price
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),   // type
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // session
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CartGoods entity, int offset) {
        // Refresh variant: it overwrites every field of the given entity in place, including
        // setting a field to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoods_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGoods_num(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIs_activity(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // For example, a stored 1 gives true and a stored 0 gives false.
        entity.setIsSected(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setOrg_id(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMarket_price(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setSell_price(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSession(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(CartGoods entity, long rowId) {
        // The row id becomes the key. For example, inserting an entity with null id where SQLite
        // assigns 42 leaves entity.getId() equal to 42, and the method returns 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CartGoods entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true so the base class allows stored CartGoods rows to be updated.
        return true;
    }
}
